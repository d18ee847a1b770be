/*
 * Changes the patrol search mode when a menu item is picked. The position becomes searchType, and
 * the search box gets the length limit and keyboard for that mode. The menu label is then shown
 * and the list reloads.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.text.InputFilter;
import android.text.InputType;

import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;

class PatrolPopMenuListener implements PopMenuWindow.OnMenuItemClickListener {

    final ElecPatrolActivity activity;

    PatrolPopMenuListener(ElecPatrolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopMenuVO vo, int position) {
        activity.searchType = position;
        if (activity.searchType == 0) {
            // Mode 0 accepts up to 16 characters on a signed numeric keyboard; every other
            // position allows 100 characters of plain text.
            InputFilter[] filters = {new InputFilter.LengthFilter(16)};
            activity.searchEdit.setFilters(filters);

            activity.searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(100)};
            activity.searchEdit.setFilters(filters);
            activity.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        activity.systemFormText.setText(vo.getName());
        activity.onRefresh();
    }
}
