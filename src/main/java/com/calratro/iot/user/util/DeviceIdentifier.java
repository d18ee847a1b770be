package com.calratro.iot.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：首次使用时生成并保存，此后保持不变
 */
public class DeviceIdentifier {

    /**
     * This preferences file holds only the identifier.
     */
    private static final String PREFS_NAME = "device_identifier";
    private static final String KEY_ID = "device_uuid";

    private final Context context;

    public DeviceIdentifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public UUID getIdentifier() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The value stays the same across launches until the app's data is cleared.
        String saved = prefs.getString(KEY_ID, null);
        if (saved != null) {
            try {
                // A value that is stored but unreadable is replaced below.
                return UUID.fromString(saved);
            } catch (IllegalArgumentException e) {
                // A damaged value is replaced below.
            }
        }
        UUID id = UUID.randomUUID();
        // apply writes the file later, but the preferences in memory change at once, so the next
        // call in this process reads the same id.
        prefs.edit().putString(KEY_ID, id.toString()).apply();
        return id;
    }
}
