/* Stand-in for the Cocos service wrapper, which hands the activity's lifecycle on to the services
 * the game registers. No services are registered here, so each call has nothing to hand on. */
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SDKWrapper {
	private static final SDKWrapper instance = new SDKWrapper();

	public static SDKWrapper shared() {
		return instance;
	}

	public void init(Context context) {}

	public void onStart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onBackPressed() {}

	public void onConfigurationChanged(Configuration newConfig) {}

	public void onRestart() {}

	public void onNewIntent(Intent intent) {}

	public void onSaveInstanceState(Bundle outState) {}

	public void onRestoreInstanceState(Bundle savedInstanceState) {}

	public void onLowMemory() {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
