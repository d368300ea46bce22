/* Stand-in for Play Billing's ProductDetailsResponseListener (obfuscated name). */
package m;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface i {
	void a(d_2 billingResult, List<e_2> productDetailsList);
}
