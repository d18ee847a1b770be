/*
 * Opens the facility detail screen for a tapped list row. It first hides the soft keyboard of the
 * owning activity's search field. It then reads that row's DevicesVO from the list's adapter and
 * passes it under the "extra_data" key to FacilitiesInfoActivity.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.production;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.FacilitiesInfoActivity;
import com.calratro.iot.user.vo.DevicesVO;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ProductionDeviceActivity productionDeviceActivity;

    ItemClickListener(ProductionDeviceActivity activity){
        productionDeviceActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        productionDeviceActivity.hideSoftInput(productionDeviceActivity.searchEdit);
        DevicesVO item = (DevicesVO)parent.getItemAtPosition(position);
        // A position with no item leaves the screen unchanged, though the keyboard has already
        // been hidden by then.
        if (item == null) {
            return;
        }
        Intent intent = new Intent(productionDeviceActivity.context, FacilitiesInfoActivity.class);
        intent.putExtra("extra_data", item);
        productionDeviceActivity.startActivity(intent);
    }
}
