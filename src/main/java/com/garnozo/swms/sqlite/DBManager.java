/*
 * Static SQL helpers over the shared SQLiteDataProxy database. The caller must close each returned
 * Cursor, and close releases the shared helper so that the next call reopens it.
 */
package com.garnozo.swms.sqlite;

import android.content.Context;
import android.database.Cursor;

public class DBManager {
    public static Cursor query(Context context, String sql) {
        return query(context, sql, null);
    }

    public static Cursor query(Context context, String sql, String[] args) {
        return SQLiteDataProxy.getSQLiteProxy(context).getSQLiteDataBase().rawQuery(sql, args);
    }

    public static void execSQL(Context context, String sql) {
        SQLiteDataProxy.getSQLiteProxy(context).getSQLiteDataBase().execSQL(sql);
    }

    public static void close(Context context) {
        SQLiteDataProxy.close();
    }
}
