package com.calratro.iot.user.adapter.callback;

import com.calratro.iot.user.vo.DeviceEnergyVO;

import java.util.List;

/**
 * Receives the energy devices left after a filter (or a load) of an adapter.
 */
public interface DeviceEnergyCallback {
    void onLoaded(List<DeviceEnergyVO> list);
}
