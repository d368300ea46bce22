/* Stand-in for the Google Mobile Ads SDK's start-up; the ad networks are not here. It completes
 * with the status of its one adapter, on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

import stubs.AppProcess;
import stubs.Transcript;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		Transcript.print("mobileads <- initialize");
		InitializationStatus status = new InitializationStatus(
				Collections.singletonMap(MobileAds.class.getName(), new AdapterStatus("Ready", 0)));
		AppProcess.onMain(() -> listener.onInitializationComplete(status));
	}
}
