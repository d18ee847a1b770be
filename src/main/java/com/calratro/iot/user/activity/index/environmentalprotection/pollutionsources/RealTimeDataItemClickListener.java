/*
 * Opens PointRecFullScreenActivity for a tapped measure point. Before passing the point as the
 * "extra_data" extra, it copies the activity's devicePart names into the point and sets a zoom
 * transition.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.vo.MeasurePointVO;

class RealTimeDataItemClickListener implements AdapterView.OnItemClickListener {

    final RealTimeDataActivity activity;

    RealTimeDataItemClickListener(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MeasurePointVO point = (MeasurePointVO) adapterView.getItemAtPosition(position);
        // Rows whose point is missing, or whose display icon is null or 0, are ignored, so only
        // points with a nonzero icon open the full-screen view.
        if (point == null || point.getDisplayIcon() == null || point.getDisplayIcon() == 0) {
            return;
        }
        // The part's getName fills the point's device name, and its getDeviceName fills the imp
        // part name.
        point.setDeviceName(activity.devicePart.getName());
        point.setDeviceImpPartName(activity.devicePart.getDeviceName());
        Intent intent = new Intent(activity, PointRecFullScreenActivity.class);
        intent.putExtra("extra_data", point);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
