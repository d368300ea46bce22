/* Stand-in for UMP's consent request parameters. */
package com.google.android.ump;

public class ConsentRequestParameters {
	public static final class Builder {
		/**
		 * Ignored here, while UMP sends this flag with the consent request.
		 */
		public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
