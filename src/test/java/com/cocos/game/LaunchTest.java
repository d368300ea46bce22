/*
 * Checks what a launch sets up and what androidSetup, setCachePath and the lifecycle answer to the
 * script.
 */
package com.cocos.game;

import static host.Phone.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void androidSetupAnswersServerDayAssetsFolderAndLanguageOnlyTheFirstTime() {
		AppActivity app = Phone.start().get();
		String assets = new File(app.getFilesDir(), "assets").getAbsolutePath();
		// The answer is the day of month as two digits, the absolute assets path and two fixed
		// values; the first run also appends the language.
		String setup = "script <- androidCallback: nativeSetupCallback;" + new SimpleDateFormat("dd").format(new Date()) + ";" + assets + ";12;1.2.1;";
		assertEquals(List.of(setup + "en"), send("androidSetup"));
		// Setup creates the assets folder, not only names it.
		assertTrue(new File(assets).isDirectory());
		assertEquals(List.of(), send("androidSetup"));

		// A new launch answers androidSetup again, but without the language.
		Phone.start();
		assertEquals(List.of(setup), send("androidSetup"));
	}

	@Test
	public void setCachePathAnswersTheAssetsFolder() {
		AppActivity app = Phone.start().get();
		assertEquals(List.of("script <- androidCallback: androidCachePathCallback;" + new File(app.getFilesDir(), "assets")), send("setCachePath"));
	}

	@Test
	public void resumeAndPauseAnswerTheMusicOnlyAfterSetup() {
		ActivityController<AppActivity> phone = Phone.start();
		// Before androidSetup, pausing and resuming send the script nothing.
		assertEquals(List.of(), Phone.act(() -> phone.pause().resume()));
		send("androidSetup");
		assertEquals(List.of("script <- androidCallback: CONSTANT_COMMONGAMEPAUSEMUSIC"), Phone.act(phone::pause));
		assertEquals(List.of("script <- androidCallback: CONSTANT_COMMONGAMERESUMEMUSIC"), Phone.act(phone::resume));
	}

	@Test
	public void launchStartsConsentThenMobileAdsOnceAndSingular() {
		Phone.start();
		List<String> launch = stubs.Transcript.lines();
		assertTrue(launch.containsAll(List.of("ump <- consent info update", "ump: consent form not required",
				"singular <- start momskitchencrush_singular_api_key")));
		// Consent is checked and Singular started; mobile ads initialise exactly once per launch.
		assertEquals(1, launch.stream().filter("mobileads <- initialize"::equals).count());
	}
}
