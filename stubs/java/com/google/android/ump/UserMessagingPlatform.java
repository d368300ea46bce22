/* Stand-in for Google's User Messaging Platform (consent). Here no consent form is required: the
 * form step ends dismissed without error. Callbacks run on the main thread. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import stubs.AppProcess;
import stubs.Transcript;

public class UserMessagingPlatform {
	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}

	public static ConsentInformation getConsentInformation(Context context) {
		return AppProcess.state(ConsentInformation.class, ConsentInformation::new);
	}

	public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
		Transcript.print("ump: consent form not required");
		AppProcess.onMain(() -> listener.onConsentFormDismissed(null));
	}
}
