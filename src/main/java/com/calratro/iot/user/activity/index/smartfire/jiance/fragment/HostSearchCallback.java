/*
 * Applies a gateway choice: clears the host search text, the menu items and the host id, stores
 * the entry's id as the transmission device, then rebuilds the host menu and reloads the host
 * list.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.enums.LoadDataType;

class HostSearchCallback implements PopMenuWindow.PopMenuItemListener {
    final Fragment_FireHost2 host;

    HostSearchCallback(Fragment_FireHost2 host){
        this.host=host;
    }

    @Override
    public void onItemSelected(PopMenuVO item, int position) {
        host.searchView.setText("");
        host.searchView.setHint("主机搜索");
        host.searchMenuItems.clear();
        // Reset first so that the refresh below is not narrowed to a host picked under the
        // previous gateway.
        host.fireControlHostId=null;
        host.gatewaySwitchView.setText(item.getName());
        host.transmissionDeviceId= item.getId();
        host.loadHostMenu();
        host.loadHosts(LoadDataType.REFRESH);
    }
}
