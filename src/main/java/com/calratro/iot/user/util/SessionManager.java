package com.calratro.iot.user.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话数据：进程内的键值，应用退出即清空
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * Concurrent, so any thread may read and write. It holds no null value and takes no null key.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        // A null value removes the key, since the map cannot store null.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key, Object defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public void remove(String key) {
        values.remove(key);
    }
}
