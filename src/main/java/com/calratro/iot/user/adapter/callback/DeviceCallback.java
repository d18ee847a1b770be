package com.calratro.iot.user.adapter.callback;

import com.calratro.iot.user.vo.DeviceVO;

import java.util.List;

/**
 * Receives the devices left after a filter (or a load) of an adapter.
 */
public interface DeviceCallback {
    void onLoaded(List<DeviceVO> list);
}
