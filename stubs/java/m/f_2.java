/* Stand-in for Play Billing's ConsumeResponseListener (obfuscated name). */
package m;

import com.android.billingclient.api.d_2;

public interface f_2 {
	void a(d_2 billingResult, String purchaseToken);
}
