/* The host, not part of the app: plays the phone and the Cocos engine around AppActivity under
 * Robolectric, for the launcher and the tests. Background tasks run on one background thread,
 * in order, as AsyncTask.execute runs them. */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridgeWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.AppProcess;
import stubs.Transcript;

public final class Phone {
	private static final ExecutorService background = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "background");
		thread.setDaemon(true);
		return thread;
	});
	private static final AtomicInteger pending = new AtomicInteger();
	private static AppActivity app;
	private static Intent lastStarted;
	private static int toastsSeen;

	/** Launches the app as the phone's launcher does. */
	public static ActivityController<AppActivity> start() {
		return start(new Bundle());
	}

	/** Launches the app with the extras of the notification that was tapped. */
	public static ActivityController<AppActivity> start(Bundle extras) {
		AppProcess.restart();
		if (System.getProperty("host.servers") == null) {
			System.setProperty("host.servers", "started");
			NtpServer.start();
			BundleServer.start(Paths.get("stubs/host/bundles"));
		}
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			background.execute(() -> {
				try {
					task.run();
				} finally {
					pending.decrementAndGet();
				}
			});
		});
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), AppActivity.class.getName()).putExtras(extras);
		toastsSeen = 0;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch);
		app = controller.get();
		act(controller::setup);
		return controller;
	}

	/** The game's script sends one command on androidListener; returns what was printed meanwhile. */
	public static List<String> send(String command) {
		return act(() -> JsbBridgeWrapper.getInstance().dispatchEventToNative("androidListener", command));
	}

	/** The player answers the activity that was started last (the account picker, say). */
	public static List<String> answer(int resultCode, Intent data) {
		return act(() -> shadowOf(app).receiveResult(lastStarted, resultCode, data));
	}

	/** Does something on the phone (a key, a tap, a lifecycle step), lets it settle and returns
	 * what was printed meanwhile. */
	public static List<String> act(Runnable action) {
		int before = Transcript.lines().size();
		action.run();
		settle();
		List<String> lines = Transcript.lines();
		return lines.subList(before, lines.size());
	}

	/** Runs the main looper and the background tasks until both are idle, then prints what
	 * the screen shows: toasts and activities started. */
	private static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int quiet = 0; quiet < 3; ) {
			main.idle();
			quiet = pending.get() == 0 && main.isIdle() ? quiet + 1 : 0;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Transcript.print("screen: toast \"" + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text") + "\"");
		}
		ShadowActivity screen = shadowOf(app);
		for (ShadowActivity.IntentForResult started; (started = screen.getNextStartedActivityForResult()) != null; ) {
			Intent intent = lastStarted = started.intent;
			Transcript.print("screen: activity " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
					+ " (request " + started.requestCode + ")");
		}
	}
}
