/*
 * Handles the door-list response for the defend screen and fills the banner from it. Any code
 * other than CODE_CREATED shows the server message and hides the camera and record sections.
 * Otherwise the data is parsed into DoorElecVO items: a non-empty list shows those sections and
 * loads the banner, while a null or empty list hides them. Banner pages come from
 * DefendBannerCreator, whose holders open the password dialog on tap.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.android.third.widget.convenientbanner.transforms.DefaultTransformer;
import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DoorElecVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class DefendDataCallback implements TaskCallback {

    final ElecDefendActivity activity;

    DefendDataCallback(ElecDefendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData res) {
        if (res.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(res.getMessage());
            activity.cameraLayout.setVisibility(View.GONE);
            activity.recordLayout.setVisibility(View.GONE);
            return;
        }
        // Parsing happens only after the code check, so an error response never reaches the
        // banner.
        List<DoorElecVO> list = activity.parseJsonList(res.getData(), DoorElecVO.class);
        if (list != null && list.size() > 0) {
            activity.cameraLayout.setVisibility(View.VISIBLE);
            activity.recordLayout.setVisibility(View.VISIBLE);
            // Dots and swiping are enabled only for two or more doors. With one item, for example,
            // the banner shows a fixed single page without indicators.
            activity.defendBanner.setPointViewVisible(list.size() > 1);
            activity.defendBanner.setManualPageable(list.size() > 1);
            activity.defendBanner.setPages(new DefendBannerCreator(DefendDataCallback.this), list)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageTransformer(new DefaultTransformer());
        } else {
            activity.cameraLayout.setVisibility(View.GONE);
            activity.recordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is cleaned up when the request finishes; all UI changes happen in onResult.
     */
    @Override
    public void onFinished() {

    }
}
