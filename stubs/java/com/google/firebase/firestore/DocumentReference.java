/* Stand-in for a Firestore document: update fails on a missing document and takes dotted field
 * paths, which nest; set with merge creates the document and merges nested maps; FieldValue
 * transforms apply to the stored value. Tasks complete at once; listeners run on the main thread. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each document in the FirebaseFirestore instance's map and locks on that instance for every
 * read and write.
 */
public class DocumentReference {
	private final FirebaseFirestore firestore;
	private final String path;

	DocumentReference(FirebaseFirestore firestore, String path) {
		this.firestore = firestore;
		this.path = path;
	}

	@SuppressWarnings("unchecked")
	public Task<Void> update(Map<String, Object> data) {
		synchronized (firestore) {
			Map<String, Object> document = firestore.documents.get(path);
			if (document == null) {
				return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
			}
			for (Map.Entry<String, Object> field : data.entrySet()) {
				String[] names = field.getKey().split("\\.");
				Map<String, Object> parent = document;
				for (int i = 0; i < names.length - 1; i++) {
					if (!(parent.get(names[i]) instanceof Map)) {
						parent.put(names[i], new HashMap<String, Object>());
					}
					parent = (Map<String, Object>) parent.get(names[i]);
				}
				String name = names[names.length - 1];
				parent.put(name, FieldValue.apply(parent.get(name), field.getValue()));
			}
		}
		return Tasks.forResult(null);
	}

	public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put(field, value);
		// An odd trailing argument is dropped here, where Firestore throws
		// IllegalArgumentException.
		for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
			data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
		}
		return update(data);
	}

	/**
	 * options is ignored, so every call merges and a mergeFields list does not limit the written
	 * fields as it does in Firestore.
	 */
	public Task<Void> set(Map<String, Object> data, SetOptions options) {
		synchronized (firestore) {
			merge(firestore.documents.computeIfAbsent(path, key -> new HashMap<>()), data);
		}
		return Tasks.forResult(null);
	}

	public Task<DocumentSnapshot> get() {
		synchronized (firestore) {
			Map<String, Object> document = firestore.documents.get(path);
			if (document == null) {
				return Tasks.forResult(new DocumentSnapshot(null));
			}
			Map<String, Object> copy = new HashMap<>();
			merge(copy, document);
			return Tasks.forResult(new DocumentSnapshot(copy));
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> data) {
		for (Map.Entry<String, Object> field : data.entrySet()) {
			Object old = into.get(field.getKey());
			if (field.getValue() instanceof Map) {
				Map<String, Object> child = old instanceof Map ? (Map<String, Object>) old : new HashMap<>();
				merge(child, (Map<String, Object>) field.getValue());
				into.put(field.getKey(), child);
			} else {
				into.put(field.getKey(), FieldValue.apply(old, field.getValue()));
			}
		}
	}
}
