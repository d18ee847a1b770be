/*
 * When an entry is picked from the host menu, shows its name in the search box, stores its id as
 * the selected host and reloads the host list from scratch.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.enums.LoadDataType;

class HostPickCallback implements PopMenuWindow.PopMenuItemListener {
    final Fragment_FireHost2 host;
    HostPickCallback(Fragment_FireHost2 host){this.host=host;}

    @Override
    public void onItemSelected(PopMenuVO item, int position) {
        host.searchView.setText(item.getName());
        host.fireControlHostId=item.getId();
        host.loadHosts(LoadDataType.REFRESH);
    }
}
