/*
 * Carries one app's details: name, icon, package, source path, version text, an update version, a
 * row id and two long dates. The DAO fills instances through the no-argument constructor and
 * setters; the seven-argument constructor leaves id at 0 and updateVersion null. Three static
 * comparators sort lists of these by name or by either date.
 */
package com.valnonix.appandsystemupdate.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo {

    public Drawable icon;
   public String appName;
    public String packageName;
    public String version;
    /**
     * Package-private and set by the DAO from the AppUpdateVersion column.
     */
    String updateVersion;


   /**
    * Compares upper-cased names, so case is ignored, sorting A to Z; both elements must be AppInfo
    * with non-null names, since the cast and toUpperCase throw otherwise.
    */
   public static Comparator<Object> BY_NAME = new Comparator<Object>() {
        public int compare(Object one, Object other) {
            return ((AppInfo) one).getAppName().toUpperCase().compareTo(((AppInfo) other).getAppName().toUpperCase());
        }
    };

    public static Comparator<Object> BY_UPDATE_DATE = new Comparator<Object>() {
        public int compare(Object one, Object other) {
            long o1 = ((AppInfo) one).getUpdateDate();
            long o2 = ((AppInfo) other).getUpdateDate();
            // Arguments are swapped, so the newest update sorts first: dates 100 and 200 give 200,
            // then 100.
            return Long.valueOf(o2).compareTo(o1);

        }
    };

    public static Comparator<Object> BY_INSTALLED_DATE = new Comparator<Object>() {
        public int compare(Object one, Object other) {
            long o1 = ((AppInfo) one).getInstalledDate();
            long o2 = ((AppInfo) other).getInstalledDate();
            // Natural order, so the oldest install comes first: 100, then 200.
            return Long.valueOf(o1).compareTo(o2);

        }

    };
   /**
    * Row id from the AppList table, filled by the DAO; 0 when an instance is built any other way.
    */
   int id;
    public String sourceDir;
    public long installedDate;
    public long updateDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public AppInfo() {
    }

    public AppInfo(String appName, Drawable icon, String packageName, String sourceDir, String version, long installedDate, long updateDate) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.sourceDir = sourceDir;
        this.version = version;
        this.installedDate = installedDate;
        this.updateDate = updateDate;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String versionCodename) {
        this.version = versionCodename;
    }


    public long getInstalledDate() {
        return installedDate;
    }

    public void setInstalledDate(long installedDate) {
        this.installedDate = installedDate;
    }
    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }



}
