/* Stand-in for Firestore's field transforms: increment adds to a number, or sets the field when
 * it holds none. */
package com.google.firebase.firestore;

public class FieldValue {
	private final long delta;

	private FieldValue(long delta) {
		this.delta = delta;
	}

	public static FieldValue increment(long l) {
		return new FieldValue(l);
	}

	static Object apply(Object old, Object value) {
		if (!(value instanceof FieldValue)) {
			return value;
		}
		long delta = ((FieldValue) value).delta;
		return old instanceof Number ? ((Number) old).longValue() + delta : delta;
	}
}
