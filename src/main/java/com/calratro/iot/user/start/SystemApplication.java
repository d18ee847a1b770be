package com.calratro.iot.user.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.services.route.DrivePath;
import blq.ssnb.upanddownload.manager.FileUpAndDownManager;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.database.UserDataDbHelper;
import com.videogo.openapi.EZOpenSDK;
import com.xuexiang.xupdate.XUpdate;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化 bean 工厂与数据库、推送服务，并记录打开着的页面
 */
public class SystemApplication extends Application {

    /**
     * Set in onCreate, so it is null only before the application object has been created.
     */
    private static SystemApplication instance;

    /** The activities created and not yet destroyed, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    /** The drive route that the navigation screen opens next. */
    private DrivePath drivePath;

    /**
     * getInstance, getInstance2 and b all return the same application object.
     */
    public static SystemApplication getInstance() {
        return instance;
    }

    public static SystemApplication getInstance2() {
        return instance;
    }

    public static SystemApplication b() {
        return instance;
    }

    /**
     * The camera SDK, which keeps the camera access token.
     */
    public static EZOpenSDK getOpenSdk() {
        return EZOpenSDK.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initialisations below, so anything they start can already reach the
        // application through getInstance.
        instance = this;
        // Beans (preferences, user cache, DAOs) and the app's database.
        BFactoryHelper.init(this, new UserDataDbHelper(this));
        // The transfer module's database of uploads and downloads.
        FileUpAndDownManager.init(this);
        // Registered in onCreate so that every activity created afterwards is recorded in the
        // list.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The update check asks the server through the app's own client.
        XUpdate.get().setIUpdateHttpService(new UpdateHttpService());
        initPush();
    }

    private void initPush() {
        // Two push channels start side by side: JPush, and Alibaba cloud push, whose registration
        // result is only logged.
        JPushInterface.init(this);
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String deviceId) {
                Log.d("push-aliyun", "init cloudchannel success, deviceId: " + deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("push-aliyun", "init cloudchannel failed.errorCode: " + errorCode + ", errorMsg:" + errorMessage);
            }
        });
    }

    public DrivePath getDrivePath() {
        return drivePath;
    }

    public void setDrivePath(DrivePath drivePath) {
        this.drivePath = drivePath;
    }

    /**
     * Closes every open screen, which ends the app (a forced update that was not installed).
     */
    public void clearActivitiesFromStack() {
        // Iterates a copy so that removals made by onActivityDestroyed cannot change the list
        // during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Closes the screens open so far (logging out); a screen started just before, such as the
     * login screen, is created after this and stays.
     */
    public void shutdownActivities() {
        // Does the same as clearActivitiesFromStack.
        clearActivitiesFromStack();
    }

    /**
     * Lifecycle callbacks arrive on the main thread, so the unsynchronised list is only touched
     * there. It holds activities in creation order.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every created activity is added, including one recreated after a rotation.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes the destroyed instance, so the list holds only activities that are still
            // alive.
            activities.remove(activity);
        }
    }
}
