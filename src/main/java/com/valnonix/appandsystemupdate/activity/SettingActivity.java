/*
 * Settings screen with a banner ad and rows that open the cache screen, share or rate the app,
 * show the privacy policy, change ad consent, list licenses and check for updates. onCreate hides
 * the consent row when ads are removed or the user is not flagged as being in the EEA, then loads
 * the banner. Rows that need the network check connectivity first and otherwise show a no-internet
 * dialog. The privacy and consent rows depend on Constants.consent: when it is null, consent is
 * requested with this activity passed in, and onRefresh opens the policy.
 */
package com.valnonix.appandsystemupdate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.callbacks.RefreshListener;
import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;
import com.valnonix.appandsystemupdate.utill.AdsManager;
import com.valnonix.appandsystemupdate.utill.Constants;
import com.valnonix.appandsystemupdate.utill.DialogHelper;
import com.valnonix.appandsystemupdate.utill.NetworkUtils;

public class SettingActivity extends BaseActivity implements CompletionListener, RefreshListener {

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tvInApp)
    AppCompatTextView tvInApp;
    @BindView(R.id.tvShareApp)
    AppCompatTextView tvShareApp;
    @BindView(R.id.tvRateApp)
    AppCompatTextView tvRateApp;
    @BindView(R.id.tvPrivacy)
    AppCompatTextView tvPrivacy;
    @BindView(R.id.llConsent)
    LinearLayout llConsent;
    @BindView(R.id.tvConsent)
    AppCompatTextView tvConsent;
    @BindView(R.id.tvLicenses)
    AppCompatTextView tvLicenses;
    @BindView(R.id.tvCheckUpdate)
    AppCompatTextView tvCheckUpdate;

    @Override
    protected CompletionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateConsentVisibility();
    }

    /**
     * Either flag alone hides the consent row. The banner is requested regardless of both flags.
     */
    private void updateConsentVisibility() {
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            llConsent.setVisibility(View.GONE);
        }
        if (!AppPref.getInstance(context).getValue("EEA_USER", false)) {
            llConsent.setVisibility(View.GONE);
        }
        AdsManager.loadBanner(rlAds, this);
    }

    @OnClick({R.id.icBack, R.id.tvInApp, R.id.tvShareApp, R.id.tvRateApp, R.id.tvPrivacy
              , R.id.tvConsent, R.id.tvLicenses, R.id.tvCheckUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.tvInApp:
                // The cache screen opens only when a network connection is available.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    openCacheActivity();
                } else
                    DialogHelper.showNoInternetDialog(this);

                break;
            case R.id.tvShareApp:
                NetworkUtils.shareApp(this, getString(R.string.share_app_msg));
                break;
            case R.id.tvRateApp:
                DialogHelper.showRateAppDialog(false, this);
                break;
            case R.id.tvPrivacy:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // removeAds is inherited; when it is true, tapping the privacy row does
                    // nothing.
                    if (!removeAds) {
                        // Without loaded consent data there is no policy address yet, so consent
                        // is requested first.
                        if (Constants.consent == null) {
                            requestConsentForPrivacy(this);
                        } else {
                            openPrivacyPolicy();
                        }
                    }
                } else
                    DialogHelper.showNoInternetDialog(this);
                break;
            case R.id.tvConsent:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The inner else pairs with the consent null check, so the outer else still
                    // belongs to the network check.
                    if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false))
                        if (Constants.consent == null) {
                            requestConsent(this);
                        } else {
                            // When consent data is already loaded, the consent dialog opens
                            // straight away with it.
                            showConsentDialog(true, this, Constants.consent);
                        }
                } else
                    DialogHelper.showNoInternetDialog(this);
                break;
            case R.id.tvLicenses:
                openLicenses();
                break;
            case R.id.tvCheckUpdate:
                DialogHelper.showUpdateCheckDialog(this);
                break;
            default:
        }
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
        // Requires a non-null Constants.consent. Its privacy-policy URL is passed under the "url"
        // key that PrivacyPolicyActivity loads.
        intent.putExtra("url", Constants.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    private void openCacheActivity() {
        startActivity(new Intent(this, CacheActivity.class));
    }

    private void openLicenses() {
        Intent intent = new Intent(SettingActivity.this, LicenseDetailActivity.class);
        startScreen(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Once ads are removed, both the banner area and the consent row are hidden; otherwise the
     * banner is loaded again.
     */
    @Override
    public void onCompleted() {
        if (AppPref.getInstance(context)
                .getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            llConsent.setVisibility(View.GONE);
        } else {
            AdsManager.loadBanner(rlAds, this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * RefreshListener callback. It opens the policy, so Constants.consent must be set by the time
     * it runs.
     */
    @Override
    public void onRefresh() {
        openPrivacyPolicy();
    }
}
