/* Stand-in for Play Billing's BillingFlowParams; a ProductDetailsParams is the product and, for a
 * subscription, the offer token of its plan. */
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
	final List<ProductDetailsParams> products;

	private BillingFlowParams(List<ProductDetailsParams> products) {
		this.products = products;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private List<ProductDetailsParams> products;

		public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
			products = productDetailsParamsList;
			return this;
		}

		/**
		 * Takes the list unchecked; Play Billing's build throws when no product details are given.
		 */
		public BillingFlowParams build() {
			return new BillingFlowParams(products);
		}
	}

	public static class ProductDetailsParams {
		final ProductDetails details;
		final String offerToken;

		private ProductDetailsParams(ProductDetails details, String offerToken) {
			this.details = details;
			this.offerToken = offerToken;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static final class Builder {
			private ProductDetails details;
			private String offerToken;

			public Builder setProductDetails(ProductDetails productDetails) {
				details = productDetails;
				return this;
			}

			public Builder setOfferToken(String offerToken) {
				this.offerToken = offerToken;
				return this;
			}

			/**
			 * Builds even without details, which Play Billing rejects.
			 */
			public ProductDetailsParams build() {
				return new ProductDetailsParams(details, offerToken);
			}
		}
	}
}
