/*
 * Gives every Robolectric test one shared StandInServer, created on first use and reset before
 * each test, which answers from files under a temporary directory. Tests write those answers with
 * answer and noAnswer, then drive screens through start, clickInRow and next, and use idleUntil to
 * wait for results delivered from other threads. The ad, consent and store addresses are system
 * properties pointed at the server's base URL before each test. install and grantStorage prepare
 * the shadow package manager and permissions that the screens read.
 */
package com.valnonix.appandsystemupdate;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;
import com.valnonix.appandsystemupdate.utill.StorageUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against one stand-in server whose answers the test writes, and with the
 * addresses pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static because JUnit makes a new instance for each test, so the server and its directory
     * must live outside any one instance to be reused.
     */
    protected static StandInServer server;
    /**
     * Root directory for answers; answer and noAnswer write and delete files under it by relative
     * path.
     */
    protected static File data;
    protected Application app;

    @Before
    public void pointAtStandIn() throws IOException {
        // Only the first test creates the server; later tests reuse it with the same base URL.
        if (server == null) {
            data = Files.createTempDirectory("standin").toFile();
            server = new StandInServer(0, data);
        }
        // Wiping and recreating the directory means no test sees answers written by an earlier
        // one.
        StorageUtils.deleteRecursively(data);
        data.mkdirs();
        // Tests turn the server off or read postedChoices, so both are reset here or the next test
        // would inherit them.
        server.setAvailable(true);
        server.postedChoices.clear();
        // Set before any screen starts, so code reading these properties sees this test's server.
        // A package id appended after "id=" gives that package's store page.
        System.setProperty("ad.server.url", server.baseUrl());
        System.setProperty("consent.server.url", server.baseUrl());
        System.setProperty("store.url", server.baseUrl() + "store/apps/details?id=");
        app = RuntimeEnvironment.getApplication();
    }

    /** Writes a stand-in answer, such as "ads/<package>.json". */
    protected static void answer(String path, String content) throws IOException {
        // The path is relative to data, so "ads/x.json" becomes data/ads/x.json. Parent folders
        // are made first so nested paths work, and an existing answer is overwritten.
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    protected static void noAnswer(String path) {
        // The result of delete is ignored, so removing an answer that does not exist is harmless.
        new File(data, path).delete();
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds. Each turn idles the main
        // looper so callbacks posted by worker threads can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs callbacks posted just as the condition became true; then the assertion
        // fails the test if the condition still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    protected AppPref pref() {
        return AppPref.getInstance(app);
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist when the
     * caller gets it.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The screen the activity started last, or null. */
    protected static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls return intents
        // in the order they were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a view inside the row at a position of a list that is laid out. */
    protected static void clickInRow(android.support.v7.widget.RecyclerView list, int position, int id) {
        // Idling first lets the list lay out its rows; findViewHolderForAdapterPosition returns
        // null for a row not laid out. Idling after runs work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Installs a package; a launchable one gets a launcher activity. */
    protected PackageInfo install(String packageName, String label, String version, boolean system, boolean launchable,
                                  long lastUpdateTime, String... permissions) {
        // The same time serves as first install and last update. requestedPermissions is null when
        // none are given, and the flags array always matches the permission count, all zero, so
        // nothing starts granted.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = lastUpdateTime;
        info.lastUpdateTime = lastUpdateTime;
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.requestedPermissionsFlags = new int[permissions.length];
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM is set only for system packages; otherwise flags are zero.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // A launchable package gets activity "<package>.Main" with a MAIN/LAUNCHER filter, so
        // "com.example.cam" gets "com.example.cam.Main".
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
        return info;
    }
}
