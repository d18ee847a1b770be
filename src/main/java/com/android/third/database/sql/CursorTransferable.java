package com.android.third.database.sql;

import android.database.Cursor;

/**
 * Maps the row the cursor stands on to one object.
 */
public interface CursorTransferable {

    /**
     * The caller advances the cursor; moving it here skips rows.
     */
    Object toObject(Cursor cursor);
}
