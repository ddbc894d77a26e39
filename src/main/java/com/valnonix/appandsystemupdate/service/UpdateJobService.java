/*
 * JobScheduler counterpart of UpdateAvailableService for API 21 and up. onStartJob empties the
 * AppListDao table and starts JobUpdateTask on the thread pool. The task loads the app list from
 * NetworkUtils, calls checkUpdates, and then reports the job finished on the main thread. Each
 * UpdateChecker callback records a result and stores apps that need an update; the callback that
 * brings the result count up to the app count posts the summary notification. installedApps,
 * finishedChecks, currentApp and updateCount are shared between the task and the callbacks.
 */
package com.valnonix.appandsystemupdate.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.valnonix.appandsystemupdate.BaseApplication;
import com.valnonix.appandsystemupdate.checker.UpdateChecker;
import com.valnonix.appandsystemupdate.checker.UpdateCallback;
import com.valnonix.appandsystemupdate.activity.AllUpdateActivity;
import com.valnonix.appandsystemupdate.model.AppInfo;
import com.valnonix.appandsystemupdate.database.AppListDao;
import com.valnonix.appandsystemupdate.utill.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class UpdateJobService extends JobService {
    AppListDao updateStore;
    /**
     * Holds AppInfo objects; checkUpdates casts each element, so anything else in the list throws
     * ClassCastException.
     */
    private List<Object> installedApps = new ArrayList<>();
    ArrayList<String> finishedChecks = new ArrayList<>();
    AppInfo currentApp;
    int updateCount = 0;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        installedApps.clear();
        updateStore = new AppListDao(this);
        updateStore.clearApps();
        new JobUpdateTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JobParameters[]{jobParameters});
        // Returning true keeps the job running after this method returns, until jobFinished is
        // called in onPostExecute.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false tells the system not to reschedule the job if it is stopped early.
        return false;
    }

    public void checkUpdates() {
        for (Object app : installedApps) {
            // Overwritten on every iteration; the callbacks read pInfo, not this field.
            currentApp = (AppInfo) app;
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(currentApp.packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            new UpdateChecker(this).checkForUpdate(packageInfo, new UpdateCallback() {
                @Override
                public void onUpdateChecked(PackageInfo pInfo, String latestVersion, String lastUpdate, boolean needUpdate) {
                    finishedChecks.add(latestVersion);
                    if (needUpdate) {
                        if (latestVersion.equals("0")) {
                            latestVersion = "Update Now";
                        } else {
                            // Example: "2.0" becomes "Update Now v- 2.0", with a space after the
                            // dash.
                            latestVersion = "Update Now v- " + latestVersion;
                        }
                        updateStore.insertApp(pInfo.applicationInfo.loadLabel(
                                getPackageManager()).toString(), pInfo.packageName,
                                pInfo.applicationInfo.publicSourceDir,
                                pInfo.versionName, latestVersion,
                                String.valueOf(pInfo.firstInstallTime),
                                String.valueOf(pInfo.lastUpdateTime));
                        updateCount += 1;
                    }
                    // Example: with 40 apps, the 40th callback posts the notification and clears
                    // finishedChecks for the next run.
                    if (installedApps.size() == finishedChecks.size()) {
                        Intent intent = new Intent(UpdateJobService.this, AllUpdateActivity.class);
                        intent.putExtra("FROM_NOTIFICATION", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        String msg = "";
                        if (updateCount > 0) {
                            msg = String.valueOf(updateCount);
                        } else {
                            msg = "Check Available";
                        }
                        String groupName =   getPackageName().concat("ANDROID");
                        NetworkUtils.showNotification(UpdateJobService.this,groupName,
                                ((BaseApplication) getApplicationContext()).getNotificationIcon(),"Check Available Update in Your Device", msg + " Apps are ready for Update.", intent);

                        stopSelf();
                        finishedChecks.clear();
                    }
                }
            });
        }
    }

    private class JobUpdateTask extends AsyncTask {
        private final JobService jobService;

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast works because onStartJob passes a real JobParameters[] array.
            return runJobUpdate((JobParameters[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            finishJob((JobParameters) o);
        }

        public JobUpdateTask(JobService jobService) {
            this.jobService = jobService;
        }

        protected JobParameters runJobUpdate(JobParameters... params) {
            updateCount = 0;
            installedApps = NetworkUtils.getInstalledApps(UpdateJobService.this);
            checkUpdates();
            // Returns the job's parameters so that onPostExecute can hand them to jobFinished.
            return params[0];
        }

        protected void finishJob(JobParameters jobParameters) {

            // Runs once checkUpdates returns, without looking at finishedChecks; false means the
            // job isn't rescheduled.
            jobService.jobFinished(jobParameters, false);
        }


    }
}
