/*
 * Opens the repair order details screen for a tapped row of Fragment_Maintain_Todo_Repair, passing
 * the row as "extra_data".
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.maintain.RepairOrderDetailsActivity;
import com.calratro.iot.user.vo.DeviceRepairVO;

class RepairItemClickListener implements AdapterView.OnItemClickListener {

    final Fragment_Maintain_Todo_Repair repairFragment;

    RepairItemClickListener(Fragment_Maintain_Todo_Repair fragmentMaintainTodoRepair) {
        this.repairFragment = fragmentMaintainTodoRepair;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceRepairVO item = (DeviceRepairVO) parent.getItemAtPosition(position);
        // A null item, such as from a position with no data row, is ignored.
        if (item == null) return;
        // Only states 11 and 1 open details; rows in the other queried states (3 and 21) do
        // nothing when tapped.
        if(item.getDataState() == 11 ||item.getDataState() == 1){
            Intent intent = new Intent(repairFragment.getContext(),RepairOrderDetailsActivity.class);
            intent.putExtra("extra_data", item);
            repairFragment.startActivity(intent);
        }
    }
}
