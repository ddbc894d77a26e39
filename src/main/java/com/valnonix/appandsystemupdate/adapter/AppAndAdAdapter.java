/*
 * Shows one list that mixes installed apps with native ad rows. getItemViewType picks type 0 for
 * AppInfo and type 1 for anything else. App rows show the app's details and one button, whose
 * label and click handler depend on viewMode. Ad rows load a native ad through the
 * AdLoader.Builder stored in the list, switching between app-install and content ads on each ad
 * bind, and keep each loaded ad in adSlots by position so a rebind reuses it. items is the list on
 * screen. filteredItems is the list that getFilter searches, and removeItem keeps the two in step.
 */
package com.valnonix.appandsystemupdate.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;
import com.valnonix.appandsystemupdate.model.AppInfo;
import com.valnonix.appandsystemupdate.utill.DebugLog;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AppAndAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * The list that is shown; every position-based method reads it. After a search it is the
     * filter's result list.
     */
    private List<Object> items;
    /**
     * The search base. It starts as the same object as items, and getFilter matches names against
     * it.
     */
    private List<Object> filteredItems;
    private Activity activity;
    /**
     * MainActivity's request codes: REQ_APP_UPDATE and REQ_SYSTEM_UPDATE send clicks to
     * onUpdateClick, REQ_APP_UNINSTALL to onUninstallClick, and PERMISSION_REQ_CODE to
     * onCheckPermissionClick. Any other value makes the button do nothing.
     */
    int viewMode;
    /**
     * Holds one ad per adapter position, null until an ad has loaded for that position. Its size
     * is set once in the constructor.
     */
    private ArrayList<Object> adSlots = new ArrayList<>();
    // Differentiate between content and app install ads.
    boolean appInstallAdNext = true;

    /**
     * items becomes both this.items and filteredItems as the same list object.
     */
    public AppAndAdAdapter(List<Object> items, int viewMode, Activity activity) {
        this.items = items;
        this.filteredItems = items;
        this.activity = activity;
        this.viewMode = viewMode;
        // One null slot is added for each starting item, so get(position) and set(position, ...)
        // have an index for each initial row.
        for (int i = 0; i < items.size(); i++) {
            adSlots.add(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only type 0 gets the app layout. Any other value gets the ad placeholder layout.
        switch (viewType) {
            case 0:
                View appLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applist, parent, false);
                vh = new MixedAppViewHolder(appLayoutView);
                break;
            default:
                View adLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nativeads, parent, false);
                vh = new AdViewHolder(adLayoutView);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                MixedAppViewHolder appViewHolder = (MixedAppViewHolder) holder;
                if (items.get(position) instanceof AppInfo) {
                    final AppInfo app = (AppInfo) items.get(position);
                    appViewHolder.appName.setText(app.getAppName());
                    appViewHolder.packageName.setText(app.getPackageName());
                    appViewHolder.icon.setImageDrawable(app.getIcon());
                    appViewHolder.version.setText(app.getVersion());

                    // Both dates go through formatDate, so a null date would fail when it is
                    // unboxed.
                    String installDate = formatDate(app.getInstalledDate());
                    appViewHolder.installDate.setText(installDate);
                    String updateDate = formatDate(app.getUpdateDate());
                    appViewHolder.updateDate.setText(updateDate);

                    // REQ_SYSTEM_UPDATE leaves the button as the layout defines it, yet its clicks
                    // still go to onUpdateClick.
                    if (viewMode == MainActivity.REQ_APP_UPDATE) {
                        appViewHolder.updateButton.setText(R.string.clickforupdate);
                    } else if (viewMode == MainActivity.REQ_APP_UNINSTALL) {
                        appViewHolder.updateButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                        appViewHolder.updateButton.setTextColor(activity.getResources().getColor(R.color.white));
                        appViewHolder.updateButton.setText(R.string.un_install_app);
                    } else if (viewMode == MainActivity.PERMISSION_REQ_CODE) {
                        appViewHolder.updateButton.setBackgroundColor(activity.getResources().getColor(R.color.fontgrey));
                        appViewHolder.updateButton.setTextColor(activity.getResources().getColor(R.color.white));
                        appViewHolder.updateButton.setText(R.string.check_permission);
                    }

                    // The listener is replaced on every bind, and it keeps the position and app
                    // from this bind. viewMode is read at click time.
                    appViewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (viewMode == MainActivity.REQ_APP_UPDATE || viewMode == MainActivity.REQ_SYSTEM_UPDATE) {
                                onUpdateClick(position, app);
                            } else if (viewMode == MainActivity.REQ_APP_UNINSTALL)
                                onUninstallClick(position, app);
                            else if (viewMode == MainActivity.PERMISSION_REQ_CODE)
                                onCheckPermissionClick(position, app);
                        }
                    });
                }
                break;

            default:
                // Type 1 covers every non-AppInfo item, but only an AdLoader.Builder can supply an
                // ad. Any other item leaves the placeholder as inflated.
                if (!(items.get(position) instanceof AdLoader.Builder))
                    break;

                final AdViewHolder adHolder = (AdViewHolder) holder;
                final AdLoader.Builder builder = (AdLoader.Builder) items.get(position);
                // The flag is shared by all ad rows and flips on each ad bind, so the kind a row
                // asks for depends on the order of binds. For example, the first ad row bound asks
                // for an app-install ad, the next asks for a content ad, and rebinding the first
                // row then asks for a content ad.
                if (appInstallAdNext) {
                    appInstallAdNext = false;
                    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                            NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);
                            populateAppInstallAd(ad, adView);
                            Log.e("Ad loaded", position + "AdLoader.Builder");
                            // Storing the ad makes later binds of this position reuse it without a
                            // new request.
                            adSlots.set(position, ad);
                            // A holder recycled to another row meanwhile is left alone; this row
                            // shows the stored ad when it is bound again. The container is cleared
                            // first because a recycled holder may still show an earlier ad.
                            if (adHolder.getAdapterPosition() == position) {
                                adHolder.adContainer.removeAllViews();
                                adHolder.adContainer.addView(adView);
                            }
                        }
                    });
                } else {
                    appInstallAdNext = true;
                    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd ad) {
                            NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater()
                                    .inflate(R.layout.ad_content, null);
                            populateContentAd(ad, adView);
                            adSlots.set(position, ad);
                            if (adHolder.getAdapterPosition() == position) {
                                adHolder.adContainer.removeAllViews();
                                adHolder.adContainer.addView(adView);
                            }
                        }
                    });
                }
                // Video ads start with sound on.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                builder.withNativeAdOptions(adOptions);
                // The loader is built on every bind, but it is used below only when this position
                // has no stored ad.
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adHolder.adCardView.setVisibility(View.VISIBLE);
                        // onAdLoaded makes the card visible and rebinds every row. A row that now
                        // has a stored ad is filled from adSlots.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                }).build();

                // A request is made only while this position has no stored ad; a stored ad is
                // shown again.
                if (adSlots.get(position) == null) {
                    AdRequest adRequest ;
                    // When the preference is set, an npa=1 extras bundle goes to the AdMob adapter
                    // to ask for non-personalized ads. Otherwise a plain request is sent.
                    if (AppPref.getInstance(activity).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                .build();
                        DebugLog.EventLogger.log("Non personalize","Non personalize");
                    } else {
                        adRequest = new AdRequest.Builder()
                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                .build();
                    }
                    adLoader.loadAd(adRequest);
                } else if (adSlots.get(position) instanceof NativeAppInstallAd) {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                            .inflate(R.layout.ad_app_install, null);
                    populateAppInstallAd((NativeAppInstallAd) adSlots.get(position), adView);
                    adHolder.adContainer.removeAllViews();
                    adHolder.adContainer.addView(adView);
                } else {
                    NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater()
                            .inflate(R.layout.ad_content, null);
                    populateContentAd((NativeContentAd) adSlots.get(position), adView);
                    adHolder.adContainer.removeAllViews();
                    adHolder.adContainer.addView(adView);
                }
        }
    }

    /**
     * Holds the ad placeholder. adContainer receives the filled ad view, and adCardView is made
     * visible once a load succeeds.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
      CardView adCardView;
        FrameLayout adContainer;

        AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.fl_adplaceholder);
            adCardView = view.findViewById(R.id.ad_card_view);
        }
    }

    /**
     * Removes the shown row at position. While a search shows a filtered copy, the same app is
     * also taken by package out of filteredItems, the full list that closing the search shows.
     */
    public void removeItem(int position) {
        Object removed = items.remove(position);
        // The search is treated as active when the two lists are different objects, which is
        // checked by reference. When they are the same list, the single removal covers both.
        // Search results are new AppInfo copies, so the match is made by package. For example, if
        // items is [B] and filteredItems is [A, B, C], remove(0) takes B from items, and
        // indexOfPackage finds B at 1 and removes it there too.
        if (filteredItems != items && removed instanceof AppInfo) {
            int full = indexOfPackage(filteredItems, ((AppInfo) removed).packageName);
            if (full >= 0) {
                filteredItems.remove(full);
            }
        }
        // adSlots is not shifted here, so stored ads stay under their old positions.
        notifyDataSetChanged();
    }

    /** The position of the app with this package in list, or -1; ad rows never match. */
    public static int indexOfPackage(List<Object> list, String packageName) {
        for (int i = 0; i < list.size(); i++) {
            // Ad rows are skipped before the cast, and each app is compared by package string
            // equality.
            if (list.get(i) instanceof AppInfo && ((AppInfo) list.get(i)).packageName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live shown list, not a copy.
     */
    public List<Object> getItems() {
        return items;
    }

    public abstract void onUpdateClick(int position, AppInfo app);

    public abstract void onUninstallClick(int position, AppInfo app);

    protected abstract void onCheckPermissionClick(int position, AppInfo app);

    /**
     * Formats epoch milliseconds as day.month.year in the device's default time zone. For example,
     * 86400000 gives "02.01.1970" in UTC. A null argument fails on unboxing.
     */
    public String formatDate(Long dateInMillis) {
        Date date = new Date(dateInMillis);
        // A new formatter is made on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        return formatter.format(date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering off the UI thread and then publishResults on the
        // UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AppInfo> filteredList = new ArrayList<>();

                // filteredItems is null only after setFilteredItems(null). In that case a copy of
                // the shown list becomes the search base.
                if (filteredItems == null) filteredItems = new ArrayList<>(items);

                // An empty or null query returns the search base itself, so items becomes the same
                // object as filteredItems again. removeItem then treats the search as closed.
                if (constraint == null || constraint.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;
                } else {
                    // The match ignores case through toLowerCase in the default locale, and the
                    // results keep the order of the list.
                    String filterPatternLower = constraint.toString().toLowerCase();

                    // Only AppInfo entries are considered, so ad rows never appear in search
                    // results. Both branches add the same copy, because every prefix match also
                    // passes contains. For example, "ma" matches both "Maps" and "Gmail".
                    for (int i = 0; i < filteredItems.size(); i++) {
                        if (filteredItems.get(i) instanceof AppInfo) {
                            AppInfo app = (AppInfo) filteredItems.get(i);
                            String appName = app.appName.toLowerCase();

                            if (appName.startsWith(filterPatternLower))
                                filteredList.add(new AppInfo(app.appName, app.icon, app.packageName, app.sourceDir, app.version, app.installedDate, app.updateDate));
                            else if (appName.contains(filterPatternLower))
                                filteredList.add(new AppInfo(app.appName, app.icon, app.packageName, app.sourceDir, app.version, app.installedDate, app.updateDate));
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result is either the search base or an ArrayList of AppInfo copies, and it
                // becomes the shown list.
                items = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an AppInfo, null included, counts as an ad row.
        return (items.get(position) instanceof AppInfo) ? 0 : 1;
    }

    /**
     * Replaces only the search base. The shown list stays as it is until the next filter run.
     */
    public void setFilteredItems(List<Object> filteredItems) {
        this.filteredItems = filteredItems;
        notifyDataSetChanged();
    }

    /**
     * Registers each asset view with the ad view and fills in the ad's text and icon. setNativeAd
     * comes last, after all asset views are registered.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));


        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // Missing rating, store or price views are made INVISIBLE rather than GONE, so they keep
        // their space in the layout.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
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
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Registers the content asset views and fills them in. Only the first image is used, and with
     * no images the image view is left as it was, which may be an earlier ad's image when the view
     * is reused. A missing logo is hidden.
     */
    private void populateContentAd(NativeContentAd nativeContentAd,
                                   NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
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
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // setNativeAd is called after the asset views are registered and filled.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Holds the views of an item_applist row. updateButton is a TextView used as the action
     * button.
     */
    public class MixedAppViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        public TextView appName;
        public TextView version;
        public TextView packageName;
        public TextView installDate;
        public TextView updateDate;
        public ImageView icon;
        public TextView updateButton;

        public MixedAppViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvApp);
            appName = itemView.findViewById(R.id.tvAppName);
            version = itemView.findViewById(R.id.tvVersion);
            packageName = itemView.findViewById(R.id.tvPackageName);
            installDate = itemView.findViewById(R.id.tvInstallDate);
            updateDate = itemView.findViewById(R.id.tvUpdateDate);
            icon = itemView.findViewById(R.id.ivAppIcon);
            updateButton = itemView.findViewById(R.id.tvUpdatebutton);
        }
    }
}
