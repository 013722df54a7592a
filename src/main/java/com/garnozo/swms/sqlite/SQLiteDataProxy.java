/*
 * Lazily created single holder of the TaskTable helper. getSQLiteDataBase hands out the helper's
 * writable database, and close drops the holder so that a later getSQLiteProxy builds a new one.
 */
package com.garnozo.swms.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 共享的本地数据库连接
 */
public class SQLiteDataProxy {
    private static SQLiteDataProxy proxy;
    private final TaskTable helper;

    private SQLiteDataProxy(Context context) {
        // Using the application Context keeps the long-lived helper from holding an Activity
        // alive.
        helper = new TaskTable(context.getApplicationContext());
    }

    public static synchronized SQLiteDataProxy getSQLiteProxy(Context context) {
        if (proxy == null) {
            proxy = new SQLiteDataProxy(context);
        }
        return proxy;
    }

    public SQLiteDatabase getSQLiteDataBase() {
        return helper.getWritableDatabase();
    }

    static synchronized void close() {
        if (proxy != null) {
            proxy.helper.close();
            proxy = null;
        }
    }
}
