package com.calratro.iot.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * 透明过渡页：不显示内容，随即从启动页重新进入应用
 */
public class TransparencyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content view is set, so nothing is drawn before the posted launch runs.
        super.onCreate(savedInstanceState);
        // Posted, so this window is up before the splash screen starts.
        new Handler().post(new LaunchFirstRunnable(this));
    }
}
