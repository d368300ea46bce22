/* Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated names). */
package m;

public class a_2 {
	public final String token;

	private a_2(String token) {
		this.token = token;
	}

	public static Builder<a_2> b() {
		return new Builder<>(a_2::new);
	}
}
