// Stand-in for Google Mobile Ads, which is not available here: only the members this app calls; an ad request never fills.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View view) { setAsset("logo", view); }
    public View getLogoView() { return getAsset("logo"); }
    public void setAdvertiserView(View view) { setAsset("advertiser", view); }
    public View getAdvertiserView() { return getAsset("advertiser"); }
}
