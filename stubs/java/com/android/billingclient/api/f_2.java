/* Stand-in for Play Billing's QueryProductDetailsParams (obfuscated names); f_2.b_2 is a Product. */
package com.android.billingclient.api;

import java.util.List;

public class f_2 {
	final List<b_2> products;

	private f_2(List<b_2> products) {
		this.products = products;
	}

	public static Builder a() {
		return new Builder();
	}

	public static final class Builder {
		private List<b_2> products;

		public Builder b(List<b_2> productList) {
			products = productList;
			return this;
		}

		public f_2 a() {
			return new f_2(products);
		}
	}

	public static class b_2 {
		final String id;
		final String type;

		private b_2(String id, String type) {
			this.id = id;
			this.type = type;
		}

		public static Builder a() {
			return new Builder();
		}

		public static final class Builder {
			private String id;
			private String type;

			public Builder b(String productId) {
				id = productId;
				return this;
			}

			public Builder c(String productType) {
				type = productType;
				return this;
			}

			public b_2 a() {
				return new b_2(id, type);
			}
		}
	}
}
