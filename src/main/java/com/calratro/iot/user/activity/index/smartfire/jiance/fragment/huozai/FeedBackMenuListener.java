/*
 * Handles a pick from the Fragment_SsjcHuoZai_FeedBack pop-up menu. It shows the item's name,
 * stores its id and reloads the list with REFRESH.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow.PopMenuItemListener;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 网关，点击事件
 */
class FeedBackMenuListener implements PopMenuItemListener {

    final Fragment_SsjcHuoZai_FeedBack fragment;

    FeedBackMenuListener(Fragment_SsjcHuoZai_FeedBack fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PopMenuVO vo, int index) {
        fragment.gatewaySwitchView.setText(vo.getName());
        // This fragment keeps the id in sources, where the sibling screens use sourceIds.
        fragment.sources=vo.getId();
        fragment.loadDataFrom(LoadDataType.REFRESH);
    }
}
