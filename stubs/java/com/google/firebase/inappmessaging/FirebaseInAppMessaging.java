/* Stand-in for Firebase In-App Messaging: it keeps the click listeners; the host delivers a click. */
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.LinkedHashSet;
import java.util.Set;

import stubs.AppProcess;

public class FirebaseInAppMessaging {
	private final Set<FirebaseInAppMessagingClickListener> clickListeners = new LinkedHashSet<>();

	public static FirebaseInAppMessaging getInstance() {
		return AppProcess.state(FirebaseInAppMessaging.class, FirebaseInAppMessaging::new);
	}

	public void addClickListener(FirebaseInAppMessagingClickListener listener) {
		clickListeners.add(listener);
	}

	/** Host side: the player taps the message's action. */
	public void click(InAppMessage message, Action action) {
		for (FirebaseInAppMessagingClickListener listener : clickListeners) {
			listener.messageClicked(message, action);
		}
	}
}
