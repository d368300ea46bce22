/* Stand-in for the Cocos engine's activity: a plain Activity that hands itself to CocosHelper.
 * The engine (GL surface, game thread, script runtime) is not here. */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CocosHelper.activity = this;
	}
}
