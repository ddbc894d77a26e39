/*
 * Starts the update check when the network is up, and otherwise waits for connectivity. With a
 * network, scheduleJob either starts UpdateAvailableService directly or queues UpdateJobService
 * with JobScheduler, and any waiting ConnectivityReceiver is dropped. Without one, a
 * ConnectivityReceiver is registered on the application context to run the same scheduling later.
 */
package com.valnonix.appandsystemupdate.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.valnonix.appandsystemupdate.BaseApplication;
import com.valnonix.appandsystemupdate.service.UpdateAvailableService;
import com.valnonix.appandsystemupdate.service.UpdateJobService;

public class AlaramReceiver extends BroadcastReceiver {
    /**
     * Non-null only while a ConnectivityReceiver registered by this instance is waiting for the
     * network.
     */
    public ConnectivityReceiver connectivityReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (((BaseApplication) context.getApplicationContext()).isNetworkAvailable()) {
            scheduleJob(context);
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } else {
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                context.getApplicationContext().registerReceiver(connectivityReceiver, filter);
            }
        }
    }

    private void scheduleJob(Context context) {
        // KITKAT_WATCH is API 20, the last level without JobScheduler, so older devices run the
        // service straight away.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH){
            context.startService(new Intent(context, UpdateAvailableService.class));
        }else {
            // Job id 111 is shared with ConnectivityReceiver, and scheduling an id that is already
            // pending replaces that job rather than adding a second one.
            JobInfo jobInfo = new JobInfo.Builder(111, new ComponentName(context, UpdateJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .build();
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(jobInfo);}
    }


}
