/* Stand-in for IronSource's manual-load rewarded video listener: the calls the stand-in makes. */
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoManualListener {
	void onRewardedVideoAdOpened();

	void onRewardedVideoAdRewarded();

	void onRewardedVideoAdClosed();
}
