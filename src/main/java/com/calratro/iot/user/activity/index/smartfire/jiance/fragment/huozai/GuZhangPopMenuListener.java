/*
 * Applies a drop-down choice to Fragment_SsjcHuoZai_GuZhang. The item's name becomes
 * gatewaySwitchView's text and its id becomes the sources filter, and the list then reloads with
 * REFRESH.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.enums.LoadDataType;

//下拉选项
class GuZhangPopMenuListener implements PopMenuWindow.PopMenuItemListener{
    final Fragment_SsjcHuoZai_GuZhang fragment;

    GuZhangPopMenuListener(Fragment_SsjcHuoZai_GuZhang fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PopMenuVO selectedItem, int position) {
        fragment.gatewaySwitchView.setText(selectedItem.getName());
        fragment.sources = selectedItem.getId();
        fragment.loadData(LoadDataType.REFRESH);
    }
}
