/*
 * Checks the plain commands the game script sends: app answers, links, mail, notification rewards,
 * clipboard, permission, back key, analytics events and in-app message clicks, each by the
 * transcript lines it leaves or the state it sets.
 */
package com.cocos.game;

import static host.Phone.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
	private static final String PAUSE = "script <- androidCallback: CONSTANT_COMMONGAMEPAUSEMUSIC";

	@Test
	public void answersAdPurchasedAndVersionAndShowsToast() {
		Phone.start();
		assertEquals(List.of("script <- androidCallback: isAdPurchasedCallback;false"), send("isAdPurchased"));
		// The version comes back in two callbacks, one per value.
		assertEquals(List.of("script <- androidCallback: MomsKitchen_APPVERSIONNAME;1", "script <- androidCallback: MomsKitchen_APPVERSIONNAME2;12.4.0"),
				send("getVersionName"));
		assertEquals(List.of("screen: toast \"Level saved\""), send("showToast;Level saved"));
	}

	@Test
	public void openLinkPausesMusicAndOpensStudioLinksForResultOthersPlainly() {
		Phone.start();
		// Store and studio links open for a result with request code 3333, and music pauses first;
		// other links open with -1, that is without a result.
		assertEquals(List.of(PAUSE, "screen: activity android.intent.action.VIEW https://play.google.com/store/apps/dev?id=1 (request 3333)"),
				send("openLink;https://play.google.com/store/apps/dev?id=1"));
		assertEquals(List.of(PAUSE, "screen: activity android.intent.action.VIEW https://www.studio.example/privacy (request 3333)"),
				send("openLink;https://www.studio.example/privacy"));
		assertEquals(List.of(PAUSE, "screen: activity android.intent.action.VIEW https://www.youtube.com/watch?v=1 (request -1)"),
				send("openLink;https://www.youtube.com/watch?v=1"));
	}

	@Test
	public void rateUsOpensThisAppsStorePage() {
		Phone.start();
		assertEquals(List.of("screen: activity android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.magicgame.momskitchencrush (request 3333)"),
				send("RateUs"));
	}

	@Test
	public void mailComposersCarryThePlayersIdsAndDebugInfo() {
		AppActivity app = Phone.start().get();
		send("setUserId;u-7");
		send("SetTakiId;taki-9");
		send("SetWallet;wallet-3");
		String support = Uri.decode(send("OpenMailComposer").get(0));
		// Support mail: the subject ends with the id from setUserId, and the body holds that id,
		// the id from SetTakiId, the country and the device.
		assertTrue(support, support.startsWith("screen: activity android.intent.action.VIEW mailto:support@studio.example?subject=Support - Mom's Kitchen Crush Android - u-7&body="));
		assertTrue(support, support.contains("User ID: u-7") && support.contains("STUDIO ID: taki-9") && support.contains("Country: ")
				&& support.contains("Device: ") && support.endsWith("(request 3333)"));
		String delete = Uri.decode(send("OpenMailComposerAccountDeleteRequest").get(0));
		// The deletion request has its own subject and body but carries the same ids.
		assertTrue(delete, delete.contains("subject=Account Deletion Request - Mom's Kitchen : Cooking Game Android - u-7&body=We're sorry"));
		assertTrue(delete, delete.contains("User ID: u-7") && delete.contains("STUDIO ID: taki-9"));
		// SetWallet's argument is kept on the activity as wallet.
		assertEquals("wallet-3", app.wallet);
	}

	@Test
	public void launchExtrasAreTheNotificationRewardsUntilCleared() {
		Bundle extras = new Bundle();
		extras.putString("coin", "100");
		extras.putString("diamond", "5");
		extras.putString("booster", "2");
		Phone.start(extras);
		assertEquals(List.of("script <- androidCallback: setFCMAvailableCallback"), send("isFCMAvailable"));
		// Launch extras coin, diamond and booster become one reward callback in that order: 100, 5
		// and 2.
		assertEquals(List.of("script <- androidCallback: addMessageReward;100;5;2"), send("verifyFCMReward"));
		send("clearFCMData");
		// After clearFCMData both commands stay silent, so the reward can be claimed once.
		assertEquals(List.of(), send("isFCMAvailable"));
		assertEquals(List.of(), send("verifyFCMReward"));
	}

	@Test
	public void copyTextToClipboardPutsTheText() {
		AppActivity app = Phone.start().get();
		send("copyTextToClipboard;MKC-2024");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("MKC-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void askNotificationPermissionRequestsPostNotifications() {
		AppActivity app = Phone.start().get();
		// Notification permission is requested with request code 1010.
		assertEquals(List.of("screen: activity android.content.pm.action.REQUEST_PERMISSIONS (request 1010)"), send("askNotificationPermission"));
		assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, shadowOf(app).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void backTwiceWithinASecondExits() {
		AppActivity app = Phone.start().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Trace: the first press toasts; 1001 ms later the window has passed, so the second press
		// toasts again as a first press; the third comes within a second and finishes the
		// activity.
		assertEquals(List.of("screen: toast \"Press back again to exit\""), Phone.act(() -> app.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
		assertEquals(List.of("screen: toast \"Press back again to exit\""), Phone.act(() -> app.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertFalse(app.isFinishing());
		Phone.act(() -> app.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(app.isFinishing());
	}

	@Test
	public void analyticsEventsCarryNumbersAsDoublesAndTheCountry() {
		AppActivity app = Phone.start().get();
		// Names and values are comma lists paired by position; numeric text becomes a double, 12
		// as 12.0 and -1.5 as -1.5, while won stays text.
		assertEquals(List.of("analytics <- level_end {level=12.0, result=won, stars=-1.5}"), send("FirebaseSendEvent;level_end;level,result,stars;12,won,-1.5"));
		assertEquals(List.of("analytics <- shop_open {Msg=" + app.CountryCode + "}"), send("sendCustomEvent;shop_open"));
		app.isIAPWorking = true;
		// Custom events carry the country code and are dropped while a purchase runs.
		assertEquals(List.of(), send("sendCustomEvent;shop_open"));
	}

	@Test
	public void enableAdEventLogLetsAdEventsThrough() {
		AppActivity app = Phone.start().get();
		// Ad events are dropped until enableAdEventLog is sent.
		assertEquals(List.of(), Phone.act(() -> app.sendFirebaseEvent("RewardAdLoad", "IN")));
		send("enableAdEventLog");
		assertEquals(List.of("analytics <- RewardAdLoad {Msg=IN}"), Phone.act(() -> app.sendFirebaseEvent("RewardAdLoad", "IN")));
	}

	@Test
	public void inAppMessageClickOpensItsScreenOnce() {
		Phone.start();
		send("androidSetup");
		assertEquals(List.of("script <- androidCallback: DAILYSPECIALOFFER_KEY_OPENSCREENWITHINAPPMESSAGING;DailySpecialOffer"),
				Phone.act(() -> FirebaseInAppMessaging.getInstance().click(new InAppMessage(), new Action("screen://DailySpecialOffer"))));
	}
}
