/*
 * Stores processed messages per user and MessageType in t_message_processed and trims them
 * according to the user's message settings. Each insert first runs cleanExpired. It reads the
 * cleaning mode from the UserCache bean and deletes either by row count (cleanupByBranches) or by
 * age (cleanupByDays). Reads sort by createtime, the stamp taken at insert, so getLatest is the
 * newest stored row. getGroupSummaries builds one summary per message type from getLatest and
 * countUnread, running the cleanup for that type first.
 */
package com.calratro.iot.user.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.database.sql.AbstractBaseDao;
import com.android.third.database.sql.CursorTransferable;
import com.android.third.util.DebugUtil;
import com.calratro.iot.user.activity.setting.vo.MessageSettingCacheVo;
import com.calratro.iot.user.database.vo.MessageProcessedGroupVo;
import com.calratro.iot.user.database.vo.MessageVo;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.enums.MessageType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息
 */
public class ProcessedMessageDao extends AbstractBaseDao {

    public static final String TABLE_NAME = "t_message_processed";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MESSAGEID = "messageid";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_USERID = "userid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_READSTATE = "readstate";
    public static final String COLUMN_CREATETIME = "createtime";

    /**
     * Cleanup runs before the insert, so this call never trims the new row. createtime is taken
     * from the device clock at insert, while the caller's time string goes into the time column as
     * given. Returns the new row id, or -1 if the insert fails.
     */
    public long insertProcessed(String userId, MessageType type, String messageId, String title, String content, String time) {
        cleanExpired(userId, type);
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGEID, messageId);
        values.put(COLUMN_USERID, userId);
        values.put(COLUMN_TYPE, type.getType());
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_CONTENT, content);
        values.put(COLUMN_TIME, time);
        values.put(COLUMN_READSTATE, 0);
        values.put(COLUMN_CREATETIME, System.currentTimeMillis());
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * When nothing is unread, it skips the update and returns true. Otherwise it returns whether
     * the update changed any row.
     */
    public boolean markAllRead(String userId, MessageType type) {
        if (countUnread(userId, type) > 0) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_READSTATE, 1);
            int result = db.update(TABLE_NAME, values, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=? AND " + COLUMN_READSTATE + "=?",
                    new String[]{userId, String.valueOf(type.getType()), String.valueOf(0)});
            return result > 0;
        }
        return true;
    }

    /**
     * True only if at least one row for this user and type was deleted.
     */
    public boolean deleteByType(String userId, MessageType type) {
        int count = db.delete(TABLE_NAME, COLUMN_USERID + "=? AND " + COLUMN_TYPE + "=?", new String[]{userId, String.valueOf(type.getType())});
        return (count > 0 ? true : false);
    }

    public boolean deleteByUser(String userId) {
        int count = db.delete(TABLE_NAME, COLUMN_USERID + "=?", new String[]{userId});
        return (count > 0 ? true : false);
    }

    /**
     * Deletes this user's rows of this type whose createtime is before getMillisDaysAgo(daysmin),
     * but only if some row has createtime before getMillisDaysAgo(days). With days=30 and
     * daysmin=7, nothing goes until a row passes the 30 cutoff; then every row past the 7 cutoff
     * goes. Binds: user/type (outer), user/type (subquery), then both cutoffs. Returns false only
     * when execSQL throws SQLException.
     */
    public boolean cleanupByDays(String userId, int days, int daysmin, MessageType type) {
        StringBuffer sqlBuf = new StringBuffer()
                .append(String.format("delete from %s", TABLE_NAME))
                .append(String.format(" where %s=? and %s=?", COLUMN_USERID, COLUMN_TYPE))
                .append(String.format(" and (select count(%s) from %s where %s=? and %s=?", COLUMN_MESSAGEID, TABLE_NAME,
                        COLUMN_USERID, COLUMN_TYPE))
                .append(String.format(" and %s < ?)> 0", COLUMN_CREATETIME))
                .append(String.format(" and %s < ?", COLUMN_CREATETIME));

        try {
            db.execSQL(sqlBuf.toString(), new Object[]{userId, String.valueOf(type.getType()), userId, String.valueOf(type.getType()),
                    DateUtils.getMillisDaysAgo(days), DateUtils.getMillisDaysAgo(daysmin)});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清理过期数据
     */
    public boolean cleanExpired(String userId, MessageType type) {
        // Settings are read from the UserCache bean on every call. Cleaning type 0 trims by count
        // and 1 trims by age; any other value deletes nothing and returns false.
        MessageSettingCacheVo settingCacheVo = BFactoryHelper.getBFactory().getBean(UserCache.class).getMessageSetting();
        if(settingCacheVo.getCleaningType() == 0) {
            return cleanupByBranches(userId, settingCacheVo.getBranches(), settingCacheVo.getBranchesMin(), type);
        }else if (settingCacheVo.getCleaningType() == 1) {
            return cleanupByDays(userId, settingCacheVo.getDays(), settingCacheVo.getDaysMin(), type);
        }

        return false;
    }

    /**
     * Once this user has more than branches rows of the type, deletes the rows whose messageid
     * falls after the newest branchesmin by createtime. The LIMIT is the full row count, so the
     * OFFSET keeps only the first branchesmin rows. Example: branches=100, branchesmin=80 and 101
     * rows: the oldest 21 go and 80 remain; at exactly 100 rows nothing happens. Returns false
     * only on SQLException.
     */
    public boolean cleanupByBranches(String userId, int branches, int branchesmin, MessageType type) {
        StringBuffer sqlBuf = new StringBuffer()
                .append(String.format("delete from %s", TABLE_NAME))
                .append(String.format(" where %s=? and %s=?", COLUMN_USERID, COLUMN_TYPE))
                .append(String.format(" and (select count(%s) from %s where %s=? and %s=?)> ?", COLUMN_MESSAGEID, TABLE_NAME,
                        COLUMN_USERID, COLUMN_TYPE))
                .append(String.format(" and %s in (select %s from %s where %s=? and %s=?", COLUMN_MESSAGEID, COLUMN_MESSAGEID,
                        TABLE_NAME, COLUMN_USERID, COLUMN_TYPE))
                .append(String.format(" order by %s desc", COLUMN_CREATETIME))
                .append(String.format(" limit (select count(%s) from %s where %s=? and %s=?) offset ?)",
                        COLUMN_MESSAGEID, TABLE_NAME, COLUMN_USERID, COLUMN_TYPE));
        try {
            db.execSQL(sqlBuf.toString(), new Object[]{userId, String.valueOf(type.getType()), userId, String.valueOf(type.getType()), branches,
                    userId, String.valueOf(type.getType()), userId, String.valueOf(type.getType()), branchesmin});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True if any row matches user, message id and type. The cursor starts before the first row,
     * so moveToFirst runs and getCount decides. Errors are logged and treated as absent, and the
     * cursor is always closed.
     */
    public boolean hasProcessed(String userId, String messageId, MessageType type) {
        boolean isExits = false;
        Cursor cursor = null;
        try {
            //查询时间不一致，同样算重复
            cursor = db.query(TABLE_NAME, new String[]{COLUMN_MESSAGEID},
                    COLUMN_USERID + "=? AND " + COLUMN_MESSAGEID + "=? AND " + COLUMN_TYPE + "=?",
                    new String[]{userId, messageId, String.valueOf(type.getType())}, null,null, null);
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
     * Both counts load the full row list just to take its size.
     */
    public int countUnread(String userId, MessageType type) {
        List<MessageVo> result = listUnread(userId, type);
        return result == null ? 0 : result.size();
    }

    public int countAll(String userId, MessageType type) {
        List<MessageVo> result = listAll(userId, type);
        return result == null ? 0 : result.size();
    }

    public List<MessageVo> listUnread(String userId, MessageType type) {
        StringBuffer sqlBuf = new StringBuffer()
                .append(String.format("SELECT * FROM %s", TABLE_NAME))
                .append(String.format(" WHERE %s = ? AND %s = ?", COLUMN_USERID, COLUMN_TYPE))
                .append(String.format(" AND %s = ? ORDER BY %s DESC", COLUMN_READSTATE, COLUMN_CREATETIME));
        List<MessageVo> result = new ArrayList<>();
        query(sqlBuf.toString(), result, new ProcessedMessageCursorMapper(),
                new String[]{userId, String.valueOf(type.getType()), String.valueOf(0)});
        return result;
    }

    public List<MessageVo> listAll(String userId, MessageType type) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ? ORDER BY %s DESC",
                TABLE_NAME, COLUMN_USERID, COLUMN_TYPE, COLUMN_CREATETIME);

        List<MessageVo> result = new ArrayList<>();
        query(sql, result, new ProcessedMessageCursorMapper(), new String[]{userId, String.valueOf(type.getType())});
        return result;
    }

    /**
     * Returns the newest row by createtime, or null if this user has none of the type.
     */
    public MessageVo getLatest(String userId, MessageType type) {
        List<MessageVo> result = listAll(userId, type);
        if (result.size() < 1)  {
            return null;
        }
        return result.get(0);
    }

    /**
     * Starts with groups for ALARM, WARNING, FAILURE and NOTICE, in that order. It removes,
     * through the iterator, any group whose type has no rows left after cleanup, so the result
     * holds zero to four entries in that fixed order. Each remaining group takes its fields from
     * the newest message and its unread count.
     */
    public List<MessageProcessedGroupVo> getGroupSummaries(String userId) {
        List<MessageProcessedGroupVo> groupVoList = new ArrayList<>();
        MessageProcessedGroupVo alarm = new MessageProcessedGroupVo(MessageType.ALARM);
        groupVoList.add(alarm);
        MessageProcessedGroupVo malfunction = new MessageProcessedGroupVo(MessageType.WARNING);
        groupVoList.add(malfunction);
        MessageProcessedGroupVo fault = new MessageProcessedGroupVo(MessageType.FAILURE);
        groupVoList.add(fault);
        MessageProcessedGroupVo notice = new MessageProcessedGroupVo(MessageType.NOTICE);
        groupVoList.add(notice);
        Iterator<MessageProcessedGroupVo> iterator = groupVoList.iterator();
        while (iterator.hasNext()) {
            MessageProcessedGroupVo groupVo = iterator.next();
            cleanExpired(userId, groupVo.getType());
            MessageVo message = getLatest(userId, groupVo.getType());
            if (message == null) {
                iterator.remove();
                continue;
            }
            groupVo.setCreateTime(message.getTimestamp());
            groupVo.setTime(message.getSender());
            groupVo.setTitle(message.getTitle());
            groupVo.setContent(message.getContent());
            groupVo.setMessageid(message.getStatus());
            groupVo.setNewCount(countUnread(userId, groupVo.getType()));
        }
        return groupVoList;
    }

    class ProcessedMessageCursorMapper implements CursorTransferable {
        @Override
        public Object toObject(Cursor cursor) {
            return toProcessedMessage(cursor);
        }

        /**
         * messageid is read as an int into status, the time column as a string into sender, and
         * createtime into timestamp. The stored type number is turned back into a MessageType
         * through MessageType.getType.
         */
        public MessageVo toProcessedMessage(Cursor cursor) {
            MessageVo message = new MessageVo();
            message.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
            message.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MESSAGEID)));
            message.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
            message.setContent(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT)));
            message.setSender(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TIME)));
            message.setReadState(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_READSTATE)));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_CREATETIME)));
            int type = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TYPE));
            MessageType messageType = MessageType.getType(type);
            message.setMessageType(messageType);
            return message;
        }
    }

}
