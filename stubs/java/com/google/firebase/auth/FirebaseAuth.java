/* Stand-in for Firebase Auth: signing in reads the user from the Google ID token's claims and
 * keeps that user as current for the process; a token it cannot read fails the task. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.AppProcess;

public class FirebaseAuth {
	private FirebaseUser currentUser;

	public static FirebaseAuth getInstance() {
		return AppProcess.state(FirebaseAuth.class, FirebaseAuth::new);
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public Task<AuthResult> signInWithCredential(AuthCredential credential) {
		try {
			String claims = new String(Base64.getUrlDecoder().decode(credential.idToken.split("\\.")[1]), StandardCharsets.UTF_8);
			JSONObject user = new JSONObject(claims);
			currentUser = new FirebaseUser(user.getString("sub"), user.optString("name"), user.optString("email"));
			return Tasks.forResult(new AuthResult());
		} catch (Exception e) {
			return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed", e));
		}
	}
}
