/*
 * Reads the control-value response for the circuits screen, which holds two point lists. The kg
 * entries become switch choices in popMenuList, and the first one is also shown as the current
 * switch. The first kz entry becomes selectedPoint. A failed call shows the server message, and
 * onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ControlValueVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class CircuitsControlValueCallback implements TaskCallback {
    final ElecMonitorCircuitsActivity activity;

    CircuitsControlValueCallback(ElecMonitorCircuitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        ControlValueVO data = activity.parseJson(result.getData(), ControlValueVO.class);
        if (data != null) {
            List<MeasurePointVO> kg = data.getKg();
            List<MeasurePointVO> kz = data.getKz();
            // Entries are appended to popMenuList without clearing it first, so each successful
            // response adds to whatever the list already holds.
            if (kg != null && kg.size() > 0) {
                for (int i = 0; i < kg.size(); i++) {
                    MeasurePointVO point = kg.get(i);
                    if (point != null) {
                        // Only index 0 is marked selected and has its name and state image shown.
                        // If the entry at index 0 is null, no item is marked selected and the
                        // switch views keep their old content.
                        if (i == 0) {
                            activity.popMenuList.add(new PopMenuVO(point.getName(), point.getPointValue(), true));
                            activity.switchPointNameText.setText(point.getName());
                            // A point value of "1" shows the closed-state image. Any other value,
                            // null included, shows the open one.
                            if ("1".equals(point.getPointValue())) {
                                activity.switchStateImage.setImageResource(R.drawable.ic_switch_state_close);
                            } else {
                                activity.switchStateImage.setImageResource(R.drawable.ic_switch_state_open);
                            }
                        } else {
                            activity.popMenuList.add(new PopMenuVO(point.getName(), point.getPointValue(), false));
                        }
                    }
                }
            }
            if (kz != null && kz.size() > 0) {
                activity.selectedPoint = kz.get(0);
            }
        }
    }

    @Override
    public void onFinished() {
    }
}
