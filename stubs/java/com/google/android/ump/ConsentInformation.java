/* Stand-in for UMP's consent information: the update succeeds with consent not required, after
 * which ads may be requested. */
package com.google.android.ump;

import android.app.Activity;

import stubs.AppProcess;
import stubs.Transcript;

public class ConsentInformation {
	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	private volatile boolean canRequestAds;

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		Transcript.print("ump <- consent info update");
		AppProcess.onMain(() -> {
			canRequestAds = true;
			onSuccess.onConsentInfoUpdateSuccess();
		});
	}

	public boolean canRequestAds() {
		return canRequestAds;
	}
}
