/* Stand-in for Play Billing's QueryProductDetailsParams: the products a details query asks for. */
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
	final List<Product> products;

	private QueryProductDetailsParams(List<Product> products) {
		this.products = products;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private List<Product> products;

		/**
		 * Mixed product types pass here, unlike Play Billing.
		 */
		public Builder setProductList(List<Product> productList) {
			products = productList;
			return this;
		}

		public QueryProductDetailsParams build() {
			return new QueryProductDetailsParams(products);
		}
	}

	public static class Product {
		final String id;
		final String type;

		private Product(String id, String type) {
			this.id = id;
			this.type = type;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static final class Builder {
			private String id;
			private String type;

			public Builder setProductId(String productId) {
				id = productId;
				return this;
			}

			public Builder setProductType(String productType) {
				type = productType;
				return this;
			}

			/**
			 * A missing id or type passes; Play Billing throws.
			 */
			public Product build() {
				return new Product(id, type);
			}
		}
	}
}
