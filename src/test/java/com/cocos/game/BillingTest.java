/*
 * Checks purchases and price queries against a store filled per test with two named products, one
 * extra product and a subscription with weekly and monthly plans. Each test starts billing, pays
 * or cancels the next purchase flow and compares the transcript lines: price lists sent to the
 * script, acknowledgement or consumption, purchase callbacks, revenue events and toasts.
 */
package com.cocos.game;

import static host.Phone.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private static final String WELCOME = "com.magicgame.momskitchencrush.welcomeoffer";
	private static final String REMOVE_ADS = "com.magicgame.momskitchencrush.removeads";
	/**
	 * Products asked by default come back as ids and prices, each followed by '='; prices are the
	 * store's micro amounts, so 990000 gives $0.99.
	 */
	private static final String PRICES = "script <- eval: cc.game.emit(\"UPATESHOPCURRENCY\",'" + WELCOME + "=" + REMOVE_ADS + "=','$0.99=$2.99=')";
	/**
	 * Plans are listed by plan id, not by product id.
	 */
	private static final String PLANS = "script <- eval: cc.game.emit(\"UPATESHOPCURRENCY\",'premium-user-week=premium-user-month=','$1.99=$4.99=')";

	private static AppActivity startWithStore() {
		AppActivity app = Phone.start().get();
		BillingClient.sell(WELCOME, "Welcome Offer", 990000, "USD");
		BillingClient.sell(REMOVE_ADS, "Remove Ads", 2990000, "USD");
		BillingClient.sell("com.magicgame.momskitchencrush.other", "Other", 100000, "USD");
		BillingClient.sellPlan("momskitchen.premium_user", "Premium", "premium-user-week", 1990000, "USD");
		BillingClient.sellPlan("momskitchen.premium_user", "Premium", "premium-user-month", 4990000, "USD");
		return app;
	}

	@Test
	public void initBillingAnswersThePricesOfTheProductsAndPlansTheStoreHas() {
		startWithStore();
		assertEquals(List.of(PRICES, PLANS), send("initBilling"));
	}

	@Test
	public void callQueryAvailableProductsChoosesTheIdsAsked() {
		startWithStore();
		// The asked ids replace the default list and keep the asked order, so the extra product,
		// 100000 micros or $0.10, comes first.
		send("callQueryAvailableProducts;com.magicgame.momskitchencrush.other," + WELCOME);
		assertEquals("script <- eval: cc.game.emit(\"UPATESHOPCURRENCY\",'com.magicgame.momskitchencrush.other=" + WELCOME + "=','$0.10=$0.99=')",
				send("initBilling").get(0));
	}

	@Test
	public void purchaseBeforeInitBillingSetsBillingUp() {
		startWithStore();
		// The purchase itself starts billing, so the prices come first and the purchase is then
		// refused with the error toast.
		assertEquals(List.of(PRICES, PLANS, "screen: toast \"Unidentified Error! Please try again later.\""), send("PurchaseInApp;" + WELCOME));
	}

	@Test
	public void unpaidPurchaseGivesNothingAndAnotherCanStart() {
		AppActivity app = startWithStore();
		send("initBilling");
		assertEquals(List.of("billing <- purchase flow: " + WELCOME + ", cancelled"), send("PurchaseInApp;" + WELCOME));
		// A cancelled flow clears the purchase-running flag, so the second attempt opens a flow
		// again.
		assertFalse(app.isIAPWorking);
		assertEquals(List.of("billing <- purchase flow: " + WELCOME + ", cancelled"), send("PurchaseInApp;" + WELCOME));
	}

	@Test
	public void paidConsumableIsConsumedAndReported() {
		startWithStore();
		send("initBilling");
		BillingClient.payNextPurchase();
		List<String> lines = send("PurchaseInApp;" + WELCOME);
		assertTrue(lines.toString(), lines.containsAll(List.of(
				"billing <- purchase flow: " + WELCOME + ", paid",
				"billing <- consumed " + WELCOME,
				"script <- eval: cc.game.emit(\"INAPPCALLBACK\",'" + WELCOME + "','GPA.0000-1')",
				"singular <- event in_app_purchase {\"sku\":\"" + WELCOME + "\",\"price\":0.99,\"currency\":\"USD\",\"is_revenue_event\":true}",
				"singular <- revenue MK_IAP 0.99 USD " + WELCOME,
				"screen: toast \"Welcome Offer successfully purchased.\"")));
		// A consumed purchase is not found again when billing restarts, so only the prices follow.
		assertEquals(List.of(PRICES, PLANS), send("initBilling"));
	}

	@Test
	public void paidRemoveAdsIsAcknowledgedKeptAndStopsInterstitials() {
		startWithStore();
		send("initAdsource");
		send("initBilling");
		BillingClient.payNextPurchase();
		List<String> lines = send("PurchaseInApp;" + REMOVE_ADS);
		// Remove-ads is acknowledged, not consumed, and from then on loadInterstitial gives no ad.
		assertTrue(lines.toString(), lines.contains("billing <- acknowledged " + REMOVE_ADS) && !lines.toString().contains("consumed"));
		assertEquals(List.of("script <- androidCallback: isAdPurchasedCallback;true"), send("isAdPurchased"));
		send("loadInterstitial");
		assertFalse(IronSource.isInterstitialReady());
		// On restart the kept purchase is acknowledged again and the ad-free answer is sent before
		// the prices.
		assertEquals(List.of("billing <- acknowledged " + REMOVE_ADS, "script <- androidCallback: isAdPurchasedCallback;true", PRICES, PLANS), send("initBilling"));
	}

	@Test
	public void subscriptionPlanLaunchesWithItsOfferTokenAndIsRestored() {
		startWithStore();
		send("initBilling");
		BillingClient.payNextPurchase();
		// The plan id is mapped to its subscription product and launched with the offer token of
		// that plan.
		List<String> lines = send("PurchaseInApp;premium-user-month");
		assertTrue(lines.toString(), lines.containsAll(List.of(
				"billing <- purchase flow: momskitchen.premium_user offer offer-token-premium-user-month, paid",
				"billing <- acknowledged momskitchen.premium_user",
				"script <- eval: cc.game.emit(\"INAPPCALLBACK\",'momskitchen.premium_user','GPA.0000-1')",
				"screen: toast \"Premium successfully purchased.\"")));
		// A restored subscription also turns ads off and signals an active subscription.
		assertEquals(List.of("billing <- acknowledged momskitchen.premium_user", "script <- androidCallback: isAdPurchasedCallback;true",
				"script <- androidCallback: SubscriptionActiveCallback", PRICES, PLANS), send("initBilling"));
	}
}
