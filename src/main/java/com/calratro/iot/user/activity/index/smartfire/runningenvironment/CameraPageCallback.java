/*
 * Takes the camera-list response for the running-environment screen. Any code other than
 * CODE_CREATED shows the server message as a toast. A success parses the cameras and fills the
 * banner. onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import com.android.third.widget.convenientbanner.transforms.DefaultTransformer;
import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class CameraPageCallback implements TaskCallback {
    final RunningEnvironmentActivity activity;

    CameraPageCallback(RunningEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData output) {
        if (output.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(output.getMessage());
        } else {
            List<CameraMonitorVO> list = activity.parseJsonList(output.getData(), CameraMonitorVO.class);
            // With one camera, the page dots are hidden and swiping is off. With two or more
            // cameras, both are on.
            activity.binding.cameraBanner.setPointViewVisible(list.size() > 1);
            activity.binding.cameraBanner.setManualPageable(list.size() > 1);
            // Each response builds a new holder creator, which ties the pages to this callback and
            // its activity. The chained calls set the indicator drawables and the page transition.
            activity.binding.cameraBanner.setPages(new CameraBannerHolderCreator(this), list).setPageIndicator(new int[]{
                    R.drawable.ic_page_indicator,
                    R.drawable.ic_page_indicator_focused
            }).setPageTransformer(new DefaultTransformer());
        }
    }

    @Override
    public void onFinished() {
    }
}
