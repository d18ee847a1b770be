/*
 * Opens FireCodeDetailsActivity for the tapped row of the fire code list. It passes that row's
 * FireCodeVO under "extra_data", the key FireCodeDetailsActivity.initData reads.
 */
package com.calratro.iot.user.activity.index.smartfire.firecodes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.FireCodeVO;

class FireCodeItemClickListener implements AdapterView.OnItemClickListener {

    final FireCodesListActivity activity;

    FireCodeItemClickListener(FireCodesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FireCodeVO item = (FireCodeVO) parent.getItemAtPosition(position);
        // Returns without navigating when the adapter yields no item for the tapped position.
        if (item == null) {
            return;
        }
        Intent intent = new Intent(activity.context, FireCodeDetailsActivity.class);
        intent.putExtra("extra_data", item);
        activity.startActivity(intent);
    }

}
