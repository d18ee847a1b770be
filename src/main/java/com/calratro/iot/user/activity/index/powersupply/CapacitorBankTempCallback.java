/*
 * Splits the capacitor-bank temperature points into pages of nine. Each page is a
 * CircuitsCapacitorBamkTempFragment that receives its slice as JSON, plus its page index, through
 * arguments. The page count also drives the indicator, which is hidden when there is only one
 * page. A failed call shows the server message. onFinished stops the swipe refresh in both cases.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.activity.index.powersupply.fragment.CircuitsCapacitorBamkTempFragment;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;

import java.util.ArrayList;
import java.util.List;

class CapacitorBankTempCallback implements TaskCallback {
    final ElecMonitorCircuitsCapacitorBankActivity activity;

    CapacitorBankTempCallback(ElecMonitorCircuitsCapacitorBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        List<MeasurePointVO> points = activity.parseJsonList(result.getData(), MeasurePointVO.class);
        // A null or empty list skips all of this, so the previous pages and indicator state stay
        // as they were.
        if (points != null && points.size() > 0) {
            int count = points.size();
            // Ceiling division: 20 points give 20 / 9 = 2 plus 1 for the remainder, so 3 pages.
            // Exactly 18 points give 2 pages.
            int page = count / 9 + (count % 9 == 0 ? 0 : 1);
            if (page < 2) {
                activity.pageIndicator.setVisibility(View.GONE);
            } else {
                activity.pageIndicator.setVisibility(View.VISIBLE);
                activity.pageIndicator.setCount(page, 20);
            }
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < page; i++) {
                CircuitsCapacitorBamkTempFragment fragment = new CircuitsCapacitorBamkTempFragment();
                Bundle bundle = new Bundle();
                // Each page is filled with 9 points, matching the page count.
                bundle.putString("extra_data", JSONObject.toJSONString(activity.paginate(points, i + 1, 9)));
                // extra_position carries the zero-based page index, while paginate is given the
                // one-based page number i + 1.
                bundle.putInt("extra_position", i);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            activity.pointList.clear();
            activity.adapter.setFragments(fragments);
        }
    }

    @Override
    public void onFinished() {
        activity.swipeLayout.setRefreshing(false);
    }
}
