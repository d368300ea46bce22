/*
 * Checks Google sign-in and the saving and reading of player data through script commands, by the
 * callbacks sent and what lands in shared preferences and Firestore documents.
 */
package com.cocos.game;

import static host.Phone.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class SignInAndDataTest {
	/**
	 * The account picker opens with request code 2.
	 */
	private static final String PICKER = "screen: activity com.google.android.gms.auth.GOOGLE_SIGN_IN (request 2)";
	private static final String SIGNED_IN = "script <- androidCallback: FBLOGINSUCCESSED;g-42-Mia--mia@example.com";

	/**
	 * Reads a Firestore document's fields directly, giving null when the document does not exist.
	 */
	private static Map<String, Object> document(String collection, String id) {
		return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult().getData();
	}

	@Test
	public void firstSignInUsesThePickerSavesTheUserAndItsEmail() {
		AppActivity app = Phone.start().get();
		assertEquals(List.of(PICKER), send("GoogleSignIn"));
		Intent account = new Intent().putExtra("id", "g-42").putExtra("name", "Mia").putExtra("email", "mia@example.com");
		// The picker's result is answered with the signed-in callback carrying the account's id,
		// name and email.
		assertEquals(List.of(SIGNED_IN), Phone.answer(Activity.RESULT_OK, account));
		SharedPreferences user = app.getSharedPreferences("MySharedPref", 0);
		assertEquals("g-42", user.getString("UserID", null));
		assertEquals("mia@example.com", user.getString("email", null));
		// The email is stored in one shared document keyed by user id, and isEmailSaved is set.
		assertEquals(Map.of("g-42", "mia@example.com"), document("Emails", "data"));
		assertTrue(app.pref.getBoolean("isEmailSaved", false));

		// With the user saved, a second sign-in answers at once without the picker.
		assertEquals(List.of(SIGNED_IN), send("GoogleSignIn"));
	}

	@Test
	public void cancelledSignInAnswersNothing() {
		AppActivity app = Phone.start().get();
		send("GoogleSignIn");
		// A cancelled picker answers nothing and saves no id, so the next sign-in opens the picker
		// again.
		assertEquals(List.of(), Phone.answer(Activity.RESULT_CANCELED, null));
		assertFalse(app.getSharedPreferences("MySharedPref", 0).contains("UserID"));
		assertEquals(List.of(PICKER), send("GoogleSignIn"));
	}

	@Test
	public void savedDataIsReadBackUnderItsNestedPaths() throws Exception {
		Phone.start();
		send("setUserId;u-1");
		assertEquals(List.of("script <- androidCallback: readAllDataCallback;{}"), send("readAllData"));
		// Dotted paths become nested fields, and values come back as text: 12 is read as the
		// string 12.
		assertEquals(List.of("script <- androidCallback: LEVELSAVED"), send("saveData;progress.level;12;LEVELSAVED"));
		assertEquals(List.of("script <- androidCallback: COINSSAVED"), send("saveData;progress.coins;300;COINSSAVED"));
		String answer = send("readAllData").get(0);
		// The JSON follows the first semicolon of the answer.
		JSONObject progress = new JSONObject(answer.substring(answer.indexOf(';') + 1)).getJSONObject("progress");
		assertEquals("12", progress.getString("level"));
		assertEquals("300", progress.getString("coins"));
	}

	@Test
	public void nothingIsSavedOrReadWhileAPurchaseIsInProgress() {
		AppActivity app = Phone.start().get();
		send("setUserId;u-1");
		app.isIAPWorking = true;
		assertEquals(List.of(), send("saveData;progress.level;12;LEVELSAVED"));
		assertEquals(List.of(), send("readAllData"));
		// While a purchase runs both commands are dropped and no user document is written.
		assertEquals(null, document("Users", "u-1"));
	}

	@Test
	public void saveDataWithoutAPlayerIdAnswersNothing() {
		Phone.start();
		// Without setUserId nothing is saved or read.
		assertEquals(List.of(), send("saveData;progress.level;12;LEVELSAVED"));
		assertEquals(List.of(), send("readAllData"));
	}
}
