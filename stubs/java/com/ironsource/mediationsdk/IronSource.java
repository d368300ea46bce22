/* Stand-in for the IronSource (LevelPlay) mediation SDK; the ad networks are not here. After init,
 * a load makes the ad ready at once; a show opens it, rewards (a rewarded video), reports one
 * impression with a small revenue and closes it. Callbacks run on the main thread. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AppProcess;
import stubs.Transcript;

public class IronSource {
	public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

	private static final double IMPRESSION_REVENUE = 0.012;

	private String appKey;
	private InterstitialListener interstitialListener;
	private RewardedVideoManualListener rewardedVideoListener;
	private final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
	private boolean interstitialReady;
	private boolean rewardedVideoReady;

	private static IronSource sdk() {
		return AppProcess.state(IronSource.class, IronSource::new);
	}

	/**
	 * Both ignored here, while the SDK passes them on to its networks.
	 */
	public static void setConsent(boolean consent) {}

	public static void setMetaData(String key, String value) {}

	public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
		sdk().appKey = appKey;
		Transcript.print("ironsource <- init " + appKey + " " + Arrays.toString(adUnits));
	}

	public static void setInterstitialListener(InterstitialListener listener) {
		sdk().interstitialListener = listener;
	}

	public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener) {
		sdk().rewardedVideoListener = listener;
	}

	public static void addImpressionDataListener(ImpressionDataListener listener) {
		sdk().impressionDataListeners.add(listener);
	}

	public static void loadInterstitial() {
		// Ready at once, with no onInterstitialAdReady callback as the SDK sends.
		sdk().interstitialReady = sdk().appKey != null;
	}

	public static void loadRewardedVideo() {
		// No onRewardedVideoAdReady callback here either.
		sdk().rewardedVideoReady = sdk().appKey != null;
	}

	public static boolean isInterstitialReady() {
		return sdk().interstitialReady;
	}

	public static boolean isRewardedVideoAvailable() {
		return sdk().rewardedVideoReady;
	}

	public static void showInterstitial() {
		IronSource sdk = sdk();
		if (!sdk.interstitialReady) {
			// Nothing is reported here, while the SDK calls onInterstitialAdShowFailed.
			return;
		}
		sdk.interstitialReady = false;
		Transcript.print("ironsource: interstitial shown");
		// onInterstitialAdShowSucceeded is never called here, unlike the SDK.
		AppProcess.onMain(() -> {
			sdk.interstitialListener.onInterstitialAdOpened();
			sdk.impression("interstitial");
			sdk.interstitialListener.onInterstitialAdClosed();
		});
	}

	public static void showRewardedVideo() {
		IronSource sdk = sdk();
		if (!sdk.rewardedVideoReady) {
			// Likewise, no onRewardedVideoAdShowFailed call here.
			return;
		}
		sdk.rewardedVideoReady = false;
		Transcript.print("ironsource: rewarded video shown");
		AppProcess.onMain(() -> {
			sdk.rewardedVideoListener.onRewardedVideoAdOpened();
			sdk.rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
			sdk.impression("rewarded_video");
			sdk.rewardedVideoListener.onRewardedVideoAdClosed();
		});
	}

	private void impression(String adUnit) {
		for (ImpressionDataListener listener : impressionDataListeners) {
			listener.onImpressionSuccess(new ImpressionData(adUnit, "ironSource", IMPRESSION_REVENUE));
		}
	}

	public static void onResume(Activity activity) {}

	public static void onPause(Activity activity) {}
}
