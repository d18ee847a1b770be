/*
 * Shows the leak self-check screen. onCreate sets the layout, binds the self-check button through
 * setupToolbar and sets the title, and a tap on that button calls startSelfCheck.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;

/**
 * 功能：漏电自检
 */
public class LeakSelfChecking extends BaseCompatActivity implements View.OnClickListener {

    private Button selfCheckButton;
    /**
     * Opens cls with the given extras and waits for a result. Because of the cast, context must be
     * a BaseCompatActivity, and the int named title is passed as the request code, not used as a
     * title.
     */
    public static void start11(Context context, Class<?> cls, Bundle bundle,int title) {
        Intent intent = new Intent(context, cls);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        ((BaseCompatActivity)context).startActivityForResult(intent,title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_checking);
        setupToolbar(true);
        initTitle();
    }

    @Override
    protected void setupToolbar(boolean enableBack) {
        super.setupToolbar(enableBack);
        // The lookup works because onCreate calls setupToolbar after setContentView, so the button
        // already exists in the layout.
        selfCheckButton = (Button) findViewById(R.id.btnSelfChecking);
        selfCheckButton.setOnClickListener(this);
    }

    private void initTitle() {
        setTitle(R.string.title_activity_air_switch_config);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnSelfChecking){//漏电自检
            // startSelfCheck has an empty body, so tapping the self-check button has no effect.
            startSelfCheck();
        }
    }

    private void startSelfCheck(){

    }
}
