/* Stand-in for AdMob's adapter class, which names the network of an ad request's extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
