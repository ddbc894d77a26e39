/*
 * Checks rules shared by several screens without driving a whole flow: AppInfo's three
 * comparators, AppAndAdAdapter's search filter over a list that mixes an ad with apps, and
 * AppListDao's storage of found updates. Filtering runs asynchronously, so each query is followed
 * by idleUntil before its result is read.
 */
package com.valnonix.appandsystemupdate;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdLoader;
import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.adapter.AppAndAdAdapter;
import com.valnonix.appandsystemupdate.database.AppListDao;
import com.valnonix.appandsystemupdate.model.AppInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {

    /**
     * Package is "com.example.<name>" and version "1.0"; installed and updated times are taken as
     * given.
     */
    private static AppInfo app(String name, long installed, long updated) {
        return new AppInfo(name, null, "com.example." + name, "", "1.0", installed, updated);
    }

    /**
     * Any item that is not an AppInfo is reported as "ad".
     */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof AppInfo ? ((AppInfo) item).getAppName() : "ad");
        }
        return names;
    }

    @Test
    public void appOrdersByNameIgnoringCaseNewestUpdateAndOldestInstall() {
        // beta, Alpha and gamma were installed at 3, 2, 1 and updated at 10, 30, 20. By update
        // time, newest first: Alpha 30, gamma 20, beta 10. By install time, oldest first: gamma 1,
        // Alpha 2, beta 3.
        List<Object> apps = new ArrayList<>(Arrays.asList(app("beta", 3, 10), app("Alpha", 2, 30), app("gamma", 1, 20)));
        Collections.sort(apps, AppInfo.BY_NAME);
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), names(apps));
        Collections.sort(apps, AppInfo.BY_UPDATE_DATE);
        assertEquals(Arrays.asList("Alpha", "gamma", "beta"), names(apps));
        Collections.sort(apps, AppInfo.BY_INSTALLED_DATE);
        assertEquals(Arrays.asList("gamma", "Alpha", "beta"), names(apps));
    }

    @Test
    public void searchMatchesNamesAnywhereDropsAdsAndAnEmptyQueryRestoresAll() throws Exception {
        Activity activity = start(MainActivity.class, new Intent());
        // The first item is an ad builder, not an AppInfo, so names reports it as "ad".
        List<Object> items = new ArrayList<>(Arrays.asList(new AdLoader.Builder(activity, "unit"),
                app("Alphabet", 1, 1), app("Beta", 1, 1), app("Soup", 1, 1)));
        // The click handlers are left empty because only filtering is tested here.
        AppAndAdAdapter adapter = new AppAndAdAdapter(items, MainActivity.REQ_APP_UPDATE, activity) {
            public void onUpdateClick(int position, AppInfo app) {
            }

            public void onUninstallClick(int position, AppInfo app) {
            }

            protected void onCheckPermissionClick(int position, AppInfo app) {
            }
        };
        // "ALP" matches "Alphabet" regardless of case, and the ad is dropped from results.
        adapter.getFilter().filter("ALP");
        idleUntil(() -> adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("Alphabet"), names(adapter.getItems()));
        // "ou" sits inside "Soup", not at its start, so matches are found anywhere in the name.
        adapter.getFilter().filter("ou");
        idleUntil(() -> names(adapter.getItems()).equals(Arrays.asList("Soup")));
        // An empty query brings back all four items; position 0 is the ad, whose view type is 1.
        adapter.getFilter().filter("");
        idleUntil(() -> adapter.getItemCount() == 4);
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void storedUpdatesComeBackNewestFirstAndAreDeletedByIdOrCleared() {
        AppListDao store = new AppListDao(app);
        // The last two strings are the installed and update dates read back below, so "1" and "2"
        // are First's.
        store.insertApp("First", "com.example.first", "/a", "1.0", "Update Now v-2.0", "1", "2");
        store.insertApp("Second", "com.example.second", "/b", "1.0", "Update Now", "3", "4");
        List<AppInfo> stored = store.getAllApps();
        // Second, inserted last, comes back first.
        assertEquals(Arrays.asList("Second", "First"), names(stored));
        assertEquals(3L, stored.get(0).getInstalledDate());
        assertEquals(2L, stored.get(1).getUpdateDate());

        // deleteApp takes the row id as a string.
        store.deleteApp(String.valueOf(stored.get(0).getId()));
        assertEquals(Arrays.asList("First"), names(store.getAllApps()));
        store.clearApps();
        assertTrue(store.getAllApps().isEmpty());
    }
}
