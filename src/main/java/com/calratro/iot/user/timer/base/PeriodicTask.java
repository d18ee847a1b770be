/*
 * Base for repeating background work: subclasses supply a TimerTask through createTask, and start
 * runs it on a daemon Timer from time zero at a fixed period. restart tears down any previous
 * Timer and task before start schedules again, because a cancelled java.util.Timer accepts no new
 * tasks. The class also gives subclasses the shared PreferUtil and JSON helpers that return null
 * on failure instead of throwing.
 */
package com.calratro.iot.user.timer.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class PeriodicTask {

    protected final Context context;
    private long periodMillis;
    private Timer timer;
    private TimerTask task;
    private PreferUtil prefs;


    protected PeriodicTask(Context context, long periodMillis) {
        this.context = context;
        this.periodMillis = periodMillis;
        prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
    }

    public void start() {
        restart();
	    task = createTask();
	    timer.schedule(createTask(), 0, 1000L * periodMillis);
    }

    public void restart() {
        if (timer != null) {
            timer.cancel();
        }
        // A daemon thread, so a running timer alone does not keep the process alive.
        timer = new Timer(true);

        if (task != null) {
            task.cancel();
        }
    }

    public PreferUtil getPrefs() {
        return prefs;
    }

    protected <T> T parseObject(String json, Class<T> clz) {
        try {
            return JSONObject.parseObject(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected <T> T parseObjectRef(String json, TypeReference<T> typeReference) {
        // Unlike the other two helpers, blank input returns null before any parse is tried.
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected <T> List<T> parseArray(String json, Class<T> clz) {
        try {
            return JSONArray.parseArray(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires start or restart to have run first, since timer is only created in restart; it is
     * not recreated until the next start.
     */
    public void stop() {
        timer.cancel();
    }

    protected abstract TimerTask createTask();
}
