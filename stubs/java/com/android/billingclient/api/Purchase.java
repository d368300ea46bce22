/* Stand-in for Play Billing's Purchase (obfuscated members): a() order id, c() product ids,
 * d() state (1 purchased), e() purchase token. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
	private static final int PURCHASED = 1;

	private final String orderId;
	private final String productId;
	private final String token;

	Purchase(String orderId, String productId, String token) {
		this.orderId = orderId;
		this.productId = productId;
		this.token = token;
	}

	public String a() {
		return orderId;
	}

	public List<String> c() {
		return Collections.singletonList(productId);
	}

	public int d() {
		return PURCHASED;
	}

	public String e() {
		return token;
	}
}
