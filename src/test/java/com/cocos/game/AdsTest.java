/*
 * Checks the ad flow end to end by sending the app the commands the game script sends and
 * comparing the transcript lines each command leaves: SDK calls, script callbacks, revenue events
 * and toasts.
 */
package com.cocos.game;

import static host.Phone.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * One full interstitial: shown, music paused, the impression's revenue logged twice, then the
	 * success callback after close.
	 */
	private static final List<String> INTERSTITIAL = List.of(
			"ironsource: interstitial shown",
			"script <- androidCallback: CONSTANT_COMMONGAMEPAUSEMUSIC",
			"singular <- event ad_revenue_new {\"format\":\"interstitial\",\"value\":0.012,\"currency\":\"USD\",\"network\":\"ironSource\"}",
			"singular <- revenue MK_AD_REVENUE_USD 0.012 USD {format=interstitial, network=ironSource}",
			"script <- androidCallback: CONSTANT_INTERSTITIALSUCCESSCALLBACK");

	@Test
	public void initAdsourceStartsIronSourceOnce() {
		Phone.start();
		assertEquals(List.of("ironsource <- init momskitchencrush_ironsource_app_key [INTERSTITIAL, REWARDED_VIDEO]"), send("initAdsource"));
		assertEquals(List.of(), send("initAdsource"));
	}

	@Test
	public void interstitialShowsAgainOnlyAfterTheFullAdInterval() {
		Phone.start();
		send("initAdsource");
		// Going by this test and the next, the last field sets the gap in seconds between
		// interstitials: 30 here, bridged by the 30-second looper idle below.
		send("setRewardAdConfig;0;0;0;30");
		send("loadInterstitial");
		assertEquals(INTERSTITIAL, send("showInterstitial"));
		assertEquals(List.of(), send("showInterstitial"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(INTERSTITIAL, send("showInterstitial"));
	}

	@Test
	public void withNoFullAdIntervalInterstitialsShowBackToBack() {
		Phone.start();
		send("initAdsource");
		send("setRewardAdConfig;0;0;0;0");
		// No ad was loaded, so the first call shows nothing but starts a load, and the second call
		// shows that ad.
		assertEquals(List.of(), send("showInterstitial"));
		assertEquals(INTERSTITIAL, send("showInterstitial"));
		assertEquals(INTERSTITIAL, send("showInterstitial"));
	}

	@Test
	public void noInterstitialLoadsWhileAPurchaseIsInProgress() {
		AppActivity app = Phone.start().get();
		send("initAdsource");
		// With a purchase marked as running, the load command is dropped and the SDK stays without
		// an interstitial.
		app.isIAPWorking = true;
		send("loadInterstitial");
		assertFalse(IronSource.isInterstitialReady());
	}

	@Test
	public void rewardedVideoRewardsTheKeyAfterTheMusicResumes() {
		AppActivity app = Phone.start().get();
		send("initAdsource");
		send("loadRewardAd;wallet-9");
		assertEquals("wallet-9", app.wallet);
		// Music resumes before the two reward callbacks, the general one and then the key given
		// with ShowReward.
		assertEquals(List.of(
				"ironsource: rewarded video shown",
				"script <- androidCallback: CONSTANT_COMMONGAMEPAUSEMUSIC",
				"singular <- event ad_revenue_new {\"format\":\"rewarded_video\",\"value\":0.012,\"currency\":\"USD\",\"network\":\"ironSource\"}",
				"singular <- revenue MK_AD_REVENUE_USD 0.012 USD {format=rewarded_video, network=ironSource}",
				"script <- androidCallback: CONSTANT_COMMONGAMERESUMEMUSIC",
				"script <- androidCallback: CONSTANT_COMMONADREWARDCALLBACK",
				"script <- androidCallback: DOUBLE_COINS"), send("ShowReward;DOUBLE_COINS"));
	}

	@Test
	public void aRewardThatComesAfterTheCloseStillReachesTheScript() {
		AppActivity app = Phone.start().get();
		app.rewardKey = "DOUBLE_COINS";
		assertEquals(List.of(
				"script <- androidCallback: CONSTANT_COMMONGAMEPAUSEMUSIC",
				"script <- androidCallback: CONSTANT_COMMONGAMERESUMEMUSIC",
				"script <- androidCallback: CONSTANT_COMMONADREWARDCALLBACK",
				"script <- androidCallback: DOUBLE_COINS"), Phone.act(() -> {
			// Close arrives before reward here, an order the reward flags must also handle.
			app.ironSourceAd.onRewardedVideoAdOpened();
			app.ironSourceAd.onRewardedVideoAdClosed();
			app.ironSourceAd.onRewardedVideoAdRewarded(new Placement());
		}));
	}

	@Test
	public void adRequestsArePersonalisedOnlyWithConsent() {
		AppActivity app = Phone.start().get();
		assertEquals("analytics <- npa0 {Msg=}", Phone.act(app::getAdRequest).get(0));
		// Setting consent information turns the logged request from npa0 to npa1.
		app.consentInformation = new ConsentInformation();
		assertEquals("analytics <- npa1 {Msg=}", Phone.act(app::getAdRequest).get(0));
	}

	@Test
	public void showRewardWithNoAdTellsThePlayerAndLoadsOne() {
		Phone.start();
		send("initAdsource");
		assertEquals(List.of("screen: toast \"Video Ad Not Available, Try After Sometime!\""), send("ShowReward;EXTRA_MOVES"));
		// Index 6 is the seventh line: shown, pause, two revenue lines, resume, the general reward
		// callback, then the key.
		assertEquals("script <- androidCallback: EXTRA_MOVES", send("ShowReward;EXTRA_MOVES").get(6));
	}
}
