/* Stand-in for Cloud Firestore: an in-memory document store for this process, with Firestore's
 * meaning for the calls the app makes (see DocumentReference). */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

import stubs.AppProcess;

public class FirebaseFirestore {
	final Map<String, Map<String, Object>> documents = new HashMap<>();

	public static FirebaseFirestore getInstance() {
		return AppProcess.state(FirebaseFirestore.class, FirebaseFirestore::new);
	}

	public CollectionReference collection(String collectionPath) {
		return new CollectionReference(this, collectionPath);
	}
}
