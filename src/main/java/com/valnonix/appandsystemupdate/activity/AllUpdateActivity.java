/*
 * Shows the stored list of apps that have updates: it loads the list off the main thread, then
 * hands it to a RecyclerView adapter. onCreate shows a spinner and starts LoadUpdatesTask. The
 * task's background step reads all apps from AppListDao, attaches installed icons and sorts them.
 * Its main-thread step closes the spinner, sets the title and instruction views, and builds the
 * adapter. Tapping an item's update opens the store page and records the app in fields; the next
 * onResume asks UpdateChecker whether an update remains and drops the row and record if not.
 */
package com.valnonix.appandsystemupdate.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.checker.UpdateChecker;
import com.valnonix.appandsystemupdate.checker.UpdateCallback;
import com.valnonix.appandsystemupdate.adapter.AppListAdapter;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.model.AppInfo;
import com.valnonix.appandsystemupdate.database.AppListDao;
import com.valnonix.appandsystemupdate.service.UpdateAvailableService;
import com.valnonix.appandsystemupdate.utill.AdsManager;
import com.valnonix.appandsystemupdate.utill.DialogHelper;
import com.valnonix.appandsystemupdate.utill.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

public class AllUpdateActivity extends BaseActivity implements CompletionListener {


    /**
     * Shared by both steps of LoadUpdatesTask and passed to the adapter; the background step
     * replaces the whole list object rather than filling this one.
     */
    ArrayList<AppInfo> updateItems = new ArrayList<>();
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.ivresetandGetAllUpdate)
    ImageView ivresetandGetAllUpdate;
    /**
     * These fields are set together when an item's update button is tapped; onResume and
     * checkUpdateStatus read them back to find the app, its row position and its stored id.
     */
    AppInfo selectedItem;
    /**
     * True only between an update tap and the next onResume, so the version check runs once per
     * trip to the store.
     */
    boolean pendingVersionCheck;
    String packageName;
    String installedVersion;
    int appId, position;
    @BindView(R.id.llBackHome)
    LinearLayout llBackHome;
    private int reqFromHome = 0;
    @BindView(R.id.rvApplist)
    RecyclerView rvApplist;
    @BindView(R.id.tvinstruction)
    AppCompatTextView tvinstruction;
    @BindView(R.id.tvinstruction2)
    AppCompatTextView tvinstruction2;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Null until the first scan result arrives, which is why the restart handlers check it before
     * notifying.
     */
    public AppListAdapter adapter;
    AppListDao updateStore;
    boolean fromNotification;
    /**
     * Created by showProgress during onCreate, so showResults and onDestroy read it without a null
     * check.
     */
    ProgressDialog progressDialog;
    LoadUpdatesTask loadTask;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_update;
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
        updateStore = new AppListDao(this);
        AdsManager.initInterstitial(this);
        AdsManager.loadBanner(rlAds, this);
        Intent intent = getIntent();
        // A missing extra gives 0, so the back key leads to MainActivity unless the caller passed
        // 11.
        reqFromHome = intent.getIntExtra("REQ_IS_FROMHOME", 0);
        // Only changes what showResults shows for an empty list.
        fromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false);

        // The spinner is not cancelable, so it stays until showResults cancels it or onDestroy
        // dismisses it.
        showProgress("Scanning Update Available Application List...");
        loadTask = new LoadUpdatesTask();
        // THREAD_POOL_EXECUTOR lets the scan run beside other AsyncTasks instead of waiting in the
        // default serial queue.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick({R.id.ivresetandGetAllUpdate, R.id.icBack, R.id.llBackHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.ivresetandGetAllUpdate:
                showRestartDialog();
                break;
            case R.id.llBackHome:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Asks before a rescan; only Check Now changes anything, and without a network it shows the
     * connection dialog instead.
     */
    public void showRestartDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_restart_scanning);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView checkNowView = dialog.findViewById(R.id.tvCheckNow);
        TextView notNowView = dialog.findViewById(R.id.tvNotNow);

        checkNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetworkUtils.isNetworkAvailable(AllUpdateActivity.this)) {

                    // If the service is already scanning, only the on-screen list is emptied;
                    // stored apps are kept and no second start is sent.
                    if (isServiceRunning(UpdateAvailableService.class)) {
                        // running...
                        updateItems.clear();
                        // The scan may not have finished yet, leaving no adapter to notify.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        updateItems.clear();
                        // Unlike the running case, the stored apps are erased too, so a later load
                        // of this screen finds none until new records are written.
                        updateStore.clearApps();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Intent intent = new Intent(AllUpdateActivity.this, UpdateAvailableService.class);
                        startService(intent);
                    }
                    // Whichever branch ran, the screen goes into its waiting state with both
                    // instructions, the back-home link and the checking title shown.
                    tvinstruction.setVisibility(View.VISIBLE);
                    tvinstruction2.setVisibility(View.VISIBLE);
                    llBackHome.setVisibility(View.VISIBLE);
                    tvtittle.setText(getString(R.string.checkupadate));


                } else {
                    showConnectionDialog();
                }
            }
        });

        notNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Method checks if the service is running
     *
     * @param serviceClass Service
     * @return true if service is running, false otherwise
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        // Integer.MAX_VALUE asks for every entry the platform will return, and a match is by fully
        // qualified class name.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Its single OK button only closes the dialog; no retry follows.
     */
    public void showConnectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection);

        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView okView = dialog.findViewById(R.id.tvbtnOK);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reached through the CompletionListener that getPresenter returns; it sets up the
     * interstitial and banner again, as onCreate does.
     */
    @Override
    public void onCompleted() {
        AdsManager.initInterstitial(this);
        AdsManager.loadBanner(rlAds, this);
    }


    /**
     * Takes no parameters and returns no result or progress; all data passes through updateItems.
     */
    public class LoadUpdatesTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
        }

        // Load the stored list of apps with updates
        protected Void doInBackground(Void... param) {


            updateItems = updateStore.getAllApps();

            // GET APP ICON FOR EACH APP
            for (AppInfo update : updateItems) {
                try {
                    // A stored app that is no longer installed throws NameNotFoundException; the
                    // trace is printed and the item stays in the list without an icon from this
                    // call.
                    update.setIcon(getPackageManager().getApplicationIcon(update.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Sorting is done before the main thread sees the list, so rows appear in
            // BY_INSTALLED_DATE order.
            Collections.sort(updateItems, AppInfo.BY_INSTALLED_DATE);

            return null;
        }

        protected void onPostExecute(Void result) {
            showResults(result);
        }

        /**
         * result is always null and goes unused.
         */
        protected void showResults(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // A finishing activity gets no view changes and no adapter.
            if (!isFinishing()) {
                // With 3 stored apps the title reads 3 followed by the update_available string,
                // and both instructions and the back-home link are hidden.
                if (updateItems.size() > 0) {
                    tvtittle.setText(updateItems.size() + " " + getString(R.string.update_available));
                    tvinstruction.setVisibility(View.GONE);
                    tvinstruction2.setVisibility(View.GONE);
                    llBackHome.setVisibility(View.GONE);
                } else {
                    // For an empty list, a notification launch shows only the no_update text; any
                    // other launch shows both instructions, the back-home link and the noupdate
                    // title.
                    if(fromNotification){
                        tvinstruction.setVisibility(View.VISIBLE);
                        tvinstruction.setText(getString(R.string.no_update));
                        tvinstruction2.setVisibility(View.GONE);
                        llBackHome.setVisibility(View.GONE);
                    }  else {
                        tvinstruction.setVisibility(View.VISIBLE);
                        tvinstruction2.setVisibility(View.VISIBLE);
                        llBackHome.setVisibility(View.VISIBLE);
                        tvtittle.setText(R.string.noupdate);
                    }

                }
                // The adapter is built even for an empty list, so later clears in
                // showRestartDialog have one to notify.
                setupRecyclerView();
            }

        }
    }

    public void showProgress(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void setupRecyclerView() {

        // Subclassed inline so an update tap both opens the store page and records which app to
        // recheck when the user returns.
        adapter = new AppListAdapter(updateItems, this) {
            @Override
            //if user click button then this method use..
            public void onAppUpdateClick(int position, AppInfo appInfo) {
                openInStore(appInfo.getPackageName());
                appId = appInfo.getId();
                AllUpdateActivity.this.position = position;
                packageName = appInfo.getPackageName();
                selectedItem = appInfo;
                installedVersion = appInfo.getVersion();
                pendingVersionCheck = true;
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvApplist.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that item changes never change its own size, so it can skip a full
        // relayout for them.
        rvApplist.setHasFixedSize(true);
        rvApplist.setAdapter(adapter);
    }

    /**
     * Works on packageName from the last update tap; if that app is no longer installed, the trace
     * is printed and no check is made.
     */
    public void checkUpdateStatus() {
        PackageInfo installedInfo = null;
        try {
            installedInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (installedInfo != null) {
            UpdateChecker checker = new UpdateChecker(AllUpdateActivity.this);
            checker.checkForUpdate(installedInfo, new UpdateCallback() {
                @Override
                public void onUpdateChecked(PackageInfo packageInfo, String latestVersion, String info, boolean updateAvailable) {
                    // drop the app from the list once it no longer needs an update
                    if (!updateAvailable && packageInfo.packageName.equalsIgnoreCase(packageName)) {
                        adapter.removeItem(position);
                        // The stored record is deleted by its id turned into a string.
                        updateStore.deleteApp(String.valueOf(appId));
                    }
                }
            });
        }
    }

    public void openInStore(String packageName) {
        DialogHelper.openStorePage(this, packageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before anything else, so the check runs once even if the package
        // lookup below fails.
        if (pendingVersionCheck) {
            pendingVersionCheck = false;
            try {

                PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    // Refreshed from the platform, but checkUpdateStatus fetches its own
                    // PackageInfo and does not read this field.
                    installedVersion = packageInfo.versionName;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            checkUpdateStatus();
        }
    }

    /**
     * A scan still running when the screen goes, as on rotation, is cancelled so it never reaches
     * this screen's views, and its dialog goes with the screen.
     */
    @Override
    protected void onDestroy() {
        // false means a doInBackground already running is not interrupted; a cancelled AsyncTask
        // runs onCancelled instead of onPostExecute.
        loadTask.cancel(false);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 11 from REQ_IS_FROMHOME returns to the caller. Any other value goes to MainActivity.
        if (reqFromHome == 11) {
            finish();
        } else {
            goToStart();
        }

    }

    /**
     * Reached from the back key for any REQ_IS_FROMHOME value other than 11; the interstitial is
     * requested after MainActivity is started and before this screen finishes.
     */
    public void goToStart() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AdsManager.showInterstitial(this);
        finish();
    }
}
