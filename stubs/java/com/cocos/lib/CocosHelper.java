/* Stand-in for the Cocos engine's helper. The game thread is played by the main thread. */
package com.cocos.lib;

import android.app.Activity;
import android.view.WindowManager;

import stubs.AppProcess;

public class CocosHelper {
	static Activity activity;

	public static void setKeepScreenOn(boolean keepScreenOn) {
		activity.runOnUiThread(() -> {
			if (keepScreenOn) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	public static void finishActivity() {
		activity.runOnUiThread(activity::finish);
	}

	public static void runOnGameThread(Runnable runnable) {
		AppProcess.onMain(runnable);
	}
}
