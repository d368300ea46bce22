/* Stand-in for Play Billing's PurchasesResponseListener (obfuscated name). */
package m;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface j {
	void a(d_2 billingResult, List<Purchase> purchases);
}
