/*
 * Robolectric tests of the app lists and the detail screen, built on AppTestBase helpers that
 * install fake packages, start screens, read the next started intent and click inside rows. Each
 * test installs packages, opens ListAppActivity with one of MainActivity's request codes, waits
 * for the adapter, then checks rows, intents and results. Results are fed in through
 * shadowOf(...).receiveResult; result code 11 is what a detail screen returns after an uninstall,
 * and the list then drops that app's row.
 */
package com.valnonix.appandsystemupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.activity.DetailofApp;
import com.valnonix.appandsystemupdate.activity.ListAppActivity;
import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.model.AppInfo;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppListsTest extends AppTestBase {

    private ListAppActivity openList(int requestCode) throws InterruptedException {
        // The list's mode comes from the REQ_CODE extra.
        ListAppActivity list = start(ListAppActivity.class, new Intent().putExtra("REQ_CODE", requestCode));
        // appAdapter is not yet set when start returns, so the test waits for it before reading
        // rows.
        idleUntil(() -> list.appAdapter != null);
        return list;
    }

    private static List<String> names(ListAppActivity list) {
        List<String> names = new ArrayList<>();
        // The items in these lists are AppInfo objects, so the cast holds.
        for (Object item : list.appAdapter.getItems()) {
            names.add(((AppInfo) item).getAppName());
        }
        return names;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rvApplist);
    }

    @Test
    public void updateListShowsUserAppsByNameAndSearchNarrowsIt() throws Exception {
        install("com.example.beta", "Beta", "1.0", false, true, 1);
        // Two apps share the name Beta under different packages, so later checks must tell them
        // apart by package name.
        install("com.example.beta2", "Beta", "1.0", false, true, 1);
        install("com.example.alpha", "alpha", "1.0", false, true, 1);
        // A system app, which the update list has to leave out.
        install("com.example.system", "Gamma", "1.0", true, true, 1);
        ListAppActivity list = openList(MainActivity.REQ_APP_UPDATE);
        List<String> names = names(list);
        // Sorting ignores case: by character code B comes before a, yet lowercase alpha is
        // expected ahead of Beta.
        assertTrue(names.indexOf("alpha") < names.indexOf("Beta"));
        assertFalse(names.contains("Gamma"));
        int all = names.size();
        // In update mode the first row's button carries the update caption.
        assertEquals(app.getString(R.string.clickforupdate),
                ((TextView) rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUpdatebutton)).getText().toString());

        ((EditText) list.findViewById(R.id.edtSearch)).setText("zzz");
        // No name contains zzz, so the filtered list empties.
        idleUntil(() -> list.appAdapter.getItems().isEmpty());
        ((EditText) list.findViewById(R.id.edtSearch)).setText("et");
        // et appears in both Beta names and not in alpha, giving two rows.
        idleUntil(() -> list.appAdapter.getItems().size() == 2);
        assertEquals("Beta", names(list).get(1));

        // The second match is uninstalled from its detail screen: that row leaves the search
        // result, and that app, not another, leaves the full list.
        String kept = ((AppInfo) list.appAdapter.getItems().get(0)).getPackageName();
        // Opens the second Beta's detail; next returns the intent that was started for it.
        clickInRow(rows(list), 1, R.id.tvUpdatebutton);
        Intent detail = next(list);
        // Result code 11 reports the app named in the detail intent as uninstalled.
        shadowOf(list).receiveResult(detail, 11, null);
        assertEquals(1, list.appAdapter.getItemCount());
        assertEquals(kept, ((AppInfo) list.appAdapter.getItems().get(0)).getPackageName());
        // Closing the search brings back the full list, now one row shorter.
        HomeTest.click(list, R.id.ivclose);
        idleUntil(() -> list.appAdapter.getItems().size() == all - 1);
        List<String> left = new ArrayList<>();
        for (Object item : list.appAdapter.getItems()) {
            left.add(((AppInfo) item).getPackageName());
        }
        assertTrue(left.contains("com.example.alpha") && left.contains(kept));
        // Package names, not the shared name, prove that the right Beta was dropped.
        assertFalse(left.contains(detail.getStringExtra("PackageName")));
    }

    @Test
    public void detailLaunchesUninstallsOpensStoreAndClearsCache() throws Exception {
        install("com.example.beta", "Beta", "2.0", false, true, 1);
        ListAppActivity list = openList(MainActivity.REQ_APP_UPDATE);
        int position = names(list).indexOf("Beta");
        int rowsBefore = list.appAdapter.getItemCount();
        clickInRow(rows(list), position, R.id.tvUpdatebutton);
        Intent detailIntent = next(list);
        // The detail intent carries the row's package, name, version and apk path as extras.
        assertEquals(DetailofApp.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("com.example.beta", detailIntent.getStringExtra("PackageName"));
        assertEquals("Beta", detailIntent.getStringExtra("AppName"));
        assertEquals("2.0", detailIntent.getStringExtra("AppVersion"));
        assertEquals("/data/app/com.example.beta.apk", detailIntent.getStringExtra("AppSource"));

        DetailofApp detail = start(DetailofApp.class, detailIntent);
        HomeTest.click(detail, R.id.llLaunchApp);
        // Launch starts the package's own activity.
        assertEquals("com.example.beta", next(detail).getComponent().getPackageName());
        HomeTest.click(detail, R.id.llOpeninPlayStrore);
        Intent store = next(detail);
        // The store button opens the package through the market scheme.
        assertEquals(Uri.parse("market://details?id=com.example.beta"), store.getData());

        // Clearing the cache works on external storage, so the permission is granted before files
        // are made there.
        grantStorage();
        File appData = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.beta");
        File cacheFile = new File(appData, "cache/images/a.tmp");
        File kept = new File(appData, "files/keep.txt");
        // mkdirs and createNewFile both return true only when they create something, so this also
        // asserts a fresh tree.
        assertTrue(cacheFile.getParentFile().mkdirs() && cacheFile.createNewFile());
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        HomeTest.click(detail, R.id.llClearcache);
        // Only the cache folder goes; the files folder and keep.txt remain.
        assertFalse(new File(appData, "cache").exists());
        assertTrue(kept.exists());

        HomeTest.click(detail, R.id.lluninstallApp);
        Intent uninstall = next(detail);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // A successful uninstall finishes the detail screen with result code 11 for the list.
        shadowOf(detail).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        assertEquals(11, shadowOf(detail).getResultCode());

        // Feeding that code back to the list removes the Beta row.
        shadowOf(list).receiveResult(detailIntent, 11, null);
        assertEquals(rowsBefore - 1, list.appAdapter.getItemCount());
        assertFalse(names(list).contains("Beta"));
    }

    @Test
    public void uninstallListLeavesThisAppOutAndOpensTheUninstaller() throws Exception {
        install("com.example.beta", "Beta", "1.0", false, true, 1);
        ListAppActivity list = openList(MainActivity.REQ_APP_UNINSTALL);
        // Only Beta is listed, as the test's name says this app itself is left out of the
        // uninstall list.
        assertEquals(1, list.appAdapter.getItemCount());
        clickInRow(rows(list), 0, R.id.tvUpdatebutton);
        Intent uninstall = next(list);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The uninstaller targets the row's package through a package: address.
        assertEquals(Uri.parse("package:com.example.beta"), uninstall.getData());

        // A cancelled uninstall keeps the row; only RESULT_OK removes it.
        shadowOf(list).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        assertEquals(1, list.appAdapter.getItemCount());
        shadowOf(list).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals(0, list.appAdapter.getItemCount());
    }

    @Test
    public void systemListShowsLaunchableSystemAppsNewestFirst() throws Exception {
        install("com.example.old", "Old", "1.0", true, true, 100);
        install("com.example.recent", "Recent", "1.0", true, true, 200);
        // Not launchable, so it is left out even though it is a system app.
        install("com.example.hidden", "Hidden", "1.0", true, false, 300);
        // A user app, which the system list leaves out.
        install("com.example.user", "User", "1.0", false, true, 400);
        ListAppActivity list = openList(MainActivity.REQ_SYSTEM_UPDATE);
        List<String> names = names(list);
        assertEquals(2, names.size());
        // Newest first: Recent, installed with 200, comes before Old with 100.
        assertEquals("Recent", names.get(0));
        assertEquals("Old", names.get(1));
        clickInRow(rows(list), 0, R.id.tvUpdatebutton);
        Intent detail = next(list);
        assertEquals(DetailofApp.class.getName(), detail.getComponent().getClassName());
        // Details opened from the system list get showAd set to false.
        assertFalse(detail.getBooleanExtra("showAd", true));
    }
}
