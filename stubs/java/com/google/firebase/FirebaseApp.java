/* Stand-in for Firebase's app object; the Firebase services here need no set-up. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	public static FirebaseApp initializeApp(Context context) {
		return new FirebaseApp();
	}
}
