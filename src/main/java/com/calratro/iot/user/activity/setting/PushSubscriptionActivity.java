/*
 * Hosts the push setting fragment in R.id.flContent on a title-less screen with a toolbar, copying
 * the optional extra_navtype extra into the fragment's arguments. The fragment is added only when
 * there is no saved state, since after a recreate the fragment manager restores the existing
 * fragment and a second add would stack another copy on it.
 */
package com.calratro.iot.user.activity.setting;

import android.os.Bundle;
import android.view.Window;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.fragment.Fragment_Push_Setting;

/**
 * 推送设置：按消息类型开关语音和消息推送
 */
public class PushSubscriptionActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_subscription);
        setupToolbar(true);
        setTitle(R.string.mine_push_setting);
        if (savedInstanceState == null) {
            Fragment_Push_Setting fragment = new Fragment_Push_Setting();
            // The fragment reads its arguments unconditionally; extra_navtype chooses the event
            // category and is passed on when the caller gives one.
            Bundle args = new Bundle();
            if (getIntent().hasExtra("extra_navtype")) {
                args.putString("extra_navtype", getIntent().getStringExtra("extra_navtype"));
            }
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commit();
        }
    }
}
