/*
 * SQLiteOpenHelper for the file swms.db at schema version 1. onCreate runs only when the file does
 * not exist yet, and creates the task table with location, barcode, anticipatedQuantity and
 * realQuantity columns.
 */
package com.garnozo.swms.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地拣货任务明细表
 */
public class TaskTable extends SQLiteOpenHelper {
    private static final String DB_NAME = "swms.db";

    public TaskTable(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE task (id INTEGER PRIMARY KEY, detailId INTEGER, location TEXT, way TEXT, barcode TEXT, "
                + "barcodeAs TEXT, anticipatedQuantity INTEGER, realQuantity INTEGER, pickingTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
