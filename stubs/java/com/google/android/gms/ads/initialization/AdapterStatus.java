/* Stand-in for a mediation adapter's start-up status. */
package com.google.android.gms.ads.initialization;

/**
 * Unlike the SDK's class, this stub has no initialization state.
 */
public class AdapterStatus {
	private final String description;
	private final int latency;

	public AdapterStatus(String description, int latency) {
		this.description = description;
		this.latency = latency;
	}

	public String getDescription() {
		return description;
	}

	public int getLatency() {
		return latency;
	}
}
