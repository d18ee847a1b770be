/*
 * Keeps a text content per user and UserCacheType in t_cache. saveCache uses existsCache to choose
 * between insertCache and updateCache. findCache reads the first matching row back as a
 * UserCacheItem, and deleteCache removes the pair. The type is written as the string form of its
 * number and matched with String.valueOf, and the mapper reads it back with getInt, so all sides
 * agree on the same number.
 */
package com.calratro.iot.user.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.third.database.sql.AbstractBaseDao;
import com.android.third.database.sql.CursorTransferable;
import com.android.third.util.DebugUtil;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户缓存信息
 */
public class UserCacheDao extends AbstractBaseDao {

    public static final String TABLE_NAME = "t_cache";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_USERID = "userid";

    /**
     * Always adds a new row, even when the pair already exists; saveCache is the path that reuses
     * an existing row. Returns the row id, or -1 on failure.
     */
    public long insertCache(String userId, UserCacheType cacheType, String content) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TYPE, String.valueOf(cacheType.getType()));
        values.put(COLUMN_CONTENT, content);
        values.put(COLUMN_USERID, userId);
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * The return value differs by branch: the new row id after an insert, or the number of updated
     * rows after an update.
     */
    public long saveCache(String userId, UserCacheType cacheType, String content) {
        long result;
        if (existsCache(userId, cacheType)) {
            result = updateCache(userId, cacheType, content);
        } else {
            result = insertCache(userId, cacheType, content);
        }
        return result;
    }

    /**
     * Replaces the content of every row for this user and type; returns 0 when none exists.
     */
    public int updateCache(String userId, UserCacheType cacheType, String content) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT, content);
        int result = db.update(TABLE_NAME, values, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=?",
                new String[]{userId, String.valueOf(cacheType.getType())});
        return result;
    }

    /**
     * A fresh cursor is before the first row, so moveToFirst runs and getCount decides. Errors are
     * logged and read as false, and the cursor is closed in every case.
     */
    public boolean existsCache(String userId, UserCacheType cacheType) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID}, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=?",
                    new String[]{userId, String.valueOf(cacheType.getType())}, null,null, null);
            if (cursor != null) {
                if (!cursor.isFirst()) {
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        isExists = true;
                    }
                }
            }
        } catch (Exception e) {
            DebugUtil.error("checkExits", e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }
        return isExists;
    }

    /**
     * Returns null when nothing matches. With several rows for the pair, only the first one the
     * query yields is returned.
     */
    public UserCacheItem findCache(String userId, UserCacheType cacheType) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?", TABLE_NAME, COLUMN_USERID, COLUMN_TYPE);
        List<UserCacheItem> result = new ArrayList<>();
        query(sql, result, new UserCacheCursorMapper(), new String[]{userId, String.valueOf(cacheType.getType())});
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    public boolean deleteCache(String userId, UserCacheType cacheType) {
        int count = db.delete(TABLE_NAME, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=?",
                new String[]{userId, String.valueOf(cacheType.getType())});
        return (count > 0 ? true : false);
    }

    class UserCacheCursorMapper implements CursorTransferable {

        @Override
        public Object toObject(Cursor cursor) {
            return toUserCacheItem(cursor);
        }

        /**
         * The type number is turned back into a UserCacheType through UserCacheType.getType; the
         * user id is not mapped.
         */
        public UserCacheItem toUserCacheItem(Cursor cursor) {
            UserCacheItem userCacheItem = new UserCacheItem();
            userCacheItem.setCacheId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
            UserCacheType cacheType = UserCacheType.getType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TYPE)));
            userCacheItem.setCacheType(cacheType);
            String content = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT));
            userCacheItem.setContent(content);
            return userCacheItem;
        }
    }

}
