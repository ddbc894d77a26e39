package com.valnonix.appandsystemupdate.utill;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the system for runtime permissions; the answer comes to onRequestPermissionsResult.
 */
public class PermissionHelper {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
