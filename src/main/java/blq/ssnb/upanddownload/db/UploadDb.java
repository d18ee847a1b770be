/*
 * Persists upload tasks as rows of one SQLite table, one row per task with an autoincrement u_id
 * as key. addTask inserts a row and returns the new id. The caller must put that id into the info
 * with setU_id before updateTask or deleteTask can find the row, since both match on u_id.
 * getAllTask rebuilds UploadInfo objects from every row. Headers and the listener are not stored.
 * Every public method is synchronized, so only one thread at a time uses the database through this
 * helper.
 */
package blq.ssnb.upanddownload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import blq.ssnb.upanddownload.model.UploadInfo;

/**
 * Keeps the upload tasks in a SQLite table, so they survive a restart.
 */
public class UploadDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "upload_task.db";
    private static final String TABLE = "upload_task";

    public UploadDb(Context context) {
        // Schema version 1 with no cursor factory; onCreate builds the table only when the
        // database file is first created.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (u_id INTEGER PRIMARY KEY AUTOINCREMENT, task_tag TEXT,"
                + " url TEXT, file_dir TEXT, file_name TEXT, size INTEGER, upload_length INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * u_id is left out, so an insert lets SQLite assign the key and an update never changes it.
     */
    private static ContentValues values(UploadInfo info) {
        ContentValues values = new ContentValues();
        values.put("task_tag", info.getTaskTag());
        values.put("url", info.getUrl());
        values.put("file_dir", info.getFileDir());
        values.put("file_name", info.getFileName());
        values.put("size", info.getSize());
        values.put("upload_length", info.getUploadLength());
        values.put("status", info.getStatus());
        return values;
    }

    /**
     * Stores a new task and returns its row id.
     */
    public synchronized long addTask(UploadInfo info) {
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        return getWritableDatabase().insert(TABLE, null, values(info));
    }

    public synchronized void updateTask(UploadInfo info) {
        // Matches on u_id only; an id with no row, such as 0 before one was assigned, changes
        // nothing.
        getWritableDatabase().update(TABLE, values(info), "u_id = ?", new String[]{String.valueOf(info.getU_id())});
    }

    public synchronized void deleteTask(UploadInfo info) {
        getWritableDatabase().delete(TABLE, "u_id = ?", new String[]{String.valueOf(info.getU_id())});
    }

    public synchronized List<UploadInfo> getAllTask() {
        List<UploadInfo> list = new ArrayList<>();
        // Ordering by u_id returns tasks in the order they were first inserted.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "u_id");
        try {
            while (cursor.moveToNext()) {
                UploadInfo info = new UploadInfo();
                info.setU_id(cursor.getLong(cursor.getColumnIndex("u_id")));
                info.setTaskTag(cursor.getString(cursor.getColumnIndex("task_tag")));
                info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                info.setFileDir(cursor.getString(cursor.getColumnIndex("file_dir")));
                info.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                info.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                info.setUploadLength(cursor.getLong(cursor.getColumnIndex("upload_length")));
                info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                list.add(info);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a column read throws.
            cursor.close();
        }
        return list;
    }
}
