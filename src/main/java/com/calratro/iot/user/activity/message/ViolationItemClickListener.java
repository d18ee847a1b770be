/*
 * Opens AbnormalReportActivity for a tapped violation row and passes its NotifiesVO as extra_data.
 * A null item at the tapped position is ignored.
 */
package com.calratro.iot.user.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.AbnormalReportActivity;
import com.calratro.iot.user.vo.NotifiesVO;

class ViolationItemClickListener implements AdapterView.OnItemClickListener{

    final ViolationActivity activity;
    ViolationItemClickListener(ViolationActivity activity){this.activity = activity;}
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NotifiesVO notify = (NotifiesVO) adapterView.getItemAtPosition(position);
        if (notify == null) {
            return;
        }
        Intent intent = new Intent(activity.context, AbnormalReportActivity.class);
        // The row object goes into the intent's extras, so the next screen works on its own copy
        // rather than on this list's item.
        intent.putExtra("extra_data", notify);
        activity.startActivity(intent);
    }
}
