// Stand-in for Google Mobile Ads, which is not available here: only the members this app calls; an ad request never fills.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) { setAsset("icon", view); }
    public View getIconView() { return getAsset("icon"); }
    public void setStarRatingView(View view) { setAsset("starRating", view); }
    public View getStarRatingView() { return getAsset("starRating"); }
    public void setPriceView(View view) { setAsset("price", view); }
    public View getPriceView() { return getAsset("price"); }
    public void setStoreView(View view) { setAsset("store", view); }
    public View getStoreView() { return getAsset("store"); }
}
