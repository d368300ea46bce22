/* Stand-in support, not part of any SDK: what the stand-ins send out of the app (to the game's
 * script, to the ad, analytics and store services), printed one line each and kept for the host. */
package stubs;

import java.util.ArrayList;
import java.util.List;

public final class Transcript {
	private static final List<String> lines = new ArrayList<>();

	public static synchronized void print(String line) {
		lines.add(line);
		System.out.println(line);
	}

	/** Host side: every line printed since the app's process started. */
	public static synchronized List<String> lines() {
		return new ArrayList<>(lines);
	}

	static synchronized void clear() {
		lines.clear();
	}
}
