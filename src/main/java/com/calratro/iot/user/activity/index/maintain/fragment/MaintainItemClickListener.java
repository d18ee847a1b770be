package com.calratro.iot.user.activity.index.maintain.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.maintain.MaintainUpkeepCheckActivity;
import com.calratro.iot.user.vo.MaintenanceVO;

class MaintainItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_Maintain_Todo todoFragment;

    MaintainItemClickListener(Fragment_Maintain_Todo fragmentMaintainRepairTodo) {
        todoFragment = fragmentMaintainRepairTodo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item, such as from a position with no data row, is ignored.
        MaintenanceVO item = (MaintenanceVO) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent(todoFragment.getActivity(), MaintainUpkeepCheckActivity.class);
        intent.putExtra("extra_navtype", todoFragment.todoType.getType());
        intent.putExtra("extra_data", item);
        // The result comes back to the fragment's onActivityResult under request code 2.
        todoFragment.startActivityForResult(intent, 2);
    }
}
