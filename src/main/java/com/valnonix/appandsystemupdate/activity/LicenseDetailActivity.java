/*
 * Shows the first bundled license asset in a WebView under a toolbar titled with the license
 * credits string. onCreate hands off to setupViews. setupViews sets up the toolbar, adds side
 * margins to the WebView, tints the status bar where the platform supports it, and then loads the
 * asset. The back button in the toolbar acts like the system back key.
 */
package com.valnonix.appandsystemupdate.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;

    /**
     * Folder under the app's assets that is listed for this page; pathSeparator joins it into the
     * asset URL.
     */
    String assetDir="license";
    String pathSeparator="/";


    @Override
    protected CompletionListener getPresenter() {
        // Supplies no CompletionListener to the base class.
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews dereferences the @BindView fields, so those must be populated by the time it
        // runs.
        setupViews();
    }

    private void setupViews(){

        setupToolbar();
        // The cast assumes the WebView's parent hands it margin-aware layout params; the margins
        // are 20 pixels on the left and right.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        // setStatusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadLicenseAsset();

    }

    private void setupToolbar() {
        tvToolbarTitle.setText(R.string.license_credits);
        // The visible title comes from the custom TextView set above, not from the action bar
        // title.
        setSupportActionBar(tbMain);

    }

    private void loadLicenseAsset() {
        // Passing true also drops disk-cached files, so the page is read fresh from the asset.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);  //To show zoom control
        wvAll.setInitialScale(2);  //To zoom out initially
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        try {
            final String[] files = this.getAssets().list(assetDir);
            // Only the first name the asset listing returns is used, and an empty name is skipped.
            if (!TextUtils.isEmpty(files[0])) {
                wvAll.loadUrl("file:///android_asset" + pathSeparator + assetDir + pathSeparator + files[0]);
            }
        } catch (IOException e) {
            // A failed listing is only logged, which leaves the WebView blank.
            e.printStackTrace();
        }
    }


    @OnClick(R.id.iBtnBack)
    public void onViewClicked() {
        onBackPressed();
    }
}
