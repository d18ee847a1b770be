/*
 * Stores and reads timing tasks for devices in the t_timing_task table, using the db handle and
 * the query and closeCursor helpers inherited from AbstractBaseDao. A row is identified by the
 * pair of device_id and id, and the update, exists and delete methods all match on that pair.
 * saveTask calls taskExists first, then either updateTask or insertTask. findByDeviceId runs a raw
 * query whose rows are turned into TimingTaskVo objects by the inner row mapper.
 */
package com.calratro.iot.user.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.third.database.sql.AbstractBaseDao;
import com.android.third.database.sql.CursorTransferable;
import com.android.third.util.DebugUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.database.vo.TimingTaskVo;

import java.util.ArrayList;
import java.util.List;

public class TimingTaskDao extends AbstractBaseDao {
    public static final String TABLE_NAME = "t_timing_task";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DEVICE_ID = "device_id";
    public static final String COLUMN_WEEK = "week";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_STATE = "state";

    /**
     * The id column is not put, so the database decides the new row's id; the result is whatever
     * db.insert returns for the new row.
     */
    public long insertTask(TimingTaskVo task) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DEVICE_ID, task.getDevice_id());
        values.put(COLUMN_WEEK, task.getWeek());
        values.put(COLUMN_TIME, task.getTime());
        values.put(COLUMN_STATE, task.getState());
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * The return value means different things on each branch: the count of updated rows when the
     * pair already exists, otherwise the insert result from insertTask.
     */
    public long saveTask(TimingTaskVo task) {
        if (taskExists(task)) {
            return updateTask(task);
        } else {
            return insertTask(task);
        }
    }

    /**
     * Week, time and state are written only when not blank, so a blank field keeps its stored
     * value; device_id and id are used only to find the row and are never changed.
     */
    public int updateTask(TimingTaskVo task) {
        ContentValues values = new ContentValues();
        if (StringUtils.isNotBlank(task.getWeek())) {
            values.put(COLUMN_WEEK, task.getWeek());
        }
        if (StringUtils.isNotBlank(task.getTime())) {
            values.put(COLUMN_TIME, task.getTime());
        }
        if (StringUtils.isNotBlank(task.getState())) {
            values.put(COLUMN_STATE, task.getState());
        }
        // Both columns must match, so an id that belongs to another device updates nothing and
        // returns 0.
        String whereClause = COLUMN_DEVICE_ID + "=? and " + COLUMN_ID + "=?";
        String[] whereArgs = new String[]{
                task.getDevice_id(), String.valueOf(task.getId())
        };
        return db.update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * Returns false both when no row matches and when the query throws, since the exception is
     * only logged.
     */
    public boolean taskExists(TimingTaskVo task) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID},
                    COLUMN_DEVICE_ID + "=? and " + COLUMN_ID + "=?",
                    new String[]{task.getDevice_id(), String.valueOf(task.getId())}, null, null, null);
            // A freshly returned cursor sits before its first row, so isFirst is false and the
            // count check runs.
            if (null != cursor && !cursor.isFirst()) {
                cursor.moveToFirst();
                result = cursor.getCount() > 0;
            }
        } catch (Exception e) {
            DebugUtil.error("checkExits", e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * True when at least one row with this device id and id was removed.
     */
    public boolean deleteTask(String deviceId, int id) {
        return db.delete(TABLE_NAME,
                COLUMN_DEVICE_ID + "=? and " + COLUMN_ID + "=?",
                new String[]{deviceId, String.valueOf(id)}) > 0;
    }

    public List<TimingTaskVo> findByDeviceId(String deviceId) {
        // The device id is bound as a query argument, not pasted into the SQL text.
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", TABLE_NAME, COLUMN_DEVICE_ID);
        List<TimingTaskVo> tasks = new ArrayList<>();
        query(sql, tasks, new TimingTaskRowMapper(), new String[]{deviceId});
        return tasks;
    }

    /**
     * Builds one TimingTaskVo per cursor row; getColumnIndexOrThrow throws if any of the five
     * columns is missing, which SELECT * in findByDeviceId avoids.
     */
    class TimingTaskRowMapper implements CursorTransferable {
        @Override
        public Object toObject(Cursor cursor) {
            return mapCursor(cursor);
        }

        public TimingTaskVo mapCursor(Cursor cursor) {
            TimingTaskVo task = new TimingTaskVo();
            task.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
            task.setDevice_id(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_ID)));
            task.setWeek(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WEEK)));
            task.setTime(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TIME)));
            task.setState(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STATE)));
            return task;
        }
    }

}
