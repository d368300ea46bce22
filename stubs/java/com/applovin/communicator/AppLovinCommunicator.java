/* Stand-in for AppLovin's communicator: nothing here publishes, so there is nothing to unsubscribe. */
package com.applovin.communicator;

import android.content.Context;

public class AppLovinCommunicator {
	public static AppLovinCommunicator getInstance(Context context) {
		// A new instance on each call, unlike AppLovin's shared one.
		return new AppLovinCommunicator();
	}

	public void unsubscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {}
}
