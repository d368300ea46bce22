/* Stand-in for Play Billing's AcknowledgePurchaseResponseListener (obfuscated name). */
package m;

import com.android.billingclient.api.d_2;

public interface b_2 {
	void a(d_2 billingResult);
}
