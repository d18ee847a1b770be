/*
 * Opens the detail screen of a tapped outlet, first hiding the keyboard of the list's search
 * field.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.RowMouthActivity;
import com.calratro.iot.user.vo.OutletsVO;

class RowMouthItemClickListener implements AdapterView.OnItemClickListener {
    final RowMouthListActivity activity;

    RowMouthItemClickListener(RowMouthListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideSoftInput(activity.searchEdit);
        // The item is read through the parent view at the tapped position; a null item ends the
        // click without navigation.
        OutletsVO outletsVO = (OutletsVO) parent.getItemAtPosition(position);
        if (null == outletsVO) {
            return;
        }
        Intent intent = new Intent(activity.context, RowMouthActivity.class);
        // The outlet travels to RowMouthActivity under the "extra_data" key, so OutletsVO must be
        // Parcelable or Serializable for this putExtra overload.
        intent.putExtra("extra_data", outletsVO);
        activity.startActivity(intent);
    }
}
