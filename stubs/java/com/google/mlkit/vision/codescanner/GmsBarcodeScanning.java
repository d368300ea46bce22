/* Stand-in for ML Kit's code scanner, which is the camera: the host shows it a code (show) and it
 * reads that code when its format is one asked for; with nothing readable the player cancels. */
package com.google.mlkit.vision.codescanner;

import android.content.Context;

import stubs.AppProcess;

public class GmsBarcodeScanning {
	static class Camera {
		int format;
		String text;
	}

	public static GmsBarcodeScanner getClient(Context context, GmsBarcodeScannerOptions options) {
		return new GmsBarcodeScanner(options);
	}

	/** Host side: the code in front of the camera. */
	public static void show(int format, String text) {
		Camera camera = AppProcess.state(Camera.class, Camera::new);
		camera.format = format;
		camera.text = text;
	}
}
