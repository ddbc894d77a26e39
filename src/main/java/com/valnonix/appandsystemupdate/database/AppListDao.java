/*
 * Reads and writes rows of the AppList table through the connection its parent helper opened at
 * construction. Inserts take every field as text, including both dates, and getAllApps turns each
 * row back into an AppInfo, parsing those dates into longs. Rows can be removed one at a time by
 * id or all at once.
 */
package com.valnonix.appandsystemupdate.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnonix.appandsystemupdate.model.AppInfo;

import java.util.ArrayList;

public class AppListDao extends DatabaseHelper {

    public AppListDao(Context context) {
        super(context);
    }

    /**
     * Keys must match the column names in DatabaseHelper.onCreate, spelling AppSoourceDir
     * included; Id is left out so SQLite assigns it.
     */
    public void insertApp(String name, String packageName, String sourceDir, String version, String updateVersion, String installedDate, String updateDate) {  //Insert Statement
        ContentValues contentValues = new ContentValues();
        contentValues.put("AppName", name);
        contentValues.put("AppPackageName", packageName);
        contentValues.put("AppSoourceDir", sourceDir);
        contentValues.put("AppVersion", version);
        contentValues.put("AppUpdateVersion", updateVersion);
        contentValues.put("AppinstalledDate", installedDate);
        contentValues.put("AppUpdateDate",updateDate);
        writableDb.insert("AppList", null, contentValues);
    }


    // Get All Data

    public ArrayList<AppInfo> getAllApps() {
        ArrayList<AppInfo> appList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from AppList", null);
        // Starts at the last cursor row and walks backwards, so the list comes out in the reverse
        // of the order the query returns; an empty table skips the loop and yields an empty list.
        if (cursor.moveToLast()) {
            do {
                AppInfo myAppInfo = new AppInfo();
                myAppInfo.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                myAppInfo.setAppName(cursor.getString(cursor.getColumnIndex("AppName")));
                myAppInfo.setPackageName(cursor.getString(cursor.getColumnIndex("AppPackageName")));
                myAppInfo.setSourceDir(cursor.getString(cursor.getColumnIndex("AppSoourceDir")));
                myAppInfo.setVersion(cursor.getString(cursor.getColumnIndex("AppVersion")));
                myAppInfo.setUpdateVersion(cursor.getString(cursor.getColumnIndex("AppUpdateVersion")));
                // Stored date text must be a decimal long or Long.parseLong throws; for example
                // "12345" becomes 12345L.
                myAppInfo.setInstalledDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("AppinstalledDate"))));
                myAppInfo.setUpdateDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("AppUpdateDate"))));
                appList.add(myAppInfo);

            } while (cursor.moveToPrevious());
        }
        // Closed after the loop, so the cursor's resources are released before returning.
        cursor.close();
        return appList;
    }
    public void deleteApp(String id) {
        String where = "Id=?";
        // The id is bound as a string argument; an id with no matching row deletes nothing.
        String[] whereArgs = {id};
        writableDb.delete("AppList", where, whereArgs);
    }

    public void clearApps() {
        // Removes every row; because Id uses AUTOINCREMENT, later inserts keep counting up from
        // the highest id ever used.
        writableDb.execSQL("delete from "+ "AppList");
    }

}
