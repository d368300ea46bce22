/*
 * Wraps an AppLovin MAX rewarded ad and forwards its results to the script side. loadRewardAd
 * creates the ad on first use, initializing the SDK through the shared interstitial helper if
 * needed. The listener callbacks clear the loading flag and set or clear the loaded flag.
 * onUserRewarded only records that a reward was earned; the reward callbacks to the script run
 * later in onAdHidden, after the ad is dismissed. Load failures retry with the same capped
 * exponential delay as the interstitial.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.magicgame.momskitchencrush.R;

import java.util.concurrent.TimeUnit;

public class ApplovinRewardedAds extends Activity implements MaxRewardedAdListener {

    // Rewarded Ad
    private MaxRewardedAd rewardedAd = null;
    private int retryAttempt;

    /**
     * True from a successful load until the ad is hidden or fails to load or display.
     */
    boolean isRewardAdLoadeed = false;

    public boolean isRewardVideoLoading = false;


    /**
     * Initializes the SDK through the interstitial helper if that has not happened yet. It then
     * fetches the rewarded ad for the unit ID resource and registers this object as its listener.
     */
    public void createRewardedAd() {
        try {
            if (!AppActivity.me.applovinads.isApplovinInitilized)
                AppActivity.me.applovinads.initializeApplovinAdsSdk();
            AppActivity.me.PRINTLOG("applovinreward createRewardedAd call");
            rewardedAd = MaxRewardedAd.getInstance(AppActivity.me.getString(R.string.applovin_RewardVideoID), AppActivity.me);
            rewardedAd.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRewardAdLoadeed() {
        return isRewardAdLoadeed;
    }

    /**
     * Does nothing when a load is already running or an ad is ready, so repeated calls and
     * scheduled retries do not overlap.
     */
    public void loadRewardAd() {

        try {
            if (isRewardVideoLoading)
                return;
            if (rewardedAd != null && rewardedAd.isReady())
                return;
            if (rewardedAd == null) {
                createRewardedAd();
            }
            AppActivity.me.PRINTLOG("applovinreward loadRewardAd call");
            // Set before the request is posted, so a call arriving in between is ignored. The load
            // event is recorded only when the UI thread actually makes the request.
            isRewardVideoLoading = true;
            runOnUiThread(() ->
            {
                rewardedAd.loadAd();
                AppActivity.me.sendFirebaseEvent("ApplovinRewardAdLoad", AppActivity.me.CountryCode);
            });
        } catch (Exception e) {
            isRewardVideoLoading = false;
            e.printStackTrace();
        }
    }

    /**
     * Set by onUserRewarded and consumed by onAdHidden. showRewardAd clears it before each show,
     * so a value from an earlier ad cannot carry over.
     */
    public boolean isVideoRewardGranted = false;

    @Override
    public void onAdLoaded(final MaxAd ad) {
        try {
            AppActivity.me.PRINTLOG("applovinreward onAdLoaded call");
            isRewardVideoLoading = false;
            isRewardAdLoadeed = true;
            // Reset retry attempt
            retryAttempt = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Rewarded ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).
        try {
            isRewardVideoLoading = false;
            isRewardAdLoadeed = false;
            AppActivity.me.PRINTLOG("applovinreward onAdLoadFailed call");
            AppActivity.me.sendFirebaseEvent("ApplovinRewardAdLoadFail", AppActivity.me.CountryCode);
            retryAttempt++;
            // The wait doubles with each failure, with the exponent capped at 6. The first failure
            // waits 2000 ms, and the sixth and later failures wait 64000 ms, until onAdLoaded
            // resets the count.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            new Handler().postDelayed(this::loadRewardAd, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        try {
            AppActivity.me.PRINTLOG("applovinreward onAdDisplayFailed call");
            // Rewarded ad failed to display. Load the next ad
            isRewardAdLoadeed = false;

            loadRewardAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Rewarded ad is hidden. Pre-load the next ad
        try {

            isRewardAdLoadeed = false;

            AppActivity.me.PRINTLOG("applovinreward onAdHidden call");

            AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMERESUMEMUSIC");
            // The flag is cleared before the callbacks run, so one earned reward triggers them
            // once. The generic reward callback runs first, and the stored reward key is called
            // only when it is non-empty.
            if (isVideoRewardGranted) {
                isVideoRewardGranted = false;
                AppActivity.me.callScriptMethod("CONSTANT_COMMONADREWARDCALLBACK");
                if (AppActivity.rewardKey.length() > 0) {
                    AppActivity.me.callScriptMethod(AppActivity.rewardKey);
                }
            }


            // Preloads the next rewarded ad here when the AppLovin path is enabled; otherwise the
            // activity's own loadRewardAd is called.
            if (AppActivity.me.isApplovinAdsEnabled) {
                loadRewardAd();
            } else
                AppActivity.me.loadRewardAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        try {
            // Rewarded ad was displayed and user should receive the reward
            AppActivity.me.PRINTLOG("applovinreward onUserRewarded call");
            AppActivity.me.sendFirebaseEvent("ApplovinRewardAdShow", AppActivity.me.CountryCode);
            isVideoRewardGranted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRewardAd() {
        try {
            AppActivity.me.PRINTLOG("applovinreward showRewardAd call");
            runOnUiThread(() -> {
                if (rewardedAd.isReady()) {
                    isVideoRewardGranted = false;
                    // Music pauses just before the ad shows, and onAdHidden resumes it. When no ad
                    // is ready, a load starts instead of a show.
                    AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");
                    rewardedAd.showAd();
                } else
                    loadRewardAd();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
