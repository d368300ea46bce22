/* Stand-in for Play Billing's BillingClientStateListener (obfuscated name): a() is set-up finished. */
package m;

public interface d_2 {
	void a(com.android.billingclient.api.d_2 billingResult);

	void onBillingServiceDisconnected();
}
