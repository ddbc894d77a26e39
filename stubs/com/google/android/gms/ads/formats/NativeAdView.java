// Stand-in for Google Mobile Ads, which is not available here: only the members this app calls; an ad request never fills.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** The root of a native ad layout: it keeps the asset views that the app registers. */
public class NativeAdView extends FrameLayout {
    private final Map<String, View> assets = new HashMap<>();

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setAsset(String name, View view) {
        assets.put(name, view);
    }

    View getAsset(String name) {
        return assets.get(name);
    }

    public void setHeadlineView(View view) { setAsset("headline", view); }
    public View getHeadlineView() { return getAsset("headline"); }
    public void setBodyView(View view) { setAsset("body", view); }
    public View getBodyView() { return getAsset("body"); }
    public void setCallToActionView(View view) { setAsset("callToAction", view); }
    public View getCallToActionView() { return getAsset("callToAction"); }
    public void setImageView(View view) { setAsset("image", view); }
    public View getImageView() { return getAsset("image"); }

    public void setNativeAd(NativeAd ad) {
    }
}
