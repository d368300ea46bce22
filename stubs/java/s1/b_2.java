/* Stand-in for Singular's config (obfuscated names): the keys, and a() the launch intent with the
 * handler of the link it carries. */
package s1;

import android.content.Intent;

public class b_2 {
	final String apiKey;
	Intent intent;
	c_2 handler;

	public b_2(String apiKey, String secret) {
		this.apiKey = apiKey;
	}

	public void a(Intent intent, c_2 handler) {
		this.intent = intent;
		this.handler = handler;
	}
}
