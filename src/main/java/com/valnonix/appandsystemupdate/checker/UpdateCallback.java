package com.valnonix.appandsystemupdate.checker;

import android.content.pm.PackageInfo;

/**
 * Result of one store check: the store's version ("0" when the store gives none, "" when there
 * is no result), the store's update date or the error ("Unpublished", "NetworkError"), and
 * whether the store has a newer version than the installed one.
 */
public interface UpdateCallback {
    void onUpdateChecked(PackageInfo packageInfo, String latestVersion, String info, boolean isNewUpdateAvailable);
}
