/*
 * Shows a web page in a WebView on a screen whose toolbar is hidden, taking the page address from
 * the "url" intent extra. After the base onCreate, it runs initLayout, setupToolbar and
 * loadPolicyPage in that order. initLayout itself also calls setupToolbar and loadPolicyPage, so
 * the WebView settings are applied before each loadUrl.
 */
package com.valnonix.appandsystemupdate.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;

/**
 * Activity to display the privacy policy loaded from webpage.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected CompletionListener getPresenter() {
        // No presenter is handed to the base class for this screen.
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        setupToolbar();
        loadPolicyPage();
    }

    /**
     * Method to initialize the layout.
     */
    private void initLayout() {
        setupToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour can only be set on Lollipop and later; older versions keep the
            // default colour.
            getWindow().setStatusBarColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.colorPrimary));
        }
        // The cast expects the WebView's parent to give it margin-capable layout params. The left
        // and right margins of 20 are in pixels, not density-independent units, and top and bottom
        // are zero.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        loadPolicyPage();
    }

    /**
     * Sets up the toolbar as the action bar and hides it.
     */
    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        // The toolbar is registered as the action bar but hidden with GONE, so it takes no layout
        // space.
        tbMain.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Method to load the web page from the url passed in the intent.
     */
    private void loadPolicyPage() {
        if (getIntent() == null) {
            finish();
        }
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // Initial scale 1, combined with overview mode and a wide viewport, starts the page zoomed
        // out to its full width. The built-in zoom controls let the user enlarge it.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        // The caller must put the page address under the "url" key, as SettingActivity does.
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home (the up arrow) acts as back, and the item is then also passed on to the
                // superclass.
                super.onBackPressed();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
