/*
 * Shows the configuration values of one pollution source as read-only text with units; the source
 * arrives as a serialized PollutionSourceVO under the extra_data intent key. onCreate sets the
 * layout, then setupToolbar finds the value views, then initData reads the intent and fills them.
 * The same key is used to keep the object across instance-state saves.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.vo.PollutionSourceVO;

/**
 * 功能配置信息
 */
public class ConfigureInfoActivity extends BaseCompatActivity {

    PollutionSourceVO   pollutionSource;

    private TextView ratedPowerView, stopMaxPowerView, stopMaxElectricView, stopRatedMaxTimeView, stopElectricMaxTimeView,
            limitElectricCoefficientView, limitMaxTimeView;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The object is only written when set, so the restore side checks for the key before
        // reading it.
        if (pollutionSource != null) {
            outState.putSerializable("extra_data", pollutionSource);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("extra_data")) {
            pollutionSource = (PollutionSourceVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_configure_info);
        setupToolbar(true);
        initData();
    }

    /**
     * Finds the value views here, so initData must run after this call or the views are
     * still null.
     */
    @Override
    protected void setupToolbar(boolean enabled) {
        super.setupToolbar(enabled);

        ratedPowerView = (TextView)findViewById(R.id.tvConRatedPower);
        stopMaxPowerView = (TextView)findViewById(R.id.tvStopMaxPower);
        stopMaxElectricView = (TextView)findViewById(R.id.tvStopMaxElectric);
        stopRatedMaxTimeView = (TextView)findViewById(R.id.tvStopRatedMaxTime);
        stopElectricMaxTimeView = (TextView)findViewById(R.id.tvStopElectricMaxTime);
        limitElectricCoefficientView = (TextView)findViewById(R.id.tvLimitElectricCoefficient);
        limitMaxTimeView = (TextView)findViewById(R.id.tvLimitMaxTime);
    }
    
    private void initData(){
        setTitle(R.string.title_menu_anal_fun_configure);

        // Without the source object there is nothing to show, so the screen closes at once; the
        // return keeps the setters below from running on a null object.
        if(getIntent() == null || !getIntent().hasExtra("extra_data")){
            finish();
            return;
        }

        this.pollutionSource = (PollutionSourceVO) getIntent().getSerializableExtra("extra_data");
        // Each value is joined with a unit suffix; for example, a rated power of 15 shows as "15
        // KW".
        ratedPowerView.setText(pollutionSource.getConRatedPower() + " KW");
        stopMaxPowerView.setText(pollutionSource.getStopMaxPower() + " KW");
        stopMaxElectricView.setText(pollutionSource.getStopMaxElectric() + " KW-h");
        stopRatedMaxTimeView.setText(pollutionSource.getStopRatedMaxTime() + " 分钟");
        stopElectricMaxTimeView.setText(pollutionSource.getStopElectricMaxTime() + " 分钟");
        // The coefficient is shown as a percentage only by its suffix; the value itself is not
        // scaled.
        limitElectricCoefficientView.setText(pollutionSource.getLimitElectricCoefficient() + " %");
        limitMaxTimeView.setText(pollutionSource.getLimitMaxTime() + "分钟");
    }

}
