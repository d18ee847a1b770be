/*
 * Opens a detail screen when a child view of an overview card is tapped. Taps on llView look up
 * the card's FireOverviewMenuVO and pick the target by its type string. Taps on llFireHost and
 * llNFC go straight to the fire host and patrol overviews. Every branch fills one shared Intent,
 * which is started once at the end.
 */
package com.calratro.iot.user.activity.index.smartfire;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.overview.CameraOverviewActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.CommOverviewActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.FireHostOverviewActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.PatrolOverviewActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.SmartNetActivity;
import com.calratro.iot.user.vo.FireOverviewMenuVO;
import com.calratro.iot.user.vo.enums.FireOverviewType;

class FireOverviewClickListener implements BaseQuickAdapter.OnItemChildClickListener{

    final SmartFireGridActivity activity;

    FireOverviewClickListener(SmartFireGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Item-level taps read the adapter entry at the tapped position, so the card's type, not
        // its place in the grid, decides the screen.
        if (view.getId() == R.id.llView) {
            FireOverviewMenuVO menuVO = (FireOverviewMenuVO) adapter.getItem(position);
            if (menuVO != null) {
                String type = menuVO.getType();
                // Four types, zhyd, xfys, xfzj and znkk, share CommOverviewActivity and differ
                // only by the "extra_type" int taken from FireOverviewType. For example, a "xfys"
                // card opens CommOverviewActivity with WATER's int. The remaining types each map
                // to their own activity and send no extra.
                if ("zhyd".equals(type)) {
                    intent.putExtra("extra_type", FireOverviewType.ELEC.getTypeInt());
                    intent.setClass(activity, CommOverviewActivity.class);
                } else if ("xfys".equals(type)) {
                    intent.putExtra("extra_type", FireOverviewType.WATER.getTypeInt());
                    intent.setClass(activity, CommOverviewActivity.class);
                } else if ("ksh".equals(type)) {
                    intent.setClass(activity, CameraOverviewActivity.class);
                } else if ("xfzj".equals(type)) {
                    intent.putExtra("extra_type", FireOverviewType.DETECTOR.getTypeInt());
                    intent.setClass(activity, CommOverviewActivity.class);
                } else if ("znkk".equals(type)) {
                    intent.putExtra("extra_type", FireOverviewType.AIR_SWITCH.getTypeInt());
                    intent.setClass(activity, CommOverviewActivity.class);
                } else if ("nfc".equals(type)) {
                    intent.setClass(activity, PatrolOverviewActivity.class);
                } else if ("xfhost".equals(type)) {
                    intent.setClass(activity, FireHostOverviewActivity.class);
                } else if ("module".equals(type)) {
                    intent.setClass(activity, SmartNetActivity.class);
                }
            }
        } else if (view.getId() == R.id.llFireHost) {
            //消防主机

            intent.setClass(activity, FireHostOverviewActivity.class);
        } else if (view.getId() == R.id.llNFC) {
            //巡更

            intent.setClass(activity, PatrolOverviewActivity.class);
        }
        // Started here once, whichever view id or card type set the target above.
        activity.startActivity(intent);
    }
}
