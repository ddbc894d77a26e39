/*
 * Waits for the network to come back. It then runs the same update scheduling as AlaramReceiver
 * and unregisters itself from the application context, so it acts only on the first broadcast that
 * finds a network.
 */
package com.valnonix.appandsystemupdate.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valnonix.appandsystemupdate.BaseApplication;
import com.valnonix.appandsystemupdate.service.UpdateAvailableService;
import com.valnonix.appandsystemupdate.service.UpdateJobService;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
            BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
            // Broadcasts that arrive while still offline are ignored, and the receiver stays
            // registered for the next one.
            if (baseApplication.isNetworkAvailable()) {
                scheduleJob(context);
                context.getApplicationContext().unregisterReceiver(this);
            }

    }

    private void scheduleJob(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            context.startService(new Intent(context, UpdateAvailableService.class));
        } else{
            // Uses the same job id 111 as AlaramReceiver, so both paths update one pending job.
            JobInfo jobInfo = new JobInfo.Builder(111, new ComponentName(context, UpdateJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .build();
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(jobInfo);}
    }

}
