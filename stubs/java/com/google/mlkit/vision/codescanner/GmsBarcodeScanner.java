/* Stand-in for ML Kit's code scanner client (see GmsBarcodeScanning). */
package com.google.mlkit.vision.codescanner;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;

import stubs.AppProcess;
import stubs.Transcript;

/**
 * Answers at once from the process's camera state, without showing the scanner screen that ML Kit
 * opens.
 */
public class GmsBarcodeScanner {
	private final GmsBarcodeScannerOptions options;

	GmsBarcodeScanner(GmsBarcodeScannerOptions options) {
		this.options = options;
	}

	public Task<Barcode> startScan() {
		GmsBarcodeScanning.Camera camera = AppProcess.state(GmsBarcodeScanning.Camera.class, GmsBarcodeScanning.Camera::new);
		for (int format : options.formats) {
			if (camera.text != null && format == camera.format) {
				Transcript.print("scanner: read " + camera.text);
				return Tasks.forResult(new Barcode(camera.text));
			}
		}
		Transcript.print("scanner: cancelled");
		return Tasks.forCanceled();
	}
}
