/*
 * Wraps the IronSource SDK for the activity: one-time init, loading, readiness checks and showing
 * of interstitial and rewarded ads, plus the listener callbacks the SDK calls. Callbacks tell the
 * game script to pause or resume music and when an ad finished, load the next ad after each close,
 * and forward impression data to the activity. Rewarded delivery uses two flags that showRewardAd
 * resets and that the rewarded and closed callbacks set, so the script's reward calls happen only
 * once both callbacks have arrived, in either order.
 */
package com.cocos.game;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

// every interstitial and rewarded ad of the game, through IronSource mediation
public class IronSourceAd implements InterstitialListener, RewardedVideoManualListener, ImpressionDataListener {
	/**
	 * Set before init runs, so a second setup call does nothing even when the first one threw.
	 */
	private boolean isSetupDone = false;
	/**
	 * True from the SDK's reward callback until the reward is handed to the script.
	 */
	private boolean isVideoRewardGranted = false;
	private boolean isVideoClosed = false;

	public void setupIronSourceSdk() {
		if (isSetupDone) return;
		isSetupDone = true;
		try {
			IronSource.setInterstitialListener(this);
			IronSource.setManualLoadRewardedVideo(this);
			IronSource.addImpressionDataListener(this);
			IronSource.init(AppActivity.me, AppActivity.me.getString(R.string.ironsource_app_key),
					IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
		} catch (Exception e) {
			AppActivity.me.PRINTLOG("Exception setupIronSourceSdk-" + e);
		}
	}

	public void loadInterstitialAd() {
		try {
			IronSource.loadInterstitial();
		} catch (Exception e) {
			AppActivity.me.PRINTLOG("Exception loadInterstitialAd-" + e);
		}
	}

	public void loadRewardAd() {
		try {
			IronSource.loadRewardedVideo();
		} catch (Exception e) {
			AppActivity.me.PRINTLOG("Exception loadRewardAd-" + e);
		}
	}

	/**
	 * Returns the state seen before any load starts: a false answer triggers a load yet still
	 * reports false, so the caller sees the new ad only on a later call.
	 */
	public boolean getInterstitialReady(boolean loadIfNotReady) {
		boolean isReady = IronSource.isInterstitialReady();
		if (!isReady && loadIfNotReady) {
			loadInterstitialAd();
		}
		return isReady;
	}

	public boolean getRewardReady(boolean loadIfNotReady) {
		boolean isReady = IronSource.isRewardedVideoAvailable();
		if (!isReady && loadIfNotReady) {
			loadRewardAd();
		}
		return isReady;
	}

	/**
	 * The flag is the inverse of readiness; true makes the call do nothing.
	 */
	public void showInterstitialAd(boolean isNotReady) {
		if (isNotReady) return;
		try {
			IronSource.showInterstitial();
		} catch (Exception e) {
			AppActivity.me.PRINTLOG("Exception showInterstitialAd-" + e);
		}
	}

	public void showRewardAd(boolean isNotReady) {
		if (isNotReady) {
			AppActivity.me.showToast("Video Ad Not Available, Try After Sometime!");
			return;
		}
		try {
			// Both flags are cleared here so the close and reward of this show are not mixed with
			// those of the previous one.
			isVideoRewardGranted = false;
			isVideoClosed = false;
			IronSource.showRewardedVideo();
		} catch (Exception e) {
			AppActivity.me.PRINTLOG("Exception showRewardAd-" + e);
		}
	}

	@Override
	public void onInterstitialAdOpened() {
		AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");//call before full ad show js
	}

	@Override
	public void onInterstitialAdClosed() {
		AppActivity.me.startFullAdTimer();
		AppActivity.me.callBackToJSNoArgs("CONSTANT_INTERSTITIALSUCCESSCALLBACK");//call after full ad callback js
		loadInterstitialAd();
	}

	@Override
	public void onRewardedVideoAdOpened() {
		AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		isVideoRewardGranted = true;
		// the SDK may send the reward before or after the close: the script gets it once both came
		if (isVideoClosed) {
			isVideoRewardGranted = false;
			AppActivity.me.callScriptMethod("CONSTANT_COMMONADREWARDCALLBACK");
			if (AppActivity.me.rewardKey.length() > 0) {
				AppActivity.me.callScriptMethod(AppActivity.me.rewardKey);
			}
		}
	}

	@Override
	public void onRewardedVideoAdClosed() {
		isVideoClosed = true;
		AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMERESUMEMUSIC");
		if (isVideoRewardGranted) {
			onRewardedVideoAdRewarded(null);
		}
		loadRewardAd();
	}

	/**
	 * This and the other empty callbacks are required by the listener interfaces; load and show
	 * failures are not handled here, so readiness is known only through the get methods.
	 */
	@Override
	public void onInterstitialAdReady() {
	}

	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
	}

	@Override
	public void onInterstitialAdShowSucceeded() {
	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
	}

	@Override
	public void onInterstitialAdClicked() {
	}

	@Override
	public void onRewardedVideoAdReady() {
	}

	@Override
	public void onRewardedVideoAdLoadFailed(IronSourceError error) {
	}

	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available) {
	}

	@Override
	public void onRewardedVideoAdStarted() {
	}

	@Override
	public void onRewardedVideoAdEnded() {
	}

	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError error) {
	}

	@Override
	public void onRewardedVideoAdClicked(Placement placement) {
	}

	@Override
	public void onImpressionSuccess(ImpressionData impressionData) {
		AppActivity.me.sendAdSingular(impressionData);
	}
}
