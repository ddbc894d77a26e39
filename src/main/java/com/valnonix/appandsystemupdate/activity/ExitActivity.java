/*
 * onCreate reads the ad answer that BaseActivity.loadAds saved and takes the ad list of its first
 * category, then showAds fills the slots from that list. When nothing was saved or the list is
 * missing, the whole ad area is hidden. All clicks go to onViewClicked, which maps each view id to
 * leaving, going back, the policy page or an ad's store link by slot index.
 */
package com.valnonix.appandsystemupdate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.datalayers.model.AdDataResponse;
import com.valnonix.appandsystemupdate.datalayers.model.AdsOfThisCategory;
import com.valnonix.appandsystemupdate.utill.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether to leave the app, above up to four apps from the stored ad server answer. Yes
 * closes the app, no returns home.
 */
public class ExitActivity extends BaseActivity {

    AppCompatButton btnYes;
    AppCompatButton btnNo;
    RelativeLayout rlContent;
    RelativeLayout rlExitActivityRoot;
    RelativeLayout rlpolicy;
    ImageView ivAds1;
    TextView tvAds1;
    LinearLayout llAds1;
    ImageView ivAds2;
    TextView tvAds2;
    LinearLayout llAds2;
    LinearLayout llHorizontal1;
    ImageView ivAds3;
    TextView tvAds3;
    LinearLayout llAds3;
    ImageView ivAds4;
    TextView tvAds4;
    LinearLayout llAds4;
    LinearLayout llHorizontal2;
    RelativeLayout rlAdLayout;

    /**
     * Null when no ad answer was stored.
     */
    AdDataResponse adResponse;
    /**
     * Starts empty so that showAds and openAd always have a non-null list.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected CompletionListener getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = StorageUtils.readDataFile(this);
        // TextUtils.isEmpty covers both null and empty, so a screen opened before any ads were
        // fetched skips parsing.
        if (!TextUtils.isEmpty(json)) {
            adResponse = new Gson().fromJson(json, AdDataResponse.class);
            // Each step is checked, so an answer with no data, an empty data list or a first
            // category without ads leaves ads empty.
            if (adResponse.getData() != null && !adResponse.getData().isEmpty()
                    && adResponse.getData().get(0).getAdsOfThisCategory() != null) {
                ads = adResponse.getData().get(0).getAdsOfThisCategory();
            }
        }
        showAds();
    }

    private void showAds() {
        if (ads.isEmpty()) {
            rlAdLayout.setVisibility(View.GONE);
            return;
        }
        // The three arrays line up by index, so slot i shows ads[i].
        ImageView[] icons = {ivAds1, ivAds2, ivAds3, ivAds4};
        TextView[] names = {tvAds1, tvAds2, tvAds3, tvAds4};
        LinearLayout[] slots = {llAds1, llAds2, llAds3, llAds4};
        for (int i = 0; i < slots.length; i++) {
            // Example: with three ads, slots 0 to 2 get an icon and a name and slot 3 becomes
            // invisible, which keeps its space in the layout.
            if (i < ads.size()) {
                StorageUtils.loadImage(icons[i], ads.get(i).getAppLogo(), ads.get(i).getAppName(), names[i], this);
            } else {
                slots[i].setVisibility(View.INVISIBLE);
            }
        }
        // Hidden, and taken out of the layout, when there are at most two ads.
        llHorizontal2.setVisibility(ads.size() > 2 ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // finishAffinity closes this activity and every one below it in the task,
                // MainActivity included, so the app leaves.
                finishAffinity();
                break;
            case R.id.btnNo:
                // Closes only this screen, returning to the one that opened it.
                finish();
                break;
            case R.id.rlPolicy:
                // The policy address comes from the stored ad answer and is passed as the "url"
                // extra.
                startScreen(new Intent(this, PrivacyPolicyActivity.class).putExtra("url", adResponse.getPrivacyUrl()));
                break;
            case R.id.llAds1:
                openAd(0);
                break;
            case R.id.llAds2:
                openAd(1);
                break;
            case R.id.llAds3:
                openAd(2);
                break;
            case R.id.llAds4:
                openAd(3);
                break;
            default:
                break;
        }
    }

    private void openAd(int index) {
        // An index past the list, or an ad with no store address, does nothing, so taps on empty
        // slots are ignored.
        if (index < ads.size() && !TextUtils.isEmpty(ads.get(index).getPlayStoreUrl())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(index).getPlayStoreUrl())));
        }
    }
}
