/* Stand-in for Meta Audience Network's ad settings; the network is not here. */
package com.facebook.ads;

public class AdSettings {
	public static void setDebugBuild(boolean debugBuild) {}
}
