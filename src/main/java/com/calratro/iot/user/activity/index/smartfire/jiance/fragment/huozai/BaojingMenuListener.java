/*
 * Handles a pick from the pop-up menu of the Fragment_SsjcHuoZai_BaoJing screen. It shows the
 * chosen name on gatewaySwitchView, stores the item's id in sourceIds and reloads the list as a
 * REFRESH.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow.PopMenuItemListener;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 网关，点击事件
 */
class BaojingMenuListener implements PopMenuItemListener {

    final Fragment_SsjcHuoZai_BaoJing fragment;

    BaojingMenuListener(Fragment_SsjcHuoZai_BaoJing fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PopMenuVO vo, int index) {
        fragment.gatewaySwitchView.setText(vo.getName());
        // Set before the load so that the REFRESH request sees the newly chosen id.
        fragment.sourceIds=vo.getId();
        fragment.loadDataFrom(LoadDataType.REFRESH);
    }
}
