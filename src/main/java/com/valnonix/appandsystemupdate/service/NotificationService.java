/*
 * Sticky background service that sets a daily alarm delivering to AlaramReceiver at 11:00 local
 * time. The alarm is set again on every start command. An AlaramReceiver instance is registered
 * for the service's lifetime, from onCreate to onDestroy.
 */
package com.valnonix.appandsystemupdate.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valnonix.appandsystemupdate.receiver.AlaramReceiver;

import java.util.Calendar;

public class NotificationService extends Service {
    private BroadcastReceiver receiver;
    AlarmManager alarmManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerConnectivityReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleAlarm();
        // START_STICKY lets the system restart the service after it is killed, which calls
        // onStartCommand again and reruns scheduleAlarm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void scheduleAlarm() {
        Intent intent = new Intent(this, AlaramReceiver.class);
        // Request code 0 with no flags yields the same PendingIntent on each call, so a new
        // setRepeating replaces the earlier alarm instead of stacking.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar alarmTime = getTriggerTime();
        Calendar calendar = Calendar.getInstance();
        long triggerMillis = alarmTime.getTimeInMillis();
        // Example: called at 14:30, today's 11:00 is past, so the first trigger moves to tomorrow
        // at 11:00; called at 09:00, it fires today at 11:00. RTC does not wake a sleeping device.
        if (triggerMillis >= calendar.getTimeInMillis()) {
            alarmManager.setRepeating(AlarmManager.RTC,
                    triggerMillis,
                    AlarmManager.INTERVAL_DAY,
                    pIntent);
        } else {
            alarmTime.add(Calendar.DATE, 1);
            triggerMillis = alarmTime.getTimeInMillis();

            // Schedule alarm for the future
            alarmManager.setRepeating(AlarmManager.RTC,
                    triggerMillis,
                    AlarmManager.INTERVAL_DAY,
                    pIntent);
        }
    }

    private Calendar getTriggerTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * Paired with the unregisterReceiver in onDestroy, which throws if no receiver is registered,
     * so the two must stay in step.
     */
    private void registerConnectivityReceiver() {
        receiver = new AlaramReceiver();
        IntentFilter filter = new IntentFilter();
        registerReceiver(receiver, filter);
    }
}
