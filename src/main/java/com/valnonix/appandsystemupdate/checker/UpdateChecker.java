package com.valnonix.appandsystemupdate.checker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.valnonix.appandsystemupdate.utill.DateFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the store's details page of an installed package off the main thread and reports on the
 * main thread whether the store has a newer version. The page address is the system property
 * "store.url" followed by the package name.
 */
public class UpdateChecker {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    static final String VARIES = "Varies with device";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Context context) {
    }

    /** The store's details page of a package; the system property "store.url" points it elsewhere. */
    public static String storePage(String packageName) {
        return System.getProperty("store.url", STORE_URL) + packageName;
    }

    public void checkForUpdate(final PackageInfo packageInfo, final UpdateCallback callback) {
        if (packageInfo == null) {
            // nothing installed to compare, so it counts as not updatable
            mainHandler.post(() -> callback.onUpdateChecked(null, "", "Unpublished", false));
            return;
        }
        EXECUTOR.execute(() -> check(packageInfo, (info, version, dateOrError, newer) ->
                mainHandler.post(() -> callback.onUpdateChecked(info, version, dateOrError, newer))));
    }

    /** Reads the store page on the calling thread and reports its result to the callback. */
    static void check(PackageInfo packageInfo, UpdateCallback callback) {
        String page;
        try {
            page = fetch(storePage(packageInfo.packageName));
        } catch (IOException e) {
            callback.onUpdateChecked(packageInfo, "", "NetworkError", false);
            return;
        }
        String version = field(page, "Current Version");
        String updated = field(page, "Updated");
        if (version == null) {
            callback.onUpdateChecked(packageInfo, "", "Unpublished", false);
        } else if (VARIES.equalsIgnoreCase(version)) {
            callback.onUpdateChecked(packageInfo, "0", updated, DateFormatter.toMillis(updated) > packageInfo.lastUpdateTime);
        } else {
            callback.onUpdateChecked(packageInfo, version, updated, isNewer(version, packageInfo.versionName));
        }
    }

    /** The page, or null when the store does not know the package. */
    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("store answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The value that follows a field's name on the details page, as in "Updated</span><span>May 2, 2026<". */
    private static String field(String page, String name) {
        if (page == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(name) + "</[^>]+>\\s*<[^>]+>([^<]+)<").matcher(page);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    /** Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9". */
    static boolean isNewer(String storeVersion, String installedVersion) {
        if (installedVersion == null) {
            return true;
        }
        String[] store = storeVersion.split("\\.");
        String[] installed = installedVersion.split("\\.");
        for (int i = 0; i < Math.max(store.length, installed.length); i++) {
            long a = i < store.length ? number(store[i]) : 0;
            long b = i < installed.length ? number(installed[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static long number(String part) {
        Matcher matcher = Pattern.compile("^\\d+").matcher(part.trim());
        return matcher.find() ? Long.parseLong(matcher.group()) : 0;
    }
}
