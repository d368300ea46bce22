/* Stand-in support, not part of any SDK: the state the stand-ins keep while the app's process
 * lives. The host starts each launch as a new process, so every stand-in starts afresh. */
package stubs;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class AppProcess {
	private static final Map<Class<?>, Object> state = new ConcurrentHashMap<>();

	/** The state of type {@code type} in this process, made on first use. */
	public static <T> T state(Class<T> type, Supplier<T> make) {
		return type.cast(state.computeIfAbsent(type, key -> make.get()));
	}

	/** Runs a callback on the main thread, as the SDKs call back. */
	public static void onMain(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	/** Host side: a new process for the next launch. */
	public static void restart() {
		state.clear();
		Transcript.clear();
	}
}
