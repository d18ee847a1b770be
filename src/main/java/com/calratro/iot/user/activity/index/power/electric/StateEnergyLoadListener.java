/*
 * After the device-energy list loads, reopens one group: the previously open group, the same
 * device at its new index, or the first group. expandedPosition is shared with the expand and
 * collapse listeners. -1 means no group is open and -2 asks for group 0.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.calratro.iot.user.adapter.callback.DeviceEnergyCallback;
import com.calratro.iot.user.vo.DeviceEnergyVO;

import java.util.List;

class StateEnergyLoadListener implements DeviceEnergyCallback {

    final Fragment_Electric_State state;

    StateEnergyLoadListener(Fragment_Electric_State state) {
        this.state = state;
    }

    @Override
    public void onLoaded(List<DeviceEnergyVO> deviceEnergyVOS) {
        // A null or empty result expands nothing and leaves expandedPosition as it was.
        if (deviceEnergyVOS == null || deviceEnergyVOS.size() == 0) {
            return;
        }
        // This branch runs only for a remembered index from 0 to 19 while there are fewer than 50
        // groups. Other values fall to the branches below.
        if (state.expandedPosition >= 0 && state.expandedPosition < 20 && state.adapter.getGroupCount() < 50) {
            boolean isSame = false;
            int i = 0, size = 0;
            if (state.expandedPosition < state.adapter.getGroupCount()) {
                DeviceEnergyVO group = (DeviceEnergyVO) state.adapter.getGroup(state.expandedPosition);
                if (group.getMeasurePoints() != null && group.getMeasurePoints().size() > 0) {
                    List<DeviceEnergyVO> deviceEnergyVOs = state.adapter.getDatas();
                    for (DeviceEnergyVO energyVO : deviceEnergyVOs) {
                        // Matching by id carries the open group's measure points over to that
                        // device's entry in the adapter data and records its index. For example, a
                        // match at index 3 sets size to 3 and expands group 3.
                        if (energyVO.getId().equals(group.getId())) {
                            energyVO.setMeasurePoints(group.getMeasurePoints());
                            size = i;
                            isSame = true;
                            break;
                        }
                        i++;
                    }
                }
            }
            // Without a match, the remembered index is reopened if it still exists, otherwise
            // group 0. Each expandGroup call fires the expand listener, which stores the new
            // position and starts polling.
            if (!isSame) {
                if (state.adapter.getGroupCount() > state.expandedPosition) {
                    state.listView.expandGroup(state.expandedPosition);
                } else {
                    state.listView.expandGroup(0);
                }
            } else {
                state.listView.expandGroup(size);
            }
        } else if (state.expandedPosition == -2) {
            state.listView.expandGroup(0);
        } else {
            // With expandedPosition -1 nothing is expanded. An index beyond the group count, e.g.
            // 25 with 10 groups, opens group 0.
            if (state.adapter.getGroupCount() > state.expandedPosition) {
                if (state.expandedPosition >= 0) {
                    state.listView.expandGroup(state.expandedPosition);
                }
            } else {
                state.listView.expandGroup(0);
            }
        }
    }
}
