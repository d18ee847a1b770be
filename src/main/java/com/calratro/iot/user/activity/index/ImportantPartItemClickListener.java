/*
 * Opens the detail screen for a tapped item in the important-part list, closing the search
 * keyboard first and handing the whole selected ImportantPartVO to the next screen.
 */
package com.calratro.iot.user.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.ImportantPartVO;

/** 重点部位列表点击事件监听器 */
class ImportantPartItemClickListener implements AdapterView.OnItemClickListener {
    final ImportantPartActivity activity;

    ImportantPartItemClickListener(ImportantPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden before the null check, so it closes even when the tap opens
        // nothing.
        activity.hideSoftInput(activity.searchEdit);
        ImportantPartVO data = (ImportantPartVO)parent.getItemAtPosition(position);
        if (data == null) {
            return;
        }
        Intent intent = new Intent(activity.context, ImportantPartDetailsActivity.class);
        intent.putExtra("extra_data", data);
        activity.startActivity(intent);
    }
}
