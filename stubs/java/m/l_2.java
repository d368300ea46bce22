/* Stand-in for Play Billing's QueryPurchasesParams (obfuscated names). */
package m;

public class l_2 {
	public final String type;

	private l_2(String type) {
		this.type = type;
	}

	public static Builder<l_2> a() {
		return new Builder<>(l_2::new);
	}
}
