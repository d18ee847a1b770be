/*
 * Updates DeviceLedgerActivity's catalog letter header as the list scrolls, showing the
 * upper-cased first character of the sort key of the first visible device. It stores the top row
 * in the activity's lastPosition, so the text is only reworked when the top row changes.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.widget.AbsListView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.Locale;

/**
 * Keeps the catalog header on the letter of the first device in view.
 */
class CatalogScrollListener implements AbsListView.OnScrollListener {

    final DeviceLedgerActivity activity;

    CatalogScrollListener(DeviceLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips repeat calls for the same top row and scrolls with nothing visible.
        if (firstVisibleItem == activity.lastPosition || visibleItemCount == 0) {
            return;
        }
        activity.lastPosition = firstVisibleItem;
        Object item = view.getItemAtPosition(firstVisibleItem);
        if (item instanceof DeviceVO && StringUtils.isNotBlank(((DeviceVO) item).getSortKey())) {
            // For example, sort key "bgq" shows "B"; rows that are not devices or have blank keys
            // leave the header as it was.
            activity.catalogText.setText(((DeviceVO) item).getSortKey().substring(0, 1).toUpperCase(Locale.CHINA));
        }
    }
}
