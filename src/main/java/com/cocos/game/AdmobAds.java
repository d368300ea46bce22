/*
 * Loads and shows Google Mobile Ads interstitials, rewarded interstitials and rewarded videos,
 * trying each kind across three ad-unit tiers in order: high, medium, general. Per-tier int arrays
 * hold enable flags, retry limits, retry counts and "load failed" marks. loadInterstitial and
 * loadRewardAd rebuild the marks and request the first usable tier; a failed load marks that tier
 * and moves to the next, and the chain ends at the applovinads or applovinrewardedads objects on
 * AppActivity.me. setup must run first because it allocates every array that the config, load and
 * show methods index. Showing an ad resets retry counts for the served tier and the tiers below
 * it, and dismissing it starts the next load.
 */
package com.cocos.game;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.magicgame.momskitchencrush.R;

/**
 * Extends Activity but uses AppActivity.me as the context for every load and show call; its own
 * runOnUiThread only posts the work to the main thread.
 */
public class AdmobAds extends Activity {
    /**
     * 1 turns on the rewarded-interstitial path; any other value turns it off, because every check
     * compares with 1. Set by setRewardAdConfig.
     */
    int isRewardInterstitial=1;
    /**
     * 1 turns on the rewarded-video path, with the same equality-to-1 rule.
     */
    int isRewardVideo=1;
    /**
     * Show-count threshold: loadRewardAd requests a rewarded video only once RewardShowCount has
     * reached this value. Before that it requests a rewarded interstitial.
     */
    int RewardVideoCount=3;
    /**
     * Loaded rewarded video waiting for ShowReward; null while none is ready. The dismiss and
     * show-failure callbacks clear it.
     */
    private RewardedAd mRewardedAd;
    /**
     * Loaded rewarded interstitial waiting for ShowReward; null while none is ready. ShowReward
     * checks it before mRewardedAd, so it wins when both are loaded.
     */
    private RewardedInterstitialAd rewardedAd = null;
    /**
     * Counts reward show attempts of both kinds. Nothing in this class resets it. With
     * RewardVideoCount 3, the reloads after the first and second shows request interstitials, and
     * the reload after the third show (count 3) requests a video.
     */
    int RewardShowCount=0;
    /**
     * Set by the earned-reward listener and read and cleared in the dismiss callback, so one show
     * grants its reward at most once.
     */
    boolean isVideoRewardGranted=false;
    /**
     * Guards so only one load of each kind is in flight. Each guard is set before the load is
     * posted and cleared in both load callbacks and in the catch.
     */
    public boolean isRewardVideoLoading=false;
    public boolean isInterstitialVideoLoading=false;
    public boolean isInterstitialLoading=false;
    private InterstitialAd interstitialAd = null;
    /**
     * Indexed by AD_HIGH, AD_MEDIUM and AD_GENERAL. In the LoadFail arrays 0 means the tier may be
     * tried and 1 means skip it. Retry counts grow on failed loads and are compared with the
     * Config...Retry limits. The arrays stay null until setup runs.
     */
    private int[] isRewardedVideoAdLoadFail, isRewardedInterstitialAdLoadFail,isRewardedAdEnable,ConfigRewardedAdAvailableRetry, RewardRetryCount_Interstitial, RewardRetryCount_Video;
    private int[] isInterstitialLoadFail, isInterstitialEnable, ConfigInterstitialAvailableRetry, InterstitialRetryCount;
    /**
     * Tier indices into the per-tier arrays, in the order the tiers are tried.
     */
    public final int AD_HIGH=0, AD_MEDIUM=1, AD_GENERAL=2;
    public final int AD_ENABLE=0, AD_DISABLE=1;
    /**
     * Ad unit chosen by requestInterstitialRewardAd. The posted load lambda reads it when it runs.
     */
    String InterstitialRewardAdID;
    /**
     * Ad unit chosen by requestVideoRewardAd for its posted load.
     */
    String RewardedVideoAdID;
    /**
     * Requests one interstitial for the given ad unit. A failed load walks down the tiers through
     * recursive calls here and then hands off to applovinads. The early returns do not set
     * isInterstitialLoading and do not retry.
     */
    private void requestInterstitial(String AdID) {
        // Without a network the method returns and nothing retries from here. A later
        // loadInterstitial or showInterstitial call tries again.
        if (!AppActivity.me.isNetworkAvailable(false)) {
            AppActivity.me.PRINTLOG("admob- isNetworkAvailable false");
            return;
        }

        // An ad is already held, so a second load would overwrite it.
        if (interstitialAd != null) {
            return;
        }
        if (AppActivity.me.isIAPWorking) {
            AppActivity.me.PRINTLOG("admob- isIAPWorking return");
            return;
        }
        // A load is already in flight; its callback will set the outcome.
        if(isInterstitialLoading)
        {
            AppActivity.me.PRINTLOG("admob- isInterstitialLoading return");
            return;
        }
        isInterstitialLoading=true;
        AppActivity.me.PRINTLOG("admob- Interstitial Try To Load");
        // The event name is chosen by matching AdID against the three tier resources. An ID that
        // matches none sends no event but is still loaded.
        String FirebaseEvent = "";
        if (AdID.equals(AppActivity.me.getString(R.string.admob_InterstitialID_High))) {
            AppActivity.me.PRINTLOG("admob- Req FullAd - HIGH");
            FirebaseEvent = "FullAdReqHIGH";
        } else if (AdID.equals(AppActivity.me.getString(R.string.admob_InterstitialID_Medium))) {
            AppActivity.me.PRINTLOG("admob- Req FullAd - MEDIUM");
            FirebaseEvent = "FullAdReqMEDIUM";
        } else if (AdID.equals(AppActivity.me.getString(R.string.admob_InterstitialID_General))) {
            AppActivity.me.PRINTLOG("admob- Req FullAd - GENERAL");
            FirebaseEvent = "FullAdReqGENERAL";
        }
        if (!FirebaseEvent.equals("")) {
            AppActivity.me.sendFirebaseEvent(FirebaseEvent, AppActivity.me.CountryCode);
        }

        try {
            if (interstitialAd != null) {
                return;
            }
            // The load is posted to the UI thread and its callbacks arrive later, so this method
            // returns before any result is known.
            runOnUiThread(() -> InterstitialAd.load(AppActivity.me,AdID, AppActivity.me.getAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                

                    AppActivity.me.PRINTLOG("admob- InterstitialAd Loaded");
                    isInterstitialLoading=false;
                    // The loaded-ad parameter hides the field, so the field is set through
                    // AdmobAds.this.
                    AdmobAds.this.interstitialAd = interstitialAd;
                    AdmobAds.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            AdmobAds.this.interstitialAd = null;
                            AppActivity.me.PRINTLOG("admob- The ad was dismissed.");
                            // The full-ad timer restarts and the script is told the ad finished
                            // before the next load begins.
                            AppActivity.me.startFullAdTimer();

                            AppActivity.me.callBackToJSNoArgs("CONSTANT_INTERSTITIALSUCCESSCALLBACK");//call after full ad callback js
                            loadInterstitial();
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when fullscreen content failed to show.
                            AdmobAds.this.interstitialAd = null;
                            AppActivity.me.PRINTLOG("admob- The ad failed to show.");
                            loadInterstitial();
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AppActivity.me.PRINTLOG("admob- The ad was shown.");
                            // Pauses game music before the ad covers the screen. The resume is
                            // left to the script's success callback.
                            AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");//call before full ad show js
                        }
                    });
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    AppActivity.me.PRINTLOG(loadAdError.getMessage());
                    // No parameter here shadows the field, so this clears the class's
                    // interstitialAd.
                    interstitialAd = null;
                    isInterstitialLoading=false;
                    // Marks the first tier not yet marked as failed, taken to be the tier just
                    // requested, and bumps its retry count. Example: all tiers usable and high
                    // fails gives isInterstitialLoadFail[0]=1 and InterstitialRetryCount[0]=1,
                    // then medium is requested. If all three are already marked, it stops with no
                    // fallback.
                    if (isInterstitialLoadFail[0] == 0) {
                        isInterstitialLoadFail[0] = 1;
                        InterstitialRetryCount[0]++;
                    } else if (isInterstitialLoadFail[1] == 0) {
                        isInterstitialLoadFail[1] = 1;
                        InterstitialRetryCount[1]++;
                    } else if (isInterstitialLoadFail[2] == 0) {
                        isInterstitialLoadFail[2] = 1;
                        InterstitialRetryCount[2]++;
                    } else {
                        return;
                    }
                    // the next tier that is enabled and has not failed, else the fallback network
                    if (isInterstitialLoadFail[1] == 0) {
                        requestInterstitial(AppActivity.me.getString(R.string.admob_InterstitialID_Medium));
                    } else if (isInterstitialLoadFail[2] == 0) {
                        requestInterstitial(AppActivity.me.getString(R.string.admob_InterstitialID_General));
                    } else {
                        // Reached once the general tier is marked too. The fallback network's own
                        // interstitial load takes over.
                        AppActivity.me.applovinads.loadInterstitial();
                    }
                }
            }));
        } catch (Exception e) {
            // The flag is cleared so the next loadInterstitial call is not blocked by an attempt
            // that never posted.
            isInterstitialLoading=false;
            AppActivity.me.PRINTLOG("admob- Exception loadInterstitial-"+e);
        }
    }

    /**
     * Requests a rewarded interstitial from the first unmarked tier. When every tier is marked, it
     * hands off to the rewarded-video path if that path's general tier is unmarked, and to
     * applovinrewardedads otherwise. The video path only calls back here when all its own tiers
     * are marked, so the two paths never bounce between each other.
     */
    private void requestInterstitialRewardAd() {
        if (!isInterstitialVideoLoading) {
            if (isRewardInterstitial == 1) {
                String FirebaseEvent = "";
                InterstitialRewardAdID=AppActivity.me.getString(R.string.admob_RewardVideoID_General);
                if (isRewardedInterstitialAdLoadFail[0] == 0) {
                    InterstitialRewardAdID=AppActivity.me.getString(R.string.admob_RewardInterstitialID_High);
                    AppActivity.me.PRINTLOG("admob- Req Reward Full Ad - HIGH");
                    FirebaseEvent = "RewardFullAdReqHIGH";
                } else if (isRewardedInterstitialAdLoadFail[1] == 0) {
                    InterstitialRewardAdID=AppActivity.me.getString(R.string.admob_RewardInterstitialID_Medium);
                    AppActivity.me.PRINTLOG("admob- Req Reward Full Ad - MEDIUM");
                    FirebaseEvent = "RewardFullAdReqMEDIUM";
                } else if (isRewardedInterstitialAdLoadFail[2] == 0) {
                    InterstitialRewardAdID=AppActivity.me.getString(R.string.admob_RewardInterstitialID_General);
                    AppActivity.me.PRINTLOG("admob- Req Reward Full Ad - GENERAL");
                    FirebaseEvent = "RewardFullAdReqGENERAL";
                }else{
                    // Index 2 is the video general tier. If it is marked, the video path has
                    // nothing left to try either.
                    if(isRewardedVideoAdLoadFail[2]==1)
                    {
                        AppActivity.me.applovinrewardedads.loadRewardAd();
                    }else {
                        requestVideoRewardAd();
                    }
                    return;
                }
                if (FirebaseEvent.length() != 0) {
                    AppActivity.me.sendFirebaseEvent(FirebaseEvent, AppActivity.me.CountryCode);
                }
                AppActivity.me.PRINTLOG("admob- loadRewardAd: Reward Interstitial");
                // The request event above has already been sent even when an ad is held and this
                // returns.
                if (rewardedAd != null) {
                    return;
                }
                // Set before posting, so a second call made while the load is pending returns at
                // the top guard.
                isInterstitialVideoLoading = true;
                try {
                    runOnUiThread(() ->
                            RewardedInterstitialAd.load(AppActivity.me,InterstitialRewardAdID, AppActivity.me.getAdRequest(),
                                    new RewardedInterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                                            // The ad is kept until ShowReward uses it. Nothing
                                            // here starts another load.
                                            rewardedAd = ad;
                                            AppActivity.me.PRINTLOG("admob- Reward onAdLoaded");
                                            isInterstitialVideoLoading = false;
                                        }
                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            AppActivity.me.PRINTLOG("admob- onAdFailedToLoad" + loadAdError);
                                            rewardedAd = null;
                                            isInterstitialVideoLoading = false;
                                            // Marks the first unmarked tier and bumps its retry
                                            // count, then recurses. The next call picks the
                                            // following tier or crosses to the video path. If all
                                            // tiers are already marked, no further request is
                                            // made.
                                            if (isRewardedInterstitialAdLoadFail[0] == 0) {
                                                isRewardedInterstitialAdLoadFail[0] = 1;
                                                RewardRetryCount_Interstitial[0]++;
                                            } else if (isRewardedInterstitialAdLoadFail[1] == 0) {
                                                isRewardedInterstitialAdLoadFail[1] = 1;
                                                RewardRetryCount_Interstitial[1]++;
                                            } else if (isRewardedInterstitialAdLoadFail[2] == 0) {
                                                isRewardedInterstitialAdLoadFail[2] = 1;
                                                RewardRetryCount_Interstitial[2]++;
                                            } else {
                                                return;
                                            }
                                            requestInterstitialRewardAd();
                                        }
                                    }));
                } catch (Exception e) {
                    isInterstitialVideoLoading = false;
                    // The custom event records that posting the load failed, in addition to the
                    // log line.
                    AppActivity.me.sendCustomEvent("requestInterstitialRewardAd", AppActivity.me.CountryCode);
                    AppActivity.me.PRINTLOG("admob- Exception loadRewardAd1-" + e);
                }
            }
        }
    }
    /**
     * Mirror of requestInterstitialRewardAd for rewarded video. It uses isRewardedVideoAdLoadFail
     * and RewardRetryCount_Video, and falls back to the interstitial path or applovinrewardedads
     * when all its tiers are marked.
     */
    private void requestVideoRewardAd() {
        if (!isRewardVideoLoading) {
            if (isRewardVideo == 1) {
                String FirebaseEvent = "";
                RewardedVideoAdID=AppActivity.me.getString(R.string.admob_RewardVideoID_General);
                if (isRewardedVideoAdLoadFail[0] == 0) {
                    RewardedVideoAdID=AppActivity.me.getString(R.string.admob_RewardVideoID_High);
                    AppActivity.me.PRINTLOG("admob- Req Reward Video - HIGH");
                    FirebaseEvent = "RewardVideoAdReqHIGH";
                } else if (isRewardedVideoAdLoadFail[1] == 0) {
                    RewardedVideoAdID=AppActivity.me.getString(R.string.admob_RewardVideoID_Medium);
                    AppActivity.me.PRINTLOG("admob- Req Reward Video - MEDIUM");
                    FirebaseEvent = "RewardVideoAdReqMEDIUM";
                } else if (isRewardedVideoAdLoadFail[2] == 0) {
                    RewardedVideoAdID=AppActivity.me.getString(R.string.admob_RewardVideoID_General);
                    AppActivity.me.PRINTLOG("admob- Req Reward Video - GENERAL");
                    FirebaseEvent = "RewardVideoAdReqGENERAL";
                }else{
                    // Index 2 is the rewarded-interstitial general tier; if it is marked, the
                    // other path is exhausted as well.
                    if(isRewardedInterstitialAdLoadFail[2]==1)
                    {
                        AppActivity.me.applovinrewardedads.loadRewardAd();
                    }else {
                        requestInterstitialRewardAd();
                    }
                    return;
                }
                if (FirebaseEvent.length() != 0) {
                    AppActivity.me.sendFirebaseEvent(FirebaseEvent, AppActivity.me.CountryCode);
                }
                AppActivity.me.PRINTLOG("admob- loadRewardAd: Reward Video");
                // As on the interstitial path, the request event has already gone out before this
                // early return.
                if (mRewardedAd != null) {
                    return;
                }
                isRewardVideoLoading = true;
                try {
                    runOnUiThread(() -> RewardedAd.load(AppActivity.me, RewardedVideoAdID, AppActivity.me.getAdRequest(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            isRewardVideoLoading = false;
                            AppActivity.me.PRINTLOG("admob- Ad was loaded.");
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            AppActivity.me.PRINTLOG(loadAdError.toString());
                            mRewardedAd = null;
                            isRewardVideoLoading = false;
                            // Marks the failed tier, bumps RewardRetryCount_Video for it, then
                            // retries from the next tier through recursion.
                            if (isRewardedVideoAdLoadFail[0] == 0) {
                                isRewardedVideoAdLoadFail[0] = 1;
                                RewardRetryCount_Video[0]++;
                            } else if (isRewardedVideoAdLoadFail[1] == 0) {
                                isRewardedVideoAdLoadFail[1] = 1;
                                RewardRetryCount_Video[1]++;
                            } else if (isRewardedVideoAdLoadFail[2] == 0) {
                                isRewardedVideoAdLoadFail[2] = 1;
                                RewardRetryCount_Video[2]++;
                            } else {
                                return;
                            }
                            requestVideoRewardAd();
                        }
                    }));
                } catch (Exception e) {
                    isRewardVideoLoading = false;
                    AppActivity.me.sendCustomEvent("requestVideoRewardAdException", AppActivity.me.CountryCode);
                    AppActivity.me.PRINTLOG("admob- Exception loadRewardAd2-" + e);
                }
            }
        }
    }

    /**
     * Shows a rewarded ad, preferring a loaded rewarded interstitial, then a loaded rewarded
     * video, then the fallback network. If none is ready it shows a toast and starts a load. The
     * key is stored on AppActivity so the dismiss callback can name the reward to grant.
     */
    public void ShowReward(String rewardKey)
    {
        // Stored before any branch, so the video and fallback paths can also read the key from
        // AppActivity.
        AppActivity.rewardKey = rewardKey;
        if (rewardedAd != null) {
            AppActivity.me.PRINTLOG("admob- ShowReward: Reward Interstitial");
            try {
                // Callbacks are attached before show is called, so the shown and dismissed events
                // are not missed.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the field first lets the loadRewardAd call below request a
                        // fresh ad.
                        rewardedAd = null;
                        AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMERESUMEMUSIC");
                        // The reward is granted only if the earned-reward listener fired during
                        // this show. The common callback runs first, then the method named by the
                        // key, when the key is non-empty.
                        if (isVideoRewardGranted)
                        {
                            isVideoRewardGranted=false;
                            AppActivity.me.callScriptMethod("CONSTANT_COMMONADREWARDCALLBACK");
                            if (rewardKey.length() > 0) {
                                AppActivity.me.callScriptMethod(rewardKey);
                            }
                        }
                        loadRewardAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Only the ad is cleared here. No reload starts and music is not resumed
                        // from this callback.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Resets retry counts for the served tier and every tier below it, leaving
                        // higher tiers alone. Example: a medium serve zeroes counts 1 and 2, so
                        // those tiers pass the retry check in the next loadRewardAd while the high
                        // tier keeps its count.
                        String FirebaseEvent="";
                        if(rewardedAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_RewardInterstitialID_High)))
                        {
                            RewardRetryCount_Interstitial[0]=0;
                            RewardRetryCount_Interstitial[1]=0;
                            RewardRetryCount_Interstitial[2]=0;
                            FirebaseEvent="RewardFullAdServeHIGH";
                        }
                        else if(rewardedAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_RewardInterstitialID_Medium)))
                        {
                            RewardRetryCount_Interstitial[1]=0;
                            RewardRetryCount_Interstitial[2]=0;
                            FirebaseEvent="RewardFullAdServeMEDIUM";
                        }
                        else if(rewardedAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_RewardInterstitialID_General)))
                        {
                            RewardRetryCount_Interstitial[2]=0;
                            FirebaseEvent="RewardFullAdServeGENERAL";
                        }
                        if(!FirebaseEvent.equals(""))
                        {
                            AppActivity.me.sendFirebaseEvent(FirebaseEvent, AppActivity.me.CountryCode);
                        }
                    }
                });
                // The show runs later on the UI thread, so the field is checked again there before
                // use.
                runOnUiThread(() -> {
                    try {
                        if (rewardedAd != null) {
                            // Counted before showing, so a show that later fails still moves
                            // toward the video threshold in loadRewardAd.
                            RewardShowCount++;
                            // Reset before each show so a grant from an earlier show cannot carry
                            // into this one.
                            isVideoRewardGranted = false;
                            AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");//call before full ad show js
                            rewardedAd.show(AppActivity.me, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    isVideoRewardGranted = true;
                                    AppActivity.me.PRINTLOG("admob- onUserEarnedReward: ");
                                }
                            });
                        } else {
                            AppActivity.me.PRINTLOG("admob- The rewarded ad wasn't ready yet.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                AppActivity.me.sendCustomEvent("ShowRewardIntertitialException",AppActivity.me.CountryCode);
                AppActivity.me.PRINTLOG("admob- Exception ShowReward1-" + e);
            }

        } else {
            // Rewarded-video branch, used only when no rewarded interstitial is held. Its
            // callbacks mirror the interstitial ones but use the RewardRetryCount_Video counts.
            if (mRewardedAd != null) {
                AppActivity.me.PRINTLOG("admob- ShowReward: Reward Video");
                try {
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mRewardedAd = null;
                            AppActivity.me.PRINTLOG("admob- onAdDismissedFullScreenContent");
                            AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMERESUMEMUSIC");

                            if (isVideoRewardGranted)
                            {
                                isVideoRewardGranted=false;
                                AppActivity.me.callScriptMethod("CONSTANT_COMMONADREWARDCALLBACK");
                                // Reads the key from AppActivity, where ShowReward stored it on
                                // entry.
                                if (AppActivity.rewardKey.length() > 0) {
                                    AppActivity.me.callScriptMethod(AppActivity.rewardKey);
                                }
                            }
                            loadRewardAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            AppActivity.me.PRINTLOG("admob- onAdFailedToShowFullScreenContent");
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppActivity.me.PRINTLOG("admob- onAdShowedFullScreenContent");
                            String FirebaseEvent="";
                            // Same tier reset as the interstitial branch: a high serve clears all
                            // three video counts, general clears only its own.
                            if(mRewardedAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_RewardVideoID_High)))
                            {
                                RewardRetryCount_Video[0]=0;
                                RewardRetryCount_Video[1]=0;
                                RewardRetryCount_Video[2]=0;
                                FirebaseEvent="RewardVideoAdServeHIGH";
                            }
                            else if(mRewardedAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_RewardVideoID_Medium)))
                            {
                                RewardRetryCount_Video[1]=0;
                                RewardRetryCount_Video[2]=0;
                                FirebaseEvent="RewardVideoAdServeMEDIUM";
                            }
                            else if(mRewardedAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_RewardVideoID_General)))
                            {
                                RewardRetryCount_Video[2]=0;
                                FirebaseEvent="RewardVideoAdServeGENERAL";
                            }
                            if(!FirebaseEvent.equals(""))
                            {
                                AppActivity.me.sendFirebaseEvent(FirebaseEvent, AppActivity.me.CountryCode);
                            }
                        }
                    });
                    AppActivity.me.runOnUiThread(() -> {
                        try {
                            RewardShowCount++;
                            isVideoRewardGranted=false;
                            AppActivity.me.callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");//call before full ad show js
                            mRewardedAd.show(AppActivity.me, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                    isVideoRewardGranted=true;
                                    AppActivity.me.PRINTLOG("admob- The user earned the reward.");
                                }
                            });
                        }catch (Exception e)
                        {
                            AppActivity.me.PRINTLOG("admob- Rewardad show exception"+e);
                        }
                    });
                } catch (Exception e) {
                    AppActivity.me.sendCustomEvent("ShowRewardVideoException",AppActivity.me.CountryCode);
                    AppActivity.me.PRINTLOG("admob- Exception ShowReward2-" + e);
                }
            } else {
                // Neither kind of rewarded ad is held, so the fallback network is tried before
                // giving up.
                if(AppActivity.me.applovinrewardedads.isRewardAdLoadeed())
                {
                    AppActivity.me.applovinrewardedads.showRewardAd();
                }else {
                    AppActivity.me.showToast("Video Ad Not Available, Try After Sometime!");
                    // Starts a load so a later ShowReward call may find an ad ready.
                    loadRewardAd();
                }
            }
        }
    }

    /**
     * Rebuilds the interstitial failure marks from the enable flags and retry counts, then
     * requests the first usable tier. If no tier is usable, nothing is requested. Marks from an
     * earlier round are overwritten, so a tier that failed before is tried again while it is under
     * its limit.
     */
    public void loadInterstitial() {
        AppActivity.me.PRINTLOG("admob- InterstitialAd load Call");
        // High and medium stay usable while their retry count is not above the limit. With limit
        // 5, a count of 5 still passes and a count of 6 skips the tier until a serve resets it.
        if (isInterstitialEnable[AD_HIGH] == 1 && ConfigInterstitialAvailableRetry[AD_HIGH] >= InterstitialRetryCount[AD_HIGH]) {
            isInterstitialLoadFail[AD_HIGH] = 0;
        } else {
            isInterstitialLoadFail[AD_HIGH] = 1;
        }

        if (isInterstitialEnable[AD_MEDIUM] == 1 && ConfigInterstitialAvailableRetry[AD_MEDIUM] >= InterstitialRetryCount[AD_MEDIUM]) {
            isInterstitialLoadFail[AD_MEDIUM] = 0;
        } else {
            isInterstitialLoadFail[AD_MEDIUM] = 1;
        }

        // The general tier checks only its enable flag, so repeated failures never rule it out
        // here.
        if (isInterstitialEnable[AD_GENERAL] == 1) {
            isInterstitialLoadFail[AD_GENERAL] = 0;
        } else {
            isInterstitialLoadFail[AD_GENERAL] = 1;
        }

        if (isInterstitialLoadFail[AD_HIGH] == 0) {
            requestInterstitial(AppActivity.me.getString(R.string.admob_InterstitialID_High));
        } else if (isInterstitialLoadFail[AD_MEDIUM] == 0) {
            requestInterstitial(AppActivity.me.getString(R.string.admob_InterstitialID_Medium));
        } else if (isInterstitialLoadFail[AD_GENERAL] == 0) {
            requestInterstitial(AppActivity.me.getString(R.string.admob_InterstitialID_General));
        }
    }

    /**
     * Rebuilds the marks for both rewarded paths from one shared set of enable flags and retry
     * limits, each path keeping its own retry counts. It then picks the path: rewarded video once
     * the show count reaches RewardVideoCount, otherwise rewarded interstitial.
     */
    public void loadRewardAd() {
        // General counts are zeroed first, so the general tiers pass the retry check whenever
        // their limit is zero or more.
        RewardRetryCount_Interstitial[AD_GENERAL]=0;
        RewardRetryCount_Video[AD_GENERAL]=0;

        if (isRewardedAdEnable[AD_HIGH] == 1 && ConfigRewardedAdAvailableRetry[AD_HIGH] >= RewardRetryCount_Interstitial[AD_HIGH]) {
            isRewardedInterstitialAdLoadFail[AD_HIGH] = 0;
        } else {
            isRewardedInterstitialAdLoadFail[AD_HIGH] = 1;
        }

        if (isRewardedAdEnable[AD_MEDIUM] == 1 && ConfigRewardedAdAvailableRetry[AD_MEDIUM] >= RewardRetryCount_Interstitial[AD_MEDIUM]) {
            isRewardedInterstitialAdLoadFail[AD_MEDIUM] = 0;
        } else {
            isRewardedInterstitialAdLoadFail[AD_MEDIUM] = 1;
        }

        if (isRewardedAdEnable[AD_GENERAL] == 1 && ConfigRewardedAdAvailableRetry[AD_GENERAL] >= RewardRetryCount_Interstitial[AD_GENERAL]) {
            isRewardedInterstitialAdLoadFail[AD_GENERAL] = 0;
        } else {
            isRewardedInterstitialAdLoadFail[AD_GENERAL] = 1;
        }

        if (isRewardedAdEnable[AD_HIGH] == 1 && ConfigRewardedAdAvailableRetry[AD_HIGH] >= RewardRetryCount_Video[AD_HIGH]) {
            isRewardedVideoAdLoadFail[AD_HIGH] = 0;
        } else {
            isRewardedVideoAdLoadFail[AD_HIGH] = 1;
        }

        if (isRewardedAdEnable[AD_MEDIUM] == 1 && ConfigRewardedAdAvailableRetry[AD_MEDIUM] >= RewardRetryCount_Video[AD_MEDIUM]) {
            isRewardedVideoAdLoadFail[AD_MEDIUM] = 0;
        } else {
            isRewardedVideoAdLoadFail[AD_MEDIUM] = 1;
        }

        if (isRewardedAdEnable[AD_GENERAL] == 1 && ConfigRewardedAdAvailableRetry[AD_GENERAL] >= RewardRetryCount_Video[AD_GENERAL]) {
            isRewardedVideoAdLoadFail[AD_GENERAL] = 0;
        } else {
            isRewardedVideoAdLoadFail[AD_GENERAL] = 1;
        }

        // If video is on but below its threshold and isRewardInterstitial is not 1, no request is
        // made on this call.
        if (isRewardVideo == 1 && RewardShowCount >= RewardVideoCount) {
            requestVideoRewardAd();
        } else {
            if (isRewardInterstitial == 1) {
                requestInterstitialRewardAd();
            }
        }
    }



    /**
     * Parses four comma-separated lists and uses the first three entries of each, in tier order
     * high, medium, general. Example: enable "1,0,1" turns off the medium tier. Entries are parsed
     * with Integer.parseInt, so "1, 0, 1" fails at the first entry with a leading space. Extra
     * entries are ignored.
     */
    public void setAdmobAdConfigData(String AdmobIsInterstitialAdEnable, String AdmobIsRewardedAdEnable, String AdmobConfigInterstitialAvailableRetry, String AdmobConfigRewardedAdAvailableRetry) {
        AppActivity.me.PRINTLOG("admob- setAdConfigData Call ");
        try {
            String[] IsInterstitialAdEnable_Array = AdmobIsInterstitialAdEnable.split(",");
            String[] IsRewardedAdEnable_Array = AdmobIsRewardedAdEnable.split(",");
            String[] ConfigInterstitialAvailableRetry_Array = AdmobConfigInterstitialAvailableRetry.split(",");
            String[] ConfigRewardedAdAvailableRetry_Array = AdmobConfigRewardedAdAvailableRetry.split(",");
            // On a short list or a bad number the catch only logs. Values written before the
            // failing entry stay, so the arrays can end up partly updated.
            for (int i = 0; i < 3; i++) {
                isInterstitialEnable[i] = Integer.parseInt(IsInterstitialAdEnable_Array[i]);
                ConfigInterstitialAvailableRetry[i] = Integer.parseInt(ConfigInterstitialAvailableRetry_Array[i]);
                isRewardedAdEnable[i] = Integer.parseInt(IsRewardedAdEnable_Array[i]);
                ConfigRewardedAdAvailableRetry[i] = Integer.parseInt(ConfigRewardedAdAvailableRetry_Array[i]);
                AppActivity.me.PRINTLOG("admob- setAdConfigData isInterstitialEnable- " + isInterstitialEnable[i]);
                AppActivity.me.PRINTLOG("admob- setAdConfigData ConfigInterstitialAvailableRetry- " + ConfigInterstitialAvailableRetry[i]);
                AppActivity.me.PRINTLOG("admob- setAdConfigData isRewardedAdEnable- " + isRewardedAdEnable[i]);
                AppActivity.me.PRINTLOG("admob- setAdConfigData ConfigRewardedAdAvailableRetry- " + ConfigRewardedAdAvailableRetry[i]);
            }
        } catch (Exception e) {
            AppActivity.me.PRINTLOG("admob- setAdConfigData Exception - " + e);
        }
    }

    /**
     * Applies country filters that can only switch tiers off. High and medium are disabled for
     * both interstitial and rewarded ads; the general tier is never touched. CountryCode is
     * compared case-insensitively with untrimmed list entries, so in "US, GB" the second entry
     * carries a space and never matches. Because setAdmobAdConfigData overwrites the enable
     * arrays, calling it afterwards undoes this.
     */
    public void setAdmobAdCountryConfigData(String AdmobIsCountryHigh, String AdmobIsCountryReward, String AdmobHighCountryList, String AdmobMediumCountryList, String AdmobHighNoRewardCountryList, String AdmobMediumNoRewardCountryList) {
        AppActivity.me.PRINTLOG("admob- setAdCountryConfigData Call ");
        boolean isHighEnable = false, isMediumEnable = false;
        try {
            String[] HighCountryArray = AdmobHighCountryList.split(",");
            String[] MediumCountryArray = AdmobMediumCountryList.split(",");
            String[] HighNoRewardCountryArray = AdmobHighNoRewardCountryList.split(",");
            String[] MediumNoRewardCountryArray = AdmobMediumNoRewardCountryList.split(",");
            // With the high-country filter on, each tier flag ends true only if CountryCode
            // appears in that tier's list. The else branches reset the flag on each miss, and the
            // break keeps it true on a match.
            if (AdmobIsCountryHigh.equalsIgnoreCase("true") ) {
                int i=0;
                for (i = 0; i < HighCountryArray.length; i++) {
                    if (AppActivity.me.CountryCode.equalsIgnoreCase(HighCountryArray[i]))
                    {
                        isHighEnable = true;
                        break;
                    } else {
                        isHighEnable = false;
                    }
                }
                for (i=0;i < MediumCountryArray.length; i++) {
                    if (AppActivity.me.CountryCode.equalsIgnoreCase(MediumCountryArray[i]))
                    {
                        isMediumEnable = true;
                        break;
                    } else {
                        isMediumEnable = false;
                    }
                }
            }

            // With the reward filter on, both flags are recomputed, overriding the first filter: a
            // tier stays enabled unless CountryCode appears in its no-reward list. Example:
            // CountryCode "IN" with "IN" in the high no-reward list turns isHighEnable false.
            if (AdmobIsCountryReward.equalsIgnoreCase("true")) {
                isHighEnable = true;
                int i=0;
                for (i=0;i < HighNoRewardCountryArray.length; i++) {
                    if (AppActivity.me.CountryCode.equalsIgnoreCase(HighNoRewardCountryArray[i]))
                    {
                        isHighEnable = false;
                        break;
                    } else {
                        isHighEnable = true;
                    }
                }

                isMediumEnable = true;
                for (i=0;i < MediumNoRewardCountryArray.length; i++) {
                    if (AppActivity.me.CountryCode.equalsIgnoreCase(MediumNoRewardCountryArray[i])){
                        isMediumEnable  = false;
                        break;
                    } else {
                        isMediumEnable = true;
                    }
                }
            }

            // The enable flags are only changed when at least one country filter is active
            if (AdmobIsCountryHigh.equalsIgnoreCase("true") || AdmobIsCountryReward.equalsIgnoreCase("true")) {
                // Only enable flags currently equal to 1 are cleared; a 0 is never set back to 1
                // here.
                if (isHighEnable == false) {
                    if (isRewardedAdEnable[AD_HIGH] == 1) {
                        isRewardedAdEnable[AD_HIGH] = 0;
                        AppActivity.me.PRINTLOG("admob- isHighEnable isRewardedAdEnable - false");
                    }
                    if (isInterstitialEnable[AD_HIGH] == 1) {
                        isInterstitialEnable[AD_HIGH] = 0;
                        AppActivity.me.PRINTLOG("admob- isHighEnable isInterstitialEnable - false");
                    }
                }

                if (isMediumEnable == false) {
                    if (isRewardedAdEnable[AD_MEDIUM] == 1) {
                        isRewardedAdEnable[AD_MEDIUM] = 0;
                        AppActivity.me.PRINTLOG("admob- isMediumEnable isRewardedAdEnable - false");
                    }
                    if (isInterstitialEnable[AD_MEDIUM] == 1) {
                        isInterstitialEnable[AD_MEDIUM] = 0;
                        AppActivity.me.PRINTLOG("admob- isMediumEnable isInterstitialEnable - false");
                    }
                }

                AppActivity.me.PRINTLOG("admob- isRewardedAdEnable[AD_HIGH]-" + isRewardedAdEnable[AD_HIGH]);
                AppActivity.me.PRINTLOG("admob- isRewardedAdEnable[AD_MEDIUM]-" + isRewardedAdEnable[AD_MEDIUM]);
                AppActivity.me.PRINTLOG("admob- isRewardedAdEnable[AD_GENERAL]-" + isRewardedAdEnable[AD_GENERAL]);
            }
        } catch (Exception e) {
            AppActivity.me.PRINTLOG("admob- setAdCountryConfigData Exception - " + e);
        }
    }

    /**
     * Sets which rewarded paths are on and the show count after which videos are preferred. Only
     * the value 1 turns a path on. It does not start a load; the next loadRewardAd uses the new
     * values.
     */
    public void setRewardAdConfig(int InterstitialCount, int VideoCount, int RewardVideoShow) {

        AppActivity.me.PRINTLOG("admob- setRewardAdConfig call");
        isRewardInterstitial = InterstitialCount;
        isRewardVideo = VideoCount;
        RewardVideoCount = RewardVideoShow;
        AppActivity.me.PRINTLOG("admob- me.isRewardInterstitial -" + isRewardInterstitial);
        AppActivity.me.PRINTLOG("admob- me.isRewardVideo -" + isRewardVideo);
        AppActivity.me.PRINTLOG("admob- me.RewardVideoCount -" + RewardVideoCount);
    }

    /**
     * Allocates every per-tier array with all tiers enabled, retry limits of 5 and zero counts and
     * marks. Calling it again discards any configuration applied since and all retry history.
     */
    public void setup() {
        //RewardAd Setup
        isRewardedVideoAdLoadFail = new int[]{0, 0, 0};
        isRewardedInterstitialAdLoadFail = new int[]{0, 0, 0};
        isRewardedAdEnable = new int[]{1, 1, 1};
        ConfigRewardedAdAvailableRetry = new int[]{5, 5, 5};
        RewardRetryCount_Interstitial = new int[]{0, 0, 0};
        RewardRetryCount_Video = new int[]{0, 0, 0};
        //Interstitial Setup
        isInterstitialLoadFail = new int[]{0, 0, 0};
        isInterstitialEnable = new int[]{1, 1, 1};
        ConfigInterstitialAvailableRetry = new int[]{5, 5, 5};
        InterstitialRetryCount = new int[]{0, 0, 0};
    }

    /**
     * Shows a held interstitial, resetting retry counts for the served tier and those below it.
     * With no ad held, it shows the fallback network's interstitial if one is loaded, or otherwise
     * starts a load. The dismiss callback attached at load time clears the ad and starts the next
     * load.
     */
    public void showInterstitial() {
        AppActivity.me.PRINTLOG("admob- showInterstitial: showInterstitial");
        // This catch covers only the posting. The lambda body runs later on the UI thread, outside
        // it.
        try {
            runOnUiThread(() -> {
                if (interstitialAd != null) {
                    String FirebaseEvent = "";
                    if (interstitialAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_InterstitialID_High))) {
                        InterstitialRetryCount[0] = 0;
                        InterstitialRetryCount[1] = 0;
                        InterstitialRetryCount[2] = 0;
                        FirebaseEvent = "FullAdServeHIGH";
                    } else if (interstitialAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_InterstitialID_Medium))) {
                        InterstitialRetryCount[1] = 0;
                        InterstitialRetryCount[2] = 0;
                        FirebaseEvent = "FullAdServeMEDIUM";
                    } else if (interstitialAd.getAdUnitId().equals(AppActivity.me.getString(R.string.admob_InterstitialID_General))) {
                        InterstitialRetryCount[2] = 0;
                        FirebaseEvent = "FullAdServeGENERAL";
                    }

                    // The serve event is sent after show is called, using the tier found before
                    // showing.
                    interstitialAd.show(AppActivity.me);
                    if (!FirebaseEvent.equals("")) {
                        AppActivity.me.sendFirebaseEvent(FirebaseEvent, AppActivity.me.CountryCode);
                    }
                } else {
                    if(AppActivity.me.applovinads.isInterstitialLoaded())
                    {
                        AppActivity.me.applovinads.showInterstitial();
                    }else{
                        // Nothing can be shown, so a load is started for the next call.
                        loadInterstitial();
                    }
                }
            });
        } catch (Exception e) {
            AppActivity.me.PRINTLOG("admob- Exception showInterstitial-" + e);
        }
    }

}
