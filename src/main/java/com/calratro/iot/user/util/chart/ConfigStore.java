/*
 * Keeps string key-value settings in a Java Properties file named config inside the app's private
 * config directory. Each change reads the whole file with load, edits the in-memory Properties,
 * and writes the whole file back with store. A single shared instance is created on the first
 * getInstance call and keeps the Context given then.
 */
package com.calratro.iot.user.util.chart;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 存储配置
 */
public class ConfigStore {

    private static ConfigStore instance;

    private static final String CONFIG_DIR_NAME = "config";
    public static String defaultValue = "";

    public static final String USERS_NAME = "Users";
    public static final String USERS_TEMP_NAME = "UsersTemp";
    public static final String ALL_NAME = "All";


    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore();
            instance.context = context;
        }
        return instance;
    }

    private Context context;


    /**
     * Reads the file again on every call; returns null when the key is absent or the file could
     * not be read.
     */
    public String get(String key) {
        Properties properties = load();
        if (properties!=null) {
            return properties.getProperty(key);
        }
        return null;
    }


    /**
     * 读取配置
     * @return properties
     */
    public Properties load() {
        Properties properties = new Properties();
        FileInputStream fileInputStream = null;
        try {
            // Context.getDir creates the directory if needed; load builds the path as a string and
            // store uses the File constructor, but both name the same config file.
            File home = context.getDir(CONFIG_DIR_NAME,Context.MODE_PRIVATE);
            File configFile = new File(home.getPath() + File.separator+"config");

            fileInputStream = new FileInputStream(configFile);
            properties.load(fileInputStream);
        } catch (Exception e) {
            // 读取失败时返回空配置
        } finally {
            try {
                // If opening failed, the stream is still null and this call throws, which is
                // caught here, so read errors yield an empty Properties instead of an exception.
                fileInputStream.close();
            } catch (Exception e) {

            }
        }
        return properties;
    }


    /**
     * Write errors are printed and not rethrown, so callers of put, saveAll and remove cannot tell
     * whether the file was written.
     */
    private void store(Properties properties) {

        FileOutputStream fos = null;

        try {
            File home = context.getDir(CONFIG_DIR_NAME,Context.MODE_PRIVATE);
            File configFile = new File(home, "config");

            fos = new FileOutputStream(configFile);
            properties.store(fos,null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 保存所有属性
     * @param propertiesAll
     */
    public void saveAll(Properties propertiesAll) {
        // Entries in propertiesAll replace stored entries with the same key; other stored keys
        // stay.
        Properties properties = load();
        properties.putAll(propertiesAll);
        store(properties);
    }


    public void put(String key,String value) {
        Properties properties = load();
        // Properties is a Hashtable, so a null key or value throws NullPointerException here,
        // before anything is written.
        properties.setProperty(key, value);
        store(properties);
    }


    /**
     * Keys that are not stored are ignored, and the file is rewritten even when nothing was
     * removed; for example, remove() with no arguments stores the loaded properties unchanged.
     */
    public void remove(String... properties) {
        Properties savedProperies = load();
        for (String property : properties) {
            savedProperies.remove(property);
        }

        store(savedProperies);
    }
}
