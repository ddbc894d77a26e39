/*
 * The scan runs once in onCreate, after the permission check. Its folder list and byte total are
 * the state that clean() later uses, so the cleared message reports the figures measured when the
 * screen opened, not a fresh count.
 */
package com.valnonix.appandsystemupdate.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.utill.PermissionUtils;
import com.valnonix.appandsystemupdate.utill.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the apps' cache folders under external storage (Android/data/<package>/cache), shows how
 * many there are and how big they are, and deletes them with their contents on clean.
 */
public class CacheActivity extends BaseActivity {

    TextView tvCacheInfo;
    View llClean;
    List<File> cacheFolders = new ArrayList<>();
    /**
     * Total bytes of every file under the folders in cacheFolders.
     */
    long cacheSize = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_cache;
    }

    @Override
    protected CompletionListener getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish keeps the rest of onCreate from reading storage without
        // permission.
        if (!PermissionUtils.checkPermissions(this, requiredPermissions)) {
            showMessage("Permission Denied", true);
            finish();
            return;
        }
        tvCacheInfo = findViewById(R.id.tvCacheInfo);
        llClean = findViewById(R.id.llClean);
        findViewById(R.id.icBack).setOnClickListener(view -> onBackPressed());

        // listFiles returns null when the folder is missing or unreadable, hence the check.
        File[] packages = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (packages != null) {
            for (File folder : packages) {
                File cache = new File(folder, "cache");
                if (cache.isDirectory()) {
                    cacheFolders.add(cache);
                    cacheSize += sizeOf(cache);
                }
            }
        }
        tvCacheInfo.setText(getString(R.string.cache_found, cacheFolders.size(), Formatter.formatFileSize(this, cacheSize)));
        // Hidden when nothing was found, so clean cannot be tapped on an empty list.
        llClean.setVisibility(cacheFolders.isEmpty() ? View.GONE : View.VISIBLE);
        llClean.setOnClickListener(view -> clean());
    }

    private void clean() {
        for (File cache : cacheFolders) {
            StorageUtils.deleteRecursively(cache);
        }
        // Uses the list size before the clear below, so it reports how many folders were removed.
        tvCacheInfo.setText(getString(R.string.cache_cleared, cacheFolders.size(), Formatter.formatFileSize(this, cacheSize)));
        cacheFolders.clear();
        llClean.setVisibility(View.GONE);
    }

    /**
     * Recursive: when listFiles gives null, as for a plain file, the entry adds its own length; a
     * folder adds the sum of its children. Example: a cache folder with a 100-byte file and a
     * sub-folder holding a 50-byte file gives 150.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
