/* Stand-in for Play Billing's BillingResult (obfuscated name): b() is the response code. */
package com.android.billingclient.api;

public class d_2 {
	private final int responseCode;

	d_2(int responseCode) {
		this.responseCode = responseCode;
	}

	public int b() {
		return responseCode;
	}
}
