/*
 * Applies a choice from the system-form popup menu by storing the picked position in formFilter,
 * relabelling the filter button and refreshing.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;

class CommOverviewMenuListener implements PopMenuWindow.OnMenuItemClickListener {
    final CommOverviewActivity activity;
    CommOverviewMenuListener(CommOverviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopMenuVO dataBean, int position) {

        activity.formFilter = position;
        // Position 0 restores the fixed default label instead of the item's name, and the refresh
        // runs after the label changes.
        if (position == 0) {
            activity.systemFormButton.setText("系统形式");
        } else {
            activity.systemFormButton.setText(dataBean.getName());
        }

        activity.onRefresh();
    }
}
