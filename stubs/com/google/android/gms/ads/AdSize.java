// Stand-in for Google Mobile Ads, which is not available here: only the members this app calls; an ad request never fills.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
