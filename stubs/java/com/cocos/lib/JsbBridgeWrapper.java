/* Stand-in for the Cocos engine's event bridge between the game's script and Java. What reaches
 * the script is printed; dispatchEventToNative is the script's side, by which the host sends. */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.AppProcess;
import stubs.Transcript;

public class JsbBridgeWrapper {
	public interface OnScriptEventListener {
		void onScriptEvent(String arg);
	}

	private final Map<String, List<OnScriptEventListener>> listeners = new HashMap<>();

	public static JsbBridgeWrapper getInstance() {
		return AppProcess.state(JsbBridgeWrapper.class, JsbBridgeWrapper::new);
	}

	public void addScriptEventListener(String eventName, OnScriptEventListener listener) {
		listeners.computeIfAbsent(eventName, name -> new ArrayList<>()).add(listener);
	}

	public void dispatchEventToScript(String eventName, String arg) {
		Transcript.print("script <- " + eventName + ": " + arg);
	}

	/** The script's side: sends an event to the listeners on the Java side. */
	public void dispatchEventToNative(String eventName, String arg) {
		for (OnScriptEventListener listener : listeners.getOrDefault(eventName, new ArrayList<>())) {
			listener.onScriptEvent(arg);
		}
	}
}
