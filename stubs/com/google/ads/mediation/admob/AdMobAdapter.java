// Stand-in for Google Mobile Ads, which is not available here: only the members this app calls; an ad request never fills.
package com.google.ads.mediation.admob;

/** Only named as the key of the network extras bundle. */
public final class AdMobAdapter {
}
