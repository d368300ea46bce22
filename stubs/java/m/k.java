/* Stand-in for Play Billing's PurchasesUpdatedListener (obfuscated name). */
package m;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface k {
	void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}
