/*
 * Gathers helpers for runtime permissions, the soft keyboard and saving one boolean setting
 * through AppPref. Both permission checks walk their arrays and stop early: checkPermissions at
 * the first permission not granted, shouldShowRationale at the first one the system wants
 * explained.
 */
package com.valnonix.appandsystemupdate.utill;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnonix.appandsystemupdate.datalayers.storage.AppPref;

/**
 * Permission checks, the soft keyboard, and a boolean setting.
 */
public class PermissionUtils {

    /** True only when every permission is granted. */
    public static boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing grant is enough; an empty array never enters the loop and gives
                // true.
                return false;
            }
        }
        return true;
    }

    /** True when the system would explain any of the permissions before asking again. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        // No permission needs explaining, and empty input also lands here with false.
        return false;
    }

    public static void showKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // An implicit request, which the system may decline; it only works for a view that can
            // take focus.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard for, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void putBoolean(String key, boolean value, Context context) {
        // Stored through AppPref, so getValue with the same key reads it back.
        AppPref.getInstance(context).setValue(key, value);
    }
}
