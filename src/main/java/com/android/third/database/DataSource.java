/*
 * Keeps one SQLiteDatabase handle from the helper, opening it lazily and reusing it until shutdown
 * closes it; after that, either open method asks the helper again.
 */
package com.android.third.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DataSource {
    private SQLiteDatabase database;
    private BaseDBHelper dbHelper;

    public DataSource(BaseDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public SQLiteDatabase openWrite() {
        if (database == null || !database.isOpen()) {
            // 使用getWritableDatabase()方法打开一个可写的数据库，数据库没创建前，这行代码会创建数据库。
            database = dbHelper.getWritableDatabase();
            Log.d("openWrite", "------- 数据库以'可写模式'打开...");
        }
        return database;
    }

    public SQLiteDatabase openReadOnly() {
        // Only a missing or closed handle is replaced, so after openWrite this returns the
        // writable handle unchanged.
        if (database == null || !database.isOpen()) {
            // 使用getReadableDatabase()方法打开一个可读的数据库，数据库没创建前，这行代码会创建数据库。
            database = dbHelper.getReadableDatabase();
            Log.d("openReadOnly", "------- 数据库以'只读模式'打开...");
        }
        return database;
    }

    public void shutdown() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
