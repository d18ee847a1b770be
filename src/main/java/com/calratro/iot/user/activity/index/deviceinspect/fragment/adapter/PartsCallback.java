/*
 * Callback that receives the list of important parts once they are loaded.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment.adapter;

import com.calratro.iot.user.vo.ImportantPartVO;

import java.util.List;

public interface PartsCallback {

    void onPartsLoaded(List<ImportantPartVO> parts);

}
