/*
 * Receives DocsLoader's results for RulesStandardsActivity. A CODE_CREATED result with documents
 * replaces the adapter contents and shows the list; with none it clears the adapter and shows the
 * empty notice. Code -7 shows the empty notice but keeps the adapter's old data. Every other code
 * shows the result's message as a toast.
 */
package com.calratro.iot.user.activity.index.allmenu;

import android.view.View;

import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.task.doc.DocCallback;
import com.calratro.iot.user.util.task.doc.DocResData;

class DocsCallback implements DocCallback {

    final RulesStandardsActivity activity;
    DocsCallback(RulesStandardsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(DocResData docResData) {

        if (docResData.getCode() == ErrorCodes.CODE_CREATED) {
            if (docResData.getDocs() == null
                    || docResData.getDocs().size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.docAdapter.clearDatas();
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.docAdapter.clearAndAppendData(docResData.getDocs());
            }
        } else {
            if (docResData.getCode() == -7) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.showToast(docResData.getMessage());
            }
        }
    }

    @Override
    public void onFinish() {
        // Stops the pull-to-refresh spinner started by autoRefresh or a swipe.
        activity.swipeLayout.setRefreshing(false);
    }
}
