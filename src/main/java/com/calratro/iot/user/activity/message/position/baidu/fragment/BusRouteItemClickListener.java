/*
 * Handles taps on the transit route list. A taxi entry shows its description in an alert. Any
 * other entry opens BaiduBusRouteActivity with the tapped BmapBusRouteVo, unless its description
 * is the real-time bus label.
 */
package com.calratro.iot.user.activity.message.position.baidu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.third.util.ViewUtil;
import com.calratro.iot.user.activity.message.position.baidu.BaiduBusRouteActivity;
import com.calratro.iot.user.activity.message.position.baidu.vo.BmapBusRouteVo;

/**
 * 公交路线列表项点击监听
 */
class BusRouteItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentBaiduBusRoute route;

    BusRouteItemClickListener(FragmentBaiduBusRoute route) {
        this.route = route;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        BmapBusRouteVo busRouteVo = (BmapBusRouteVo) adapterView.getItemAtPosition(i);
        // A null item at the tapped position is ignored.
        if (busRouteVo == null) {
            return;
        }
        if (busRouteVo.isTaxi()) {
            //乘坐出租车
            ViewUtil.showAlert(route.getActivity(), false, null, new String[]{"出租车", busRouteVo.getDescription(), "确定"});
        } else if (!"实时公交".equals(busRouteVo.getDescription())) {
            // Mass-transit entries built by FragmentBaiduBusRoute carry an empty description, so
            // they always reach this branch.
            Intent intent = new Intent(route.getActivity(), BaiduBusRouteActivity.class);
            intent.putExtra("extra_data", busRouteVo);
            route.startActivity(intent);
        }
    }
}
