/* Stand-in for the Singular SDK (obfuscated names): h() starts it, f() an event, b() a revenue
 * event, d() a custom revenue event. Each event it would send is printed. */
package s1;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.util.Map;

import stubs.Transcript;

public class a_2 {
	public static void h(Context context, b_2 config) {
		Transcript.print("singular <- start " + config.apiKey);
		Uri link = config.intent == null ? null : config.intent.getData();
		if (link != null && config.handler != null) {
			config.handler.a(new d_2(link.toString(), link.getQueryParameter("_p"), false));
		}
	}

	public static void f(String name, JSONObject args) {
		Transcript.print("singular <- event " + name + " " + args);
	}

	public static void b(String name, String currency, double amount, String productSku) {
		Transcript.print("singular <- revenue " + name + " " + amount + " " + currency + " " + productSku);
	}

	public static void d(String name, String currency, double amount, Map<String, Object> args) {
		Transcript.print("singular <- revenue " + name + " " + amount + " " + currency + " " + args);
	}
}
