/* Stand-in for Play Billing's Purchase: a product the player paid for. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
	public @interface PurchaseState {
		int PURCHASED = 1;
	}

	private final String orderId;
	private final String productId;
	private final String token;

	Purchase(String orderId, String productId, String token) {
		this.orderId = orderId;
		this.productId = productId;
		this.token = token;
	}

	public String getOrderId() {
		return orderId;
	}

	public List<String> getProducts() {
		return Collections.singletonList(productId);
	}

	/**
	 * Always PURCHASED; Play Billing can also report PENDING.
	 */
	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}

	public String getPurchaseToken() {
		return token;
	}
}
