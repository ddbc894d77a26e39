/*
 * Subclasses supply a layout id and an optional completion listener, and attachBaseContext wraps
 * the context with the stored language before onCreate runs. Two Retrofit services feed the shared
 * state. loadAds writes the ad answer to a file that other screens read back. fetchConsent fills
 * Constants.consent and preference flags, which requestConsent and requestConsentForPrivacy then
 * act on. Every network callback hands its result back through runOnUiThread, so listeners run on
 * the main thread. A choice in the consent dialog is saved locally before it is posted, and the
 * post's answer is never waited for.
 */
package com.valnonix.appandsystemupdate.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.callbacks.RefreshListener;
import com.valnonix.appandsystemupdate.datalayers.model.AdDataResponse;
import com.valnonix.appandsystemupdate.datalayers.model.Consent;
import com.valnonix.appandsystemupdate.datalayers.model.ConsentResponse;
import com.valnonix.appandsystemupdate.datalayers.retrofit.ApiInterface;
import com.valnonix.appandsystemupdate.datalayers.retrofit.RetrofitProvider;
import com.valnonix.appandsystemupdate.datalayers.serverad.OnAdLoaded;
import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;
import com.valnonix.appandsystemupdate.utill.Constants;
import com.valnonix.appandsystemupdate.utill.LocaleHelper;
import com.valnonix.appandsystemupdate.utill.StorageUtils;

import java.util.HashMap;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every screen: sets and binds the layout from getLayoutId, applies the stored language,
 * and holds the calls to the app's own ad and consent servers. getPresenter is told when the
 * consent choice changes, so a screen can reload its ads.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; null before that.
     */
    protected Context context;
    /**
     * Read once in onCreate, false when unset, so a change to the preference is not seen by a
     * screen that already exists.
     */
    protected boolean removeAds;
    /**
     * Storage permissions a subclass can check before touching shared storage, as CacheActivity
     * does.
     */
    protected String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Unboxed by setContentView in onCreate, so it must not return null.
     */
    protected abstract Integer getLayoutId();

    /**
     * May return null; saveConsentChoice checks for that before calling it.
     */
    protected abstract CompletionListener getPresenter();

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so every screen's strings and resources already use the stored
        // LANG value, or en when none is stored.
        super.attachBaseContext(LocaleHelper.updateLocale(base, AppPref.getInstance(base).getValue("LANG", "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        removeAds = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public void showMessage(String message, boolean longDuration) {
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void startScreen(Intent intent) {
        startActivity(intent);
    }

    /** Fetches this app's ads, stores the answer for StorageUtils.readDataFile and reports the outcome. */
    protected void loadAds(final OnAdLoaded listener) {
        // The package name is the key the ad server looks up; the call is asynchronous, so the
        // callbacks run later.
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName())
                .enqueue(new Callback<AdDataResponse>() {
                    @Override
                    public void onResponse(Call<AdDataResponse> call, final Response<AdDataResponse> response) {
                        // A successful status with no body counts as failure, so the stored file
                        // is replaced only by a real answer.
                        final boolean success = response.isSuccessful() && response.body() != null;
                        if (success) {
                            // Serialised back to JSON so that ExitActivity can rebuild the same
                            // AdDataResponse with Gson.
                            StorageUtils.writeDataFile(getApplicationContext(), new Gson().toJson(response.body()));
                        }
                        // The listener gets true only when the file was written.
                        runOnUiThread(() -> listener.adLoad(success));
                    }

                    @Override
                    public void onFailure(Call<AdDataResponse> call, Throwable t) {
                        runOnUiThread(() -> listener.adLoad(false));
                    }
                });
    }

    /**
     * Fetches the consent data and stores whether the user is in the EEA; outside it no choice is
     * needed. Then onFetched runs, or onFailed when the server cannot be reached.
     */
    private void fetchConsent(final Runnable onFetched, final Runnable onFailed) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("packageName", getPackageName());
        RetrofitProvider.createConsentService(ApiInterface.class).getConsent(query).enqueue(new Callback<Consent>() {
            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                // An error status or an empty body is treated like no connection, leaving
                // Constants.consent and the preferences unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    runOnUiThread(onFailed);
                    return;
                }
                Constants.consent = response.body();
                AppPref pref = AppPref.getInstance(getApplicationContext());
                pref.setValue("EEA_USER", Constants.consent.isEeaUser());
                // A user outside the EEA gets the consent flag set without a dialog, so
                // SplashActivity skips the fetch on later starts.
                if (!Constants.consent.isEeaUser()) {
                    pref.setValue("ADS_CONSENT_SET_KEY", true);
                }
                runOnUiThread(onFetched);
            }

            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                runOnUiThread(onFailed);
            }
        });
    }

    /**
     * An EEA user gets the consent dialog; otherwise, or when the server cannot be reached,
     * listener is told at once.
     */
    protected void requestConsent(final CompletionListener listener) {
        fetchConsent(() -> {
            // fetchConsent sets Constants.consent before onFetched runs, so it is not null here.
            if (Constants.consent.isEeaUser()) {
                // On this path the listener is not called; the dialog's choice reaches
                // getPresenter instead.
                showConsentDialog(false, this, Constants.consent);
            } else {
                listener.onCompleted();
            }
        }, listener::onCompleted);
    }

    /** Once the consent data, with the policy address, is there, listener.onRefresh runs. */
    protected void requestConsentForPrivacy(final RefreshListener listener) {
        // On failure only a short server-error toast shows, and the listener is not called.
        fetchConsent(listener::onRefresh, () -> showMessage(getString(R.string.server_error), false));
    }

    /** Asks for personalised or non-personalised ads, stores and posts the choice, then tells getPresenter. */
    public void showConsentDialog(boolean cancelable, Context context, Consent consent) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_consent);
        dialog.setCancelable(cancelable);
        // getWindow can return null, so the transparent background, which lets the layout's own
        // shape show, is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Each option dismisses the dialog and passes on its choice; true means personalised ads.
        dialog.findViewById(R.id.tvPersonalized).setOnClickListener(view -> {
            dialog.dismiss();
            saveConsentChoice(true);
        });
        dialog.findViewById(R.id.tvNonPersonalized).setOnClickListener(view -> {
            dialog.dismiss();
            saveConsentChoice(false);
        });
        dialog.show();
    }

    private void saveConsentChoice(boolean personalised) {
        AppPref pref = AppPref.getInstance(this);
        // SHOW_NON_PERSONALIZE_ADS_KEY stores the inverse of the choice, so picking personalised
        // stores false.
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        pref.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", !personalised);
        HashMap<String, Object> body = new HashMap<>();
        body.put("packageName", getPackageName());
        body.put("personalised", personalised);
        // Both outcomes of the post are ignored; the preferences are already saved, so the flow
        // goes on whatever the server answers.
        RetrofitProvider.createConsentService(ApiInterface.class).postSelection(body).enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {
            }

            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {
            }
        });
        // SplashActivity returns itself here, so this moves on to the home screen; screens that
        // return null skip the call.
        if (getPresenter() != null) {
            getPresenter().onCompleted();
        }
    }
}
