/* Stand-in for Play Billing's ProductDetails: a product of the store's catalogue, with its
 * one-time offer or its subscription offers. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class ProductDetails {
	public static class OneTimePurchaseOfferDetails {
		private final long priceMicros;
		private final String currency;

		OneTimePurchaseOfferDetails(long priceMicros, String currency) {
			this.priceMicros = priceMicros;
			this.currency = currency;
		}

		public String getFormattedPrice() {
			return formatted(priceMicros, currency);
		}

		public long getPriceAmountMicros() {
			return priceMicros;
		}

		public String getPriceCurrencyCode() {
			return currency;
		}
	}

	public static class PricingPhase {
		private final long priceMicros;
		private final String currency;

		PricingPhase(long priceMicros, String currency) {
			this.priceMicros = priceMicros;
			this.currency = currency;
		}

		public String getFormattedPrice() {
			return formatted(priceMicros, currency);
		}

		public String getPriceCurrencyCode() {
			return currency;
		}
	}

	/**
	 * Built from the micros, so 990000 USD gives $0.99, while Play Billing returns the store's own
	 * localized price string.
	 */
	private static String formatted(long priceMicros, String currency) {
		return Currency.getInstance(currency).getSymbol(Locale.US) + String.format(Locale.US, "%.2f", priceMicros / 1e6);
	}

	public static class PricingPhases {
		private final List<PricingPhase> phases;

		/**
		 * One phase per plan here; Play Billing may list several, such as a free trial first.
		 */
		PricingPhases(PricingPhase phase) {
			phases = Collections.singletonList(phase);
		}

		public List<PricingPhase> getPricingPhaseList() {
			return phases;
		}
	}

	/** A base plan of a subscription. */
	public static class SubscriptionOfferDetails {
		private final String basePlanId;
		private final String offerToken;
		private final PricingPhases pricingPhases;

		SubscriptionOfferDetails(String basePlanId, String offerToken, PricingPhase price) {
			this.basePlanId = basePlanId;
			this.offerToken = offerToken;
			this.pricingPhases = new PricingPhases(price);
		}

		public String getBasePlanId() {
			return basePlanId;
		}

		public String getOfferToken() {
			return offerToken;
		}

		public PricingPhases getPricingPhases() {
			return pricingPhases;
		}
	}

	private final String productId;
	private final String type;
	private final String title;
	private final OneTimePurchaseOfferDetails oneTimeOffer;
	final List<SubscriptionOfferDetails> offers = new ArrayList<>();

	ProductDetails(String productId, String type, String title, OneTimePurchaseOfferDetails oneTimeOffer) {
		this.productId = productId;
		this.type = type;
		this.title = title;
		this.oneTimeOffer = oneTimeOffer;
	}

	public String getTitle() {
		return title;
	}

	public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
		return oneTimeOffer;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductType() {
		return type;
	}

	/**
	 * An empty list for a one-time product here; Play Billing returns null.
	 */
	public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
		return offers;
	}
}
