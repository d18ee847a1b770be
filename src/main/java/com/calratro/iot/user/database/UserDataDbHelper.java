/*
 * Opens the user-data SQLite database and creates its five tables. Four take their names from the
 * DAO classes' table and column constants; t_timing_task is named inline. onCreate checks
 * sqlite_master for each table before issuing CREATE TABLE, so running it again only adds tables
 * that are missing. onUpgrade relies on this by calling onCreate whenever the old and new versions
 * differ.
 */
package com.calratro.iot.user.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.third.database.BaseDBHelper;

/**
 * Sqlite 帮助类
 */
public class UserDataDbHelper extends BaseDBHelper {

    private static final String DATABASE_NAME = "GDC_Iot_User_Data.db";
    /**
     * Passed to the superclass constructor. When an existing database has a different version,
     * onUpgrade reruns onCreate, which adds missing tables but never alters the columns of tables
     * that already exist.
     */
    private static final int DATABASE_VERSION = 1;

    public UserDataDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // Each table gets an autoincrement integer id as primary key. The DAOs look columns up by
        // name with getColumnIndexOrThrow, so a name declared here must match its DAO constant.
        if (!tableExists(db, MessageDao.TABLE_NAME)) {
            StringBuffer sqlBuf = new StringBuffer("CREATE TABLE ")
                    .append(MessageDao.TABLE_NAME).append("(")
                    .append(MessageDao.COLUMN_ID).append(" INTEGER primary key autoincrement,")
                    .append(MessageDao.COLUMN_MESSAGEID).append(" varchar(50),")
                    .append(MessageDao.COLUMN_TITLE).append(" varchar(50),")
                    .append(MessageDao.COLUMN_CONTENT).append(" text,")
                    .append(MessageDao.COLUMN_READSTATE).append(" INTEGER,")
                    .append(MessageDao.COLUMN_STATE).append(" INTEGER,")
                    .append(MessageDao.COLUMN_TIME).append(" INTEGER,")
                    .append(MessageDao.COLUMN_TYPE).append(" INTEGER,")
                    .append(MessageDao.COLUMN_USERID).append(" varchar(25))");
            db.execSQL(sqlBuf.toString());
        }

        // No unique constraint is declared on userid and type. MessageVersionDao keeps to one row
        // per pair only through its hasVersion check before inserting.
        if (!tableExists(db, MessageVersionDao.TABLE_NAME)) {
            StringBuffer sqlBuf = new StringBuffer("CREATE TABLE ")
                    .append(MessageVersionDao.TABLE_NAME).append("(")
                    .append(MessageVersionDao.COLUMN_ID).append(" INTEGER primary key autoincrement,")
                    .append(MessageVersionDao.COLUMN_TYPE).append(" INTEGER,")
                    .append(MessageVersionDao.COLUMN_VERSION).append(" INTEGER,")
                    .append(MessageVersionDao.COLUMN_USERID).append(" varchar(25))");
            db.execSQL(sqlBuf.toString());
        }

        // createtime holds the insert-time millis that ProcessedMessageDao sorts by and compares
        // against in both cleanup methods.
        if (!tableExists(db, ProcessedMessageDao.TABLE_NAME)) {
            StringBuffer sqlBuf = new StringBuffer("CREATE TABLE ")
                    .append(ProcessedMessageDao.TABLE_NAME).append("(")
                    .append(ProcessedMessageDao.COLUMN_ID).append(" INTEGER primary key autoincrement,")
                    .append(ProcessedMessageDao.COLUMN_MESSAGEID).append(" varchar(50),")
                    .append(ProcessedMessageDao.COLUMN_TITLE).append(" varchar(50),")
                    .append(ProcessedMessageDao.COLUMN_CONTENT).append(" text,")
                    .append(ProcessedMessageDao.COLUMN_TIME).append(" INTEGER,")
                    .append(ProcessedMessageDao.COLUMN_READSTATE).append(" INTEGER,")
                    .append(ProcessedMessageDao.COLUMN_CREATETIME).append(" INTEGER,")
                    .append(ProcessedMessageDao.COLUMN_TYPE).append(" INTEGER,")
                    .append(ProcessedMessageDao.COLUMN_USERID).append(" varchar(25))");
            db.execSQL(sqlBuf.toString());
        }

        if (!tableExists(db, UserCacheDao.TABLE_NAME)) {
            StringBuffer sqlBuf = new StringBuffer("CREATE TABLE ")
                    .append(UserCacheDao.TABLE_NAME).append("(")
                    .append(UserCacheDao.COLUMN_ID).append(" INTEGER primary key autoincrement,")
                    .append(UserCacheDao.COLUMN_TYPE).append(" INTEGER,")
                    .append(UserCacheDao.COLUMN_CONTENT).append(" text,")
                    .append(UserCacheDao.COLUMN_USERID).append(" varchar(25))");
            db.execSQL(sqlBuf.toString());
        }
        // This table uses literal column names instead of DAO constants, so any code that reads it
        // must match these strings exactly.
        if (!tableExists(db, "t_timing_task")) {
            StringBuffer sqlBuf = new StringBuffer("CREATE TABLE ")
                    .append("t_timing_task").append("(")
                    .append("id").append(" INTEGER primary key autoincrement,")
                    .append("device_id").append(" varchar(25),")
                    .append("week").append(" varchar(25),")
                    .append("time").append(" varchar(25),")
                    .append("state").append(" varchar(10))");
            db.execSQL(sqlBuf.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Reruns onCreate so that tables introduced under a new version are created; when the
        // versions are equal, nothing extra happens.
        if (oldVersion != newVersion) {
            onCreate(db);
        }
    }

    /**
     * Looks the name up in sqlite_master as a bound parameter; any row means the table exists. An
     * exception is printed and counted as not found, and the cursor is closed in every case.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM sqlite_master WHERE type='table' and name=?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            result = cursor.getCount() == 0 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
