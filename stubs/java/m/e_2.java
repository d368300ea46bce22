/* Stand-in for Play Billing's ConsumeParams (obfuscated names). */
package m;

public class e_2 {
	public final String token;

	private e_2(String token) {
		this.token = token;
	}

	public static Builder<e_2> b() {
		return new Builder<>(e_2::new);
	}
}
