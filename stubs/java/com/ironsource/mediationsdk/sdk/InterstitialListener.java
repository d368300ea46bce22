/* Stand-in for IronSource's interstitial listener: the calls the stand-in makes. */
package com.ironsource.mediationsdk.sdk;

public interface InterstitialListener {
	void onInterstitialAdOpened();

	void onInterstitialAdClosed();
}
