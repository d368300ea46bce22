/* Stand-in for IronSource's impression data: the ad unit, the network that served it, its revenue. */
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
	private final String adUnit;
	private final String adNetwork;
	private final Double revenue;

	public ImpressionData(String adUnit, String adNetwork, Double revenue) {
		this.adUnit = adUnit;
		this.adNetwork = adNetwork;
		this.revenue = revenue;
	}

	public String getAdUnit() {
		return adUnit;
	}

	public String getAdNetwork() {
		return adNetwork;
	}

	public Double getRevenue() {
		return revenue;
	}
}
