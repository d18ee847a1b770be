/*
 * Routes a tap on a measure point in the real-time monitor adapter to FragmentJianCeAir, choosing
 * the handler by the type string the adapter reports.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.RealTimeMonitorAdapter;
import com.calratro.iot.user.vo.MeasurePointVO;

/**
 * 测点查看数据回调监听 - 空气质量监测
 */
class FragmentJianCeAirMeasurePointClickListener implements RealTimeMonitorAdapter.OnPointClickListener {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirMeasurePointClickListener(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPointClick(View view, MeasurePointVO measurePointVO, String type) {
        // Type "5" opens the point's detail view. Any other type, null included, goes to
        // showPointData together with the type and a null second argument.
        if ("5".equals(type)) {
            fragment.openPointDetail(measurePointVO);
            return;
        }
        fragment.showPointData(measurePointVO, null, type);
    }

}
