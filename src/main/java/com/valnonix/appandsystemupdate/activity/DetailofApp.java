/*
 * Shows details for one installed app whose package name, display name, version and
 * package-archive path arrive as intent extras. It also offers actions on that app: an update
 * check, opening its store page, launching it, uninstalling it and deleting cache folders under
 * its external data directory. onCreate binds the views and fills the header from the extras, then
 * asks UpdateChecker about the package and restyles the update button and info text from the
 * callback. Uninstalls and store visits are started for a result, and onActivityResult turns their
 * outcome into this activity's own result: 11 when the app is gone (then finishing), 0 when it
 * stays. Ads load into the banner container, and an interstitial is requested on back unless the
 * showAd extra is false.
 */
package com.valnonix.appandsystemupdate.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.checker.UpdateCallback;
import com.valnonix.appandsystemupdate.checker.UpdateChecker;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.utill.AdsManager;
import com.valnonix.appandsystemupdate.utill.PermissionUtils;
import com.valnonix.appandsystemupdate.utill.StorageUtils;

import java.io.File;

/**
 * Acts as its own presenter, so the completion callback below is routed back to this activity.
 */
public class DetailofApp extends BaseActivity implements CompletionListener {

    @BindView(R.id.llOpeninPlayStrore)
    LinearLayout llOpeninPlayStrore;
    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    AppCompatTextView tvAppName;
    @BindView(R.id.tvAppVersion)
    AppCompatTextView tvAppVersion;
    @BindView(R.id.lluninstallApp)
    LinearLayout lluninstallApp;
    @BindView(R.id.llLaunchApp)
    LinearLayout llLaunchApp;
    @BindView(R.id.llClearcache)
    LinearLayout llClearcache;
    @BindView(R.id.tvUpdatebutton)
    AppCompatTextView tvUpdatebutton;
    @BindView(R.id.cvUpdate)
    CardView cvUpdate;
    @BindView(R.id.tvtempfile)
    AppCompatTextView tvtempfile;
    @BindView(R.id.tvupdateinfo)
    AppCompatTextView tvupdateinfo;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    private CollapsingToolbarLayout collapsingToolbar = null;

    /**
     * Filled from intent extras in onCreate; a missing extra leaves the field null, since
     * getStringExtra returns null. appSource is the archive path used only for the icon, and
     * cachePath keeps the last directory cleared.
     */
    String appSource = "", packageName = "", appName = "", appVersion = "", cachePath;

    /**
     * Request code for store visits, distinct from 11, which uninstall uses; onActivityResult uses
     * it to recheck whether the package is still installed.
     */
    private int updateRequestCode = 2;
    Drawable appIcon;
    /**
     * True both by default and when the extra is absent, so only an explicit false suppresses the
     * back-press interstitial.
     */
    private boolean showAd = true;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_detailapp;
    }

    @Override
    protected CompletionListener getPresenter() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and registers the click handler; every later use of those
        // fields depends on this call.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        AdsManager.loadBanner(rlAds, this);

        Intent intent = getIntent();
        showAd = intent.getBooleanExtra("showAd",true);
        appSource = intent.getStringExtra("AppSource");
        packageName = intent.getStringExtra("PackageName");
        appName = intent.getStringExtra("AppName");
        appVersion = intent.getStringExtra("AppVersion");

        // Depends on appSource, so it must come after the extras are read.
        loadAppIcon();

        tvAppName.setText(appName);
        tvAppVersion.setText(appVersion);
        actionBar.setTitle(appName);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        collapsingToolbar.setTitle(appName);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // The action bar shows only when the app bar is fully collapsed. With a scroll range of
        // 300 px, an offset of -300 shows it, while any offset from -299 to 0 hides it and leaves
        // the collapsing toolbar's title visible.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {//  Collapsed

                    actionBar.show();

                } else {//Expanded
                    actionBar.hide();
                }
            }
        });


        // If the package is not installed, packageInfo stays null and no update check runs,
        // leaving the update views as the layout defines them.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            UpdateChecker updateChecker = new UpdateChecker(DetailofApp.this);
            updateChecker.checkForUpdate(packageInfo, new UpdateCallback() {
                @Override
                public void onUpdateChecked(PackageInfo packageInfo, String latestVersion, String error, boolean isNewUpdateAvailable) {

                    if (isNewUpdateAvailable) {
                        // Results for any other package are ignored; the comparison is
                        // case-insensitive.
                        if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                            // Both branches apply the same styling and differ only in the button
                            // text. A latestVersion of "0" gives the plain update label, while any
                            // other value, such as "1.2.3", is appended directly after the label.
                            if (latestVersion.equals("0")) {
                                // These null checks skip the restyling when the views are no
                                // longer bound, as after unbind clears them.
                                if (tvupdateinfo != null) {

                                    tvupdateinfo.setText(R.string.new_update);
                                    tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.appupdateavailable));
                                    tvUpdatebutton.setTextColor(getResources().getColor(R.color.white));
                                    tvUpdatebutton.setText(getString(R.string.update_now));
                                }

                            } else if (tvupdateinfo != null) {

                                tvupdateinfo.setText(R.string.new_update);
                                tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.appupdateavailable));
                                tvUpdatebutton.setTextColor(getResources().getColor(R.color.white));
                                tvUpdatebutton.setText(getString(R.string.update_now) + latestVersion);
                            }

                        }

                    } else {
                        if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                            // An empty latestVersion with error NetworkError or Unpublished
                            // selects a specific message. Every other result without an update,
                            // including an empty version with a different error, is shown as up to
                            // date.
                            if (latestVersion.equals("") && error.equalsIgnoreCase("NetworkError")) {
                                if (tvupdateinfo != null) {
                                    tvupdateinfo.setText(R.string.network_connection);
                                    tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.bordercolor));
                                    tvUpdatebutton.setTextColor(getResources().getColor(R.color.black));
                                    tvUpdatebutton.setText(R.string.checknetworkcon);

                                }

                            } else if (latestVersion.equals("") && error.equalsIgnoreCase("Unpublished")) {
                                if (tvupdateinfo != null) {

                                    tvupdateinfo.setText(R.string.app_unpublished);
                                    // Only the unpublished case disables the button, so tapping it
                                    // no longer opens the store.
                                    tvUpdatebutton.setFocusable(false);
                                    tvUpdatebutton.setEnabled(false);
                                    tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.bordercolor));
                                    tvUpdatebutton.setTextColor(getResources().getColor(R.color.white));
                                    tvUpdatebutton.setText(R.string.app_unpublished);

                                }

                            } else {
                                if (tvupdateinfo != null) {
                                    tvupdateinfo.setText(R.string.no_update);
                                    tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.uptodatecolor));
                                    tvUpdatebutton.setTextColor(getResources().getColor(R.color.white));
                                    tvUpdatebutton.setText(R.string.app_upto_date);
                                }
                            }
                        }
                    }
                }
            });


        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow finishes directly, bypassing onBackPressed and its interstitial.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads the icon from the package archive at appSource rather than from the installed package.
     * If that path does not parse as a package, the icon view keeps whatever the layout sets.
     */
    public void loadAppIcon() {
        PackageInfo packageArchiveInfo = getPackageManager().getPackageArchiveInfo(appSource,
                PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo != null) {
            // the archive's paths must be set before its icon can be loaded
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            applicationInfo.sourceDir = appSource;
            applicationInfo.publicSourceDir = appSource;
            appIcon = applicationInfo.loadIcon(getPackageManager());
            ivAppIcon.setImageDrawable(appIcon);
        }
    }

    /**
     * A single handler serves all five bound clickable views; the update button and the store row
     * do the same thing.
     */
    @OnClick({R.id.llClearcache, R.id.llLaunchApp, R.id.lluninstallApp, R.id.tvUpdatebutton, R.id.llOpeninPlayStrore})

    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tvUpdatebutton:

               openPlayStore(packageName);

                break;
            case R.id.llClearcache:
                // When the permission check passes, the status text reports deletion even if no
                // cache folder was found.
                if (PermissionUtils.checkPermissions(DetailofApp.this, requiredPermissions)) {

                    clearAppCache(packageName);
                    tvtempfile.setText(R.string.temp_file_delete);
                } else {
                    tvtempfile.setText(R.string.permission_needed);
                }

                break;

            case R.id.llLaunchApp:
                launchApp(DetailofApp.this, packageName);

                break;

            case R.id.lluninstallApp:
                uninstallApp(packageName);


                break;

            case R.id.llOpeninPlayStrore:
                openPlayStore(packageName);


                break;


            default:
                break;
        }


    }

    /**
     * EXTRA_RETURN_RESULT asks the system uninstaller to report its outcome, which arrives in
     * onActivityResult under request code 11.
     */
    public void uninstallApp(String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent =
                new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstallIntent, 11);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 tells the caller the app was removed, and 0 equals RESULT_CANCELED; any other result
        // code from the uninstaller leaves this activity's result unchanged.
        if (requestCode == 11) {
            if (resultCode == RESULT_CANCELED) {
                setResult(0);
            } else if (resultCode == RESULT_OK) {
                setResult(11);
                finish();
            }
        }
        // After returning from the store, installation is checked again, since the package may
        // have been removed from there.
        if (requestCode == updateRequestCode) {
            if (!isPackageInstalled(packageName)) {
                setResult(11);
                finish();
            } else
                setResult(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Absence is detected only through NameNotFoundException.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Returns false and does nothing when the package has no launch intent; onClick ignores the
     * return value.
     */
    public boolean launchApp(Context context, String packageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {

            return false;
        } else {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntent);
            return true;
        }
    }


    /**
     * The market: scheme needs an app that handles it. Without one, ActivityNotFoundException
     * falls back to the web URL from UpdateChecker.storePage, which is also started under
     * updateRequestCode.
     */
    public void openPlayStore(String packageName) {
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), updateRequestCode);

        } catch (android.content.ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateChecker.storePage(packageName))), updateRequestCode);

        }
    }


    public void clearAppCache(String packageName) {
        // For package com.example.app this gives the external storage root followed by
        // /Android/data/com.example.app.
        cachePath = Environment.getExternalStorageDirectory().toString() + "/" + "Android/data/" + packageName;
        File file = new File(cachePath);
        clearDirectory(file);

    }


    /**
     * Walks the tree depth-first and deletes every subdirectory named exactly cache at any depth,
     * without descending into it. Plain files and the starting directory itself are kept. For
     * example, data/cache and data/files/cache are both removed, while data/files/a.txt stays.
     */
    public void clearDirectory(File src) {
        if (src != null && src.isDirectory()) {
            File[] files = src.listFiles();
            // an unreadable directory yields no listing
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().equals("cache")) {
                        deleteFile(file);
                    } else {
                        clearDirectory(file);
                    }
                }
            }
        }
    }


    /**
     * A folder is deleted with everything in it. A null or nonexistent file does nothing.
     */
    public void deleteFile(File file) {
        if (file != null && file.isDirectory()) {
            StorageUtils.deleteRecursively(file);
        } else if (file != null && file.isFile()) {
            // The boolean from delete is not checked, so a failed deletion goes unreported.
            file.delete();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCompleted() {
        // Reloads the banner each time this callback fires, in addition to the load in onCreate.
        AdsManager.loadBanner(rlAds, this);
    }

    @Override
    public void onBackPressed() {
        if(showAd) {
            AdsManager.showInterstitial(this);
        }
        super.onBackPressed();
    }
}
