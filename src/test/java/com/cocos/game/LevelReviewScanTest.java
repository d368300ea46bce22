/*
 * Checks level bundle downloads against the local bundle server, the in-app review flow and the
 * barcode scanner, by transcript lines and files written.
 */
package com.cocos.game;

import static host.Phone.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class LevelReviewScanTest {
	@Test
	public void downloadBundleUnpacksTheLevelIntoTheAssetsFolder() throws Exception {
		AppActivity app = Phone.start().get();
		assertEquals(List.of("script <- androidCallback: MomsDOWNLOAD_Success;level21"), send("downloadBundle;level21"));
		// The unpacked config must equal the file the bundle server zipped from its level21
		// folder.
		assertEquals(Files.readString(Paths.get("stubs/host/bundles/level21/config.json")),
				Files.readString(new File(app.assetsDirectoryPath, "level21/config.json").toPath()));
	}

	@Test
	public void downloadBundleOfAnUnknownLevelFails() {
		Phone.start();
		// An unknown level gets a 404, so the task returns false and the script is told of the
		// failure.
		assertEquals(List.of("script <- androidCallback: MomsDOWNLOAD_Fail;level999"), send("downloadBundle;level999"));
	}

	@Test
	public void downloadBundleWithNoNetworkTellsThePlayer() {
		AppActivity app = Phone.start().get();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertEquals(List.of("screen: toast \"No internet connection available, please try again later.\""), send("downloadBundle;level21"));
		// With no network the player gets a toast and nothing is fetched, so no level folder
		// appears.
		assertFalse(new File(app.assetsDirectoryPath, "level21").exists());
	}

	@Test
	public void rateUsActionIAPLaunchesTheReviewFlowItRequested() {
		Phone.start();
		List<String> lines = send("RateUsActionIAP");
		// The review info is read from the first line, so the second line must name the same one.
		String reviewInfo = lines.get(0).substring("review <- flow requested: ".length());
		assertEquals(List.of("review <- flow requested: " + reviewInfo, "review: card shown and closed for " + reviewInfo), lines);
	}

	@Test
	public void scanBarCodeAnswersTheEscapedTextOrNothingWhenCancelled() {
		Phone.start();
		assertEquals(List.of("scanner: cancelled"), send("scanBarCode"));
		GmsBarcodeScanning.show(Barcode.FORMAT_QR_CODE, "it's a\\b\nc\r");
		// The text is escaped for a single-quoted script string: quote, backslash, newline and
		// carriage return each get a backslash form.
		assertEquals(List.of("scanner: read it's a\\b\nc\r", "script <- eval: cc.game.emit(\"SCANQRCODECALLBACK\",'it\\'s a\\\\b\\nc\\r')"), send("scanBarCode"));
	}
}
