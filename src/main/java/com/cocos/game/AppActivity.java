/*
 * Hosts the Cocos game as its Android activity and links the game script to native services:
 * in-app billing, ad networks, analytics, Google and Firebase sign-in, Firestore storage, pushed
 * rewards, and utilities such as links, mail, clipboard and barcode scanning. Script requests
 * arrive as one ';'-separated string on the "androidListener" event, and addEventListener routes
 * them by the first field. Results go back through callBackToJS or callBackToJSNoArgs. The static
 * me reference lets background tasks and listeners reach shared state such as pref, the product
 * lists, isIAPWorking and isAdRemoved. Purchases work only after the script's initBilling has
 * connected billing and loaded the product lists.
 */
package com.cocos.game;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsbBridgeWrapper;
import com.cocos.service.SDKWrapper;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.json.JSONException;
import org.json.JSONObject;

import s1.c_2;

/**
 * Acts as three listeners. It is the purchases listener of the billing client built in
 * setUpBillingClient. It is the in-app message click listener, registered in onResume and
 * androidSetup. It is also an AppLovin communicator subscriber, and onDestroy unsubscribes it from
 * the revenue topic.
 */
public class AppActivity extends CocosActivity implements PurchasesUpdatedListener, FirebaseInAppMessagingClickListener, AppLovinCommunicatorSubscriber {
	public final String TAG = AppActivity.class.getSimpleName();
	/**
	 * Set in onCreate, and only when this instance is the task root and SDKWrapper.init did not
	 * throw. The nested AsyncTasks, lambdas and most bridge methods read state through it rather
	 * than through this, so they rely on onCreate having reached that assignment.
	 */
	public static AppActivity me;
	boolean isSamsungStore = false;
	/**
	 * Guard for initAdSdk. It is set before MobileAds.initialize and cleared again in that call's
	 * completion callback, so it only blocks repeat calls while an initialization is still
	 * running.
	 */
	boolean admobIsInit = false;
	/**
	 * Key passed by the script to ShowReward. callAdsInfoToJS sends it back as the first value of
	 * each rewarded-ad report.
	 */
	public String rewardKey = "";
	/**
	 * Absolute path of the "assets" folder under the app's files directory, filled by
	 * PrefsAndAssetsTask on a worker thread. setCachePath and androidSetup2 send null if they run
	 * before that task finishes.
	 */
	public String assetsDirectoryPath;
	BillingClient billingClient;
	/**
	 * One-time product IDs sent to the store query. callQueryAvailableProducts can replace the
	 * whole list with IDs from the script.
	 */
	ArrayList<String> InAppList;
	/**
	 * Subscription product IDs. PurchaseInApp only reads offers of the first product the
	 * subscription query returns.
	 */
	ArrayList<String> InAppSubscriptionList;
	/**
	 * Base plan IDs. PurchaseInApp treats an ID as a subscription only when it is not a one-time
	 * product and matches one of these entries.
	 */
	ArrayList<String> InAppSubscriptionListPlan;


	/**
	 * Firestore instance. readAllData, saveEmail and saveData create it lazily before starting
	 * their background tasks.
	 */
	FirebaseFirestore database;

	/**
	 * Firebase auth instance, fetched lazily by GoogleSignIn and firebaseAuthWithGoogle.
	 */
	private FirebaseAuth mAuth;
	/**
	 * Google sign-in client, built once in GoogleSignIn and reused for later sign-in intents.
	 */
	GoogleSignInClient mGoogleSignInClient;

	/**
	 * Set by the script through setUserId or by a successful Google sign-in. It names the
	 * Firestore document under "Users" that saveData and readAllData use, and it appears in
	 * support mail subjects.
	 */
	String UserID = null;
	String UserFirstName = null;
	String UserLastName = null;
	String Email = null;
	/**
	 * Pending reward values taken from launch-intent extras or from addMessageReward. A null or
	 * empty string means no reward of that kind. verifyFCMReward and isFCMAvailable check all
	 * three of these fields.
	 */
	String coinReward;
	String diamondReward;
	String boosterReward;

	/**
	 * Set through SetWallet, directly or from loadRewardAd.
	 */
	String wallet = null;
	/**
	 * Set by SetTakiId. getDeviceSuperInfo prints it as the studio ID.
	 */
	String takiUserId = null;

	/**
	 * Preferences file opened by PrefsAndAssetsTask. It holds the ad-removal flag and one-time
	 * markers such as setLanguageOnce, isEmailSaved and the per-truck submitted flags. It is null
	 * until that task has run.
	 */
	SharedPreferences pref;
	/**
	 * One-time product details from the most recent store answer. PurchaseInApp treats null,
	 * meaning no answer yet, as not ready and triggers a fresh query.
	 */
	List<ProductDetails> myProductList;
	/**
	 * Subscription product details from the most recent subscription query. It is read by
	 * PurchaseInApp and onPurchasesUpdated.
	 */
	List<ProductDetails> myProductListSub;


	/**
	 * Set after launchBillingFlow starts a purchase. onPurchasesUpdated clears it on any result,
	 * and handleBillingErrors clears it on listed consume failures. While it is set, analytics
	 * events, ad loads and Firestore reads and writes are skipped, and PurchaseInApp re-queries
	 * products instead of launching another flow.
	 */
	public boolean isIAPWorking = false;
	/**
	 * Makes onResume read the launch intent's reward extras only on the first resume of this
	 * instance.
	 */
	private boolean checkForFCmOnceOnResume = false;

	/**
	 * Created at the start of onCreate, outside the try block, so the ad methods below have an
	 * object even when later setup throws.
	 */
	IronSourceAd ironSourceAd;
	/**
	 * Fetched lazily by each analytics method that needs it.
	 */
	public FirebaseAnalytics mFirebaseAnalytics = null;

	private final int RC_LEADERBOARD_UI = 9004;
	/**
	 * Filled by ConsentTask. isShowPersonlizedad reads canRequestAds from it and treats a null
	 * value as not allowed.
	 */
	public ConsentInformation consentInformation;

	/**
	 * Bridge to the script side. Both callScriptMethod overloads silently drop events while it is
	 * null.
	 */
	JsbBridgeWrapper jbw = null;
	/**
	 * Set when the script sends androidSetup. Until then, onResume and onPause do not send the
	 * music resume and pause events to the script.
	 */
	boolean isandroidSetupDone = false;


	@SuppressLint("LongLogTag")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A second instance started inside an existing task returns right after super.onCreate.
		// That leaves me, the product lists and the script listener untouched. onDestroy mirrors
		// this by skipping SDKWrapper.onDestroy for such instances.
		if (!isTaskRoot()) {
			return;
		}
		enableFullScreen();
		ironSourceAd = new IronSourceAd();
		try {
			SDKWrapper.shared().init(this);
			// me is assigned only after SDKWrapper init succeeds. If init throws, the lists, the
			// bridge listener and the prefs task are skipped, while the consent, country, network,
			// time and ad setup below still run.
			me = this;
			// in-app products
			{
				InAppList = new ArrayList<String>();
				InAppList.add("com.magicgame.momskitchencrush.welcomeoffer");
				InAppList.add("com.magicgame.momskitchencrush.momsoffer");
				InAppList.add("com.magicgame.momskitchencrush.bestoffer");
				InAppList.add("com.magicgame.momskitchencrush.bumperoffer");
				InAppList.add("com.magicgame.momskitchencrush.megaoffer");
				InAppList.add("com.magicgame.momskitchencrush.sweetgemspack");
				InAppList.add("com.magicgame.momskitchencrush.spicygemspack");
				InAppList.add("com.magicgame.momskitchencrush.tastygemspack");
				InAppList.add("com.magicgame.momskitchencrush.populargemspack");
				InAppList.add("com.magicgame.momskitchencrush.bumpergemspack");
				InAppList.add("com.magicgame.momskitchencrush.megagemspack");
				InAppList.add("com.magicgame.momskitchencrush.rookiepack");
				InAppList.add("com.magicgame.momskitchencrush.cripsypack");
				InAppList.add("com.magicgame.momskitchencrush.heartrefill");
				InAppList.add("com.magicgame.momskitchencrush.morecustomer");
				InAppList.add("com.magicgame.momskitchencrush.moretime");
				InAppList.add("com.magicgame.momskitchencrush.newchance");
				InAppList.add("com.magicgame.momskitchencrush.removeads");
				InAppList.add("com.magicgame.momskitchencrush.chargingpack");
				InAppList.add("com.magicgame.momskitchencrush.desertpack");
				InAppList.add("com.magicgame.momskitchencrush.powerpack");
				InAppList.add("com.magicgame.momskitchencrush.kitchenpack");
				InAppList.add("com.magicgame.momskitchencrush.momspack");
			}

			// subscription products and their plans
			{
				InAppSubscriptionList = new ArrayList<String>();
				InAppSubscriptionList.add("momskitchen.premium_user");

				InAppSubscriptionListPlan = new ArrayList<String>();
				InAppSubscriptionListPlan.add("premium-user-week");
				InAppSubscriptionListPlan.add("premium-user-month");
				InAppSubscriptionListPlan.add("premium-user-year");
			}

			jbw = JsbBridgeWrapper.getInstance();
			// Registered after both product lists exist, because script commands such as
			// callQueryAvailableProducts and PurchaseInApp read and modify them.
			addEventListener();

			// pref and assetsDirectoryPath stay null until this worker task completes. Any script
			// call that reads them earlier sees null.
			PrefsAndAssetsTask task = new PrefsAndAssetsTask();
			task.execute();
		} catch (Exception e) {
			PRINTLOG("Exception onCreate0-" + e);
		}
		// Runs even if the try block above failed. Its callbacks reach the activity through
		// AppActivity.me.
		new ConsentTask().execute();
		// Network country ISO from telephony, a lowercase code such as "in" or an empty string
		// when unknown. It is null only when there is no telephony service. It is attached to npa
		// and custom events and printed in support mail bodies.
		CountryCode = getCountryCode(this);
		PRINTLOG("Country code - " + CountryCode);
		// The first call stores the ConnectivityManager and the active NetworkInfo. Later
		// isNetworkAvailable calls reuse them.
		isNetworkAvailable(true);
		// Runs on its own new single-thread executor instead of the shared serial AsyncTask queue.
		// The blocking network wait therefore does not delay ConsentTask or PrefsAndAssetsTask.
		new NtpTimeTask().executeOnExecutor(Executors.newSingleThreadExecutor());

		initSingular();
		// MobileAds is initialized here directly, without waiting for the consent result that
		// ConsentTask fetches in parallel.
		initAdSdk();
	}

	/**
	 * Requests the consent status with the user tagged as not under age, then shows the form when
	 * one is required. Every outcome ends in initializeAdsSdk: an exception while requesting, a
	 * request error, or the form being dismissed with or without an error.
	 */
	private class ConsentTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... voids) {
			try {
				// Set tag for under age of consent. false means users are not under age
				// of consent.
				ConsentRequestParameters params = new ConsentRequestParameters.Builder()
						.setTagForUnderAgeOfConsent(false)
						.build();

				// Stored on the activity so that getAdRequest can later choose the npa value from
				// canRequestAds.
				consentInformation = UserMessagingPlatform.getConsentInformation(AppActivity.me);
				consentInformation.requestConsentInfoUpdate(
						AppActivity.me,
						params,
						this::showConsentFormIfRequired,
						this::onConsentRequestError);
			} catch (Exception e) {
				AppActivity.me.initializeAdsSdk();
				e.printStackTrace();
			}
			return null;
		}

		private void onConsentRequestError(FormError requestConsentError) {
			Log.w(TAG, String.format("requestConsentError %s: %s", requestConsentError.getErrorCode(),
					requestConsentError.getMessage()));

			AppActivity.me.initializeAdsSdk();
		}

		private void showConsentFormIfRequired() {
			UserMessagingPlatform.loadAndShowConsentFormIfRequired(
					AppActivity.me,
					this::onConsentFormDismissed);
		}

		/**
		 * A non-null loadAndShowError means the form could not be loaded or shown. It is only
		 * logged, and setup continues the same way as after a normal dismissal.
		 */
		private void onConsentFormDismissed(FormError loadAndShowError) {
			Log.e(TAG, "initCMP: OnConsentFormDismissedListener");
			// Consent has been gathered.
			if (loadAndShowError != null) {
				Log.w(TAG, String.format("loadAndShowError %s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
			}

			AppActivity.me.initializeAdsSdk();

		}
	}

	/**
	 * Opens the preferences file named "MyPrefInApp" plus the package name, so package p.q uses
	 * file "MyPrefInAppp.q". It restores isAdRemoved and ensures the assets folder exists, all off
	 * the UI thread.
	 */
	private class PrefsAndAssetsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... voids) {
			pref = me.getSharedPreferences("MyPrefInApp" + me.getPackageName(), Context.MODE_PRIVATE);
			isAdRemoved = pref.getBoolean("isAdRemovedSuccess", false);
			String defaultFileDir = me.getFilesDir().getAbsolutePath() + File.separator + "assets";
			assetsDirectoryPath = defaultFileDir;
			PRINTLOG("internalPathForAssets - " + defaultFileDir);
			File assetsDir = new File(defaultFileDir);
			if (!assetsDir.exists()) {
				PRINTLOG("internalPathForAssets not exist ");
				// mkdirs also creates missing parent folders. Its boolean result is not checked,
				// so a failed creation only shows up later when files are written there.
				assetsDir.mkdirs();
			}
			return null;
		}


	}

	private void initSingular() {
		// The two string resources are read before the config is built. The launch intent and a
		// callback object are attached next, and only then is the config passed to s1.a_2.h with
		// the application context.
		s1.b_2 config =
				new s1.b_2(
						getString(R.string.singular_api_key),
						getString(R.string.singular_secret_key));

		// Pass the intent from your activity to Singular
		config.a(
				getIntent(),
				new c_2() {
					@Override
					public void a(s1.d_2 deferredDeeplinkParams) {
						// callback may be used to inspect deferred deep link parameters
						deferredDeeplinkParams.a();

						deferredDeeplinkParams.b();

						deferredDeeplinkParams.c();

					}
				});

		// Initialize the Singular SDK.
		s1.a_2.h(getApplicationContext(), config);
	}




	/**
	 * Fetches the time from an NTP server on a worker thread and stores its two-digit day of month
	 * in Today_Date. androidSetup2 forwards that value to the script. On an IOException,
	 * Today_Date keeps its initial "-1".
	 */
	private class NtpTimeTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				NTPUDPClient sntpClient = new NTPUDPClient();
				sntpClient.open();
				TimeInfo info = sntpClient.getTime(InetAddress.getByName("time.google.com"));

				long time = info.getMessage().getTransmitTimeStamp().getTime();
				// transmitTimeStamp is only printed. The day of month below is computed from time
				// itself.
				long transmitTimeStamp = time - 2208988800000L;

				System.out.println("Current time (Unix timestamp): " + transmitTimeStamp);
				me.PRINTLOG("sntpClient Current time (Unix timestamp): " +transmitTimeStamp);
				me.PRINTLOG("sntpClient getTransmitTimeStamp - " + info.getMessage().getTransmitTimeStamp());
				me.PRINTLOG("sntpClient info.getMessage().getTransmitTimeStamp().getTime(): " + info.getMessage().getTransmitTimeStamp().getTime());


				// day of month of the server time
				Date date = new Date(time);
				// "dd" formats in the device's default time zone. A server time of 23:30 UTC on
				// the 7th therefore becomes "08" on a device one or more hours ahead of UTC.
				SimpleDateFormat sdf = new SimpleDateFormat("dd");


				String formattedDate = sdf.format(date);
				me.PRINTLOG("sntpClient Timestamp: " + time);
				me.PRINTLOG("sntpClient Formatted Date: " +formattedDate);
				// Written on the worker thread. If androidSetup2 runs before this point, the
				// script receives "-1" instead of a day.
				Today_Date = formattedDate;

				sntpClient.close(); // close the client
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}


	@Override
	protected void onStart() {
		try {
			super.onStart();
			SDKWrapper.shared().onStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			SDKWrapper.shared().onResume();
			// Registered again on every resume, so messages shown while the activity is in front
			// report clicks to messageClicked.
			FirebaseInAppMessaging.getInstance().addClickListener(this);
			if(isandroidSetupDone) {
				// Sent only after the script has announced androidSetup, so the script side has
				// its listener ready.
				callBackToJSNoArgs("CONSTANT_COMMONGAMERESUMEMUSIC");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs once per instance. It copies the "coin", "diamond" and "booster" extras into the
		// reward fields. For example, an intent with coin="50" sets coinReward to "50", which
		// verifyFCMReward later sends to the script. Missing or empty extras leave the existing
		// value unchanged.
		if(!checkForFCmOnceOnResume) {
			checkForFCmOnceOnResume = true;
			try {
				Intent intent = getIntent();
				Bundle bundle = intent.getExtras();
				if(bundle != null) {
					PRINTLOG("bundle has extra");
					if (bundle.containsKey("coin")) {
						String data = bundle.getString("coin");
						PRINTLOG("bundle.containsKey coins-" + data);
						if (data != null && data.length() > 0) {
							coinReward = data;
						}
					}
					if (bundle.containsKey("diamond")) {
						String data = bundle.getString("diamond");
						PRINTLOG("bundle.containsKey diamond-" + data);
						if (data != null && data.length() > 0) {
							diamondReward = data;
						}
					}
					if (bundle.containsKey("booster")) {
						String data = bundle.getString("booster");
						PRINTLOG("bundle.containsKey booster-" + data);
						if (data != null && data.length() > 0) {
							boosterReward = data;
						}
					}
				}
			} catch(Exception ex) {
				PRINTLOG("Exception onResume-" + ex);
			}
		}
        try {
            // Kept in its own try so that an exception in the lifecycle calls above does not skip
            // the ad SDK's resume.
            IronSource.onResume(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			SDKWrapper.shared().onPause();
			if(isandroidSetupDone) {
				callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");
			}
            // Shares the try block with super.onPause, so an exception in the earlier calls skips
            // this ad SDK pause.
            IronSource.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			SDKWrapper.shared().onStop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		try {
			// Unsubscribes before super.onDestroy and before the task-root check, so every
			// instance drops the revenue subscription.
			AppLovinCommunicator.getInstance(getApplicationContext()).unsubscribe(this, "max_revenue_events");
			super.onDestroy();
			if (!isTaskRoot()) {
				return;
			}
			SDKWrapper.shared().onDestroy();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
			SDKWrapper.shared().onBackPressed();
			PRINTLOG("onBackPressed call");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			SDKWrapper.shared().onConfigurationChanged(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			SDKWrapper.shared().onRestart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			SDKWrapper.shared().onNewIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
			SDKWrapper.shared().onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
			SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onLowMemory() {
		try {
			super.onLowMemory();
			SDKWrapper.shared().onLowMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Implements double-back-to-exit. The first press shows a toast and arms the flag for 1000
		// ms. A second press within that window exits. For example, presses at 0 and 700 ms exit,
		// while presses at 0 and 1200 ms only show the toast twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PRINTLOG("KEYCODE_BACK call");
			if (doubleBackToExitPressedOnce) {
				// Calls super.onBackPressed directly, which bypasses this class's onBackPressed
				// override. SDKWrapper.onBackPressed is not notified on this exit path.
				super.onBackPressed();
                CocosHelper.finishActivity();
				return true;
			}

			doubleBackToExitPressedOnce = true;
			showToast("Press back again to exit");

			// Handler() binds to the looper of the calling thread. Key events arrive on the main
			// thread, so the reset runs there too.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;
				}
			}, 1000);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Set by the first back press and cleared by the delayed runnable after one second.
	 */
	private boolean doubleBackToExitPressedOnce = false;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 3333 is the request code for mail, store and link intents. Their results are only
		// logged.
		if(requestCode == webViewRequestCode){
			PRINTLOG("onActivityResult webview");
		}
		// Google sign-in result
		if(requestCode == 2){
			try {
				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
				try {
					// Google Sign In was successful, authenticate with Firebase
					GoogleSignInAccount account = task.getResult(ApiException.class);
					PRINTLOG("firebaseAuthWithGoogle:" + account.getId());
					firebaseAuthWithGoogle(account.getIdToken());
				} catch (ApiException e) {
					// Google Sign In failed
					PRINTLOG( "Google sign in failed - " + e);
				}
			} catch (Exception e){
				PRINTLOG("Exception onActivityResult3-" + e);
			}
		}
	}

	/**
	 * Replaced in onCreate by getCountryCode, which can return null.
	 */
	String CountryCode = "";
	/**
	 * Stays false until the script sends enableAdEventLog. It gates sendFirebaseEvent only;
	 * sendCustomEvent ignores it.
	 */
	boolean isEnableAdEventLog = false;


	public void AppMetricaSendEventPurchase(String price, String productType, String productId, String currency)
	{
	}
	/**
	 * Logs the standard purchase event with all four values stored as strings. onPurchasesUpdated
	 * calls it for subscription purchases.
	 */
	public void FirebaseEventPurchase(String price, String productType, String productId, String currency)
	{
		try {
			if (mFirebaseAnalytics == null) {
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			}
			Bundle params = new Bundle();
			params.putString("price", price);
			params.putString("content_type", productType);
			params.putString("item_id", productId);
			params.putString("currency", currency);
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
		}catch (Exception e)
		{
			Log.e(TAG, "FirebaseEventPurchase Exc -" + e);
		}
	}

	/**
	 * Pairs the comma-separated names and values by index. Values matching an optional minus,
	 * digits and an optional decimal part are stored as doubles; all others are stored as strings.
	 * For example, names "level,mode" with values "12,hard" give level=12.0 and mode="hard". "1e5"
	 * or ".5" stay strings. Extra values are ignored, and a missing value throws, so no event is
	 * logged.
	 */
	public void FirebaseSendEvent(String eventName, String ParamName, String ParamValue)
	{
		try {
			PRINTLOG("FirebaseSendEvent call");
			if (mFirebaseAnalytics == null) {
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			}
			String[] ParamNamelist = ParamName.split(",");
			String[] ParamValuelist = ParamValue.split(",");
			Bundle bundle = new Bundle();
			for (int i = 0; i < ParamNamelist.length; i++) {
				if (ParamValuelist[i].matches("-?\\d+(\\.\\d+)?")) {
					double amount = Double.parseDouble(ParamValuelist[i]);
					bundle.putDouble(ParamNamelist[i], amount);
				} else {
					bundle.putString(ParamNamelist[i], ParamValuelist[i]);
				}
				PRINTLOG("FirebaseSendEvent : " + ParamNamelist[i] + " - " + ParamValuelist[i]);
			}
			mFirebaseAnalytics.logEvent(eventName, bundle);
		} catch (Exception e) {
			Log.e(TAG, "FirebaseSendEvent error-" + e);
		}
	}



	public void PRINTLOG(String msg)
	{
	}
	/**
	 * Posts to the UI thread, so bridge callbacks and worker threads can call it. The toast uses
	 * me as its context.
	 */
	public void showToast(String message){
		try {
			me.runOnUiThread(() -> {
				if (me != null) {
					Toast.makeText(me, message, Toast.LENGTH_SHORT).show();
				}
			});
		}catch (Exception e)
		{
			PRINTLOG("Exception showToast-" + e);
		}
	}

	public void SetWallet(String wallet)
	{
		AppActivity.me.wallet = wallet;
	}

	public void SetTakiId(String takiId)
	{
		AppActivity.me.takiUserId = takiId;
	}

	/**
	 * Only the exact types "coin", "diamond" and "booster" store the message as that reward. Any
	 * other type is ignored, and a null type throws inside the try and is logged.
	 */
	public void addMessageReward(String type, String message)
	{
		me.PRINTLOG(message + "Free" + type + "Received");
		try {
			if (type.equals("coin")) {
				coinReward = message;
			}
			if (type.equals("diamond")) {
				diamondReward = message;
			}
			if (type.equals("booster")) {
				boosterReward = message;
			}
		}catch (Exception e)
		{
			me.PRINTLOG("Exception addMessageReward-" + e);
		}
	}

	/**
	 * Uses empty strings, which the reward checks in verifyFCMReward and isFCMAvailable treat the
	 * same as null.
	 */
	public void clearFCMData() {
		try {
			coinReward = "";
			diamondReward = "";
			boosterReward = "";
		} catch (Exception e) {
			PRINTLOG("Exception clearFCMData-" + e);
		}
	}

	public void setApplovinConfigData(String jsonData)
	{
		PRINTLOG("setApplovinConfigData call");
		isApplovinAdsEnabled = true;
		return;
	}


	public boolean isApplovinAdsEnabled = true;


	/**
	 * Builds a mailto URI with the subject and body passed through Uri.encode. Spaces, apostrophes
	 * and newlines therefore survive inside the query. If no app handles the intent,
	 * startActivityForResult throws and the exception is caught.
	 */
	public void OpenMailComposerAccountDeleteRequest() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String SubjectStr = "Account Deletion Request - Mom's Kitchen : Cooking Game Android - " + AppActivity.me.UserID;
			String message = "We're sorry to see you go. Before you delete your account, please tell us why you want to leave the game. Your feedback will help us improve the game for other players. \n \n \n " + me.getDeviceSuperInfo() + "\n \n";
			intent.setData(Uri.parse("mailto:support@studio.example?subject=" + Uri.encode(SubjectStr) + "&body=" + Uri.encode(message)));
			me.startActivityForResult(intent, webViewRequestCode);
		}catch (Exception e) {
			PRINTLOG("Exception OpenMailComposer-" +e);
		}
	}
	/**
	 * Same mailto construction as the account-deletion mail, with a support subject and a
	 * suggestions prompt in the body.
	 */
	public void OpenMailComposer()
	{
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String SubjectStr = "Support - Mom's Kitchen Crush Android - " + AppActivity.me.UserID;
			String message = "Write your Suggestions Here \n \n \n " + me.getDeviceSuperInfo() + "\n \n";
			intent.setData(Uri.parse("mailto:support@studio.example?subject=" + Uri.encode(SubjectStr) + "&body=" + Uri.encode(message)));
			me.startActivityForResult(intent, webViewRequestCode);
		}catch (Exception e) {
			PRINTLOG("Exception OpenMailComposer-" +e);
		}
	}

	Integer webViewRequestCode = 3333;
	/**
	 * Builds multi-line debug text for support mails. A null UserID, studio ID or country prints
	 * as "null". If string building throws, it returns a single space.
	 */
	@SuppressLint("HardwareIds")
	private String getDeviceSuperInfo()
	{
		PRINTLOG("getDeviceSuperInfo");
		try {
			String msg = "";
			msg += "Debug-infos:";
			msg += "\n User ID: " + me.UserID;
			msg += "\n STUDIO ID: " + me.takiUserId;
			msg += "\n App Version: 12.4.0    Code   1";
			msg += "\n OS API Level: " + android.os.Build.VERSION.SDK_INT;
			msg += "\n Device: " + android.os.Build.DEVICE;
			msg += "\n Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
			msg += "\n BRAND: " + android.os.Build.BRAND;
			msg += "\n HARDWARE: " + android.os.Build.HARDWARE;
			msg += "\n MANUFACTURER: " + android.os.Build.MANUFACTURER;
			msg += "\n Country: " + CountryCode;
			return msg;
		}catch (Exception e) {
			PRINTLOG("Exception getDeviceSuperInfo-" + e);
		}
		return " ";
	}

	/**
	 * Skipped while a purchase flow is open. Otherwise it always logs eventId with Msg under the
	 * key "Msg", unlike sendFirebaseEvent, which also needs isEnableAdEventLog.
	 */
	public void sendCustomEvent(String eventId, String Msg)
	{
		if(isIAPWorking) return;
		try {
			if (mFirebaseAnalytics == null) {
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			}
			Bundle params = new Bundle();
			params.putString("Msg", Msg);
			mFirebaseAnalytics.logEvent(eventId, params);
			PRINTLOG("sendFirebaseEvent-" + eventId);
		} catch (Exception e ) {
			Log.d(TAG, "sendCustomEvent Exception -" + e);
		}
	}

	/**
	 * Needs both a closed purchase flow and ad event logging enabled by the script.
	 * onPurchasesUpdated uses it for one-time purchase events.
	 */
	public void sendFirebaseEvent(String eventId, String Msg)
	{
		if(isIAPWorking) return;
		if (!isEnableAdEventLog) {
			PRINTLOG("isEnableAdEventLog False");
			return;
		}
		try {
			if (mFirebaseAnalytics == null) {
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			}
			Bundle params = new Bundle();
			params.putString("Msg", Msg);
			mFirebaseAnalytics.logEvent(eventId, params);
			PRINTLOG("sendFirebaseEvent-" + eventId);
		} catch (Exception ex){
			Log.d(TAG, "sendFirebaseEvent-" +ex);
		}

	}

	/**
	 * Sets the AdMob "npa" extra to "0" when consent allows ads and to "1" otherwise. It also logs
	 * an npa0 or npa1 custom event carrying the country code. If building throws, it falls back to
	 * a plain request with no extras.
	 */
	public AdRequest getAdRequest() {
		try {
			if (isShowPersonlizedad()) {
				Bundle extras = new Bundle();
				extras.putString("npa", "0");
				AdRequest request = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build();
				sendCustomEvent("npa0", CountryCode);
				PRINTLOG("isShowPersonlizedad true");
				return request;
			}
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			AdRequest request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			sendCustomEvent("npa1", CountryCode);
			PRINTLOG("isShowPersonlizedad false");
			return request;
		}catch (Exception e)
		{
			Log.e(TAG, "getAdRequest Ex-" + e);
		}
		return new AdRequest.Builder().build();
	}


	/**
	 * Builds a JSON object with sku, price, currency and is_revenue_event=true and passes it to
	 * the s1 calls along with the product values. A JSONException is rethrown unchecked.
	 */
	public void sendIAPSingular(String productId, String currency, double price) {
		JSONObject eventData = new JSONObject();
		Map<String,Object> extraArgs = new HashMap<String,Object>();
		try {
			eventData.put("sku", productId);
			eventData.put("price", price);
			eventData.put("currency", currency);
			eventData.put("is_revenue_event", true);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		s1.a_2.f("in_app_purchase", eventData);
		s1.a_2.b("MK_IAP",currency,price,productId);
	}

	/**
	 * Takes revenue, ad unit and network from the impression data, with the currency fixed to
	 * "USD". The second s1 call runs only when revenue is above zero, so a zero-revenue impression
	 * sends just the JSON event.
	 */
	public void sendAdSingular(ImpressionData impressionData) {
		JSONObject eventData = new JSONObject();
		Map<String,Object> extraArgs = new HashMap<String,Object>();
		Double val = impressionData.getRevenue();
		try {
			eventData.put("format", impressionData.getAdUnit());
			eventData.put("value", val);
			eventData.put("currency", "USD");
			eventData.put("network", impressionData.getAdNetwork());
			extraArgs.put("format", impressionData.getAdUnit());
			extraArgs.put("network", impressionData.getAdNetwork());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		s1.a_2.f("ad_revenue_new", eventData);
		if(val > 0)
		{
			s1.a_2.d("MK_AD_REVENUE_USD", "USD", impressionData.getRevenue(), extraArgs);
		}
	}

	/**
	 * Returns true only when the consent state exists and says ads may be requested. A missing
	 * state or an exception gives false, which leads getAdRequest to use npa "1".
	 */
	private boolean isShowPersonlizedad() {
		try {
			if (consentInformation != null && consentInformation.canRequestAds()) {
				PRINTLOG("isShowPersonlizedad true");
				return true;
			}
			PRINTLOG("isShowPersonlizedad false");
		}catch (Exception e)
		{
			Log.e(TAG, "isShowPersonlizedad Exc" + e);
			return false;
		}
		return false;
	}

	/**
	 * Three gates must pass in order: ads not removed, the full-ad interval elapsed since
	 * startFullAdTimer, and an interstitial reported ready.
	 */
	public void showInterstitial()
	{
       if(isAdRemoved) return;
		if(!isFullAdIntervalTimeOver)
		{
			return;
		}
		if(ironSourceAd.getInterstitialReady(true)) {
			ironSourceAd.showInterstitialAd(false);
		}
	}
	/**
	 * Sets the privacy and consent flags on the ad SDKs before MobileAds.initialize. The
	 * completion callback logs each adapter's description and latency and then clears admobIsInit.
	 * The method always returns null.
	 */
	public Void initAdSdk()
	{

		if(admobIsInit) return null;
		admobIsInit = true;
		AdSettings.setDebugBuild(true);
		AppLovinPrivacySettings.setDoNotSell(true, AppActivity.this);
		AppLovinPrivacySettings.setHasUserConsent(true, AppActivity.this);
		IronSource.setConsent(true);
		IronSource.setMetaData("do_not_sell", "true");
		MobileAds.initialize(this, (InitializationStatus initializationStatus) -> {
			Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
			for (String adapterClass : statusMap.keySet()) {
				AdapterStatus status = statusMap.get(adapterClass);
				Log.d(
						"MyApp",
						String.format(
								"Adapter name: %s, Description: %s, Latency: %d",
								adapterClass, status.getDescription(), status.getLatency()));
			}
			admobIsInit = false;
		});

		return null;
	}


	public void initIronSource() {
		ironSourceAd.setupIronSourceSdk();
	}

	public void initBilling() {
		PRINTLOG("initBilling: ");
		setUpBillingClient();
	}

	/**
	 * Replaces InAppList with the comma-separated IDs but does not query the store itself; the
	 * next queryAvaliableProducts uses the new list. "a,b" gives [a, b], and an empty string gives
	 * one empty ID.
	 */
	public void callQueryAvailableProducts(String Productstr)
	{
		try{
			String[] productList = Productstr.split(",");
			InAppList.clear();
			InAppList.addAll(Arrays.asList(productList));
		}catch (Exception e) {
			PRINTLOG("Exception callQueryAvailableProducts-" +e);
		}
	}

	public String getCountryCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null ? tm.getNetworkCountryIso() : null;
	}

	public boolean isMobileAdsSdkInitialized = false;

	private void initializeMobileAdsSdk()
	{
		PRINTLOG("initializeMobileAdsSdk call");
		isMobileAdsSdkInitialized = true;
		return;
	}


	public void initializeAdsSdk() {
		PRINTLOG("initializeAdsSdk - " +CountryCode);

	}



	public boolean isAdPurchased()
	{
		return me.isAdRemoved;
	}


	/**
	 * Builds a client with this activity as the purchases listener and pending purchases enabled,
	 * then connects. Calling it again replaces the earlier billingClient.
	 */
	private void setUpBillingClient() {
		try {
			billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
			startConnection();
		}catch (Exception e) {
			PRINTLOG("Exception setUpBillingClient-" +e);
		}
	}


	@SuppressLint("LongLogTag")
	private void queryAvaliableProducts(ArrayList<String> itemlist)  {
		if(!isNetworkAvailable(false))
		{
			PRINTLOG("isNetworkAvailable false");
			return;
		}
		if (billingClient == null)
			return;
		try {
			ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
			for (String pid : itemlist) {
				productList.add(
						QueryProductDetailsParams.Product.newBuilder()
								.setProductId(pid)
								.setProductType("inapp")
								.build());
			}

			// Build the query parameters
			ImmutableList<QueryProductDetailsParams.Product> productListImmutable = ImmutableList.copyOf(productList);
			QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
					.setProductList(productListImmutable)
					.build();

			// Perform the asynchronous query
			billingClient.queryProductDetailsAsync(queryParams, (billingResult, productDetailsList) -> {
				// Replaced by every answer, including an empty one. After an empty answer,
				// PurchaseInApp no longer sees null; it simply finds no matching product.
				myProductList = productDetailsList;
				PRINTLOG("queryAvaliableProducts : " + myProductList);
				if (!myProductList.isEmpty()) {
					// Process the product details
					String strProductsPriceWithoutDollar = "";
					String strProductsIDs = "";

					for (int ix = 0; ix < myProductList.size(); ix++) {
						strProductsIDs += myProductList.get(ix).getProductId() + "=";
						strProductsPriceWithoutDollar += myProductList.get(ix).getOneTimePurchaseOfferDetails().getFormattedPrice() + "=";
					}

					String[] and_Product_ID_arr = new String[]{strProductsIDs, strProductsPriceWithoutDollar};
					callBackToJS("UPATESHOPCURRENCY", and_Product_ID_arr);
				} else {
					PRINTLOG("Product NUll");
				}
			});

		} catch (Exception e){
			Log.d(TAG, "Exception executor- queryAvaliableProducts " + e);
		}
	}

	@SuppressLint("LongLogTag")
	private void queryAvaliableSubscriptionProducts(ArrayList<String> itemlist) {
		PRINTLOG("queryAvaliableSubscriptionProducts call");
		if(!isNetworkAvailable(false))
		{
			PRINTLOG("isNetworkAvailable false");
			return;
		}
		if (billingClient == null)
			return;
		try {
			ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
			PRINTLOG("queryAvaliableSubscriptionProducts call-" + itemlist.toString());
			for (String pid : itemlist) {
				productList.add(
						QueryProductDetailsParams.Product.newBuilder()
								.setProductId(pid)
								.setProductType("subs")
								.build());
			}

			// Build the query parameters
			ImmutableList<QueryProductDetailsParams.Product> productListImmutable = ImmutableList.copyOf(productList);
			QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
					.setProductList(productListImmutable)
					.build();

			// Perform the asynchronous query
			billingClient.queryProductDetailsAsync(queryParams, (billingResult, productDetailsList) -> {
				myProductListSub = productDetailsList;
				PRINTLOG("queryAvaliableSubscriptionProducts: " + myProductListSub);
				if (!myProductListSub.isEmpty()) {
					PRINTLOG("myProductListSub not empty");
					String strProductsPriceWithoutDollar = "";
					String strProductsIDs = "";
					PRINTLOG("myProductListSub size-" +myProductListSub.size());
					for (int ix = 0; ix < myProductListSub.size(); ix++) {
						for (int ii = 0; ii < myProductListSub.get(ix).getSubscriptionOfferDetails().size(); ii++) {
							strProductsIDs += myProductListSub.get(ix)
									.getSubscriptionOfferDetails().get(ii).getBasePlanId() + "=";
							strProductsPriceWithoutDollar +=
									myProductListSub.get(ix)
											.getSubscriptionOfferDetails()
											.get(ii)
											.getPricingPhases()
											.getPricingPhaseList()
											.get(0)
											.getFormattedPrice() + "=";
						}
					}
					String[] and_Product_ID_arr = new String[]{strProductsIDs, strProductsPriceWithoutDollar};
					// Process the subscription product details
					callBackToJS("UPATESHOPCURRENCY", and_Product_ID_arr);
				} else {
					PRINTLOG("Product NUll");
				}
			});

		} catch (Exception e) {
			Log.d(TAG, "Exception executor- queryAvaliableProducts " + e);
		}
	}


	/**
	 * Checks the network, then readiness, then whether a flow is already open. It looks up the ID
	 * among one-time products first and then among the known base plans. It launches a billing
	 * flow for the first match, and unknown IDs return silently.
	 */
	public void PurchaseInApp(String productID) {
		if(!isNetworkAvailable(false))
		{
			PRINTLOG("isNetworkAvailable false");
			showToast("No internet connection available, please try again later.");
			return;
		}
		PRINTLOG("PurchaseInApp: " +productID);
		try {
			// No store answer yet. The method shows an error toast, connects a new client if none
			// exists or re-queries otherwise, and abandons this purchase attempt.
			if (myProductList == null) {
				me.showToast("Unidentified Error! Please try again later.");
				if(me.billingClient == null)
					me.setUpBillingClient();
				else
					me.queryAvaliableProducts(InAppList);
				return;
			}

			// A flow is already open, so the method only refreshes the product query. The flag
			// stays set until onPurchasesUpdated clears it.
			if (me.isIAPWorking) {
				if(me.billingClient == null)
					me.setUpBillingClient();
				else
					me.queryAvaliableProducts(InAppList);
				return;
			}


			PRINTLOG("purchaseInApp - " + productID);
			int flag = -1;
			for (int j = 0; j < me.myProductList.size(); j++) {
				if (me.myProductList.get(j).getProductId().equals(productID)) {
					flag = j;
					PRINTLOG("purchaseInApp: " + me.myProductList.get(flag).getProductId());
					break;
				}
			}

			if (flag != -1) {
				// Get the product details of the selected product ID
				ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
						ImmutableList.of(
								BillingFlowParams.ProductDetailsParams.newBuilder()
										.setProductDetails(me.myProductList.get(flag))
										.build()
						);

				// Start the billing flow with the selected product details
				BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(productDetailsParamsList)
						.build();

				// Launch the billing flow
				billingClient.launchBillingFlow(me, billingFlowParams);
				// Set after launching, so the flow's result in onPurchasesUpdated clears it. A
				// launch failure reported only through the return value leaves it set until
				// another purchase callback arrives.
				me.isIAPWorking = true;
				return;
			}

			// Reuses flag for the plan lookup. Reaching this loop means flag is still -1 from the
			// product search.
			for (int j = 0; j < me.InAppSubscriptionListPlan.size(); j++) {
				if (me.InAppSubscriptionListPlan.get(j).equals(productID)) {
					flag = j;
					PRINTLOG("purchaseInAppSub: " + me.InAppSubscriptionListPlan.get(flag));
					break;
				}
			}

			if (flag == -1) {
				return;
			}

			// The selected productID is a subscription, so get the corresponding subscription product details
			for (int i = 0; i < me.myProductListSub.get(0).getSubscriptionOfferDetails().size(); i++) {
				if (me.myProductListSub.get(0).getSubscriptionOfferDetails().get(i).getBasePlanId().equals(productID)) {
					ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
							ImmutableList.of(
									BillingFlowParams.ProductDetailsParams.newBuilder()
											.setProductDetails(me.myProductListSub.get(0))
											.setOfferToken(me.myProductListSub.get(0)
													.getSubscriptionOfferDetails()
													.get(i)
													.getOfferToken())
											.build()
							);

					// Start the billing flow with the selected subscription product details
					BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
							.setProductDetailsParamsList(productDetailsParamsList)
							.build();

					// Launch the billing flow
					billingClient.launchBillingFlow(me, billingFlowParams);
					me.isIAPWorking = true;
				}
			}
		}catch (Exception e)
		{
			PRINTLOG("Exception PurchaseInApp-" + e);
		}
	}


	public void RateUs() {
		try {
			// Builds the store page URL from this app's own package name.
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + me.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			me.startActivityForResult(intent, webViewRequestCode);
		}catch (Exception e) {
			try {
				PRINTLOG("Exception RateUs1-" +e);
			}catch (Exception ee) {
				PRINTLOG("Exception RateUs2-" +ee);
			}
		}
	}

	/**
	 * Runs on the UI thread. It requests review info, and only when that succeeds does it launch
	 * the in-app review flow. A failed request is only logged, and the flow's completion is
	 * ignored.
	 */
	public void RateUsActionIAP() {
		PRINTLOG("RateUsActionIAP1");
		try {
            me.runOnUiThread(() -> {
                ReviewManager manager = ReviewManagerFactory.create(me);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        PRINTLOG("task.isSuccessful");
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(me, reviewInfo);
                        flow.addOnCompleteListener(task1 -> {});
                    } else {
                        PRINTLOG("run: IAP Manual");
                    }
                });
            });
        }catch (Exception e) {
			PRINTLOG("Exception RateUsActionIAP-" +e);
		}
	}



	@SuppressLint("LongLogTag")
	private void startConnection() {
		try {


			billingClient.startConnection(new BillingClientStateListener() {

				@Override
				public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						PRINTLOG("Setup Billing Done");
						purchaseHistory();
						// The BillingClient is ready. You can query purchases here.
						PRINTLOG("onBillingSetupFinished: ");
						queryAvaliableProducts(InAppList);

						queryAvaliableSubscriptionProducts(InAppSubscriptionList);
					}
				}



				@Override
				public void onBillingServiceDisconnected() {
					PRINTLOG("Billing client Disconnected");
				}
			});
		}catch (Exception e) {
			PRINTLOG("Exception startConnection-" +e);
		}
	}

	/**
	 * Acknowledges the purchase by its token and ignores the result. It is used for the ad-removal
	 * product and for subscriptions, which are kept rather than consumed.
	 */
	private void acknowledgePurchase(Purchase purchase) {
		try {
			AcknowledgePurchaseParams acknowledgePurchaseParams =
					AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();
			AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
					new AcknowledgePurchaseResponseListener() {
						@Override
						public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

						}
					};
			billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
		} catch (Exception e) {
			PRINTLOG("Exception acknowledgePurchase-" + e);
		}
	}
	/**
	 * Loaded from prefs, then set by an ad-removal purchase or restore and by an active premium
	 * subscription. The subscription case is not stored in prefs, so it depends on purchaseHistory
	 * finding the subscription again.
	 */
	boolean isAdRemoved;
	/**
	 * Consumes every purchase except the ad-removal product, so consumable packs can be bought
	 * again. When a consume call fails, handleBillingErrors clears isIAPWorking for the listed
	 * codes.
	 */
	private void handlePurchase(Purchase purchase) {
		try {
			if(purchase.getProducts().get(0).equals("com.magicgame.momskitchencrush.removeads")) return;
			PRINTLOG("handlePurchase");
			ConsumeParams consumeParams = ConsumeParams.newBuilder()
					.setPurchaseToken(purchase.getPurchaseToken())
					.build();

			ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
					handleBillingErrors(billingResult.getResponseCode());
			};

			billingClient.consumeAsync(consumeParams, listener);
		}catch (Exception e) {
			PRINTLOG("Exception handlePurchase-" + e);
		}
	}

	@Override
	public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
		try {
			PRINTLOG("onPurchasesUpdated" + billingResult.getResponseCode());
			// Only a successful result with a purchase list is processed. Pending purchases are
			// skipped and leave isIAPWorking unchanged.
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
				for (Purchase purchase : purchases) {
					if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
						// Each purchase is classified by its first product ID only.
						if (purchase.getProducts().get(0).equals("com.magicgame.momskitchencrush.removeads")) {
							acknowledgePurchase(purchase);
						} else {
							handlePurchase(purchase);
						}
						PRINTLOG("onPurchasesUpdated Ok");
						if (purchase.getProducts().get(0).equals("com.magicgame.momskitchencrush.removeads")) {
							// The ad-removal state is written to prefs so that PrefsAndAssetsTask
							// restores it on the next launch without a store query.
							SharedPreferences.Editor editor = pref.edit();
							editor.putBoolean("isAdRemovedSuccess", true);
							editor.apply();
							isAdRemoved = true;
						}
						// Matches the purchase against the one-time product details to show a
						// toast, notify the script and send revenue events. A purchase whose
						// product is missing from myProductList gets none of these.
						for (int i = 0; i < me.myProductList.size(); i++) {
							if (me.myProductList.get(i).getProductId().equals(purchase.getProducts().get(0))) {
								Toast.makeText(me, me.myProductList.get(i).getTitle() + " successfully purchased.", Toast.LENGTH_LONG).show();
								String id;
								id = me.myProductList.get(i).getProductId();
								try {
									CocosHelper.runOnGameThread(() -> {
										// Emits INAPPCALLBACK on the game thread with the product
										// ID and order ID as single-quoted JavaScript arguments.
										CocosJavascriptJavaBridge.evalString("cc.game.emit(\"INAPPCALLBACK\",'" + id + "','" + purchase.getOrderId() + "')");
									});
									String formattedPrice = myProductList.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice();
									String productType = myProductList.get(i).getProductType();
									String productId = myProductList.get(i).getProductId();
									String currency = myProductList.get(i).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
									// Micro-units are divided by one million, so 990000 becomes
									// 0.99.
									double priceAmount = myProductList.get(i).getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000D;

									me.sendIAPSingular(productId,currency,priceAmount);

									// Removes the shared package prefix but keeps the dot after
									// it. A product ending in ".rookiepack" logs the event
									// "IAP_.rookiepack_AND" with the formatted price as its
									// message.
									sendFirebaseEvent("IAP_"+productId.replace("com.magicgame.momskitchencrush","") +"_AND", formattedPrice);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}
						// Subscriptions are acknowledged here as well. The reported ID, price and
						// currency come from the first offer's base plan and first pricing phase.
						for (int i = 0; i < me.myProductListSub.size(); i++) {
							if (me.myProductListSub.get(i).getProductId().equals(purchase.getProducts().get(0))) {
								acknowledgePurchase(purchase);
								Toast.makeText(me, me.myProductListSub.get(i).getTitle() + " successfully purchased.", Toast.LENGTH_LONG).show();
								String id = me.myProductListSub.get(i).getProductId();

								try {
									CocosHelper.runOnGameThread(() -> {
										CocosJavascriptJavaBridge.evalString("cc.game.emit(\"INAPPCALLBACK\",'" + id + "','" + purchase.getOrderId() + "')");
									});
									String formattedPrice = myProductListSub.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
									String productType = myProductListSub.get(i).getProductType();
									String productId = myProductListSub.get(i).getSubscriptionOfferDetails().get(0).getBasePlanId();
									String currency = myProductListSub.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();

									AppMetricaSendEventPurchase(formattedPrice, productType, productId, currency);
									FirebaseEventPurchase(formattedPrice, productType, productId, currency);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}

						// Cleared for each purchased item, including ones that matched neither
						// product list.
						me.isIAPWorking = false;
					}
				}
			} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
				PRINTLOG("onPurchasesUpdated USER_CANCELED");
				me.isIAPWorking = false;
			} else {
				me.isIAPWorking = false;
				PRINTLOG("onPurchasesUpdated Else");
				// Handle any other error codes.
			}
		}catch(Exception e)
		{
			PRINTLOG("Exception onPurchasesUpdated-"+e);
		}
	}



	/**
	 * Every code listed here clears isIAPWorking, and unlisted codes leave it as it was.
	 * USER_CANCELED continues into the next case and simply clears the flag a second time.
	 */
	private void handleBillingErrors(int errorCode) {
		switch (errorCode) {
			case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
				try {
					me.isIAPWorking = false;
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
				// Network connection is down
			case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
				// Service disconnected
			case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
				// Service timeout
				try {
					me.isIAPWorking = false;
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case BillingClient.BillingResponseCode.USER_CANCELED:
				// User canceled the purchase
				try {
					me.isIAPWorking = false;
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
				// Billing API version is not supported
			case BillingClient.BillingResponseCode.ERROR:
				// Fatal error during the API action
				try {
					me.isIAPWorking = false;
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
		}
	}
	@SuppressLint("LongLogTag")
	public void restoreInApp()
	{
		me.purchaseHistory();
	}

	@SuppressLint("LongLogTag")
	private void purchaseHistory()
	{
		try {
			if(!isNetworkAvailable(false))
			{
				PRINTLOG("isNetworkAvailable false");
				return;
			}
			if (billingClient == null || !billingClient.isReady())   {

				return;
			}
			PRINTLOG("purchaseHistory Called");
			billingClient.queryPurchasesAsync(
					QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
					(billingResult, list) -> {
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							for (Purchase purchase : list) {

								if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
									PRINTLOG("Non Consumed Purchase" +purchase.getProducts().get(0));
									if (purchase.getProducts().get(0).equals("com.magicgame.momskitchencrush.removeads")) {
										acknowledgePurchase(purchase);
										SharedPreferences.Editor editor = pref.edit();
										editor.putBoolean("isAdRemovedSuccess", true);
										editor.apply();
										isAdRemoved = true;
										callBackToJS("isAdPurchasedCallback", new String[]{String.valueOf(true)});
									} else {
										handlePurchase(purchase);
									}
								}
							}

						}
					}
			);
			billingClient.queryPurchasesAsync(
					QueryPurchasesParams.newBuilder().setProductType("subs").build(),
					(billingResult, list) -> {
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							for (Purchase purchase : list) {
								PRINTLOG("queryPurchasesAsync - "  +purchase.getProducts().get(0));
								if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
									acknowledgePurchase(purchase);
									PRINTLOG("Non Consumed Purchase" +purchase.getProducts().get(0));
									if(purchase.getProducts().get(0).equals("momskitchen.premium_user")) {
										isAdRemoved = true;
										callBackToJS("isAdPurchasedCallback", new String[]{String.valueOf(true)});
                                        callBackToJSNoArgs("SubscriptionActiveCallback");
                                    }
								}
							}
						}

					}
			);
		}catch (Exception e) {
			PRINTLOG("Exception purchaseHistory-" +e);
		}
	}

	public void openLink(String url) {
		try {
			String toOpenLink = url;
			// When isSamsungStore is true, three specific store URLs are swapped for pages on the
			// alternative store. All other URLs pass through unchanged.
			if(url.equals("https://play.google.com/store/apps/dev?id=9213867137518194215") && isSamsungStore)
			{
				toOpenLink = "https://galaxystore.samsung.com/detail/com.magicgame.mergemamaskitchen";
			}
			if(url.equals("https://play.google.com/store/apps/details?id=com.magicgame.momskitchencrush") && isSamsungStore)
			{
				toOpenLink = "https://galaxystore.samsung.com/detail/com.magicgame.momskitchencrush";
			}

			if(url.equals("https://play.google.com/store/apps/details?id=com.magicgame.icecreamfever") && isSamsungStore)
			{
				toOpenLink = "https://galaxystore.samsung.com/detail/com.magicgame.icecreamfever";
			}

			// Music is paused before leaving the game, whichever branch opens the link.
			callBackToJSNoArgs("CONSTANT_COMMONGAMEPAUSEMUSIC");
			// The host test uses the original url, while the intent opens toOpenLink. Matching
			// URLs start in a new task with the tracked request code; others use a plain view
			// intent.
			if (url.contains("play.google.com") || url.contains("studio.example")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(toOpenLink));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(intent, webViewRequestCode);
			} else {
				Uri uri = Uri.parse(toOpenLink);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		} catch (Exception e) {
			PRINTLOG(e.toString());
		}
	}

	/**
	 * An interval below 1 second opens the full-ad gate immediately. Otherwise it closes the gate,
	 * ensures the handler exists, cancels any pending run and reposts, so each call restarts the
	 * countdown. The default of 60 gives a 60000 ms delay.
	 */
	public void startFullAdTimer() {
		try {
			if (FullAdTIMER_INTERVAL < 1) {
				isFullAdIntervalTimeOver = true;
				return;
			}
			PRINTLOG("startFullAdTimer Call");
			isFullAdIntervalTimeOver = false;
			if (handler == null) {
				createFullAdTimer();
			}
			stopFullAdTimer();
			handler.postDelayed(timerRunnable, FullAdTIMER_INTERVAL * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler handler;
	private Runnable timerRunnable;
	/**
	 * Creates a main-looper handler and a runnable that reopens the full-ad gate. Calling it again
	 * replaces both objects.
	 */
	public void createFullAdTimer() {
		try {
			handler = new Handler(Looper.getMainLooper());
			timerRunnable = () -> {
				isFullAdIntervalTimeOver = true;
				me.PRINTLOG("isFullAdIntervalTimeOver Call");
			};

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupRepeatingAlarm() {
	}


	/**
	 * Removes only callbacks of the current runnable from the current handler. Before
	 * createFullAdTimer has run, it does nothing.
	 */
	public void stopFullAdTimer() {
		try {
			if (handler != null)
				handler.removeCallbacks(timerRunnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When at least one reward is non-empty, sends all three to the script as addMessageReward.
	 * Null fields are joined as the text "null". With coin "50" and the others null, the payload
	 * is "addMessageReward;50;null;null".
	 */
	public void verifyFCMReward()
	{
		PRINTLOG("verifyFCMReward: ");
		try{
			boolean isAnyReward = false;
			if (coinReward != null && coinReward.length() != 0) {
				isAnyReward = true;
			}
			if (diamondReward != null && diamondReward.length() != 0) {
				isAnyReward = true;
			}
			if (boosterReward != null && boosterReward.length() != 0) {
				isAnyReward = true;
			}
			PRINTLOG("verifyFCMReward: " +isAnyReward + coinReward + diamondReward + boosterReward );
			if (!isAnyReward) return;

			String[] arr = {coinReward, diamondReward, boosterReward};


			callBackToJS("addMessageReward", arr);
		}catch (Exception e)
		{
			PRINTLOG("Exception verifyFCMReward-" +e);
		}
	}


	/**
	 * Sends status to the script as an event name with no arguments.
	 */
	public void callRewardKeyMethod(String status) {
		me.callScriptMethod(status);
	}

	/**
	 * Returns the device language, such as "en", only on the first call ever, then "" afterwards.
	 * The flag is saved before the locale is read, so a failed read still uses up the one chance.
	 * A null pref throws before anything is returned.
	 */
	public String getLanguageCode() {
		if(me.pref.getBoolean("setLanguageOnce",false)) return "";
		PRINTLOG("getLanguageCode call");
		SharedPreferences.Editor editor = me.pref.edit();
		editor.putBoolean("setLanguageOnce",true);
		editor.apply();
		try {
			final Locale currentLocale;

			currentLocale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
			if (currentLocale != null) {
				return currentLocale.getLanguage();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * After the first call, this reuses the NetworkInfo stored then instead of fetching a new one.
	 * If no ConnectivityManager is available, the result is true.
	 */
	public boolean isNetworkAvailable(boolean isChangeCheck)  {
		try {
			isNetworkAvailableFlag = true;
			if (connectivityManager == null) {
				connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			}
			if (connectivityManager != null) {
				if (activeNetworkInfo == null) {
					activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				}
				isNetworkAvailableFlag = activeNetworkInfo != null && activeNetworkInfo.isConnected();
			}

			PRINTLOG("isNetworkAvailableFlag - " + isNetworkAvailableFlag);
			// Records the latest result when a change check is requested or the state differs from
			// the previous pass.
			if(isChangeCheck || isNetworkAvailableFlag != isNetworkAvailableFlagLastPass)
			{
				isNetworkAvailableFlagLastPass = isNetworkAvailableFlag;
			}
		} catch (Exception e) {
			PRINTLOG(""+e);
		}
		return isNetworkAvailableFlag;
	}


	ConnectivityManager connectivityManager = null;
	NetworkInfo activeNetworkInfo = null;
	boolean isNetworkAvailableFlag = false;
	boolean isNetworkAvailableFlagLastPass = false;

	/**
	 * Full-ad interval in seconds, replaced by the last value passed to setRewardAdConfig.
	 */
	private long FullAdTIMER_INTERVAL = 60 ;
	/**
	 * Starts open, so the first interstitial can show before any timer runs.
	 */
	boolean isFullAdIntervalTimeOver = true;

	/**
	 * Only FullAdIntervalCount is used, and the first three intervals are ignored.
	 * "setRewardAdConfig;0;0;0;90" sets a 90-second gap. A positive value creates a fresh handler
	 * and runnable, but the countdown starts only with startFullAdTimer.
	 */
	public void setRewardAdConfig(int CastingVideoInterval, int ImageGeneratingInterval, int ServerImageGeneratingInterval, long FullAdIntervalCount) {
		PRINTLOG("setRewardAdConfig call");
		FullAdTIMER_INTERVAL = FullAdIntervalCount;
		PRINTLOG("AppActivity.me.FullAdIntervalCount -" + me.FullAdTIMER_INTERVAL);
		if (FullAdTIMER_INTERVAL > 0) {
			createFullAdTimer();
		}
	}

	private void showLeaderboard()
	{
		me.PRINTLOG("showLeaderboard");
	}

	private void submitScore(int score)
	{
		PRINTLOG("submitScore -" + score);
	}

	private boolean isPlayGamesInitialized = false;

	/**
	 * Skipped when offline or during a purchase. Otherwise the Users document named by UserID is
	 * read on a worker thread and returned through readAllDataCallback.
	 */
	public void readAllData()
	{
		if(!isNetworkAvailable(false))
		{
			PRINTLOG("isNetworkAvailable false");
			return;
		}
		if(isIAPWorking) return;
		if (database == null) {
			database = FirebaseFirestore.getInstance();
		}
		PRINTLOG("readAllData: 0");
		new FirestoreReadAllData().execute();
	}

	/**
	 * Requires both UserID and Email. The isEmailSaved flag makes it write only once per install,
	 * and only after a successful write.
	 */
	public void saveEmail() {
		PRINTLOG("saveEmail: ");
		if(me.UserID == null || me.Email == null) return;
		if(me.pref.getBoolean("isEmailSaved",false)) return;
		if (database == null) {
			database = FirebaseFirestore.getInstance();
		}
		new FirestoreSaveEmail().execute();
	}

	private void saveIAPUser(String purchaseCounts) {
		PRINTLOG("IAP Document!");
		if(me.Email == null) return;
		// The counts are '/'-separated, and any value other than "0" makes the user count. "0/0/2"
		// is valid, while "0/0" writes nothing.
		String[] values = purchaseCounts.split("/");
		boolean isValid = false;
		for (String value : values) {
			if (!"0".equals(value)) {
				isValid = true;
				break;
			}
		}
		if (isValid) {
			PRINTLOG("IAP Document! isvalid");
			try {
				Map<String, Object> data = new HashMap<>();
				data.put(me.Email, CountryCode);
				// update only adds a field to an existing document, with the email as key and the
				// country code as value. The submitted flag is saved only on success.
				me.database.collection("IAPUser2").document("data").update(data)
						.addOnSuccessListener(unused -> {
							PRINTLOG("IAPUser DocumentSnapshot successfully written!");
							SharedPreferences.Editor editor = me.pref.edit();
							editor.putBoolean("isIAPUserSubmitted2", true);
							editor.apply();
						})
						.addOnFailureListener(e -> PRINTLOG("IAPUser Error writing document" + e));
			} catch (Exception e) {
				Log.d(TAG, "IAP Document Exce" + e);
			}
		}
	}

	private void saveTruckState(String truckKey) {
		PRINTLOG("saveTruckState");
		// Increments the counter once per device for each truck key. The submitted flag is stored
		// right after issuing the update without waiting for its result.
		if (!me.pref.getBoolean(truckKey + "Submitted", false)) {
			try {
				me.database.collection("TruckUsers").document("data").update(truckKey, FieldValue.increment(1L));
				SharedPreferences.Editor editor = me.pref.edit();
				editor.putBoolean(truckKey + "Submitted", true);
				editor.apply();
			} catch (Exception e) {
				Log.d(TAG, "saveTruckState Exce " + e);
			}
		}
		PRINTLOG("saveTruckState Done");
	}

	/**
	 * Skipped when offline or during a purchase. Otherwise FirestoreSaveTask writes data at
	 * keypath in the user's document and then emits callbackEvent.
	 */
	public void saveData(String keypath, String data, String callbackEvent)
	{
		if(!isNetworkAvailable(false))
		{
			PRINTLOG("isNetworkAvailable false");
			return;
		}
		if(isIAPWorking) return;
		if (database == null) {
			database = FirebaseFirestore.getInstance();
		}
		PRINTLOG("saveData: " + keypath);
		PRINTLOG("saveData: " + data);
		PRINTLOG("saveData: " + callbackEvent);
		if(me.database == null)
		{
			PRINTLOG("saveData: database null");
			return;
		}
		new FirestoreSaveTask(keypath, data, callbackEvent).execute();
	}

	/**
	 * Merges one entry, keyed by UserID with the email as value, into the shared "data" document
	 * under "Emails". Existing entries for other users are kept.
	 */
	private class FirestoreSaveEmail extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... voids) {
			try {
				Map<String, Object> data = new HashMap<>();
				data.put(me.UserID, me.Email);
				me.database.collection("Emails").document("data").set(data, SetOptions.merge())
						.addOnSuccessListener(unused -> {
							PRINTLOG("Emails DocumentSnapshot successfully written!");
							SharedPreferences.Editor editor = me.pref.edit();
							editor.putBoolean("isEmailSaved", true);
							editor.apply();
						})
						.addOnFailureListener(e -> PRINTLOG("Emails Error writing document" + e));
			} catch (Exception e) {
				PRINTLOG("Exception FirestoreSaveEmail-" + e);
			}
			return null;
		}
	}

	/**
	 * Blocks its worker thread on each Firestore task in turn. A null UserID or any failed step
	 * returns false, and no callback is sent.
	 */
	private class FirestoreSaveTask extends AsyncTask<Void, Void, Boolean> {
		private final String keypath;
		private final String data;
		private final String callbackEvent;

		FirestoreSaveTask(String keypath, String data, String callbackEvent) {
			this.keypath = keypath;
			this.data = data;
			this.callbackEvent = callbackEvent;
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			try {
				DocumentReference user = me.database.collection("Users").document(me.UserID);
				// set with merge creates the document when it is missing; update nests the dotted keypath
				Tasks.await(user.set(new HashMap<>(), SetOptions.merge()));
				// A dotted path writes a nested field. For example, keypath "progress.level" with
				// data "12" stores {progress: {level: "12"}}, always as a string.
				Tasks.await(user.update(keypath, data));
				return true;
			} catch (Exception e) {
				PRINTLOG("Exception FirestoreSaveTask-" + e);
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean saved) {
			// Runs on the UI thread and notifies the script only after both writes finished.
			if (saved) {
				callBackToJSNoArgs(callbackEvent);
			}
		}
	}

	private class FirestoreReadAllData extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {
			try {
				DocumentSnapshot user = Tasks.await(me.database.collection("Users").document(me.UserID).get());
				// A missing document gives "{}", so the script always receives an object after a
				// successful read. Failures return null and send no callback.
				return user.exists() ? new JSONObject(user.getData()).toString() : "{}";
			} catch (Exception e) {
				PRINTLOG("Exception FirestoreReadAllData-" + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String allData) {
			if (allData != null) {
				callBackToJS("readAllDataCallback", new String[]{allData});
			}
		}
	}

	@Override
	public void messageClicked(@NonNull InAppMessage inAppMessage, @NonNull Action action) {
        try {
            String actionUrl = action.getActionUrl();
            if(actionUrl !=null )
            {
                // Drops the first nine characters of the action URL and sends the rest. A URL
                // "abcdefghiXYZ" gives "XYZ", while a shorter URL throws and the exception is
                // caught.
                String uri = actionUrl.substring(9);
                Log.d("AppActivity" ,  uri);
                callBackToJS("DAILYSPECIALOFFER_KEY_OPENSCREENWITHINAPPMESSAGING", new String[] {uri});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}



	public void addEventListener() {

		PRINTLOG("@JAVA: androidSetup start");

		try {
			// Each command arrives as "name;arg1;arg2…", for example
			// "saveData;progress.level;12;onSaved". An argument containing ';' is split apart. A
			// missing argument or non-numeric number throws inside this lambda, outside the try
			// around the registration.
			jbw.addScriptEventListener("androidListener", (s) -> {
				PRINTLOG("@JAVA: androidSetup firstSetup call-" + s);
				String[] splitList = s.split(";");
				if ("androidSetup".equals(splitList[0])) {
					androidSetup();
				} else if ("isAdPurchased".equals(splitList[0])) {
					callBackToJS("isAdPurchasedCallback", new String[]{String.valueOf(isAdRemoved)});
				} else if ("setUserId".equals(splitList[0])) {
					setUserId(splitList[1]);
				} else if ("openLink".equals(splitList[0])) {
					openLink(splitList[1]);
				} else if ("setCachePath".equals(splitList[0])) {
					setCachePath();
				} else if ("loadInterstitial".equals(splitList[0])) {
					loadInterstitial();
				} else if ("initAdsource".equals(splitList[0])) {
					initIronSource();
				} else if ("showInterstitial".equals(splitList[0])) {
					showInterstitial();
				} else if ("setRewardAdConfig".equals(splitList[0])) {
					setRewardAdConfig(Integer.parseInt(splitList[1]), Integer.parseInt(splitList[2]), Integer.parseInt(splitList[3]), Integer.parseInt(splitList[4]));
				} else if ("loadRewardAd".equals(splitList[0])) {
					// loadRewardAd is the one command here that accepts a missing argument.
					String secondSplitListValue = splitList.length > 1 ? splitList[1] : null;
					loadRewardAd(secondSplitListValue);
				} else if ("ShowReward".equals(splitList[0])) {
					ShowReward(splitList[1]);
				} else if ("SetWallet".equals(splitList[0])) {
					SetWallet(splitList[1]);
				} else if ("SetTakiId".equals(splitList[0])) {
					SetTakiId(splitList[1]);
				} else if ("showToast".equals(splitList[0])) {
					showToast(splitList[1]);
				} else if ("PurchaseInApp".equals(splitList[0])) {
					PurchaseInApp(splitList[1]);
				} else if ("initBilling".equals(splitList[0])) {
					initBilling();
				} else if ("callQueryAvailableProducts".equals(splitList[0])) {
					callQueryAvailableProducts(splitList[1]);
				} else if ("OpenMailComposer".equals(splitList[0])) {
					OpenMailComposer();
				} else if ("RateUs".equals(splitList[0])) {
					RateUs();
				} else if ("RateUsActionIAP".equals(splitList[0])) {
					RateUsActionIAP();
				} else if ("getVersionName".equals(splitList[0])) {
					getVersionName();
				} else if ("downloadBundle".equals(splitList[0])) {
					downloadBundle(splitList[1]);
				} else if ("GoogleSignIn".equals(splitList[0])) {
					GoogleSignIn();
				} else if ("saveData".equals(splitList[0])) {
					saveData(splitList[1], splitList[2], splitList[3]);
				} else if ("readAllData".equals(splitList[0])) {
					readAllData();
				} else if ("verifyFCMReward".equals(splitList[0])) {
					verifyFCMReward();
				} else if ("isFCMAvailable".equals(splitList[0])) {
					isFCMAvailable();
				} else if ("clearFCMData".equals(splitList[0])) {
					clearFCMData();
				} else if ("submitScore".equals(splitList[0])) {
					submitScore(Integer.parseInt(splitList[1]));
				} else if ("showLeaderboard".equals(splitList[0])) {
					showLeaderboard();
				}else if ("setAdConfigData".equals(splitList[0]) || "setAdCountryConfigData".equals(splitList[0])) {
					// ad config data is ignored
				}else if ("enableAdEventLog".equals(splitList[0])) {
					enableAdEventLog();
				} else if ("sendCustomEvent".equals(splitList[0])) {
					sendCustomEvent(splitList[1], CountryCode);
				} else if ("setApplovinConfigData".equals(splitList[0])) {
					setApplovinConfigData(splitList[1]);
				} else if ("OpenMailComposerAccountDeleteRequest".equals(splitList[0])) {
					OpenMailComposerAccountDeleteRequest();
				} else if ("FirebaseSendEvent".equals(splitList[0])) {
					FirebaseSendEvent(splitList[1], splitList[2], splitList[3]);
				}else if ("askNotificationPermission".equals(splitList[0])) {
					askNotificationPermission();
				}else if ("copyTextToClipboard".equals(splitList[0])) {
					copyTextToClipboard(splitList[1]);
				}else if ("scanBarCode".equals(splitList[0])) {
					scanBarCode();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void scanBarCode()
	{
		Log.i("AppActivity", "scanBarCode");
		// Accepts only QR and Aztec codes. On success the raw value is escaped and emitted as
		// SCANQRCODECALLBACK. For example, it's becomes it\'s. A null value appears in the emit as
		// the text null inside quotes. Cancel and failure send nothing to the script.
		GmsBarcodeScannerOptions options =
				new GmsBarcodeScannerOptions.Builder()
						.setBarcodeFormats(
								Barcode.FORMAT_QR_CODE,
								Barcode.FORMAT_AZTEC)
						.build();
		GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(this, options);
		Task<Barcode> task = scanner.startScan()
				.addOnSuccessListener(
						barcode -> {
							String rawValue = barcode.getRawValue();
							// escape the value so it stays inside the JS string literal
							String safeValue = rawValue == null ? null : rawValue.replace("\\", "\\\\").replace("'", "\\'")
									.replace("\n", "\\n").replace("\r", "\\r");
							CocosHelper.runOnGameThread(() -> {
								CocosJavascriptJavaBridge.evalString("cc.game.emit(\"SCANQRCODECALLBACK\",'" +safeValue +"')");
							});

						})
				.addOnCanceledListener(
						() -> {
							// Task canceled
						})
				.addOnFailureListener(
						e -> {
							// Task failed with an exception
						});
	}
	public void copyTextToClipboard(String msg)
	{
		// Uses the application context and stores the text under the label "Copied Text".
		ClipboardManager clipboard = (ClipboardManager)getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Copied Text", msg);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * Asks only on API 33 or later, when the permission is not yet granted and no rationale is
	 * due. The request code is 1010, and this class does not handle the result.
	 */
	private void askNotificationPermission() {
		// Only needed from API level 33 (TIRAMISU)
		try {
			PRINTLOG("askNotificationPermission 1");
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				PRINTLOG("askNotificationPermission call");
				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
					PRINTLOG("askNotificationPermission can post notifications");
				} else if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
					PRINTLOG("askNotificationPermission display an educational UI");
				} else {
					// Directly ask for the permission
					PRINTLOG("askNotificationPermission Directly ask for the permission");
					requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1010);
				}
			} else {
				PRINTLOG("askNotificationPermission else");
			}
		} catch (Exception e) {
			PRINTLOG("askNotificationPermission Exception -" + e);
		}
	}

	private void enableAdEventLog()
	{
		PRINTLOG("enableAdEventLog call");
		isEnableAdEventLog = true;
		return;
	}

	public void setUserId(String userId) {
		me.UserID = userId;
	}

	public void setCachePath() {
		PRINTLOG("setCachePath call");
		callBackToJS("androidCachePathCallback", new String[]{me.assetsDirectoryPath});
	}

	/**
	 * Stores the reward key before showing, so a later callAdsInfoToJS report carries it. The show
	 * call receives false when a rewarded ad is ready and true otherwise.
	 */
	public void ShowReward(String Key)
	{
		me.rewardKey = Key;
		if (ironSourceAd.getRewardReady(true)) {
			ironSourceAd.showRewardAd(false);
		} else {
			ironSourceAd.showRewardAd(true);
		}
	}

	public void RewardFailed(int errorCode, int retryCount) {
	}



	/**
	 * During a purchase, it logs a custom event with the country code and loads nothing. A
	 * non-empty wallet is saved before the load starts.
	 */
	public void loadRewardAd(String wallet) {
		if(me.isIAPWorking){
			me.sendCustomEvent("loadRewardAdIAPWorking", CountryCode);
			return;
		}
		if (wallet != null && wallet.length() > 0) {
			me.SetWallet(wallet);
		}
		ironSourceAd.loadRewardAd();
	}

	/**
	 * Skipped during a purchase or after ads were removed.
	 */
	@SuppressLint("LongLogTag")
	public void loadInterstitial()
	{
		if(me.isIAPWorking) return;
		if(me.isAdRemoved) return;
		ironSourceAd.loadInterstitialAd();
	}

	/**
	 * Reports only rewarded and rewarded-interstitial formats. Revenue is appended to the unit ID
	 * with eight decimals, so 0.0012 becomes "unit:0.00120000". The %.8f format follows the
	 * default locale, so some locales use a comma as the decimal separator.
	 */
	public void callAdsInfoToJS(String networkName, String adUnitId, double revenue, int count, String instanceId, String adFormat, String placementName) {
		String[] values = {me.rewardKey, networkName, adUnitId + ":" + String.format("%.8f", revenue), String.valueOf(count), instanceId};
		if (adFormat.equals("REWARDED") || adFormat.equals("REWARDED_INTER")) {
			me.callBackToJS("CONSTANT_COMMONREPORTREWARDCALLBACK", values);
		}
	}

	/**
	 * The argument count picks the path. Zero, one and three to six values go to callScriptMethod
	 * as one ';'-joined androidCallback event. Exactly two values become a cc.game.emit string
	 * evaluated on the game thread. More than six send nothing.
	 */
	public void callBackToJS(String functionName, String[] strings) {
		PRINTLOG("callBackToJS: " + functionName);
		PRINTLOG("callBackToJS args.length: " + strings.length);
		for (int i = 0; i < strings.length; i++) {
			PRINTLOG("callBackToJS args: " + strings[i]);
		}
		try {
			String str = "";
			if (strings.length == 0) {
				callScriptMethod(functionName);
			} else if (strings.length == 1) {
				callScriptMethod(functionName, new String[]{strings[0]});
			} else if (strings.length == 2) {
				str = "cc.game.emit(\"" + functionName + "\",'" + strings[0] + "','" + strings[1] + "')";
				PRINTLOG("callBackToJS: " + functionName + " - " + strings[0] + " - " + strings[1]);
			} else if (strings.length == 3) {
				callScriptMethod(functionName, new String[]{strings[0], strings[1], strings[2]});
			} else if (strings.length == 4) {
				callScriptMethod(functionName, new String[]{strings[0], strings[1], strings[2], strings[3]});
			} else if (strings.length == 5) {
				callScriptMethod(functionName, new String[]{strings[0], strings[1], strings[2], strings[3], strings[4]});
			} else if (strings.length == 6) {
				callScriptMethod(functionName, new String[]{strings[0], strings[1], strings[2], strings[3], strings[4], strings[5]});
			}
			PRINTLOG("callBackToJS str: " + str);
			if (!str.isEmpty()) {
				String finalStr = str;
				CocosHelper.runOnGameThread(() -> {
					CocosJavascriptJavaBridge.evalString(finalStr);
				});
			}
		} catch (Exception e) {
			PRINTLOG("Exception callBackToJS-" + e);
		}
	}

	/**
	 * Sends setFCMAvailableCallback only when at least one reward is non-empty. Otherwise the
	 * script gets no reply.
	 */
	public void isFCMAvailable()
	{
		try {
			boolean isAnyReward = false;
			if (coinReward != null && coinReward.length() != 0) {
				isAnyReward = true;
			}
			if (diamondReward != null && diamondReward.length() != 0) {
				isAnyReward = true;
			}
			if (boosterReward != null && boosterReward.length() != 0) {
				isAnyReward = true;
			}
			if (isAnyReward) {
				callBackToJSNoArgs("setFCMAvailableCallback");
			}

		} catch (Exception e) {
			PRINTLOG("Exception isFCMAvailable-" + e);
		}
	}

	/**
	 * Sends the bare event name through callScriptMethod. Exceptions are logged instead of
	 * propagated.
	 */
	public void callBackToJSNoArgs(String functionName)
	{
		PRINTLOG("callBackToJSNoArgs: " + functionName);
		try {
			callScriptMethod(functionName);
		} catch (Exception e) {
			PRINTLOG("Exception callBackToJSNoArgs-" + e);
		}
	}

	/**
	 * ("addMessageReward", ["50", "", ""]) becomes "addMessageReward;50;;", so empty values keep
	 * their positions.
	 */
	public void callScriptMethod(String methodName, String[] args) {
		if (jbw == null) return;
		try {
			// event name followed by its arguments, joined with ';'
			String[] values = new String[args.length + 1];
			values[0] = methodName;
			for (int i = 0; i < args.length; i++) {
				values[i + 1] = args[i];
			}
			String data = String.join(";", values);
			PRINTLOG("callScriptMethod Call - " + data);
			jbw.dispatchEventToScript("androidCallback", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void callScriptMethod(String methodName) {
		if (jbw == null) return;
		try {
			// strips leading whitespace from the event name
			String data = (methodName + ",").trim();
			// The added comma stops trim from touching trailing spaces, and removing it restores
			// them. "  pause " becomes "pause ".
			data = data.substring(0, data.length() - 1);
			PRINTLOG("callScriptMethod Call2 - " + methodName);
			jbw.dispatchEventToScript("androidCallback", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * If Firebase has a signed-in user and a stored email, it replays the saved details as
	 * "id-first-last-email", such as "u1-Ann--mail", without new UI. Otherwise it starts the
	 * Google sign-in intent with request code 2, which onActivityResult handles.
	 */
	public void GoogleSignIn()
	{
		PRINTLOG("GoogleSignIn call");
		try {
			if(me.mAuth == null) {
				me.mAuth = FirebaseAuth.getInstance();
			}
			boolean iscontinue = false;
			FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
			if(currentUser != null){
				PRINTLOG("GoogleSignIn call user available");
				SharedPreferences prefs = AppActivity.me.getSharedPreferences("MySharedPref", 0);
				UserID = prefs.getString("UserID", "");
				UserFirstName = prefs.getString("UserFirstName", "");
				UserLastName = prefs.getString("UserLastName", "");
				Email = prefs.getString("email", "");
				if(!Email.equals("")) {
					iscontinue = true;
					String userDatas = "";
					userDatas = UserID + "-";
					userDatas += UserFirstName + "-";
					userDatas += UserLastName + "-";
					userDatas += Email;
					callBackToJS("FBLOGINSUCCESSED", new String[]{userDatas});
				}
			}
			if(!iscontinue) {
				if (me.mGoogleSignInClient == null) {
					GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
							.requestIdToken(AppActivity.me.getString(R.string.default_web_client_id))
							.requestEmail()
							.build();
					me.mGoogleSignInClient = GoogleSignIn.getClient(AppActivity.me, gso);
				}
				Intent signInIntent = me.mGoogleSignInClient.getSignInIntent();
				me.startActivityForResult(signInIntent, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Exchanges the Google ID token for a Firebase credential. On success it saves the user
	 * details and token to "MySharedPref", notifies the script, and calls saveEmail. Binding the
	 * listener to this activity means it is removed if the activity stops before completion.
	 */
	private void firebaseAuthWithGoogle(String idToken) {
		PRINTLOG("firebaseAuthWithGoogle token- " + idToken);
		try {
			AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
			if(me.mAuth == null) {
				me.mAuth = FirebaseAuth.getInstance();
			}
			if (mAuth !=null) {
				mAuth.signInWithCredential(credential)
						.addOnCompleteListener(this, task -> {
							if (task.isSuccessful()) {
								// Sign in success, update UI with the signed-in user's information
								FirebaseUser user = mAuth.getCurrentUser();
								PRINTLOG("signInWithCredential:success - user.getEmail" + user.getDisplayName() + user.getEmail());
								UserID = user.getUid();
								UserFirstName = user.getDisplayName();
								UserLastName = "";
								Email = user.getEmail();
								SharedPreferences.Editor editor = AppActivity.me.getSharedPreferences("MySharedPref", 0).edit();
								editor.putString("UserID", UserID);
								editor.putString("UserFirstName", UserFirstName);
								editor.putString("UserLastName", UserLastName);
								editor.putString("email", Email);
								editor.putString("existingGoogleIdToken", idToken);
								editor.apply();

								String userDatas = "";
								userDatas = UserID + "-";
								userDatas += UserFirstName + "-";
								userDatas += UserLastName + "-";
								userDatas += Email;
								callBackToJS("FBLOGINSUCCESSED", new String[]{userDatas});
								saveEmail();
							} else {
								// Sign in failed
								PRINTLOG("signInWithCredential:failure - " + task.getException());
							}
						});
			} else{
				PRINTLOG("mAuth null");
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Only keeps the screen on through CocosHelper; no system UI flags are changed here.
	 */
	private void enableFullScreen() {
		try {
			CocosHelper.setKeepScreenOn(true);
		}catch (Exception e) {
			PRINTLOG("Exception enableFullScreen-" + e);}
	}


	@Override
	public String getCommunicatorId() {
		return "your_company_name_in_snake_case";
	}

	@Override
	public void onMessageReceived(AppLovinCommunicatorMessage message)
	{
		boolean isRevenueTopic = "max_revenue_events".equals( message.getTopic() );
	}

	public void bundleDownloaded(String level) {
		callBackToJS("MomsDOWNLOAD_Success", new String[]{level});

	}
	public void bundleDownloadFail(String level) {
		callBackToJS("MomsDOWNLOAD_Fail", new String[]{level});
	}

	/**
	 * Each call creates its own single-thread executor, so two downloads requested back to back
	 * run at the same time.
	 */
	public void downloadBundle(String level) {
		if(!isNetworkAvailable(false))
		{
			PRINTLOG("isNetworkAvailable false");
			showToast("No internet connection available, please try again later.");
			return;
		}
		PRINTLOG("downloadLevel() called with: level = [" + level + "]");
		try {
			new ImportNewLevelTask(me).executeOnExecutor(Executors.newSingleThreadExecutor(), level);
		}catch (Exception e) {
			me.PRINTLOG("Exception downloadBundle-" +e);
		}
	}

	/**
	 * Sends fixed values: build number 1 and version "12.4.0", as two single-argument events.
	 */
	public void getVersionName() {
		PRINTLOG("getVersionName: getVersionName");
		try {
			callBackToJS("MomsKitchen_APPVERSIONNAME", new String[]{String.valueOf(1)});
			callBackToJS("MomsKitchen_APPVERSIONNAME2", new String[]{"12.4.0"});
		} catch (Exception e) {
			PRINTLOG("Exception getVersionName-" + e);
		}
	}


	/**
	 * Marks setup done, which enables the music pause and resume events. It initializes Firebase,
	 * registers the message click listener, and hands over to androidSetup2, which runs at most
	 * once.
	 */
	public void androidSetup()
	{
		PRINTLOG("androidSetup call");
		isandroidSetupDone = true;
		try {
			FirebaseApp.initializeApp(me);
			FirebaseInAppMessaging.getInstance().addClickListener(this);
		} catch (Exception e) {
			PRINTLOG("Exception onCreate-" + e);
		}
		androidSetup2();
	}

	boolean androidSetup2Once = false;
	private void androidSetup2()
	{
		if(androidSetup2Once) return;
		androidSetup2Once = true;
		PRINTLOG("androidSetup2 call");
		String appVersionName = "1.2.1";
		String langCode = getLanguageCode();
		// Sends five values, for example "07", the assets path, "12", "1.2.1" and "en". Today_Date
		// is still "-1" if the time fetch has not finished, and the language code is empty after
		// the first ever run.
		String[] values = new String[]{Today_Date, me.assetsDirectoryPath, String.valueOf(12), appVersionName, langCode};
		callBackToJS("nativeSetupCallback", values);
	}

	/**
	 * Two-digit day of month from NtpTimeTask, or "-1" until that task succeeds.
	 */
	String Today_Date = "-1";


}
