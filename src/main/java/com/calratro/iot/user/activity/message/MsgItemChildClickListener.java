/*
 * Handles a tap on one of MsgActivity's tab heads. It stores the index, marks that tab selected in
 * the tab adapter, sets the filter button and date view visibility from the index and current
 * page, resets the time range, and posts the tab's name as a LabelHolder on EventBus.
 */
package com.calratro.iot.user.activity.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.event.LabelHolder;
import com.calratro.iot.user.vo.MessTabHeadVo;

import org.greenrobot.eventbus.EventBus;

class MsgItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{

    final MsgActivity activity;
    MsgItemChildClickListener(MsgActivity activity){this.activity = activity;}
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is read before any state changes so its name is available for the label
        // event at the end.
        MessTabHeadVo tab = (MessTabHeadVo) adapter.getData().get(position);
        activity.selectedIndex = position;
        activity.tabHeadAdapter.setSelectedPosition(position);
        activity.tabHeadAdapter.notifyDataSetChanged();
        // Indexes 4, 8 and 9, or being on page 0, hide the filter button; for example, index 6 on
        // page 1 shows it. MsgPageChangeListener applies the same rule when the page changes.
        if (activity.selectedIndex == 4 || activity.selectedIndex == 8 || activity.selectedIndex == 9 || activity.currentPage == 0) {
          activity.filterView.setVisibility(View.GONE);//隐藏筛选按钮
        } else {
            activity.filterView.setVisibility(View.VISIBLE);
        }
        // The date view uses a different set (4, 6 and 8), so index 6 shows both the filter button
        // and the date view, while index 9 shows neither.
        if (activity.selectedIndex == 4 || activity.selectedIndex == 6 || activity.selectedIndex == 8) {
            activity.setDateView(true);
        } else {
            activity.setDateView(false);
        }
        // Switching tabs drops any custom day (range "3" from DateSelectListener) back to range
        // "0" and resets the date label to match.
        activity.selectedTimeRange = "0";
        activity.dateText.setText("今天");


        // tab.getName() is used as a string resource id and is resolved to text before posting.
        EventBus.getDefault().post(new LabelHolder(activity.getString(tab.getName())));

    }
}
