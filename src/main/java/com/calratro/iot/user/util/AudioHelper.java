package com.calratro.iot.user.util;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 提示音
 */
public class AudioHelper {

    /**
     * One helper for the whole process; the context of the first caller is kept.
     */
    private static AudioHelper instance;

    private final Context context;

    private AudioHelper(Context context) {
        // Keeps the application context so the helper never holds on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AudioHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioHelper(context);
        }
        return instance;
    }

    /**
     * The sound at the position of the system's list of the type (a RingtoneManager type); the
     * default sound of the type when the position is outside the list.
     */
    public Uri getRingtoneUri(int type, int position) {
        try {
            RingtoneManager manager = new RingtoneManager(context);
            manager.setType(type);
            Cursor cursor = manager.getCursor();
            // A negative position, or one past the end, falls through to the default sound.
            if (cursor != null && position >= 0 && position < cursor.getCount()) {
                Uri uri = manager.getRingtoneUri(position);
                if (uri != null) {
                    return uri;
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure of the ringtone lookup also ends in the default sound.
            e.printStackTrace();
        }
        return RingtoneManager.getDefaultUri(type);
    }
}
