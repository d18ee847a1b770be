/*
 * Spreads one real-time response for a circuit across the screen. Power, voltage, current,
 * humidity, leakage and meter reading each go to their own list adapter. Temperatures are split
 * into pages of six CircuitsTempFragment instances, with tempIndicator showing the page. A
 * non-success code only shows the server message. onFinished stops the swipe-refresh spinner after
 * either outcome.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.activity.index.powersupply.fragment.CircuitsTempFragment;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ElecMonitorCircuitsRealTimeDataVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;

import java.util.ArrayList;
import java.util.List;

class CircuitsRealTimeDataCallback implements TaskCallback {
    final ElecMonitorCircuitsActivity activity;

    CircuitsRealTimeDataCallback(ElecMonitorCircuitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        ElecMonitorCircuitsRealTimeDataVO data = activity.parseJson(result.getData(), ElecMonitorCircuitsRealTimeDataVO.class);
        if (data != null) {
            // These six lists are passed without null checks; only the temperature list below is
            // checked.
            activity.powerAdapter.setNewData(data.getPower());
            activity.voltageAdapter.setNewData(data.getVoltage());
            activity.electricityAdapter.setNewData(data.getElectricCurrent());
            activity.humidityAdapter.setNewData(data.getHumidity());
            activity.leakElecAdapter.setNewData(data.getLeakage());
            activity.quantityAdapter.setNewData(data.getElectricityReading());
            List<MeasurePointVO> temps = data.getTemperature();
            // A null temperature list leaves the pages and indicator unchanged. An empty one gives
            // 0 pages, hides the indicator and hands the adapter an empty fragment list.
            if (temps != null) {
                int count = temps.size();
                // Rounds up: 13 temperatures give 13 / 6 = 2 with remainder 1, so 3 pages. Exactly
                // 12 give 2 pages, and the indicator is then shown.
                int page = count / 6 + (count % 6 == 0 ? 0 : 1);
                if (page < 2) {
                    activity.tempIndicator.setVisibility(View.GONE);
                } else {
                    activity.tempIndicator.setVisibility(View.VISIBLE);
                    activity.tempIndicator.setCount(page, 20);
                }
                List<Fragment> fragments = new ArrayList<>();
                for (int i = 0; i < page; i++) {
                    // 回路温度页面
                    CircuitsTempFragment fragment = new CircuitsTempFragment();
                    Bundle bundle = new Bundle();
                    // Page numbers passed to paginate start at 1, so fragment i gets page i + 1.
                    // Unlike the capacitor-bank pages, no extra_position is set.
                    bundle.putString("extra_data", JSONObject.toJSONString(activity.paginate(temps, i + 1, 6)));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                activity.tempAdapter.setFragments(fragments);
            }
        }
    }

    @Override
    public void onFinished() {
        activity.swipeLayout.setRefreshing(false);
    }
}
