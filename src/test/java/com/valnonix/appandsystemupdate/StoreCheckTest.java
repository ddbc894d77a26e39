/*
 * Tests the store update check from end to end under Robolectric. Each test has the test server
 * answer with store pages, installs apps, and asserts what the app reports back through five
 * routes: the detail screen, the checker callback, the daily alarm and its job, the all-updates
 * list, and the settings check. Network state is switched through the connectivity shadow. The
 * tests idle until background work has finished before they read a result, and some read
 * AppListDao to see which apps were stored as having updates.
 */
package com.valnonix.appandsystemupdate;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.activity.AllUpdateActivity;
import com.valnonix.appandsystemupdate.activity.DetailofApp;
import com.valnonix.appandsystemupdate.activity.SettingActivity;
import com.valnonix.appandsystemupdate.checker.UpdateChecker;
import com.valnonix.appandsystemupdate.database.AppListDao;
import com.valnonix.appandsystemupdate.model.AppInfo;
import com.valnonix.appandsystemupdate.receiver.AlaramReceiver;
import com.valnonix.appandsystemupdate.service.NotificationService;
import com.valnonix.appandsystemupdate.service.UpdateAvailableService;
import com.valnonix.appandsystemupdate.service.UpdateJobService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreCheckTest extends AppTestBase {

    /**
     * Builds the smallest page a test serves for a package: one label and value pair for the
     * update date and one for the current version.
     */
    static String page(String version, String updated) {
        return "<html><div><span>Updated</span><span>" + updated + "</span></div>"
                + "<div><span>Current Version</span><span>" + version + "</span></div></html>";
    }

    /**
     * Either a connected Wi-Fi network or no active network at all, which the app sees as offline.
     */
    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Opens the detail screen for one package and waits until the button no longer shows the
     * checking text, so the returned text is the final result.
     */
    private String detailStatus(PackageInfo info) throws Exception {
        DetailofApp detail = start(DetailofApp.class, new Intent().putExtra("PackageName", info.packageName)
                .putExtra("AppName", "App").putExtra("AppSource", ""));
        TextView button = detail.findViewById(R.id.tvUpdatebutton);
        idleUntil(() -> !button.getText().toString().equals(app.getString(R.string.checking)));
        return button.getText().toString();
    }

    @Test
    public void detailShowsTheStoreResult() throws Exception {
        answer("store/com.example.newer.html", page("2.10", "May 2, 2026"));
        answer("store/com.example.same.html", page("2.0", "May 2, 2026"));
        answer("store/com.example.varies.html", page("Varies with device", "May 2, 2026"));
        String updateNow = app.getString(R.string.update_now);
        // Store 2.10 against installed 2.9 is newer, so the button shows the update text followed
        // by the store version.
        assertEquals(updateNow + "2.10", detailStatus(install("com.example.newer", "Newer", "2.9", false, true, 0)));
        assertEquals(app.getString(R.string.app_upto_date), detailStatus(install("com.example.same", "Same", "2.0", false, true, 0)));
        // With no fixed store version, the button shows the update text alone.
        assertEquals(updateNow, detailStatus(install("com.example.varies", "Varies", "1.0", false, true, 0)));
        PackageInfo unknown = install("com.example.unknown", "Unknown", "1.0", false, true, 0);
        // A package with no page is unpublished; once the server is down, the same package shows
        // the connection message instead.
        assertEquals(app.getString(R.string.app_unpublished), detailStatus(unknown));
        server.setAvailable(false);
        assertEquals(app.getString(R.string.checknetworkcon), detailStatus(unknown));
    }

    /**
     * Shared by every call to check, which clears it first, so each call reads only its own
     * result.
     */
    private static List<String[]> results = new ArrayList<>();

    private static String[] check(PackageInfo info) throws Exception {
        results.clear();
        // The callback receives the package, the store version, the store date and the newer flag;
        // the flag is stored as text so that a whole result compares as one list.
        new UpdateChecker(null).checkForUpdate(info, (p, version, date, newer) -> results.add(new String[]{version, date, String.valueOf(newer)}));
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void checkerComparesVersionsAndDates() throws Exception {
        answer("store/com.example.a.html", page("1.10.0", "January 5, 2026"));
        answer("store/com.example.v.html", page("Varies with device", "January 5, 2026"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.a";
        info.versionName = "1.9";
        // These results need the versions compared part by part as numbers: 9 is below 10, so 1.9
        // is behind 1.10.0, although as text "1.9" sorts after "1.10.0".
        assertEquals(Arrays.asList("1.10.0", "January 5, 2026", "true"), Arrays.asList(check(info)));
        // Installed 1.10 against 1.10.0 is not newer, so a missing trailing part counts as equal;
        // installed 1.11, which is ahead of the store, is not newer either.
        info.versionName = "1.10";
        assertEquals("false", check(info)[2]);
        info.versionName = "1.11";
        assertEquals("false", check(info)[2]);

        info.packageName = "com.example.v";
        info.lastUpdateTime = 0;
        // With no fixed store version, the reported version is 0 and the store date decides: an
        // install time of 0 lies before that date, so the update is newer, while an install time
        // of now is not.
        assertEquals(Arrays.asList("0", "January 5, 2026", "true"), Arrays.asList(check(info)));
        info.lastUpdateTime = System.currentTimeMillis();
        assertEquals("false", check(info)[2]);

        // A missing page gives Unpublished and a stopped server gives NetworkError, both with an
        // empty version; a null package is treated as unpublished.
        info.packageName = "com.example.missing";
        assertEquals(Arrays.asList("", "Unpublished", "false"), Arrays.asList(check(info)));
        server.setAvailable(false);
        assertEquals(Arrays.asList("", "NetworkError", "false"), Arrays.asList(check(info)));
        assertEquals(Arrays.asList("", "Unpublished", "false"), Arrays.asList(check(null)));
    }

    /**
     * Waits until exactly one notification has been posted and returns it; if more than one is
     * posted, the condition never holds.
     */
    private Notification onlyNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /**
     * Checks both effects of a successful scan: the notification opens the all-updates screen,
     * marked as coming from a notification, and the database stores only the package that is
     * behind the store.
     */
    private void assertOpensUpdates(Notification notification) {
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AllUpdateActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("FROM_NOTIFICATION", false));
        List<AppInfo> stored = new AppListDao(app).getAllApps();
        assertEquals(1, stored.size());
        assertEquals("com.example.newer", stored.get(0).getPackageName());
    }

    @Test
    public void dailyAlarmSchedulesTheJobWhichStoresUpdatesAndNotifies() throws Exception {
        // Started in the afternoon, the alarm still goes off at 11 in the morning.
        TimeZone zone = TimeZone.getDefault();
        // Chooses a whole-hour offset that makes local time 15:00, since 39 is 15 plus 24; for
        // example, a UTC hour of 10 gives (39 - 10) % 24 = 5, and 10 + 5 = 15.
        int toAfternoon = (39 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24;
        // Offsets of 12 or more are lowered by 24 so they stay between -12 and +11; for example, a
        // UTC hour of 2 gives 13, which is used as -11, and 2 - 11 = -9, which is 15:00 on the
        // previous day.
        TimeZone.setDefault(new SimpleTimeZone((toAfternoon >= 12 ? toAfternoon - 24 : toAfternoon) * 3600000, "afternoon"));
        // This calendar is created while the afternoon zone is the default, so it keeps that zone
        // and still reads the trigger hour in it after the default zone is restored.
        Calendar trigger = Calendar.getInstance();
        try {
            Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        } finally {
            // The default zone applies to the whole process, so it is restored even if starting
            // the service throws.
            TimeZone.setDefault(zone);
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
        trigger.setTimeInMillis(scheduled.triggerAtTime);
        assertEquals(11, trigger.get(Calendar.HOUR_OF_DAY));
        Intent alarm = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(AlaramReceiver.class.getName(), alarm.getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.interval);

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        online(false);
        // Offline, the receiver schedules no job; after the app goes online and a connectivity
        // change is broadcast, job 111 must be pending for UpdateJobService.
        new AlaramReceiver().onReceive(app, alarm);
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        online(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> jobs.getPendingJob(111) != null);
        assertEquals(UpdateJobService.class.getName(), jobs.getPendingJob(111).getService().getClassName());

        answer("store/com.example.newer.html", page("3.0", "May 2, 2026"));
        answer("store/com.example.same.html", page("2.0", "May 2, 2026"));
        install("com.example.newer", "Newer", "2.0", false, true, 0);
        install("com.example.same", "Same", "2.0", false, true, 0);
        UpdateJobService job = Robolectric.buildService(UpdateJobService.class).create().get();
        // Calling onStartJob with no parameters must report that the work goes on in the
        // background.
        assertTrue(job.onStartJob(null));
        assertOpensUpdates(onlyNotification());
    }

    @Test
    public void allUpdatesListsStoredAppsRescansAndDropsACurrentApp() throws Exception {
        // Closed while the scan still runs, the screen takes its dialog down and the scan ends quietly.
        List<Runnable> scans = new ArrayList<>();
        // Collecting the AsyncTask runnables instead of running them keeps the first scan pending
        // while the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<AllUpdateActivity> rotated = Robolectric.buildActivity(AllUpdateActivity.class).setup();
        Dialog scanning = ShadowDialog.getLatestDialog();
        rotated.pause().stop().destroy();
        assertFalse(scanning.isShowing());
        // The executor is restored first, then the collected scan runs late and the main looper is
        // idled to deliver its result, which must leave the destroyed screen without an adapter.
        ShadowPausedAsyncTask.overrideExecutor(null);
        scans.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rotated.get().adapter);

        install("com.example.beta", "Beta", "2.0", false, true, 0);
        // Seeds one stored row for an installed package, and the screen title must count it.
        new AppListDao(app).insertApp("Beta", "com.example.beta", "", "1.0", "Update Now v-2.0", "1", "1");
        ActivityController<AllUpdateActivity> controller = Robolectric.buildActivity(AllUpdateActivity.class,
                new Intent().putExtra("REQ_IS_FROMHOME", 11)).setup();
        AllUpdateActivity screen = controller.get();
        idleUntil(() -> screen.adapter != null);
        assertEquals("1 " + app.getString(R.string.update_available),
                ((TextView) screen.findViewById(R.id.tvtittle)).getText().toString());

        answer("store/com.example.beta.html", page("2.0", "May 2, 2026"));
        RecyclerView rows = screen.findViewById(R.id.rvApplist);
        clickInRow(rows, 0, R.id.tvUpdatebutton);
        assertEquals("market://details?id=com.example.beta", next(screen).getDataString());
        // Pausing and then resuming makes the screen check again; the store now reports 2.0, the
        // installed version, so the row and its database entry are both removed.
        controller.pause().resume();
        idleUntil(() -> screen.adapter.getItemCount() == 0);
        assertTrue(new AppListDao(app).getAllApps().isEmpty());

        // Offline, pressing Check Now shows a dialog with an OK button and starts no service.
        online(false);
        HomeTest.click(screen, R.id.ivresetandGetAllUpdate);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCheckNow).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK) != null);
        assertNull(shadowOf(app).getNextStartedService());

        online(true);
        // Online, the reset clears the stored list, including this new row, and starts
        // UpdateAvailableService; the test then runs that service itself with the same intent.
        new AppListDao(app).insertApp("Old", "com.example.old", "", "1.0", "Update Now", "1", "1");
        HomeTest.click(screen, R.id.ivresetandGetAllUpdate);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCheckNow).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAvailableService.class.getName(), service.getComponent().getClassName());
        assertTrue(new AppListDao(app).getAllApps().isEmpty());

        answer("store/com.example.newer.html", page("3.0", "May 2, 2026"));
        install("com.example.newer", "Newer", "2.0", false, true, 0);
        Robolectric.buildService(UpdateAvailableService.class, service).create().startCommand(0, 1);
        assertOpensUpdates(onlyNotification());
    }

    @Test
    public void settingsCheckUpdateShowsThisAppsStoreResult() throws Exception {
        // The settings check looks up the app's own package, so the page is served under that
        // package's name.
        answer("store/com.valnonix.appandsystemupdate.html", page("9.0", "May 2, 2026"));
        SettingActivity settings = start(SettingActivity.class, new Intent());
        HomeTest.click(settings, R.id.tvCheckUpdate);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        idleUntil(() -> message.getText().toString().equals(app.getString(R.string.update_now) + "9.0"));
    }
}
