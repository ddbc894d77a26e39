/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived parses the data payload into the shared fields id and NOTIFICATION_ID.
 * sendOtherNotification then picks the tap target by whether the app is in the background, and
 * showNotification builds and posts the notification. The fields must be set before
 * showNotification reads them, so the order of steps inside onMessageReceived matters.
 */
package com.valnonix.appandsystemupdate.notification.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.valnonix.appandsystemupdate.BaseApplication;
import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.activity.SplashActivity;
import com.valnonix.appandsystemupdate.utill.Constants;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    /**
     * Serves both as the PendingIntent request code and as the notification id, and is reassigned
     * for each message before any notification is built.
     */
    public int NOTIFICATION_ID = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final Map<String, String> data = remoteMessage.getData();
        action = data.get("action");
        // Long.parseLong throws NumberFormatException on a missing or non-numeric "id". That is
        // caught, and id is 0, so no earlier message's id is attached.
        try {
            id = Long.parseLong(data.get("id"));
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
            id = 0;
        }

        try {

            // Seconds since the epoch are folded into int range, e.g. 3,000,000,000 %
            // 2,147,483,647 = 852,516,353. Two messages in the same second get the same id, and
            // notify with an existing id replaces that notification.
            NOTIFICATION_ID = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();

            // Fallback ids fall in 10..9008, since nextInt(8999) returns 0..8998.
            NOTIFICATION_ID = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(data, remoteMessage);
    }

    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage) {
        Intent intent = null;
        String message = "";
        // Defaults to true, so if reading BaseApplication.isInBackground throws, the tap still
        // opens SplashActivity.
        boolean isAppFromBackground = true;
        // A data-only message has no notification part and is shown without text.
        if (remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        }

        try {
            isAppFromBackground = BaseApplication.isInBackground;
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }

        if (isAppFromBackground) {
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        }
        // In the foreground no activity is named, so an empty Intent still receives the extras and
        // flags added below.
        if (intent == null) {
            intent = new Intent();
        }
        showNotification(message, intent);
    }

    public long id;
    String action = "";

    private void showNotification(String message, Intent intent) {
        if (id > 0) {
            intent.putExtra("id", id);
        }
        // NEW_TASK is needed to start an activity from a service context; with CLEAR_TASK the
        // target starts a fresh task, and the activities already in it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Constants.launchedFromNotifKey, true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code NOTIFICATION_ID gives each notification its own PendingIntent, and
        // FLAG_ONE_SHOT means it can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_ONE_SHOT);

        int color = getResources().getColor(R.color.colorPrimary);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // If setting the icon throws, the same builder is used without a small icon.
        try {
            notificationBuilder = notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationBuilder
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(color)
                .setContentIntent(pendingIntent);
        // getSystemService can return null, and then no notification is posted.
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }
}
