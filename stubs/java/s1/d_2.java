/* Stand-in for Singular's link parameters (obfuscated names): a() link, b() passthrough,
 * c() deferred. */
package s1;

public class d_2 {
	private final String deeplink;
	private final String passthrough;
	private final boolean deferred;

	d_2(String deeplink, String passthrough, boolean deferred) {
		this.deeplink = deeplink;
		this.passthrough = passthrough;
		this.deferred = deferred;
	}

	public String a() {
		return deeplink;
	}

	public String b() {
		return passthrough;
	}

	public boolean c() {
		return deferred;
	}
}
