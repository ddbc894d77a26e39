/*
 * Checks every launchable installed app for a newer version and posts one summary notification.
 * When online, onStartCommand empties the AppListDao table and runs UpdateCheckTask on the thread
 * pool; the task loads the app list and calls checkUpdates. Each UpdateChecker callback records a
 * result, stores and counts apps that need an update, and the callback that brings the result
 * count up to the app count posts the notification and stops the service. When offline, it sets
 * the isServiceStart preference and registers a ConnectivityReceiver instead. installedApps,
 * finishedChecks and updateCount are shared between the task and the callbacks.
 */
package com.valnonix.appandsystemupdate.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valnonix.appandsystemupdate.BaseApplication;
import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.checker.UpdateChecker;
import com.valnonix.appandsystemupdate.checker.UpdateCallback;
import com.valnonix.appandsystemupdate.activity.AllUpdateActivity;
import com.valnonix.appandsystemupdate.model.AppInfo;
import com.valnonix.appandsystemupdate.database.AppListDao;
import com.valnonix.appandsystemupdate.receiver.ConnectivityReceiver;
import com.valnonix.appandsystemupdate.utill.DateFormatter;
import com.valnonix.appandsystemupdate.utill.NetworkUtils;
import com.valnonix.appandsystemupdate.utill.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateAvailableService extends Service {
    AppListDao updateStore;
    int updateCount = 0;
    /**
     * Replaced wholesale by each run of UpdateCheckTask; its size is the target that
     * finishedChecks must reach.
     */
    private ArrayList<AppInfo> installedApps = new ArrayList<>();
    /**
     * Holds one entry per finished check, duplicates included, because only the count matters for
     * completion.
     */
    ArrayList<String> finishedChecks = new ArrayList<>();
    public BroadcastReceiver connectivityReceiver;
    Drawable appIcon;
    File appFile;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This is a started-only service, so binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        installedApps.clear();
        updateStore = new AppListDao(this);
        if (isNetworkConnected()) {
            updateStore.clearApps();
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
            // on the serial default executor.
            new UpdateCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } else {
            // The null check stops repeated start commands while offline from registering a second
            // receiver.
            if (connectivityReceiver == null) {
                PermissionUtils.putBoolean("isServiceStart", true, this);
                connectivityReceiver = new ConnectivityReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectivityReceiver, filter);
            }

        }
        // If the process is killed, the system restarts the service and redelivers this intent.
        return START_REDELIVER_INTENT;
    }

    public class UpdateCheckTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            // The cast works because executeOnExecutor was handed an actual Void[] array.
            return runUpdateCheck((Void[]) objects);
        }

        protected Void runUpdateCheck(Void... v) {
            // Reset before the loop so that a new run doesn't add to the previous count.
            updateCount = 0;
            installedApps = loadInstalledApps();
            checkUpdates();
            return null;
        }
    }

    public void checkUpdates() {
        PackageInfo packageInfo = null;
        for (AppInfo appInfo : installedApps) {
            packageInfo = null;
            try {
                // If the package is gone, packageInfo stays null and is still passed to the
                // checker.
                packageInfo = getPackageManager().getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            new UpdateChecker(this).checkForUpdate(packageInfo, new UpdateCallback() {
                @Override
                public void onUpdateChecked(PackageInfo pInfo, String latestVersion, String lastUpdate, boolean needUpdate) {

                    // Added before the needUpdate branch, so checks that find no update still
                    // count toward completion.
                    finishedChecks.add(latestVersion);

                    if (needUpdate) {
                        // Example: "0" is shown as "Update Now", and "2.1" as "Update Now v-2.1".
                        if (latestVersion.equals("0")) {
                            latestVersion = "Update Now";
                        } else {
                            latestVersion = "Update Now v-" + latestVersion;
                        }
                        long lastUpdateMillis = DateFormatter.toMillis(lastUpdate);

                        updateStore.insertApp(pInfo.applicationInfo.loadLabel(
                                getPackageManager()).toString(), pInfo.packageName,
                                pInfo.applicationInfo.publicSourceDir,
                                pInfo.versionName, latestVersion,
                                String.valueOf(pInfo.firstInstallTime), String.valueOf(lastUpdateMillis));
                        updateCount += 1;
                    }
                    // Example: with 40 apps, the 40th callback posts the notification; a check
                    // that never calls back leaves the service running with no notification.
                    if (installedApps.size() == finishedChecks.size()) {
                        Intent intent = new Intent(UpdateAvailableService.this, AllUpdateActivity.class);
                        intent.putExtra("FROM_NOTIFICATION", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        String groupName =   getPackageName().concat("ANDROID");

                        // With 3 updates the text starts with "3"; with none it starts with "Check
                        // Available"; the app_ready_update string follows in both cases.
                        String msg =  (updateCount > 0) ?  String.valueOf(updateCount) : "Check Available";
                        NetworkUtils.showNotification(UpdateAvailableService.this, groupName,
                               ((BaseApplication) getApplicationContext()).getNotificationIcon(), msg + getString(R.string.app_ready_update),"Check Available Update in Your Device", intent);

                        stopSelf();
                        // Cleared so that a later run starts counting from zero.
                        finishedChecks.clear();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }

    }

    // launchable apps installed on the device
    public ArrayList<AppInfo> loadInstalledApps() {
        ArrayList<AppInfo> appsList = new ArrayList<>();
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> appList = new ArrayList<>();
        // The first pass keeps only packages that have a launcher intent.
        for (int j = 0; j < packages.size(); j++) {
            if (pm.getLaunchIntentForPackage(packages.get(j).packageName) != null) {
                appList.add(packages.get(j));
            }
        }
        for (ApplicationInfo applicationInfo : appList) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                String appName = applicationInfo.loadLabel(getPackageManager()).toString();
                appIcon = applicationInfo.loadIcon(getPackageManager());
                AppInfo app = new AppInfo(appName, appIcon, applicationInfo.packageName,
                        applicationInfo.publicSourceDir, packageInfo.versionName,
                        packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
                appFile = new File(packageInfo.applicationInfo.publicSourceDir);
                appsList.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(appsList, AppInfo.BY_NAME);
        return appsList;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Counts a connecting network as available; no active network gives false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
