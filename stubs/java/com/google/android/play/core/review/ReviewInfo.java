/* Stand-in for Play's review info: the grant of one review flow. */
package com.google.android.play.core.review;

public class ReviewInfo {
	private final int number;

	ReviewInfo(int number) {
		this.number = number;
	}

	@Override
	public String toString() {
		return "review info #" + number;
	}
}
