/*
 * Switches the patrol list's search mode from a popup menu. It records the picked position as
 * searchType, changes what the search box accepts, relabels the selector and then refreshes.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.text.InputFilter;
import android.text.InputType;

import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;

class PatrolOverviewMenuListener implements PopMenuWindow.OnMenuItemClickListener{
    final PatrolOverviewActivity activity;
    PatrolOverviewMenuListener(PatrolOverviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopMenuVO dataBean, int position) {

        activity.searchType = position;
        // Type 0 takes signed numbers of at most 16 characters, and any other type takes plain
        // text of up to 100. For example, picking position 2 sets searchType to 2 and gives a
        // 100-character text box.
        if (activity.searchType == 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(16)};
            activity.searchEdit.setFilters(filters);
            activity.searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(100)};
            activity.searchEdit.setFilters(filters);
            activity.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        activity.formSelector.setText(dataBean.getName());
        activity.onRefresh();
    }
}
