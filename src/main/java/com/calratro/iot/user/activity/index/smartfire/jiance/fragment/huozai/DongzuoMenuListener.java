/*
 * Handles a pick from the Fragment_SsjcHuoZai_Dongzuo pop-up menu. It shows the item's name on
 * gatewaySwitchView, stores its id in sourceIds and reloads the list with REFRESH.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow.PopMenuItemListener;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 网关，点击事件
 */
class DongzuoMenuListener implements PopMenuItemListener {

    final Fragment_SsjcHuoZai_Dongzuo fragment;

    DongzuoMenuListener(Fragment_SsjcHuoZai_Dongzuo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PopMenuVO vo, int index) {
        fragment.gatewaySwitchView.setText(vo.getName());
        // Assigned before loadDataFrom so that the REFRESH load uses the new id.
        fragment.sourceIds=vo.getId();
        fragment.loadDataFrom(LoadDataType.REFRESH);
    }
}
