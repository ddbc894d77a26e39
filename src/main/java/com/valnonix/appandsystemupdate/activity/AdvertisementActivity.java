/*
 * Shows a list of promoted apps that is filled asynchronously. onCreate binds the views, installs
 * an adapter holding an empty list with a wait message, then asks the base class to load ads,
 * passing this activity as the OnAdLoaded callback. When adLoad reports success, it reads the
 * stored JSON, parses it with Gson into adResponse and hands the first category's ads to the
 * adapter. On failure it shows an error message instead. Tapping an ad opens a confirmation dialog
 * whose action opens the ad's store URL, and tapping the banner opens the privacy page once
 * adResponse exists.
 */
package com.valnonix.appandsystemupdate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.adapter.AdvertiseAdapter;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.datalayers.model.AdDataResponse;
import com.valnonix.appandsystemupdate.datalayers.model.AdsOfThisCategory;
import com.valnonix.appandsystemupdate.datalayers.serverad.OnAdLoaded;
import com.valnonix.appandsystemupdate.utill.DialogHelper;
import com.valnonix.appandsystemupdate.utill.StorageUtils;
import com.valnonix.appandsystemupdate.utill.view.CustomRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends BaseActivity implements OnAdLoaded{
    AdvertiseAdapter adapter;

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    List<AdsOfThisCategory> ads = new ArrayList<>();

    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque ;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * Set only by a successful adLoad and null until then, so openPrivacyPolicy does nothing
     * before ads arrive.
     */
    AdDataResponse adResponse;
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected CompletionListener getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupAdapter();
        // Must run after setupAdapter, because adLoad writes into the adapter and recycler view
        // created there.
        requestAds();
    }

    private void requestAds() {
        loadAds(this);
    }


    private void setupAdapter() {
        adapter = new AdvertiseAdapter(this, new ArrayList<AdsOfThisCategory>()) {
            @Override
            public void onAdClick(int position, final AdsOfThisCategory ad) {
                DialogHelper.showNavigateToStoreDialog(AdvertisementActivity.this, ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUrl(ad.getPlayStoreUrl());
                    }
                });
            }
        };
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        // This message stays up until adLoad either supplies ads or replaces it with an error.
        rvAdvertise.showMessage(getString(R.string.please_wait), true);

    }


    private void openUrl(String desUrl) {
        // An empty or null URL does nothing, and any failure to start a viewer is swallowed, for
        // example when no app handles the URI.
        if (!TextUtils.isEmpty(desUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(desUrl));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void adLoad(boolean success) {
        if (success) {
            // Returns early when the callback arrives while the views are not bound.
            if (rvAdvertise == null) {
                return;
            }
            String json =  StorageUtils.readDataFile(this);
            Gson gson = new Gson();
            adResponse = gson.fromJson(json,AdDataResponse.class);
            // Only the first category of the response is used; an empty ad list leaves the adapter
            // and its wait message unchanged.
            ads = adResponse.getData().get(0).getAdsOfThisCategory();
            if (ads.size() > 0) {
                refreshAds();

            }
        } else {
            if (rvAdvertise == null) {
                return;
            }
            rvAdvertise.setEmptyView(llEmptyViewMain);
            rvAdvertise.showMessage("Store Error", false);
        }


    }

    private void refreshAds() {
        adapter.setAds(ads);
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy(){
        if (adResponse != null) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("url",adResponse.getPrivacyUrl());
            startScreen(intent);
        }
    }

}
