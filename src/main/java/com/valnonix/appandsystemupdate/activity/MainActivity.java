/*
 * Clicks on the tiles arrive at onClick, which picks the next screen by view id. The three list
 * tiles all open ListAppActivity and differ only in the REQ_CODE extra. The ad fetch in onCreate
 * ignores its result, because only the saved file matters. The back override never finishes this
 * screen, which leaves closing to the choice on the exit screen.
 */
package com.valnonix.appandsystemupdate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.service.NotificationService;
import com.valnonix.appandsystemupdate.utill.DialogHelper;
import com.valnonix.appandsystemupdate.utill.NetworkUtils;

/**
 * Home screen with the tiles. It starts the background update check and, online, stores this
 * app's ads for the exit screen. Back opens the exit screen.
 */
public class MainActivity extends BaseActivity {

    /** Request codes passed to ListAppActivity as "REQ_CODE"; they also pick the list's mode. */
    public static final int REQ_APP_UPDATE = 11;
    public static final int REQ_APP_UNINSTALL = 22;
    public static final int REQ_SYSTEM_UPDATE = 33;
    public static final int REQ_OTHERS = 44;
    public static final int PERMISSION_REQ_CODE = 44;

    RelativeLayout contentHome;
    Toolbar toolbar;
    LinearLayout llAppUpdte;
    LinearLayout llAppUninstall;
    LinearLayout llSystemUpdate;
    LinearLayout llOthers;
    RelativeLayout rlMain;
    ImageView ivUpdate;
    ImageView ivAppCenter;
    ImageView ivSettings;
    AppCompatTextView tvtittle;
    FrameLayout flNativeAdView;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected CompletionListener getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // The native ad frame is hidden from the start.
        flNativeAdView.setVisibility(View.GONE);
        // If the service is already running, startService only delivers another start request, so
        // recreating this screen does not create a second service.
        startService(new Intent(this, NotificationService.class));
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The result is ignored; ExitActivity later reads the saved file.
            loadAds(success -> {
            });
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAppUpdte:
                openAppList(REQ_APP_UPDATE);
                break;
            case R.id.llAppUninstall:
                openAppList(REQ_APP_UNINSTALL);
                break;
            case R.id.llSystemUpdate:
                openAppList(REQ_SYSTEM_UPDATE);
                break;
            case R.id.llOthers:
                startActivity(new Intent(this, MoreFeatursActivity.class));
                break;
            case R.id.ivAppCenter:
                startActivity(new Intent(this, AdvertisementActivity.class));
                break;
            case R.id.ivSettings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.llUpdatebtn:
                // Passes 11 as the REQ_IS_FROMHOME extra.
                startActivity(new Intent(this, AllUpdateActivity.class).putExtra("REQ_IS_FROMHOME", 11));
                break;
            case R.id.llRate:
                DialogHelper.showRateAppDialog(false, this);
                break;
            default:
                break;
        }
    }

    private void openAppList(int requestCode) {
        // startActivity is used, so the code travels only as the REQ_CODE extra and no result
        // comes back.
        startActivity(new Intent(this, ListAppActivity.class).putExtra("REQ_CODE", requestCode));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays below the exit screen. Choosing no there
        // returns here, and yes closes both through finishAffinity.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
