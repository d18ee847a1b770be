/*
 * Keeps a version number per user and message type in t_message_version. saveVersion picks insert
 * or update through hasVersion, which gives callers upsert behaviour. findByType, getLatest and
 * listByUser read rows back through MessageVersionCursorMapper.
 */
package com.calratro.iot.user.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.third.database.sql.AbstractBaseDao;
import com.android.third.database.sql.CursorTransferable;
import com.android.third.util.DebugUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息版本
 */
public class MessageVersionDao extends AbstractBaseDao {

    public static final String TABLE_NAME = "t_message_version";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_USERID = "userid";

    /**
     * Upsert. A new pair is inserted, with a null version stored as 0, and the new row id is
     * returned. An existing pair goes to updateVersion, and its result comes back instead: the
     * number of matching rows (1 when the pair is unique) or -1 for a null version. For example,
     * saving 5 first returns the new id, and saving 7 later returns 1.
     */
    public long saveVersion(String userId, int type, Long version) {
        long result;
        if (hasVersion(userId, type)) {
            result = updateVersion(userId, type, version);
        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_TYPE, type);
            values.put(COLUMN_VERSION, version == null ? 0 : version);
            values.put(COLUMN_USERID, userId);
            result = db.insert(TABLE_NAME, null, values);
        }
        return result;
    }

    /**
     * A null version returns -1 without touching the database, so the stored value stays as it
     * was.
     */
    public int updateVersion(String userId, int type, Long version) {
        if (version == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_VERSION, version);
        int result = db.update(TABLE_NAME, values, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=?",
                new String[]{userId, String.valueOf(type)});
        return result;
    }

    /**
     * True if the user/type query yields any row. A fresh cursor is before the first row, so
     * moveToFirst runs and getCount decides. Errors are logged and read as false.
     */
    public boolean hasVersion(String userId, int type) {
        boolean isExits = false;
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID}, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=?",
                    new String[]{userId, String.valueOf(type)}, null,null, null);
            if (cursor != null) {
                if (!cursor.isFirst()) {
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        isExits = true;
                    }
                }
            }
        } catch (Exception e) {
            DebugUtil.error("checkExits", e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }
        return isExits;
    }

    /**
     * Returns null when nothing matches. With several rows for the pair, only the first one the
     * query yields is used.
     */
    public MessageVersion findByType(String userId, int type) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?", TABLE_NAME, COLUMN_USERID, COLUMN_TYPE);
        List<MessageVersion> result = new ArrayList<>();
        query(sql, result, new MessageVersionCursorMapper(), new String[]{userId, String.valueOf(type)});
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Returns the first row listByUser yields, or null when the user has no rows. The query sets
     * no sort order.
     */
    public MessageVersion getLatest(String userId) {
        List<MessageVersion> result = listByUser(userId);
        if (result.size() < 1)  {
            return null;
        }
        return result.get(0);
    }

    public List<MessageVersion> listByUser(String userId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", TABLE_NAME, COLUMN_USERID);
        List<MessageVersion> result = new ArrayList<>();
        query(sql, result, new MessageVersionCursorMapper(), new String[]{userId});
        return result;
    }

    class MessageVersionCursorMapper implements CursorTransferable {
        @Override
        public Object toObject(Cursor cursor) {
            return toMessageVersion(cursor);
        }

        /**
         * Reads id, type and version as numbers; the user id column is not mapped.
         */
        public MessageVersion toMessageVersion(Cursor cursor) {
            MessageVersion version = new MessageVersion();
            version.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
            version.setType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TYPE)));
            version.setVersion(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_VERSION)));
            return version;
        }
    }

}
