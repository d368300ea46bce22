/* Stand-in for Firebase Analytics: each event it would send is printed with its parameters. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.TreeMap;

import stubs.Transcript;

public class FirebaseAnalytics {
	public static class Event {
		public static final String PURCHASE = "purchase";
	}

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		TreeMap<String, Object> values = new TreeMap<>();
		for (String key : params.keySet()) {
			values.put(key, params.get(key));
		}
		Transcript.print("analytics <- " + name + " " + values);
	}
}
