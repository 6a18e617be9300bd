// Stands in for the 360-degree camera library's database helper: one SQLite database holding the
// authentication table that AuthenticationDao reads and writes.
package com.garsavex.medialib.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GkdSqlHelper extends SQLiteOpenHelper {

    private static GkdSqlHelper instance;

    private GkdSqlHelper(Application application) {
        super(application, "medialib.db", null, 1);
    }

    public static synchronized GkdSqlHelper getInstance(Application application) {
        if (instance == null) {
            instance = new GkdSqlHelper(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + AuthenticationDao.TABLE_NAME + " ("
                + AuthenticationDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + AuthenticationDao.SSID + " TEXT, "
                + AuthenticationDao.BSSID + " TEXT, "
                + AuthenticationDao.STATUS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
