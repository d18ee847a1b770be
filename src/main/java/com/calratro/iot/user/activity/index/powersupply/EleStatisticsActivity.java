/*
 * Shows the electricity statistics layout with a back-enabled toolbar, and uses the "key_title"
 * intent extra as the screen title.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;

public class EleStatisticsActivity extends BaseCompatActivity {

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_statistics);
        setupToolbar(true);
        initTitle();
    }
    @Override
    protected void setupToolbar(boolean enableBack) {
        super.setupToolbar(enableBack);
    }

    private void initTitle() {
        //获取传过来的title
        title = this.getIntent().getStringExtra("key_title");
        setTitle(title);
    }

}
