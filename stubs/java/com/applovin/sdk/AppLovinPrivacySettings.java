/* Stand-in for AppLovin's privacy settings; the AppLovin SDK is not here. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
	public static void setDoNotSell(boolean doNotSell, Context context) {}

	public static void setHasUserConsent(boolean hasUserConsent, Context context) {}
}
