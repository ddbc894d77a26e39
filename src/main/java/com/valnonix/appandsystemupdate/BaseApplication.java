/*
 * Keeps a count of started activities from lifecycle callbacks that onCreate registers, and
 * mirrors it in a static flag that any code can read without a reference to the application. It
 * also offers a network check and the notification icon resource.
 */
package com.valnonix.appandsystemupdate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valnonix.appandsystemupdate.utill.NetworkUtils;

/**
 * Application class. It counts the started activities, so isInBackground is true while none of
 * the app's screens is started.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts true, so the app counts as in the background until the first activity reaches
     * onStart.
     */
    public static boolean isInBackground = true;
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration none of the callbacks below run, and the counter and flag keep
        // their starting values.
        registerActivityLifecycleCallbacks(this);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        isInBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Example: two screens started, then both stopped, goes 2 -> 1 -> 0, so the flag turns
        // true only after the second stop; using <= also keeps a count below zero reading as
        // background.
        isInBackground = startedActivities <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
