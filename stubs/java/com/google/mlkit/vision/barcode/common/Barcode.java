/* Stand-in for an ML Kit barcode: its format and the text it holds. */
package com.google.mlkit.vision.barcode.common;

public class Barcode {
	public static final int FORMAT_AZTEC = 4096;
	public static final int FORMAT_QR_CODE = 256;

	private final String rawValue;

	public Barcode(String rawValue) {
		this.rawValue = rawValue;
	}

	public String getRawValue() {
		return rawValue;
	}
}
