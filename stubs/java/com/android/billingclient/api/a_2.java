/* Stand-in for Play Billing's BillingClient, under the obfuscated names the app calls. The store
 * is in memory: a catalogue the host fills (sell, sellPlan) and the purchases owned. It answers
 * unpaid: a purchase flow ends cancelled unless the host's own call (payNextPurchase) made the
 * next one paid; a paid purchase stays owned until it is consumed. Callbacks run on the main thread. */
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

public class a_2 {
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;
	private static final int DEVELOPER_ERROR = 5;
	private static final int ITEM_NOT_OWNED = 8;

	private static class Store {
		final Map<String, e_2> catalogue = new LinkedHashMap<>();
		final List<Purchase> owned = new ArrayList<>();
		boolean payNext;
		int orders;

		Purchase owned(String token) {
			for (Purchase purchase : owned) {
				if (purchase.e().equals(token)) {
					return purchase;
				}
			}
			return null;
		}

		String typeOf(Purchase purchase) {
			return catalogue.get(purchase.c().get(0)).d();
		}
	}

	private final m.k purchasesUpdatedListener;
	private boolean ready;

	private a_2(m.k purchasesUpdatedListener) {
		this.purchasesUpdatedListener = purchasesUpdatedListener;
	}

	private static Store store() {
		return AppProcess.state(Store.class, Store::new);
	}

	public static Builder e(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private m.k listener;

		public Builder c(m.k listener) {
			this.listener = listener;
			return this;
		}

		/** Enables pending purchases. */
		public Builder b() {
			return this;
		}

		public a_2 a() {
			return new a_2(listener);
		}
	}

	public void h(m.d_2 listener) {
		ready = true;
		AppProcess.onMain(() -> listener.a(new d_2(OK)));
	}

	public boolean c() {
		return ready;
	}

	public void f(f_2 params, m.i listener) {
		List<e_2> details = new ArrayList<>();
		synchronized (store()) {
			for (f_2.b_2 product : params.products) {
				e_2 entry = store().catalogue.get(product.id);
				if (entry != null && entry.d().equals(product.type)) {
					details.add(entry);
				}
			}
		}
		AppProcess.onMain(() -> listener.a(new d_2(OK), details));
	}

	public d_2 d(Activity activity, c_2 params) {
		c_2.b_2 item = params.products.get(0);
		Store store = store();
		synchronized (store) {
			Transcript.print("billing <- purchase flow: " + item.details.c() + (item.offerToken == null ? "" : " offer " + item.offerToken)
					+ (store.payNext ? ", paid" : ", cancelled"));
			if (!store.payNext) {
				AppProcess.onMain(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(USER_CANCELED), null));
				return new d_2(OK);
			}
			store.payNext = false;
			store.orders++;
			Purchase purchase = new Purchase("GPA.0000-" + store.orders, item.details.c(), "token-" + store.orders);
			store.owned.add(purchase);
			AppProcess.onMain(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(OK), Collections.singletonList(purchase)));
		}
		return new d_2(OK);
	}

	public void a(m.a_2 params, m.b_2 listener) {
		Purchase purchase;
		synchronized (store()) {
			purchase = store().owned(params.token);
		}
		if (purchase != null) {
			Transcript.print("billing <- acknowledged " + purchase.c().get(0));
		}
		AppProcess.onMain(() -> listener.a(new d_2(purchase != null ? OK : ITEM_NOT_OWNED)));
	}

	/** Consumes a one-time product; a subscription cannot be consumed. */
	public void b(m.e_2 params, m.f_2 listener) {
		int code;
		synchronized (store()) {
			Purchase purchase = store().owned(params.token);
			code = purchase == null ? ITEM_NOT_OWNED : store().typeOf(purchase).equals("subs") ? DEVELOPER_ERROR : OK;
			if (code == OK) {
				store().owned.remove(purchase);
				Transcript.print("billing <- consumed " + purchase.c().get(0));
			}
		}
		AppProcess.onMain(() -> listener.a(new d_2(code), params.token));
	}

	public void g(m.l_2 params, m.j listener) {
		List<Purchase> purchases = new ArrayList<>();
		synchronized (store()) {
			for (Purchase purchase : store().owned) {
				if (store().typeOf(purchase).equals(params.type)) {
					purchases.add(purchase);
				}
			}
		}
		AppProcess.onMain(() -> listener.a(new d_2(OK), purchases));
	}

	/** Host side: puts a one-time product into the store's catalogue. */
	public static void sell(String productId, String title, long priceMicros, String currency) {
		synchronized (store()) {
			store().catalogue.put(productId, new e_2(productId, "inapp", title, new e_2.a_2(priceMicros, currency)));
		}
	}

	/** Host side: puts a base plan of a subscription into the catalogue. */
	public static void sellPlan(String productId, String title, String basePlanId, long priceMicros, String currency) {
		synchronized (store()) {
			e_2 product = store().catalogue.computeIfAbsent(productId, id -> new e_2(id, "subs", title, null));
			product.offers.add(new e_2.d_2(basePlanId, "offer-token-" + basePlanId, new e_2.b_2(priceMicros, currency)));
		}
	}

	/** Host side: the player pays the next purchase. Only a test calls this. */
	public static void payNextPurchase() {
		synchronized (store()) {
			store().payNext = true;
		}
	}
}
