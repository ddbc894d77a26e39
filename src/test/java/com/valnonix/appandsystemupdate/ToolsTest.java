/*
 * Exercises the tool screens and the push handling under Robolectric. The areas covered are cache
 * cleanup over files written to external storage, the storage permission flow that starts from the
 * more-features screen, choosing a language, and notifications built from push messages. Storage
 * permission is granted partway through the tests, so behaviour without it is checked first.
 * Intents that one screen starts are read back with next and passed to the following screen, which
 * chains the language and settings flows.
 */
package com.valnonix.appandsystemupdate;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.valnonix.appandsystemupdate.activity.AllFoldersActivity;
import com.valnonix.appandsystemupdate.activity.CacheActivity;
import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.activity.MoreFeatursActivity;
import com.valnonix.appandsystemupdate.activity.SelectLanguageActivity;
import com.valnonix.appandsystemupdate.activity.SplashActivity;
import com.valnonix.appandsystemupdate.notification.push.service.FCMIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolsTest extends AppTestBase {

    /**
     * The two storage permissions, in the order the results are reported back to the screen.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Writes a zero-filled file of the given byte size under external storage, creating any
     * missing parent folders, and returns it so a test can later check whether it still exists.
     */
    private static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void cacheScreenCountsAndCleansTheAppsCacheFolders() throws Exception {
        // Without storage permission, the cache screen finishes at once and shows a denial toast.
        CacheActivity denied = start(CacheActivity.class, new Intent());
        assertTrue(denied.isFinishing());
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        grantStorage();
        file("Android/data/com.example.one/cache/a/b.tmp", 100);
        file("Android/data/com.example.two/cache/c.tmp", 50);
        File kept = file("Android/data/com.example.two/files/keep.dat", 10);
        CacheActivity screen = start(CacheActivity.class, new Intent());
        TextView info = screen.findViewById(R.id.tvCacheInfo);
        // Only files inside each package's cache folder count: 100 + 50 = 150 bytes across 2
        // folders, and the 10-byte file under files is left out.
        assertEquals(app.getString(R.string.cache_found, 2, "150 B"), info.getText().toString());

        screen.findViewById(R.id.llClean).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.one/cache").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.two/cache").exists());
        // Cleaning removes each cache folder whole, nested folders included, keeps the files
        // folder beside it, and reports the same 2 folders and 150 bytes.
        assertTrue(kept.exists());
        assertEquals(app.getString(R.string.cache_cleared, 2, "150 B"), info.getText().toString());
    }

    @Test
    public void moreFeaturesAsksForStorageAgainOrSendsToSettings() {
        MoreFeatursActivity more = start(MoreFeatursActivity.class, new Intent());
        HomeTest.click(more, R.id.llclearAllcache);
        // The first request uses code 1 and asks for both storage permissions, with write
        // permission second.
        assertEquals(1, shadowOf(more).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(more).getLastRequestedPermission().requestedPermissions[1]);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // While a rationale should be shown, the allow button in the denial dialog asks for
        // permission again, here with request code 2.
        more.onRequestPermissionsResult(2, STORAGE, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllowbutton).performClick();
        assertEquals(2, shadowOf(more).getLastRequestedPermission().requestCode);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // Once no rationale is due, the allow button sends the user to the app's details page in
        // system settings instead.
        more.onRequestPermissionsResult(1, STORAGE, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllowbutton).performClick();
        Intent settings = next(more);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        grantStorage();
        // Returning from settings with the permission now granted opens the cache screen, even
        // though the result code is RESULT_CANCELED.
        shadowOf(more).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(CacheActivity.class.getName(), next(more).getComponent().getClassName());
        HomeTest.click(more, R.id.lldeleteemptyfolder);
        assertEquals(AllFoldersActivity.class.getName(), next(more).getComponent().getClassName());
        HomeTest.click(more, R.id.llLanguage);
        assertEquals(SelectLanguageActivity.class.getName(), next(more).getComponent().getClassName());
    }

    @Test
    public void choosingJapaneseStoresItAndHomeShowsJapanese() {
        SelectLanguageActivity languages = start(SelectLanguageActivity.class, new Intent());
        ((RadioButton) languages.findViewById(R.id.rbjapanese)).setChecked(true);
        // Checking the radio button alone stores the choice and opens the more-features screen
        // with ChangeLanguage set.
        assertEquals("ja", pref().getValue("LANG", "en"));
        Intent more = next(languages);
        assertEquals(MoreFeatursActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getBooleanExtra("ChangeLanguage", false));

        MoreFeatursActivity reopened = start(MoreFeatursActivity.class, more);
        // Going back after a language change leads to the home screen, whose title must now be in
        // Japanese.
        reopened.onBackPressed();
        MainActivity home = start(MainActivity.class, next(reopened));
        assertEquals("アプリとシステムの更新", ((TextView) home.findViewById(R.id.tvtittle)).getText().toString());
    }

    /**
     * Delivers one push message with the given id, checks that its notification carries the
     * message body, and returns that notification.
     */
    private Notification push(String id) throws Exception {
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", id), "Hello"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(service.NOTIFICATION_ID);
        assertEquals("Hello", shadowOf(notification).getContentText().toString());
        return notification;
    }

    @Test
    public void pushOpensTheAppFromTheBackgroundOnly() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().stop();
        // With the home screen stopped, the notification opens the splash screen and carries the
        // message id read as a long.
        Intent opens = shadowOf(push("7").contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(7L, opens.getLongExtra("id", 0));
        // A message in a later second gets its own notification, which opens its own id.
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(10);
        }
        assertEquals(8L, shadowOf(push("8").contentIntent).getSavedIntent().getLongExtra("id", 0));

        home.start().resume();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // While the home screen is in the foreground, the notification's intent names no
        // component.
        assertNull(shadowOf(push("9").contentIntent).getSavedIntent().getComponent());

        // A message with a data payload only is still shown.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        // A null body makes this a message with a data payload only, and it must still post
        // exactly one notification.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "10"), null));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
