/* Stand-in for the Cocos engine's script bridge: the script that would run is printed. */
package com.cocos.lib;

import stubs.Transcript;

public class CocosJavascriptJavaBridge {
	public static void evalString(String value) {
		Transcript.print("script <- eval: " + value);
	}
}
