/* Stand-in for Google sign-in, a service that is not here. The account picker is the activity
 * that the sign-in intent starts: the host answers it with RESULT_OK and the chosen account's
 * "id", "name" and "email" as extras; a result without them is a cancelled sign-in. The account's
 * ID token carries those three as its claims (sub, name, email), unsigned. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleSignIn {
	private static final int SIGN_IN_CANCELLED = 12501;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		if (data == null || data.getStringExtra("id") == null) {
			return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
		}
		Map<String, String> claims = new LinkedHashMap<>();
		claims.put("sub", data.getStringExtra("id"));
		claims.put("name", data.getStringExtra("name"));
		claims.put("email", data.getStringExtra("email"));
		Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
		String idToken = base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ base64.encodeToString(new JSONObject(claims).toString().getBytes(StandardCharsets.UTF_8)) + ".";
		return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("id"), idToken));
	}
}
