/*
 * Screen offering extra tools: clearing all caches, deleting empty folders, choosing a language
 * and opening a permission manager list. Clicks arrive in onClick, and the two storage tools first
 * check the read and write external storage permissions; if either is missing they request both
 * with a per-tool request code. That same code comes back in onRequestPermissionsResult. After a
 * denial it travels through a dialog that either asks again or opens this app's system settings
 * with startActivityForResult, so onActivityResult can recheck and launch the tool the user chose.
 * A true ChangeLanguage extra makes Back open MainActivity instead of the default back action.
 */
package com.valnonix.appandsystemupdate.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.utill.AdsManager;
import com.valnonix.appandsystemupdate.utill.AppFlags;
import com.valnonix.appandsystemupdate.utill.PermissionHelper;
import com.valnonix.appandsystemupdate.utill.PermissionUtils;

public class MoreFeatursActivity extends BaseActivity implements CompletionListener {
    @BindView(R.id.llclearAllcache)
    LinearLayout llclearAllcache;

    /**
     * Request codes tie each permission request and each settings round trip to the tool that
     * started it; the two values must differ so results route to the right screen.
     */
    int clearCacheRequestCode = 1;
    int deleteFolderRequestCode = 2;

    @BindView(R.id.lldeleteemptyfolder)
    LinearLayout lldeleteemptyfolder;
    @BindView(R.id.llLanguage)
    LinearLayout llLanguage;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.llPermissionManager)
    LinearLayout llPermissionManager;
    /**
     * Set from the ChangeLanguage intent extra in onCreate and stays false when the extra is
     * absent.
     */
    boolean changeLanguage;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_more_feature;
    }

    String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected CompletionListener getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_feature);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getIntent().hasExtra("ChangeLanguage")) {
            changeLanguage = getIntent().getBooleanExtra("ChangeLanguage", false);
        }
        AdsManager.loadBanner(rlAds, this);
    }

    @OnClick({R.id.icBack, R.id.llclearAllcache, R.id.lldeleteemptyfolder, R.id.llLanguage, R.id.llPermissionManager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;

            case R.id.llPermissionManager:
                // AppFlags.enabled is shared static state, set to true here before the app list
                // screen is launched with MainActivity.PERMISSION_REQ_CODE.
                AppFlags.enabled = true;
                Intent i = new Intent(this, ListAppActivity.class);
                i.putExtra("REQ_CODE", MainActivity.PERMISSION_REQ_CODE);
                startActivity(i);
                break;

            case R.id.llclearAllcache:
                // Both storage permissions must already be granted to go straight to the cache
                // screen; otherwise the request carries clearCacheRequestCode so the result
                // handler resumes this same tool.
                if (PermissionUtils.checkPermissions(this, storagePermissions)) {
                    openCacheActivity();
                } else {
                    PermissionHelper.requestPermissions(this, storagePermissions, clearCacheRequestCode);
                }
                break;
            case R.id.lldeleteemptyfolder:
                if (PermissionUtils.checkPermissions(this, storagePermissions)) {
                    openFolderList();
                } else {
                    PermissionHelper.requestPermissions(this, storagePermissions, deleteFolderRequestCode);
                }
                break;
            case R.id.llLanguage:
                startActivity(new Intent(this, SelectLanguageActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == clearCacheRequestCode) {
            // Only the first result, READ_EXTERNAL_STORAGE, decides, and an empty array from an
            // interrupted request counts as a denial. After a denial, action 11 is chosen while
            // the system still allows a rationale, and 22 when it does not, for example after the
            // user chose not to be asked again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCacheActivity();
            } else if (PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                showPermissionDialog(11, clearCacheRequestCode);
            } else {
                showPermissionDialog(22, clearCacheRequestCode);
            }
        } else if (requestCode == deleteFolderRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFolderList();
            } else if (PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                showPermissionDialog(11, deleteFolderRequestCode);
            } else {
                showPermissionDialog(22, deleteFolderRequestCode);
            }

        }

    }

    // action 11 asks for the permissions again, any other action opens the app settings
    public void showPermissionDialog(final int action, final int requestCode) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_permission);
        // Not cancelable, so the dialog closes only through the Skip or Allow buttons.
        dialog.setCancelable(false);
        // A transparent window background lets the dialog layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView skipButton = dialog.findViewById(R.id.tvskipbutton);
        TextView allowButton = dialog.findViewById(R.id.tvAllowbutton);

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (action == 11) {
                    // The request is made again with the original code, so its result lands in the
                    // matching branch of onRequestPermissionsResult.
                    dialog.dismiss();
                    PermissionHelper.requestPermissions(MoreFeatursActivity.this, storagePermissions, requestCode);
                } else {
                    dialog.dismiss();
                    // Settings opens under the same request code; on return onActivityResult
                    // checks the permissions again.
                    openAppSettings(requestCode);

                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void openAppSettings(int reqCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app makes the settings screen open this app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, reqCode);
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity with ChangeLanguage set instead of going back; this activity is not
        // finished here.
        if (changeLanguage) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("ChangeLanguage", true);
            startActivity(i);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the permissions are checked again directly, and if they are still
        // missing nothing else happens.
        if (requestCode == clearCacheRequestCode) {


            if (PermissionUtils.checkPermissions(this, storagePermissions)) {
                openCacheActivity();
            }
        } else if (requestCode == deleteFolderRequestCode) {

            if (PermissionUtils.checkPermissions(this, storagePermissions)) {
                openFolderList();
            }
        }
    }

    private void openFolderList() {
        startActivity(new Intent(this, AllFoldersActivity.class));
    }

    private void openCacheActivity() {
        startActivity(new Intent(this, CacheActivity.class));
    }

    @Override
    public void onCompleted() {
        // Reloads the banner into rlAds, the same call made in onCreate.
        AdsManager.loadBanner(rlAds, this);
    }
}
