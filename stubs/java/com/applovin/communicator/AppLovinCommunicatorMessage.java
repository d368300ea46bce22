/* Stand-in for a message of AppLovin's communicator. */
package com.applovin.communicator;

public class AppLovinCommunicatorMessage {
	private final String topic;

	AppLovinCommunicatorMessage(String topic) {
		this.topic = topic;
	}

	public String getTopic() {
		return topic;
	}
}
