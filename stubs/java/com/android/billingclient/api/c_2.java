/* Stand-in for Play Billing's BillingFlowParams (obfuscated names); c_2.b_2 is a
 * ProductDetailsParams: the product and, for a subscription, the offer token of its plan. */
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
	final List<b_2> products;

	private c_2(List<b_2> products) {
		this.products = products;
	}

	public static Builder a() {
		return new Builder();
	}

	public static final class Builder {
		private List<b_2> products;

		public Builder b(List<b_2> productDetailsParamsList) {
			products = productDetailsParamsList;
			return this;
		}

		public c_2 a() {
			return new c_2(products);
		}
	}

	public static class b_2 {
		final e_2 details;
		final String offerToken;

		private b_2(e_2 details, String offerToken) {
			this.details = details;
			this.offerToken = offerToken;
		}

		public static Builder a() {
			return new Builder();
		}

		public static final class Builder {
			private e_2 details;
			private String offerToken;

			public Builder c(e_2 productDetails) {
				details = productDetails;
				return this;
			}

			public Builder b(String offerToken) {
				this.offerToken = offerToken;
				return this;
			}

			public b_2 a() {
				return new b_2(details, offerToken);
			}
		}
	}
}
