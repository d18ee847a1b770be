/*
 * Stores per-user notification messages in t_message and reads them back as NotifiesVO objects.
 * Every query, update and delete is scoped by user id and message type. The readstate flag (0
 * unread, 1 read) drives markRead, markAllRead and listUnread. insertMessage writes every row here
 * as unread. listByType and listUnread sort by the time column, newest first, so getLatest is
 * simply the first row of the full list. MessageCursorMapper turns each cursor row into a
 * NotifiesVO for the inherited query helper.
 */
package com.calratro.iot.user.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.third.database.sql.AbstractBaseDao;
import com.android.third.database.sql.CursorTransferable;
import com.android.third.util.DebugUtil;
import com.calratro.iot.user.vo.NotifiesVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息
 */
public class MessageDao extends AbstractBaseDao {

    /**
     * UserDataDbHelper builds this table from the same name and column constants, so renaming one
     * changes both the SQL here and the created schema.
     */
    public static final String TABLE_NAME = "t_message";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MESSAGEID = "messageid";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_READSTATE = "readstate";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_USERID = "userid";
    public static final String COLUMN_TYPE = "type";

    /**
     * Inserts one row with readstate forced to 0 and returns the row id from
     * SQLiteDatabase.insert, or -1 if the insert fails. No duplicate check is made here;
     * hasMessage is the lookup for an existing row with the same user, message id and type.
     */
    public long insertMessage(String userId, int messageType, String messageId, String title, String content,
                       int state, long time) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGEID, messageId);
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_CONTENT, content);
        values.put(COLUMN_STATE, state);
        values.put(COLUMN_READSTATE, 0);
        values.put(COLUMN_TIME, time);
        values.put(COLUMN_TYPE, messageType);
        values.put(COLUMN_USERID, userId);
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Marks one message as read. The readstate=0 filter means it returns false both when the row
     * is missing and when it was already read.
     */
    public boolean markRead(String userId, String messageId, int type) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_READSTATE, 1);
        int result = db.update(TABLE_NAME, values, COLUMN_USERID + "=? AND " + COLUMN_MESSAGEID + "=? AND " + COLUMN_TYPE + "=? AND " +
                        COLUMN_READSTATE + "=?",
                new String[]{userId, messageId, String.valueOf(type), "0"});
        return result > 0;
    }

    /**
     * Calls countUnread first, so when nothing is unread it returns true without issuing an
     * update. Otherwise it returns whether the update changed any row.
     */
    public boolean markAllRead(String userId, int type) {
        if (countUnread(userId, type) > 0) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_READSTATE, 1);
            int result = db.update(TABLE_NAME, values, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=? AND " + COLUMN_READSTATE + "=?",
                    new String[]{userId, String.valueOf(type), "0"});
            return result > 0;
        }
        return true;
    }

    /**
     * Returns true only if at least one row for this user and type was removed, so an empty set
     * gives false.
     */
    public boolean deleteByType(String userId, int type) {
        int count = db.delete(TABLE_NAME, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=?", new String[]{userId, String.valueOf(type)});
        return (count > 0 ? true : false);
    }

    public boolean deleteByUser(String userId) {
        int count = db.delete(TABLE_NAME, COLUMN_USERID + "=?", new String[]{userId});
        return (count > 0 ? true : false);
    }

    /**
     * A fresh cursor sits before the first row, so isFirst is false, moveToFirst runs and getCount
     * decides. Errors are logged and give false, and the cursor is closed in every case.
     */
    public boolean hasMessage(String userId, String messageId, int type) {
        boolean isExits = false;
        Cursor cursor = null;
        try {
            //查询时间不一致，同样算重复
            cursor = db.query(TABLE_NAME, new String[]{COLUMN_MESSAGEID}, COLUMN_USERID + "=? AND " + COLUMN_MESSAGEID + "=? AND " + COLUMN_TYPE + "=?",
                    new String[]{userId, messageId, String.valueOf(type)}, null,null, null);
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
     * Returns the newest message by time, or null when the user has none of this type. It loads
     * the whole list to take one row.
     */
    public NotifiesVO getLatest(String userId, int type) {
        List<NotifiesVO> result = listByType(userId, type);
        if (result.size() < 1)  {
            return null;
        }
        return result.get(0);
    }

    public List<NotifiesVO> listByType(String userId, int type) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ? ORDER BY %s DESC",
                TABLE_NAME, COLUMN_USERID, COLUMN_TYPE, COLUMN_TIME);
        List<NotifiesVO> result = new ArrayList<>();
        query(sql, result, new MessageCursorMapper(), new String[]{userId, String.valueOf(type)});
        return result;
    }

    public int countUnread(String userId, int type) {
        List<NotifiesVO> result = listUnread(userId, type);
        return result == null ? 0 : result.size();
    }

    public List<NotifiesVO> listUnread(String userId, int type) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ? AND %s = ? ORDER BY %s DESC",
                TABLE_NAME, COLUMN_USERID, COLUMN_TYPE, COLUMN_READSTATE, COLUMN_TIME);
        List<NotifiesVO> result = new ArrayList<>();
        query(sql, result, new MessageCursorMapper(), new String[]{userId, String.valueOf(type), "0"});
        return result;
    }

    class MessageCursorMapper implements CursorTransferable {
        @Override
        public Object toObject(Cursor cursor) {
            return toNotifiesVO(cursor);
        }

        /**
         * The NotifiesVO id comes from the messageid column, not the row id. state and type are
         * read as strings from INTEGER columns, and readstate is not copied.
         */
        public NotifiesVO toNotifiesVO(Cursor cursor) {
            NotifiesVO notifiesVO = new NotifiesVO();
            notifiesVO.setId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGEID)));
            notifiesVO.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
            notifiesVO.setContent(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT)));
            notifiesVO.setCtime(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIME)));
            notifiesVO.setState(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STATE)));
            notifiesVO.setType(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TYPE)));
            return notifiesVO;
        }
    }
}
