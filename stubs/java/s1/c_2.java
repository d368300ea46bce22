/* Stand-in for Singular's link handler (obfuscated name). */
package s1;

public interface c_2 {
	void a(d_2 linkParams);
}
