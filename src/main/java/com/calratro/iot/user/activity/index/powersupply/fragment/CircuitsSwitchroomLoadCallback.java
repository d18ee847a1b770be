/*
 * Turns a successful switch-room response into pop-up menu entries. When the code is CODE_CREATED,
 * the data is parsed into SwitchroomVO objects, and one unchecked PopMenuVO built from name and id
 * is added to the fragment's menuItems for each non-null room.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SwitchroomVO;

import java.util.List;

class CircuitsSwitchroomLoadCallback  implements TaskCallback {
    final ElecMonitorCircuitsFragment fragment;

    CircuitsSwitchroomLoadCallback(ElecMonitorCircuitsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            List<SwitchroomVO> list = fragment.parseObjectList(resData.getData(), SwitchroomVO.class);
            // Any other response code, a null list or an empty list leaves menuItems as it was;
            // entries are appended and do not replace earlier ones.
            if (list == null || list.size() <= 0) {
                return;
            }
            for (SwitchroomVO item : list) {
                if (item != null) {
                    fragment.menuItems.add(new PopMenuVO(item.getName(), item.getId(), false));
                }
            }
        }
    }
    @Override
    public void onFinished() {

    }
}
