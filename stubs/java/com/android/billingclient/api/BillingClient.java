/* Stand-in for Play Billing's BillingClient. The store is in memory: a catalogue the host fills
 * (sell, sellPlan) and the purchases owned. It answers unpaid: a purchase flow ends cancelled unless
 * the host's own call (payNextPurchase) made the next one paid; a paid purchase stays owned until it
 * is consumed. Callbacks run on the main thread. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.AppProcess;
import stubs.Transcript;

public class BillingClient {
	/** The response codes the app and this stand-in use. */
	public @interface BillingResponseCode {
		int SERVICE_TIMEOUT = -3;
		int SERVICE_DISCONNECTED = -1;
		int OK = 0;
		int USER_CANCELED = 1;
		int SERVICE_UNAVAILABLE = 2;
		int BILLING_UNAVAILABLE = 3;
		int DEVELOPER_ERROR = 5;
		int ERROR = 6;
		int ITEM_NOT_OWNED = 8;
	}

	private static class Store {
		final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
		final List<Purchase> owned = new ArrayList<>();
		boolean payNext;
		int orders;

		Purchase owned(String token) {
			for (Purchase purchase : owned) {
				if (purchase.getPurchaseToken().equals(token)) {
					return purchase;
				}
			}
			return null;
		}

		String typeOf(Purchase purchase) {
			return catalogue.get(purchase.getProducts().get(0)).getProductType();
		}
	}

	private final PurchasesUpdatedListener purchasesUpdatedListener;
	private boolean ready;

	private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
		this.purchasesUpdatedListener = purchasesUpdatedListener;
	}

	private static Store store() {
		return AppProcess.state(Store.class, Store::new);
	}

	/**
	 * The context is ignored here; Play Billing connects to the Play Store service through it.
	 */
	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		/**
		 * Checks neither the listener nor enablePendingPurchases, both of which Play Billing's
		 * build requires, throwing otherwise.
		 */
		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	/**
	 * Setup always succeeds and never drops, so onBillingServiceDisconnected is never called; with
	 * Play Billing the connection can fail or be lost.
	 */
	public void startConnection(BillingClientStateListener listener) {
		ready = true;
		AppProcess.onMain(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
	}

	public boolean isReady() {
		return ready;
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
		List<ProductDetails> details = new ArrayList<>();
		synchronized (store()) {
			for (QueryProductDetailsParams.Product product : params.products) {
				ProductDetails entry = store().catalogue.get(product.id);
				if (entry != null && entry.getProductType().equals(product.type)) {
					details.add(entry);
				}
			}
		}
		AppProcess.onMain(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
	}

	/**
	 * Shows no screen and ignores the activity; an owned, unconsumed product is sold again, where
	 * Play Billing answers ITEM_ALREADY_OWNED.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		BillingFlowParams.ProductDetailsParams item = params.products.get(0);
		Store store = store();
		synchronized (store) {
			Transcript.print("billing <- purchase flow: " + item.details.getProductId() + (item.offerToken == null ? "" : " offer " + item.offerToken)
					+ (store.payNext ? ", paid" : ", cancelled"));
			if (!store.payNext) {
				AppProcess.onMain(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
				return new BillingResult(BillingResponseCode.OK);
			}
			store.payNext = false;
			store.orders++;
			Purchase purchase = new Purchase("GPA.0000-" + store.orders, item.details.getProductId(), "token-" + store.orders);
			store.owned.add(purchase);
			AppProcess.onMain(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
		}
		return new BillingResult(BillingResponseCode.OK);
	}

	/**
	 * No acknowledged state is kept; only ownership of the token is checked.
	 */
	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
		Purchase purchase;
		synchronized (store()) {
			purchase = store().owned(params.purchaseToken);
		}
		if (purchase != null) {
			Transcript.print("billing <- acknowledged " + purchase.getProducts().get(0));
		}
		AppProcess.onMain(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
	}

	/** Consumes a one-time product; a subscription cannot be consumed. */
	public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
		int code;
		synchronized (store()) {
			Purchase purchase = store().owned(params.purchaseToken);
			code = purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : store().typeOf(purchase).equals("subs") ? BillingResponseCode.DEVELOPER_ERROR : BillingResponseCode.OK;
			if (code == BillingResponseCode.OK) {
				store().owned.remove(purchase);
				Transcript.print("billing <- consumed " + purchase.getProducts().get(0));
			}
		}
		AppProcess.onMain(() -> listener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
		List<Purchase> purchases = new ArrayList<>();
		synchronized (store()) {
			for (Purchase purchase : store().owned) {
				if (store().typeOf(purchase).equals(params.productType)) {
					purchases.add(purchase);
				}
			}
		}
		AppProcess.onMain(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
	}

	/** Host side: puts a one-time product into the store's catalogue. */
	public static void sell(String productId, String title, long priceMicros, String currency) {
		synchronized (store()) {
			store().catalogue.put(productId, new ProductDetails(productId, "inapp", title, new ProductDetails.OneTimePurchaseOfferDetails(priceMicros, currency)));
		}
	}

	/** Host side: puts a base plan of a subscription into the catalogue. */
	public static void sellPlan(String productId, String title, String basePlanId, long priceMicros, String currency) {
		synchronized (store()) {
			ProductDetails product = store().catalogue.computeIfAbsent(productId, id -> new ProductDetails(id, "subs", title, null));
			product.offers.add(new ProductDetails.SubscriptionOfferDetails(basePlanId, "offer-token-" + basePlanId, new ProductDetails.PricingPhase(priceMicros, currency)));
		}
	}

	/** Host side: the player pays the next purchase. Only a test calls this. */
	public static void payNextPurchase() {
		synchronized (store()) {
			store().payNext = true;
		}
	}
}
