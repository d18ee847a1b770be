/*
 * Returns the tapped event to the screen that started EventActivity: the item goes into the result
 * intent under extra_data with result code 118, and the activity then finishes.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.EventVO;

class EventItemClickListener implements AdapterView.OnItemClickListener {
    final EventActivity activity;

    EventItemClickListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventVO event = (EventVO) parent.getItemAtPosition(position);
        Intent data = new Intent();
        data.putExtra("extra_data", event);
        activity.setResult(118, data);
        activity.finish();
    }
}
