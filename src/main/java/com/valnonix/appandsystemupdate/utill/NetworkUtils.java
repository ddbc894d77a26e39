/*
 * Groups device helpers: a connectivity check, label capitalisation, recognising dangerous
 * permission groups, sharing a store link, posting grouped notifications and listing launchable
 * installed apps as AppInfo objects. Each method stands alone; the only shared state is the fixed
 * list of group suffixes that isKnownGroup compares against.
 */
package com.valnonix.appandsystemupdate.utill;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;

import com.valnonix.appandsystemupdate.checker.UpdateChecker;
import com.valnonix.appandsystemupdate.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Network state, sharing, notifications, installed apps and permission labels.
 */
public class NetworkUtils {

    /**
     * Last segments of the platform's dangerous permission group names, compared without the
     * android.permission-group. prefix.
     */
    private static final List<String> DANGEROUS_GROUPS = Arrays.asList("CALENDAR", "CAMERA", "CONTACTS",
            "LOCATION", "MICROPHONE", "PHONE", "SENSORS", "SMS", "STORAGE", "CALL_LOG");

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "take pictures and videos" becomes "Take pictures and videos". */
    public static String formatLabel(String label) {
        if (label == null || label.isEmpty()) {
            return label;
        }
        // Only the first character is upper-cased; null and empty labels come back unchanged.
        return label.substring(0, 1).toUpperCase(Locale.getDefault()) + label.substring(1);
    }

    /** True for the platform's dangerous permission groups, such as android.permission-group.CAMERA. */
    public static boolean isKnownGroup(String group) {
        // The part after the last dot is compared: android.permission-group.CAMERA gives CAMERA,
        // which is listed, while android.permission-group.NETWORK gives NETWORK, which is not.
        return group != null && group.startsWith("android.permission-group.")
                && DANGEROUS_GROUPS.contains(group.substring(group.lastIndexOf('.') + 1));
    }

    public static void shareApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The message is joined directly to the store address, so any space or line break between
        // them has to be in the message.
        intent.putExtra(Intent.EXTRA_TEXT, message + UpdateChecker.storePage(activity.getPackageName()));
        // A null chooser title leaves the system's default prompt.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Posts one notification for the group; a later one with the same group replaces it. */
    public static void showNotification(Context context, String group, int icon, String title, String message, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT: intents that match by filterEquals share one
        // PendingIntent, and its extras are replaced by the newest call's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setGroup(group)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The notification id is the group string's hash, so a later call with the same group
            // replaces the earlier notification; two different groups with equal hashes would
            // replace each other too.
            manager.notify(group.hashCode(), builder.build());
        }
    }

    /** The apps that have a launcher entry. */
    public static List<Object> getInstalledApps(Context context) {
        List<Object> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            // Packages without a launch intent are skipped.
            if (pm.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            try {
                PackageInfo packageInfo = pm.getPackageInfo(info.packageName, 0);
                apps.add(new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm), info.packageName,
                        info.publicSourceDir, packageInfo.versionName, packageInfo.firstInstallTime, packageInfo.lastUpdateTime));
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed between listing and lookup throws NameNotFoundException; it is
                // logged and left out of the list.
                e.printStackTrace();
            }
        }
        return apps;
    }
}
