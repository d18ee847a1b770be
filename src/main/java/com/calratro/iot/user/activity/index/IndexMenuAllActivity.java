/*
 * Shows a grid of menu buttons and routes each tap to a feature screen. setupToolbar registers the
 * activity as the click listener for sixteen buttons. onClick maps each id to one of three
 * actions: a direct startActivity, a call to SupplyDistributionGridActivity.launchWithTitle with a
 * DevicesNaviType and a title string, or a placeholder toast for features not yet open.
 */
package com.calratro.iot.user.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.SmartFireGridActivity;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

public class IndexMenuAllActivity extends BaseCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // This must come before setContentView, because Android rejects window features requested
	    // after content is added.
	    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_index_menu_all);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isBack) {
        // Listeners are wired here because the buttons exist only after setContentView. A new
        // button needs both a registration here and a case in onClick. Without the registration it
        // does nothing; without the case, its tap falls to the default toast.
        super.setupToolbar(isBack);
        findViewById(R.id.btnPowerManager).setOnClickListener(this);
        findViewById(R.id.btnPowerSupplyDistribution).setOnClickListener(this);
        findViewById(R.id.btnSmartFire).setOnClickListener(this);
        findViewById(R.id.btnPowerElectric).setOnClickListener(this);
        findViewById(R.id.btnPowerWater).setOnClickListener(this);
        findViewById(R.id.btnPowerGas).setOnClickListener(this);
        findViewById(R.id.btnPowerHeating).setOnClickListener(this);
        findViewById(R.id.btnEnvironmentalProtection).setOnClickListener(this);
        findViewById(R.id.btnElevatorMonitor).setOnClickListener(this);
        findViewById(R.id.btnLight).setOnClickListener(this);
        findViewById(R.id.btnWater).setOnClickListener(this);
        findViewById(R.id.btnHavc).setOnClickListener(this);
        findViewById(R.id.btnDevicePressure).setOnClickListener(this);
        findViewById(R.id.btnDeviceElectromechanical).setOnClickListener(this);
        findViewById(R.id.btnDeviceOther).setOnClickListener(this);
        findViewById(R.id.btnOtherRulesStandards).setOnClickListener(this);
    }

    private void initData() {
        setTitle(R.string.title_activity_all_app);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The power manager button and the electric power button both start PowerActivity with
            // no extra, so both open the same screen.
            case R.id.btnPowerManager:
	            startActivity(new Intent(this, PowerActivity.class));
                break;
            case R.id.btnPowerSupplyDistribution:
	            startActivity(new Intent(this, SupplyDistributionActivity.class));
                break;
	        case R.id.btnSmartFire:
		        startActivity(new Intent(this, SmartFireGridActivity.class));
		        break;
	        case R.id.btnPowerElectric:
		        startActivity(new Intent(this, PowerActivity.class));
		        break;
            // The water, gas, heating and rules-and-standards entries show only the same
            // placeholder toast as the default branch.
            case R.id.btnPowerWater:
                showToast("暂未开通");
                break;
            case R.id.btnPowerGas:
                showToast("暂未开通");
                break;
            case R.id.btnPowerHeating:
                showToast("暂未开通");
                break;
            case R.id.btnEnvironmentalProtection:
                startActivity(new Intent(this, EnvironmentalProtectionGridActivity.class));
                break;
            case R.id.btnElevatorMonitor:
                // These device categories share one grid screen. Each is told apart by the
                // DevicesNaviType it passes and by the menu-label string it passes as the title.
                SupplyDistributionGridActivity.launchWithTitle(this, DevicesNaviType.ELEVATORMONITOR, getString(R.string.index_menu_elevator_monitor));
                break;
            case R.id.btnLight:
                SupplyDistributionGridActivity.launchWithTitle(this, DevicesNaviType.LIGHT, getString(R.string.index_menu_light));
                break;
            case R.id.btnWater:
                SupplyDistributionGridActivity.launchWithTitle(this, DevicesNaviType.WATER, getString(R.string.index_menu_water_system));
                break;
            case R.id.btnHavc:
                SupplyDistributionGridActivity.launchWithTitle(this, DevicesNaviType.HAVC, getString(R.string.index_menu_havc_system));
                break;
            case R.id.btnDevicePressure:
                SupplyDistributionGridActivity.launchWithTitle(this, DevicesNaviType.PRESSURE_BEARING, getString(R.string.index_menu_device_pressure));
                break;
            case R.id.btnDeviceElectromechanical:
                SupplyDistributionGridActivity.launchWithTitle(this, DevicesNaviType.ELECTROMECHANICAL, getString(R.string.index_menu_device_electromechanical));
                break;
            case R.id.btnDeviceOther:
                SupplyDistributionGridActivity.launchWithTitle(this, DevicesNaviType.DEVICEOTHER, getString(R.string.index_menu_device_other));
                break;
            case R.id.btnOtherRulesStandards:
                showToast("暂未开通");
                break;
            // Reached only by a registered id that has no case of its own. Each of the sixteen
            // registered ids currently has one.
            default:
                showToast("暂未开通");
                break;
        }
    }
}
