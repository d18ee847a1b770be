package com.android.third.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's database helpers; subclasses create and upgrade their tables, calling super
 * first.
 */
public abstract class BaseDBHelper extends SQLiteOpenHelper {

    /**
     * A null factory gives plain cursors.
     */
    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The base holds no tables of its own.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Does nothing; a version bump leaves existing tables unchanged unless a subclass handles it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
