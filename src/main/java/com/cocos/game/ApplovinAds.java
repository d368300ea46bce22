/*
 * Wraps one AppLovin MAX interstitial ad and relays its lifecycle to the script side.
 * loadInterstitial initializes the SDK and creates the ad on first use, then requests an ad. The
 * listener callbacks on this object update the loading and loaded flags that gate later requests.
 * A failed load schedules a retry after a growing delay. A hidden ad restarts the full-ad timer,
 * reports success to the script and preloads the next ad. showInterstitial shows a ready ad, or
 * starts a load when none is ready.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.magicgame.momskitchencrush.R;

import java.util.concurrent.TimeUnit;

public class ApplovinAds extends Activity implements MaxAdListener {
    /**
     * Set before a load request and cleared by either load callback or by a thrown exception;
     * while it is true, loadInterstitial returns at once, so requests do not overlap.
     */
    public boolean isInterstitialLoading = false;
    public boolean isApplovinInitilized = false;

    /**
     * Passes the consent result to the privacy settings before initializing, then selects the MAX
     * mediation provider and starts the SDK. Both flags are set as soon as initializeSdk returns,
     * because the completion listener does nothing.
     */
    public void initializeApplovinAdsSdk() {
        try {

            AppActivity.me.PRINTLOG("applovin- initializeApplovinAdsSdk call");
            AppLovinPrivacySettings.setHasUserConsent(AppActivity.me.consentInformation.canRequestAds(), AppActivity.me);
            AppLovinSdk.getInstance(AppActivity.me).setMediationProvider("max");
            AppLovinSdk.initializeSdk(AppActivity.me, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });

            AppActivity.me.isMobileAdsSdkInitialized = true;
            isApplovinInitilized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //region fullaWithoutTimer
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;


    public void createInterstitialAd() {
        try {
            if (interstitialAd == null) {
                interstitialAd = new MaxInterstitialAd(AppActivity.me.getString(R.string.applovin_InterstitialID), AppActivity.me);
                interstitialAd.setListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set true by onAdLoaded and cleared by a load failure or when a shown ad is hidden.
     */
    public boolean isInterstitialLoaded = false;

    public boolean isInterstitialLoaded() {
        return isInterstitialLoaded;
    }

    /**
     * Returns early when a load is already running or an ad is ready, so repeated calls and
     * scheduled retries do not stack requests.
     */
    public void loadInterstitial() {
        try {
            if (isInterstitialLoading)
                return;
            if (interstitialAd != null && interstitialAd.isReady())
                return;

            if (!isApplovinInitilized) {
                initializeApplovinAdsSdk();
            }
            if (interstitialAd == null) {
                createInterstitialAd();
            }
            AppActivity.me.PRINTLOG("applovin- loadInterstitial call");
            // Marked before the request is posted to the UI thread, so a call that arrives before
            // the post runs still sees a load in progress.
            isInterstitialLoading = true;
            runOnUiThread(() -> interstitialAd.loadAd());
            AppActivity.me.sendFirebaseEvent("ApplovinFullAdLoad", AppActivity.me.CountryCode);

        } catch (Exception e) {
            isInterstitialLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Interstitial ad is ready to be shown. MaxInterstitialAd.isReady() will now return 'true'
        // Reset retry attempt
        AppActivity.me.PRINTLOG("applovin- onAdLoaded call");
        retryAttempt = 0;
        isInterstitialLoading = false;
        isInterstitialLoaded = true;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        try {
            AppActivity.me.PRINTLOG("applovin- onAdLoadFailed call-" + error);
            AppActivity.me.sendFirebaseEvent("ApplovinFullAdLoadFail", AppActivity.me.CountryCode);
            isInterstitialLoaded = false;
            isInterstitialLoading = false;
            // Interstitial ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).

            retryAttempt++;
            // The delay is 2 to the power of the attempt count, with the exponent capped at 6.
            // Attempt 1 waits 2000 ms, attempt 3 waits 8000 ms, and attempt 7 or later waits 64000
            // ms, until onAdLoaded resets the count to zero.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            new Handler().postDelayed(this::loadInterstitial, delayMillis);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Interstitial ad failed to display. Load the next ad.
        AppActivity.me.PRINTLOG("applovin- onAdDisplayFailed call");
        loadInterstitial();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        AppActivity.me.PRINTLOG("applovin- onAdDisplayed call");
        AppActivity.me.sendFirebaseEvent("ApplovinFullAdShow", AppActivity.me.CountryCode);
        AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // interstitial ad is hidden. Pre-load the next ad.
        isInterstitialLoaded = false;
        AppActivity.me.PRINTLOG("applovin- onAdHidden call");
        // The full-ad timer restarts only after the ad is dismissed, and the script is told the
        // interstitial finished before the next ad is requested.
        AppActivity.me.startFullAdTimer();
        AppActivity.me.callBackToJSNoArgs("CONSTANT_INTERSTITIALSUCCESSCALLBACK");
        loadInterstitial();

    }


    public void showInterstitial() {
        AppActivity.me.PRINTLOG("applovin- showInterstitial call");
        if (interstitialAd == null) {
            AppActivity.me.PRINTLOG("applovin- interstitialAd null");
            return;
        }

        try {
            // The ready check runs on the UI thread together with showAd. When no ad is ready, a
            // load starts instead, so a later call can show one.
            AppActivity.me.runOnUiThread(() -> {
                if (interstitialAd.isReady())
                    interstitialAd.showAd();
                else
                    loadInterstitial();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion fullaWithoutTimer
}
