/* Stand-in for a Firestore collection. */
package com.google.firebase.firestore;

import java.util.Objects;

public class CollectionReference {
	private final FirebaseFirestore firestore;
	private final String path;

	CollectionReference(FirebaseFirestore firestore, String path) {
		this.firestore = firestore;
		this.path = path;
	}

	public DocumentReference document(String documentPath) {
		// Only null is refused here, while Firestore also rejects a path that names no document.
		Objects.requireNonNull(documentPath, "Provided document path must not be null.");
		return new DocumentReference(firestore, path + "/" + documentPath);
	}
}
