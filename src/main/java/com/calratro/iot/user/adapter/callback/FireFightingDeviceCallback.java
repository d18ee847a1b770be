package com.calratro.iot.user.adapter.callback;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.List;

/**
 * Receives the fire-fighting devices left after a filter (or a load) of an adapter.
 */
public interface FireFightingDeviceCallback {
    void onLoaded(List<FireFightingDeviceVO> list);
}
