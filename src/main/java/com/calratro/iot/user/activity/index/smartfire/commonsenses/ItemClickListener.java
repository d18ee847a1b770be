/*
 * Opens CommonSenseDetailsActivity for a tapped row. It passes the row's CommonSenseVO under the
 * "extra_data" key, which the details screen reads and finishes without.
 */
package com.calratro.iot.user.activity.index.smartfire.commonsenses;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.CommonSenseVO;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final CommonSensesListActivity activity;

    ItemClickListener(CommonSensesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonSenseVO item = (CommonSenseVO) parent.getItemAtPosition(position);
        // A null item at the tapped position starts nothing.
        if (item == null){
            return;
        }
        // 查看详情
        Intent intent = new Intent(activity.context, CommonSenseDetailsActivity.class);
        intent.putExtra("extra_data", item);
        activity.startActivity(intent);
    }
}
