/*
 * Handles taps in the feedback page's state list. It copies the tapped dictionary entry's value
 * and name into that page's notice as its rectification state code and name, then has its adapter
 * redraw.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.DictionaryDataVO;

/**
 * 整改状态选择
 */

class RectificationStatePickListener implements AdapterView.OnItemClickListener {

    final RectificationFeedbackActivity feedbackActivity;

    RectificationStatePickListener(RectificationFeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DictionaryDataVO item = (DictionaryDataVO) parent.getItemAtPosition(position);
        // A null item at that position leaves the notice and the list untouched.
        if (item == null) {
            return;
        }
        feedbackActivity.notice.setRectificationStateCode(item.getValue());
        feedbackActivity.notice.setRectificationStateName(item.getName());
        feedbackActivity.adapter.notifyDataSetChanged();
    }
}
