/* Stand-in for Firestore's set options; merge is the only one the app uses. */
package com.google.firebase.firestore;

public class SetOptions {
	public static SetOptions merge() {
		return new SetOptions();
	}
}
