/*
 * Lists installed apps for one of four modes chosen by the "REQ_CODE" extra. It scans the package
 * manager on a background AsyncTask, then shows the results in a RecyclerView, with ad entries
 * mixed in when the preferences allow. The scan methods fill the shared apps list off the main
 * thread. The task's post-execute step then closes the progress dialog and calls populateAdapter
 * on the main thread, which copies apps into adItems and builds the adapter. The toolbar search
 * filters through the adapter, and row clicks open the detail screen or the system uninstaller,
 * whose results come back through onActivityResult to remove the affected row.
 */
package com.valnonix.appandsystemupdate.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.adapter.AppAndAdAdapter;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;
import com.valnonix.appandsystemupdate.model.AppInfo;
import com.valnonix.appandsystemupdate.utill.AdsManager;
import com.valnonix.appandsystemupdate.utill.AppFlags;
import com.valnonix.appandsystemupdate.utill.PermissionUtils;
import com.google.android.gms.ads.AdLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListAppActivity extends BaseActivity implements CompletionListener {

    /**
     * Scratch fields shared by both scan loops. Each iteration overwrites them before building one
     * AppInfo, so they only hold the last app scanned, and they are written from the background
     * thread.
     */
    Drawable icon;
    String appName = "";
    String packageName = "";
    String sourceDir = "";
    String versionName = "";
    /**
     * Package of the row whose uninstall was last started; onActivityResult looks the row up by
     * this package rather than by position.
     */
    String selectedPackage;
    /**
     * Adapter position of the row last opened in the detail screen; that row is removed when the
     * screen returns result 11.
     */
    int selectedPosition;
    /**
     * Stops quick repeated taps from starting two screens: the first update or uninstall click
     * clears it, and onResume sets it again when this screen comes back.
     */
    boolean clickEnabled = true;
    File apkFile;
    long firstInstallTime;
    long lastUpdateTime;
    /**
     * Filled by the scan on the background thread and read by populateAdapter only after the task
     * has finished.
     */
    List<Object> apps = new ArrayList<>();
    List<Object> filteredApps = new ArrayList<>();
    /**
     * Set only when onCreate matches one of the four request codes; onDestroy uses its null-ness
     * to decide whether there is a scan and dialog to stop.
     */
    PackageManager packageManager;AsyncTask loadTask;

    public AppAndAdAdapter appAdapter;
    ProgressDialog progressDialog;
    /**
     * Mode read from the "REQ_CODE" extra, 0 when absent. It picks which scan runs, keeps this app
     * out of the uninstall list, and is handed to the adapter.
     */
    int requestCode = 0;

    @BindView(R.id.rvApplist)
    RecyclerView rvApplist;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivclose)
    ImageView ivclose;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_app_list)
    RelativeLayout contentAppList;
    @BindView(R.id.tvNoresult)
    AppCompatTextView tvNoresult;

    /**
     * True once the search text has changed and false again after the close button; it decides
     * whether an uninstall click keeps a copy of the adapter's current items.
     */
    boolean searchActive = false;


    /**
     * Spacing used by addAdPlaceholders: with 5, ad entries land at positions 0, 5, 10 and so on.
     */
    public int adInterval = 5;
    /**
     * The adapter's backing list: the scanned apps plus any AdLoader.Builder entries, hence the
     * Object element type.
     */
    private List<Object> adItems = new ArrayList<>();


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_list_app;
    }

    @Override
    protected CompletionListener getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));

        AdsManager.initInterstitial(this);
        requestCode = getIntent().getIntExtra("REQ_CODE", 0);

        // Each of the four known modes shows a dialog and starts one scan on the thread pool. An
        // unknown or missing code starts nothing, so the list stays empty and loadTask stays null.
        if (requestCode == MainActivity.REQ_APP_UPDATE) {

            showProgress("Scanning  App");
            loadTask = new UserAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (requestCode == MainActivity.REQ_APP_UNINSTALL) {

            showProgress("Scanning App");
            loadTask = new UserAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (requestCode == MainActivity.REQ_SYSTEM_UPDATE) {

            showProgress("Scanning System App");
            loadTask = new SystemAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (requestCode == MainActivity.REQ_OTHERS) {

            showProgress("Scanning  App");
            loadTask = new UserAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter exists only after the scan finishes, so text typed before then is
                // not filtered.
                if (appAdapter != null) {

                    appAdapter.getFilter().filter(s.toString());
                }

                searchActive = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Scans user apps on a pool thread; back on the main thread it closes the dialog and builds
     * the list unless the screen is finishing.
     */
    public class UserAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onLoadFinished(aVoid);
        }

        protected Void loadInBackground(Void... voids) {
            loadUserApps();
            return null;
        }

        protected void onLoadFinished(Void data) {
            // The dialog is closed before the finishing check, so it goes away even when no list
            // is built.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // A finishing activity gets no adapter, so no views are set up after the user has
            // left.
            if (!ListAppActivity.this.isFinishing()) {
                populateAdapter();
            }
        }
    }

    /**
     * Runs on the background thread. It keeps every installed package without the system flag,
     * reads its version and install times, appends one AppInfo per package to apps, and sorts them
     * with AppInfo.BY_NAME.
     */
    public void loadUserApps() {

        packageManager = getPackageManager();

        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        List<ApplicationInfo> userApps = new ArrayList<>();
        for (int c = 0; c < installedApps.size(); c++) {
            // FLAG_SYSTEM set gives a non-zero AND, so that package is skipped here.
            if ((installedApps.get(c).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps.add(installedApps.get(c));
            }
        }

        for (ApplicationInfo info : userApps) {

            PackageInfo packageInfo;
            try {
                packageInfo = getPackageManager().getPackageInfo(
                        info.packageName,
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed during the scan is left out.
                e.printStackTrace();
                continue;
            }

            // The app itself is left out of this list
            if (requestCode == MainActivity.REQ_APP_UNINSTALL) {
                if (packageInfo.packageName.equals(getPackageName())) {
                    continue;
                }
            }

            appName = info.loadLabel(getPackageManager()).toString();
            icon = info.loadIcon(getPackageManager());
            packageName = info.packageName;
            sourceDir = info.publicSourceDir;
            versionName = packageInfo.versionName;
            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
            apkFile = new File(packageInfo.applicationInfo.publicSourceDir);

            apps.add(new AppInfo(appName, icon, packageName, sourceDir, versionName, firstInstallTime, lastUpdateTime));
        }
        // Sorting happens on the background thread, so the adapter receives apps already in order.
        Collections.sort(apps, AppInfo.BY_NAME);
    }

    /**
     * Same flow as UserAppsTask, except that the background step runs loadSystemApps.
     */
    public class SystemAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onLoadFinished(aVoid);
        }

        protected Void loadInBackground(Void... voids) {
            loadSystemApps();
            return null;
        }

        protected void onLoadFinished(Void data) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (!ListAppActivity.this.isFinishing()) {
                populateAdapter();
            }
        }
    }

    /**
     * Keeps only packages that carry FLAG_SYSTEM and also have a launch intent, so system
     * components with no launcher entry are dropped. It then builds AppInfo rows as loadUserApps
     * does and sorts them with AppInfo.BY_UPDATE_DATE. It uses a local package manager and leaves
     * the packageManager field untouched.
     */
    public void loadSystemApps() {

        PackageManager packageManager = getPackageManager();

        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        List<ApplicationInfo> systemApps = new ArrayList<>();
        for (int c = 0; c < installedApps.size(); c++) {

            // Launchable system apps only
            if (packageManager.getLaunchIntentForPackage(installedApps.get(c).packageName) != null && (installedApps.get(c).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApps.add(installedApps.get(c));
            }
        }

        for (ApplicationInfo info : systemApps) {

            PackageInfo packageInfo;
            try {
                packageInfo = getPackageManager().getPackageInfo(
                        info.packageName,
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed during the scan is left out.
                e.printStackTrace();
                continue;
            }

            appName = info.loadLabel(getPackageManager()).toString();
            icon = info.loadIcon(getPackageManager());
            packageName = info.packageName;
            sourceDir = info.publicSourceDir;
            versionName = packageInfo.versionName;
            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
            apkFile = new File(packageInfo.applicationInfo.publicSourceDir);

            apps.add(new AppInfo(appName, icon, packageName, sourceDir, versionName, firstInstallTime, lastUpdateTime));
        }
        Collections.sort(apps, AppInfo.BY_UPDATE_DATE);
    }

    /**
     * Switches the toolbar between title mode and search mode. Search mode hides the back button,
     * title and search icon and shows the field and close icon; close does the reverse.
     */
    @OnClick({R.id.icBack, R.id.ivSearch, R.id.ivclose})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.ivSearch:

                icBack.setVisibility(View.GONE);
                tvtittle.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                ivclose.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.VISIBLE);
                edtSearch.requestFocus();
                edtSearch.setFocusableInTouchMode(true);
                PermissionUtils.showKeyboard(edtSearch, this);
                break;

            case R.id.ivclose:

                icBack.setVisibility(View.VISIBLE);
                tvtittle.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                // Clearing the text runs the watcher, which sets searchActive, so it is reset after.
                edtSearch.setText("");
                searchActive = false;
                ivclose.setVisibility(View.GONE);
                PermissionUtils.hideKeyboard(this);
                // The copy of items kept for an uninstall is dropped along with the search.
                filteredApps = new ArrayList<>();

                break;
        }
    }

    /**
     * Callback that getPresenter hands to BaseActivity. It reloads the interstitial and, when the
     * ad preferences allow, inserts ad entries into adItems as it stands and passes that list to
     * the adapter.
     */
    @Override
    public void onCompleted() {

        AdsManager.initInterstitial(this);

        // Same preference test as in populateAdapter.
        if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false) &&
                !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {

            addAdPlaceholders();
            appAdapter.setFilteredItems(adItems);
        }

    }

    /**
     * Handles the two screens this activity starts for a result. The requestCode parameter hides
     * the field of the same name inside this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 pairs the detail screen started by onUpdateClick with a result code of 11, which
        // removes the row saved in selectedPosition.
        if (requestCode == 11 && resultCode == 11) {
            appAdapter.removeItem(selectedPosition);
        }
        // 22 is the uninstaller started by uninstallApp; a confirmed uninstall drops the row of
        // selectedPackage.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            int row = AppAndAdAdapter.indexOfPackage(appAdapter.getItems(), selectedPackage);
            if (row >= 0) {
                appAdapter.removeItem(row);
            }
        }
    }


    /**
     * Runs on the main thread after a scan. It copies apps into adItems, adds ad entries if
     * allowed, then builds the adapter with handlers for the row buttons and attaches it to the
     * list.
     */
    private void populateAdapter() {

        // adItems is still empty on the first scan, so before ads are inserted it mirrors apps in
        // the same sorted order.
        adItems.addAll(apps);

        // Both preferences default to false, so ads are added only once consent has been stored as
        // true and REMOVE_ADS_KEY is not true.
        if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false) &&
                !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {

            addAdPlaceholders();
        }
        appAdapter = new AppAndAdAdapter(adItems, requestCode, this) {
            @Override
            protected void onCheckPermissionClick(int position, AppInfo appInfo) {
                Intent intent = new Intent(ListAppActivity.this, PermissionListActivity.class);
                intent.putExtra("PACKAGE_NAME", appInfo.getPackageName());
                intent.putExtra("APP_NAME", appInfo.getAppName());
                startActivity(intent);
            }

            @Override
            public void onUpdateClick(int position, AppInfo appInfo) {

                if (clickEnabled) {

                    // Cleared before the screen starts, so a second tap before onResume does
                    // nothing.
                    clickEnabled = false;
                    Intent intent = new Intent(ListAppActivity.this, DetailofApp.class);
                    // System-update mode passes showAd false to the detail screen; the other modes
                    // pass no such extra.
                    if (ListAppActivity.this.requestCode == MainActivity.REQ_SYSTEM_UPDATE) {
                        intent.putExtra("showAd", false);
                    }

                    intent.putExtra("AppName", appInfo.getAppName());
                    intent.putExtra("AppSource", appInfo.getSourceDir());
                    intent.putExtra("PackageName", appInfo.getPackageName());
                    intent.putExtra("AppInstallDate", appInfo.getInstalledDate());
                    intent.putExtra("AppUpdateDate", appInfo.getUpdateDate());
                    intent.putExtra("AppVersion", appInfo.getVersion());
                    selectedPosition = position;
                    startActivityForResult(intent, 11);
                }
            }

            @Override
            public void onUninstallClick(int position, AppInfo appInfo) {
                if (clickEnabled) {
                    clickEnabled = false;
                    // While a search is active, the adapter's current items are kept in
                    // filteredApps.
                    if (searchActive) {
                        filteredApps = appAdapter.getItems();
                    }

                    selectedPackage =appInfo.getPackageName();

                    uninstallApp(appInfo.getPackageName());
                }
            }
        };

        // The null check skips the view setup if the binding has already been cleared.
        if (rvApplist != null) {
            LinearLayoutManager linearLayout = new LinearLayoutManager(this);
            rvApplist.setLayoutManager(linearLayout);
            rvApplist.setHasFixedSize(true);
            rvApplist.setAdapter(appAdapter);
        }
    }


    // Inserts an ad entry every adInterval items
    private void addAdPlaceholders() {
        // The bound is rechecked against the growing list. With 10 apps and adInterval 5, inserts
        // happen at 0 (size 11), 5 (size 12) and 10 (size 13); 15 then exceeds 13 and the loop
        // stops. An empty list still gets one entry at 0.
        for (int i = 0; i <= adItems.size(); i += adInterval) {

            // Each slot gets its own unbuilt AdLoader.Builder for the given ad unit, stored as a
            // list item.
            AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
            adItems.add(i, builder);
        }
    }

    /**
     * Starts the system uninstaller for the package through a "package:" URI. EXTRA_RETURN_RESULT
     * asks it to return a result code, so RESULT_OK can be told apart from a cancel.
     */
    public void uninstallApp(String packageName){
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstallIntent, 22);
    }

    /**
     * Replaces progressDialog with a new spinner that the user cannot cancel; the scan task's
     * post-execute step closes it.
     */
    public void showProgress(String title) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    /**
     * When AppFlags.enabled is set, the interstitial is shown before normal back handling finishes
     * the screen.
     */
    @Override
    public void onBackPressed() {

        if (AppFlags.enabled) {
            AdsManager.showInterstitial(this);
        }

        super.onBackPressed();
    }

    /**
     * A scan still running when the screen goes is cancelled, and its dialog goes with the screen.
     */
    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // cancel(false) lets a running scan finish its loop but replaces onPostExecute with
            // the cancel callback, so populateAdapter does not run for a destroyed screen.
            loadTask.cancel(false);
            // progressDialog is created in the same onCreate branch as loadTask, so it is non-null
            // whenever this line runs.
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-enables row clicks when this screen comes back from the detail screen or the
        // uninstaller.
        clickEnabled = true;

        super.onResume();
    }
}
