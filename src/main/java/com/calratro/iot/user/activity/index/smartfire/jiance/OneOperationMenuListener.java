/*
 * On a pop-up menu pick, stores the picked position as the activity's current index and shows the
 * item's name in systemFormText. Both are set before onRefresh is called, so they are already in
 * place when it runs.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.calratro.iot.user.activity.comm.PopMenuWindow.OnMenuItemClickListener;
import com.calratro.iot.user.vo.PopMenuVO;

// 菜单选择
class OneOperationMenuListener implements OnMenuItemClickListener {

    final OneOperationActivity activity;

    OneOperationMenuListener(OneOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopMenuVO vo, int position) {
        activity.currentIndex = position;
        activity.systemFormText.setText(vo.getName());
        // 全部重新加载
        activity.onRefresh();
    }

}
