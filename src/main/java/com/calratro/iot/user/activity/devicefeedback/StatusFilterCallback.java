/*
 * Applies the status chosen in the repair record filter popup. The label is mapped to a string
 * dataState code, or to null for "全部", the title view shows the label or a prompt when no filter
 * is set, and onRefresh reloads the list.
 */
package com.calratro.iot.user.activity.devicefeedback;

import com.lxj.xpopup.interfaces.OnSelectListener;

class StatusFilterCallback implements OnSelectListener {

    final StatusFilterClickListener parent;

    StatusFilterCallback(StatusFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelect(int position, String text) {
        // A label outside this chain leaves dataState at its previous value.
        if (text.equals("全部")) {
            parent.activity.dataState = null;
        } else if (text.equals("待派工")) {
            parent.activity.dataState = "0";
        } else if (text.equals("待维修")) {
            parent.activity.dataState = "11";
        } else if (text.equals("维修中")) {
            parent.activity.dataState = "1";
        } else if (text.equals("待审核")) {
            parent.activity.dataState = "3";
        } else if (text.equals("待评价")) {
            parent.activity.dataState = "21";
        } else if (text.equals("已完成")) {
            parent.activity.dataState = "2";
        }
        // Testing dataState rather than text means "全部", the only label that sets null, shows the
        // prompt instead of its own text.
        if (parent.activity.dataState == null) {
            parent.activity.recordNameView.setText("请选择工单状态");
        } else {
            parent.activity.recordNameView.setText(text);
        }
        parent.activity.onRefresh();
    }
}
