/*
 * Menu screen with three rows, each opening a different activity: single-circuit operation,
 * timing, and device configuration. The rows are looked up and click-bound inside the setupToolbar
 * override, so they exist once onCreate has run it after setContentView. The timing and
 * configuration screens are started through the static launch helper with a Bundle and a trailing
 * 0.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.OneOperationActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.RemoteConfigActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchConfigActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchTimingActivity;

public class SwichBoxActivity extends BaseCompatActivity implements View.OnClickListener {
    private LinearLayout oneLayout;
    private LinearLayout timingLayout;
    private LinearLayout configLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before setupToolbar, because the override calls findViewById on
        // this layout.
        setContentView(R.layout.activity_swich_box);
        setupToolbar(true);
        toggleImmersiveMode();
    }

    @Override
    protected void setupToolbar(boolean useHomeAsUp) {
        super.setupToolbar(useHomeAsUp);
        // findViewById returns null if the layout lacks one of these ids, and the
        // setOnClickListener calls below would then throw.
        oneLayout = (LinearLayout) findViewById(R.id.llOne);
        timingLayout = (LinearLayout) findViewById(R.id.llDing);
        configLayout = (LinearLayout) findViewById(R.id.llXiu);
        oneLayout.setOnClickListener(this);
        timingLayout.setOnClickListener(this);
        configLayout.setOnClickListener(this);
    }

    private void toggleImmersiveMode() {
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by clicked view id. A click from any other view matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.llOne://单回路操作
                Intent intent = new Intent(this, OneOperationActivity.class);
                startActivity(intent);
                break;
            case R.id.llDing://定时
                Bundle bundle = new Bundle();
                // Both extras are constant strings, and extra_data is stored as a Serializable
                // String.
                bundle.putString("key_model_id", "defaultModelId");//传入默认值
                bundle.putSerializable("extra_data", "item");

                AirSwitchTimingActivity.launch(this, AirSwitchTimingActivity.class, bundle, 0);

                break;
            case R.id.llXiu://装置设置
                Bundle bundleConfig = new Bundle();
                bundleConfig.putSerializable("extra_data", "item");
                if(TextUtils.equals("item.getNum()","70")){
                    AirSwitchConfigActivity.launch(this, RemoteConfigActivity.class, bundleConfig, 0);
                }else{
                    AirSwitchConfigActivity.launch(this, AirSwitchConfigActivity.class, bundleConfig, 0);
                }

                break;
        }
    }


}
