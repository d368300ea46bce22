/* Stand-in for Play Billing's ProductDetails (obfuscated names): a() title, b() one-time offer,
 * c() product id, d() type, e() subscription offers. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class e_2 {
	/** One-time purchase offer: a() formatted price, b() price in micros, c() currency code. */
	public static class a_2 {
		private final long priceMicros;
		private final String currency;

		a_2(long priceMicros, String currency) {
			this.priceMicros = priceMicros;
			this.currency = currency;
		}

		public String a() {
			return formatted(priceMicros, currency);
		}

		public long b() {
			return priceMicros;
		}

		public String c() {
			return currency;
		}
	}

	/** Pricing phase: a() formatted price, b() currency code. */
	public static class b_2 {
		private final long priceMicros;
		private final String currency;

		b_2(long priceMicros, String currency) {
			this.priceMicros = priceMicros;
			this.currency = currency;
		}

		public String a() {
			return formatted(priceMicros, currency);
		}

		public String b() {
			return currency;
		}
	}

	private static String formatted(long priceMicros, String currency) {
		return Currency.getInstance(currency).getSymbol(Locale.US) + String.format(Locale.US, "%.2f", priceMicros / 1e6);
	}

	/** Pricing phases: a() the phases. */
	public static class c_2 {
		private final List<b_2> phases;

		c_2(b_2 phase) {
			phases = Collections.singletonList(phase);
		}

		public List<b_2> a() {
			return phases;
		}
	}

	/** Subscription offer: a() base plan id, b() offer token, c() pricing phases. */
	public static class d_2 {
		private final String basePlanId;
		private final String offerToken;
		private final c_2 pricingPhases;

		d_2(String basePlanId, String offerToken, b_2 price) {
			this.basePlanId = basePlanId;
			this.offerToken = offerToken;
			this.pricingPhases = new c_2(price);
		}

		public String a() {
			return basePlanId;
		}

		public String b() {
			return offerToken;
		}

		public c_2 c() {
			return pricingPhases;
		}
	}

	private final String productId;
	private final String type;
	private final String title;
	private final a_2 oneTimeOffer;
	final List<d_2> offers = new ArrayList<>();

	e_2(String productId, String type, String title, a_2 oneTimeOffer) {
		this.productId = productId;
		this.type = type;
		this.title = title;
		this.oneTimeOffer = oneTimeOffer;
	}

	public String a() {
		return title;
	}

	public a_2 b() {
		return oneTimeOffer;
	}

	public String c() {
		return productId;
	}

	public String d() {
		return type;
	}

	public List<d_2> e() {
		return offers;
	}
}
