/* Stand-in for AppLovin's communicator subscriber. */
package com.applovin.communicator;

public interface AppLovinCommunicatorSubscriber {
	String getCommunicatorId();

	void onMessageReceived(AppLovinCommunicatorMessage message);
}
