/*
 * Stores one status row per network in the SQLite table "authentication", looked up by BSSID.
 * Reads build AuthenticationBean objects from cursors. insertAuthentication acts as an upsert by
 * delegating to updateAuthentication when the BSSID already exists. All methods are synchronized
 * on the DAO instance. The helper is built from AuthManager's Application, so AuthManager.init
 * must run first.
 */
package com.garsavex.medialib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garsavex.medialib.auth.AuthManager;
import com.garsavex.medialib.auth.bean.AuthenticationBean;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationDao {
    public static final String TABLE_NAME = "authentication";
    public static final String ID = "id";
    public static final String SSID = "ssid";
    public static final String BSSID = "bssid";
    public static final String STATUS = "status";
    /**
     * Comes from AuthManager.getApplication, so constructing this DAO before AuthManager.init
     * passes a null application.
     */
    private GkdSqlHelper dbHelper;

    public AuthenticationDao() {
        dbHelper = GkdSqlHelper.getInstance(AuthManager.getApplication());
    }

    /**
     * Returns null when no row matches; if several rows share the BSSID, the last row read wins.
     */
    public synchronized AuthenticationBean getAuthentication(String bssid) {
        AuthenticationBean bean = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase(); // 获取数据库
        Cursor cursor = db.query(TABLE_NAME, null, BSSID + "=?", new String[]{bssid}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                bean = new AuthenticationBean();
                bean.SSID = cursor.getString(cursor.getColumnIndex(SSID));
                bean.BSSID = cursor.getString(cursor.getColumnIndex(BSSID));
                bean.STATUS = cursor.getInt(cursor.getColumnIndex(STATUS));
            }
            cursor.close();
        }
        return bean;
    }

    /**
     * Returns null when the database is not open or the cursor is null, and an empty list when
     * every row has status 1.
     */
    public synchronized List<AuthenticationBean> getUnAuthenication() {
        List<AuthenticationBean> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase(); // 获取数据库
        if (db.isOpen()) {
            //STATUS!=1  未获取授权   STATUS=1 授权成功
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + STATUS + " !=1", null);
            if (cursor != null) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    AuthenticationBean bean = new AuthenticationBean();
                    bean.SSID = cursor.getString(cursor.getColumnIndex(SSID));
                    bean.BSSID = cursor.getString(cursor.getColumnIndex(BSSID));
                    bean.STATUS = cursor.getInt(cursor.getColumnIndex(STATUS));
                    list.add(bean);
                }
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Rows come sorted by BSSID descending; the result is null only when the database is not open.
     */
    public synchronized List<AuthenticationBean> getAllAuthentication() {
        List<AuthenticationBean> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase(); // 获取数据库
        if (db.isOpen()) {
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, BSSID + " desc");
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AuthenticationBean bean = new AuthenticationBean();
                bean.SSID = cursor.getString(cursor.getColumnIndex(SSID));
                bean.BSSID = cursor.getString(cursor.getColumnIndex(BSSID));
                bean.STATUS = cursor.getInt(cursor.getColumnIndex(STATUS));
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for an unknown BSSID; for a
     * known one it returns the updated row count, such as 1. The nested synchronized calls reuse
     * the lock this method already holds.
     */
    public synchronized long insertAuthentication(AuthenticationBean bean) {
        AuthenticationBean mBean = getAuthentication(bean.BSSID);
        if (mBean == null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase(); // 获取数据库
            ContentValues values = new ContentValues();
            values.put(SSID, bean.SSID);
            values.put(BSSID, bean.BSSID);
            values.put(STATUS, bean.STATUS);
            long result = db.insert(TABLE_NAME, null, values);
            return result;
        } else {
            return updateAuthentication(bean);
        }
    }

    public synchronized long updateAuthentication(AuthenticationBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(); // 获取数据库
        ContentValues values = new ContentValues();
        // An empty BSSID or SSID leaves that stored column unchanged, while the status is always
        // overwritten.
        if (!TextUtils.isEmpty(bean.BSSID)) {
            values.put(BSSID, bean.BSSID);
        }
        if (!TextUtils.isEmpty(bean.SSID)) {
            values.put(SSID, bean.SSID);
        }
        values.put(STATUS, bean.STATUS);
        // Matches on BSSID, so every row with that BSSID gets the new values.
        long result = db.update(TABLE_NAME, values, BSSID + "=?", new String[]{bean.BSSID});
        return result;
    }
}
