/*
 * Opens the main wiring diagram screen with the window title removed, the diagram layout set, and
 * the toolbar given a home button.
 */
package com.calratro.iot.user.activity.index.smartfire.zhujiexiantu;

import android.os.Bundle;
import android.view.Window;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;

/**
 * 主接线图
 */
public class MainWiringDiagramActivity extends BaseCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_wiring_diagram);
        setupToolbar(true);
    }
}
