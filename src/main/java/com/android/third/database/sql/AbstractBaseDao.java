package com.android.third.database.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.third.bcache.BFactoryHelper;

import java.util.List;

/**
 * Base of the DAOs, which the bean factory makes once each; they all work on the writable
 * database of the helper given to {@link com.android.third.bcache.BFactoryHelper#init}.
 */
public abstract class AbstractBaseDao {

    protected SQLiteDatabase db;

    public AbstractBaseDao() {
        // Needs BFactoryHelper.init with a database helper first, else getDataSource throws
        // IllegalStateException.
        db = BFactoryHelper.getBFactory().getDataSource().openWrite();
    }

    /**
     * Runs the query with its arguments and adds every row, mapped by the transfer, to result.
     */
    @SuppressWarnings("unchecked")
    protected <T> void query(String sql, List<T> result, CursorTransferable transfer, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                // Rows are appended to result, not replacing it; transfer must return T or reading
                // result fails later.
                result.add((T) transfer.toObject(cursor));
            }
        } finally {
            // rawQuery may throw before a cursor exists, so closeCursor accepts null.
            closeCursor(cursor);
        }
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
