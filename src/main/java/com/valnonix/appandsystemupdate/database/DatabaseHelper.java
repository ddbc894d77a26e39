/*
 * Opens the local SQLite database UpdateAppList at schema version 1 and defines its single AppList
 * table. The constructor opens a writable connection at once, which makes SQLiteOpenHelper run
 * onCreate on first use, and keeps it in writableDb for subclasses such as AppListDao. Every
 * column except the autoincrement Id is text.
 */
package com.valnonix.appandsystemupdate.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    String createSql;
    SQLiteDatabase writableDb;

    public DatabaseHelper(Context context) {
        super(context, "UpdateAppList", null, 1);
        writableDb=this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createSql = "CREATE TABLE "+"AppList" +
                "(" +
                "Id" + " integer primary key  autoincrement," +
                "AppName" + " text," +
                "AppPackageName" + " text," +
                "AppSoourceDir" + " text," +
                "AppVersion" + " text," +
                "AppUpdateVersion" + " text," +
                "AppinstalledDate" + " text," +
                "AppUpdateDate" + " text)";
        sqLiteDatabase.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade drops the table with all stored apps and rebuilds it empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+"AppList");
        onCreate(sqLiteDatabase);
    }
}
