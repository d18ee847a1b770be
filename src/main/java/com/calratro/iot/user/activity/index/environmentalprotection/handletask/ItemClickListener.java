/*
 * Opens the detail screen for a tapped row. The row's item is cast to TaskDivisionVO and passed
 * under "extra_data", and the detail screen is started with request code 1, which
 * TaskDivisionActivity.onActivityResult checks for. Positions with no item are ignored.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.handletask;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.TaskDivisionVO;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final TaskDivisionActivity activity;

    ItemClickListener(TaskDivisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        TaskDivisionVO vo = (TaskDivisionVO)item;
        Intent intent = new Intent(this.activity.context, TaskDivisionInfoActivity.class);
        intent.putExtra("extra_data", vo);
        activity.startActivityForResult(intent, 1);
    }
}
