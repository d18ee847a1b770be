/*
 * Opens the details screen for a tapped row of the notices list. It passes the row's notice as the
 * "extra_data" extra and starts the screen for a result with request code 1.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.RectificationNoticeVO;

/**
 * @ClassName NoticeItemClickListener
 * 功能描述 列表项单击事件
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final RectificationNoticesListActivity activity;

    NoticeItemClickListener(RectificationNoticesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RectificationNoticeVO noticeVO = (RectificationNoticeVO) parent.getItemAtPosition(position);
        // Positions that yield no notice object are ignored, so no details screen opens for them.
        if (noticeVO == null) {
            return;
        }
        Intent intent = new Intent(activity.context, RectificationNoticeDetailsActivity.class);
        intent.putExtra("extra_data", noticeVO);
        // Starting for a result lets the list activity be told when the details screen finishes;
        // the request code used is 1.
        activity.startActivityForResult(intent, 1);
    }
}
