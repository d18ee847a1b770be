package com.calratro.iot.user.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：以键为名，序列化保存在应用的私有目录
 */
public class CacheManager {

    /**
     * Created eagerly; it holds no state, so sharing one instance costs nothing.
     */
    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any file saved under the same key. It returns false on an IO error, including an
     * object graph with a part that is not Serializable.
     */
    public boolean saveObject(Context context, Serializable object, String key) {
        File file = fileOf(context, key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The object saved under the key (null when none or unreadable).
     */
    public Object loadObject(Context context, String key) {
        File file = fileOf(context, key);
        if (!file.exists()) {
            return null;
        }
        // A stored class that changed shape fails to read and gives null, like a missing file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File fileOf(Context context, String key) {
        // The folder is made on demand. The key is used as a plain file name, so a key containing
        // "/" points into a folder that does not exist.
        File dir = new File(context.getFilesDir(), "objcache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }
}
