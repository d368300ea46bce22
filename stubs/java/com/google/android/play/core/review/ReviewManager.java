/* Stand-in for Play's review manager: a request succeeds with a numbered ReviewInfo; a launch
 * shows the store's review card, which the player closes, and completes. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.Transcript;

public class ReviewManager {
	private static final AtomicInteger requests = new AtomicInteger();

	public Task<ReviewInfo> requestReviewFlow() {
		ReviewInfo reviewInfo = new ReviewInfo(requests.incrementAndGet());
		Transcript.print("review <- flow requested: " + reviewInfo);
		return Tasks.forResult(reviewInfo);
	}

	public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
		Transcript.print("review: card shown and closed for " + reviewInfo);
		return Tasks.forResult(null);
	}
}
