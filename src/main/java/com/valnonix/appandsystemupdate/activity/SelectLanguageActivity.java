/*
 * Lets the user pick the app language from four radio buttons (English, Japanese, Russian,
 * Spanish), and shows a native ad below them when ad consent is stored. The saved "LANG" code
 * preselects a button, the group listener maps a new choice to a code, and changeLanguage saves
 * it, updates the locale and opens MoreFeatursActivity. Ads load in onCreate and again in
 * onCompleted, the callback of the CompletionListener this screen returns as its presenter.
 * loadNativeAd builds the request, and the two populate methods fill whichever ad layout arrives.
 */
package com.valnonix.appandsystemupdate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;
import com.valnonix.appandsystemupdate.utill.AdsManager;
import com.valnonix.appandsystemupdate.utill.DebugLog;
import com.valnonix.appandsystemupdate.utill.LocaleHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;
import java.util.Locale;

public class SelectLanguageActivity extends BaseActivity implements CompletionListener {

    /**
     * Holds this activity, set in onCreate.
     */
    SelectLanguageActivity activity;

    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.rbEnglish)
    RadioButton rbEnglish;
    @BindView(R.id.rbjapanese)
    RadioButton rbjapanese;
    @BindView(R.id.rbGrouplanguage)
    RadioGroup rbGrouplanguage;
    @BindView(R.id.rbRussian)
    RadioButton rbRussian;
    @BindView(R.id.rbSpanish)
    RadioButton rbSpanish;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.flNativeAdView)
    FrameLayout flNativeAdView;

    AppPref appPref;

    @Override
    protected CompletionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_select_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appPref = AppPref.getInstance(getApplicationContext());
        // Language codes are stored under "LANG"; when nothing is stored the result is "en".
        final String langCode = appPref.getValue("LANG", "en");
        switch (langCode) {
            case "en":
                rbEnglish.setChecked(true);
                break;
            case "ja":
                rbjapanese.setChecked(true);
                break;
            case "ru":
                rbRussian.setChecked(true);
                break;
            case "es":
                rbSpanish.setChecked(true);
                break;
            // Any other stored code falls back to checking English.
            default:
                rbEnglish.setChecked(true);
        }

        setSupportActionBar(findViewById(R.id.toolbar));

        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // The listener is attached only after the preselection above, so checking the saved button
        // does not itself call changeLanguage and open the next screen.
        rbGrouplanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, @IdRes final int checkedId) {
                // The checked id is read from the group rather than from checkedId. Any id other
                // than the four buttons does nothing.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rbEnglish:
                        changeLanguage("en");
                        break;
                    case R.id.rbRussian:
                        changeLanguage("ru");
                        break;
                    case R.id.rbSpanish:
                        changeLanguage("es");
                        break;
                    case R.id.rbjapanese:
                        changeLanguage("ja");
                        break;
                    default:
                }
            }
        });

        // Ads are requested only when the consent flag is true; otherwise the ad container is
        // removed from the layout.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            loadNativeAd(flNativeAdView);
        } else {
            flNativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one native ad, which may arrive as an app-install ad or a content ad. The matching
     * listener inflates its own layout, fills it, makes container visible and swaps the ad in as
     * container's only child.
     */
    private void loadNativeAd(final FrameLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_start_screen, null);
                populateAppInstallAd(ad, adView);
                // With a null container the ad view is filled but never added.
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content_start_screen, null);
                populateContentAd(ad, adView);
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });

// Create a video option builder.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        // Videos in native ads start with sound on.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // A load failure only shows a message with the SDK error code, and the container keeps its
        // current visibility.
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        showMessage("Failed to load native ad: " + errorCode, false);
                    }
                }).build();
        // The "npa" extra set to "1" asks AdMob for non-personalized ads. It is attached only when
        // the stored SHOW_NON_PERSONALIZE_ADS_KEY flag is true.
        Bundle npa = new Bundle();
        npa.putString("npa", "1");
        AdRequest adRequest;
        if (AppPref.getInstance(context)
                .getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, npa)
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            DebugLog.EventLogger.log("Non personalize", "Non personalize");
        } else {
            adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
        }

        adLoader.loadAd(adRequest);
    }

    /**
     * Registers each asset view with the ad view, fills it from the ad, and hides the optional
     * views whose data the ad lacks. setNativeAd comes last, so every view registered before it,
     * including the call-to-action button, is tied to the ad for click tracking.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                      NativeAppInstallAdView adView) {
        // The lifecycle callback only forwards onVideoEnd to the superclass; whether the ad
        // carries video is logged.
        VideoController vc = nativeAppInstallAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        DebugLog.EventLogger.log("VideoContent", vc.hasVideoContent() + "");

        // Records clicks on the advertised app.
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        adView.setImageView(adView.findViewById(R.id.app_install_Image));
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());
        // Only the first image is shown. With no images, the image view keeps whatever the layout
        // gave it.
        if (nativeAppInstallAd.getImages().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        // A missing rating, store or price uses INVISIBLE rather than GONE, so the layout keeps
        // their space.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Follows the same steps as populateAppInstallAd for content ads. Headline, body, call to
     * action and advertiser text are always set, the first image is shown if there is one, and the
     * logo is hidden when absent.
     */
    private void populateContentAd(NativeContentAd nativeContentAd,
                                   NativeContentAdView adView) {

        VideoController vc = nativeContentAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        DebugLog.EventLogger.log("VideoContent", vc.hasVideoContent() + "");

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        // Registering the call to action view lets the ad record clicks on it.
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Hide the logo view when the ad has no logo.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // INVISIBLE keeps the logo's space, so the surrounding layout does not shift.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);

    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Saves the code, applies it through LocaleHelper and as the JVM default locale, then opens
     * MoreFeatursActivity with "ChangeLanguage" set to true. For example, choosing Russian stores
     * "ru" and sets the default to new Locale("ru"). If MoreFeatursActivity is already in the
     * task, CLEAR_TOP closes the activities above it, this one included.
     */
    public void changeLanguage(String lang) {
        appPref.setValue("LANG", lang);
        LocaleHelper.updateLocale(this, lang);
        Locale.setDefault(new Locale(lang));
        Intent intent = new Intent(SelectLanguageActivity.this, MoreFeatursActivity.class);
        intent.putExtra("ChangeLanguage", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown after the normal back handling has started finishing this
        // screen.
        super.onBackPressed();
        AdsManager.showInterstitial(this);
    }

    /**
     * Reached through the presenter returned by getPresenter. It repeats the consent-gated ad load
     * from onCreate and also prepares the interstitial that onBackPressed shows.
     */
    @Override
    public void onCompleted() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            loadNativeAd(flNativeAdView);
        else {
            flNativeAdView.setVisibility(View.GONE);
        }
        AdsManager.initInterstitial(this);
    }

}
