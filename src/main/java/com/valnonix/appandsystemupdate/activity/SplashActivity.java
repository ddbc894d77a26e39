package com.valnonix.appandsystemupdate.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;
import com.valnonix.appandsystemupdate.utill.NetworkUtils;

/**
 * Launcher screen. Online and with no consent choice stored yet, it fetches the consent data
 * (and the dialog for an EEA user) first; then it passes on to the home screen.
 */
public class SplashActivity extends BaseActivity implements CompletionListener {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected CompletionListener getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NetworkUtils.isNetworkAvailable(this) && !AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            requestConsent(this);
        } else {
            onCompleted();
        }
    }

    @Override
    public void onCompleted() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
