/*
 * Loads and shows banner and interstitial ads, gated on two stored settings: a consent choice must
 * have been recorded and ads must not have been removed. Each request comes from buildRequest,
 * which adds the non-personalised flag when that setting is on. initInterstitial must run before
 * showInterstitial, since the loaded interstitial lives in one static field shared by every screen
 * and is shown only once it has finished loading.
 */
package com.valnonix.appandsystemupdate.utill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;

/**
 * Banner and interstitial ads. They are requested only once the consent choice is stored and
 * while ads are not removed.
 */
public class AdsManager {

    /**
     * One interstitial for the whole process; null until the first allowed initInterstitial, and
     * replaced by each later one.
     */
    private static InterstitialAd interstitialAd;

    private static boolean adsAllowed(Context context) {
        AppPref pref = AppPref.getInstance(context);
        // Example: consent stored true and remove-ads false gives true; if either setting flips,
        // nothing is loaded or shown.
        return pref.getValue("ADS_CONSENT_SET_KEY", false) && !pref.getValue("REMOVE_ADS_KEY", false);
    }

    /** Non-personalised requests carry npa=1, as the consent choice asked. */
    private static AdRequest buildRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public static void initInterstitial(Activity activity) {
        if (!adsAllowed(activity)) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(buildRequest(activity));
    }

    public static void showInterstitial(Activity activity) {
        // The settings are checked again, so an interstitial loaded before ads were removed is not
        // shown afterwards.
        if (adsAllowed(activity) && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void loadBanner(RelativeLayout container, Activity activity) {
        if (container == null) {
            return;
        }
        // Clears any earlier banner first, so repeated calls never stack ads in the container.
        container.removeAllViews();
        if (!adsAllowed(activity)) {
            // The container is hidden instead of leaving empty space for a banner that will not
            // come.
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        // The view is attached and made visible before its request starts.
        adView.loadAd(buildRequest(activity));
    }
}
