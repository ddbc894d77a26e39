package com.valnonix.appandsystemupdate.utill;

/**
 * Process-wide switches. enabled is set when the permission manager opens the app list, and then
 * makes leaving that list show an interstitial.
 */
public class AppFlags {
    public static boolean enabled = false;
}
