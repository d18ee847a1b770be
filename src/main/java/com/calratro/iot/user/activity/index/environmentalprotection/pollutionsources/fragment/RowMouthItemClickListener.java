/*
 * Opens RowMouthActivity for a tapped outlet row in Fragment_RowMouth. The row's OutletsVO is read
 * by position and passed under "extra_data", with the fragment's activity as the launch context.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.RowMouthActivity;
import com.calratro.iot.user.vo.OutletsVO;

class RowMouthItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_RowMouth mouth;

    RowMouthItemClickListener(Fragment_RowMouth mouth) {
        this.mouth = mouth;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OutletsVO data = (OutletsVO) parent.getItemAtPosition(position);
        // A null item at the tapped position opens nothing.
        if (data == null) return;
        Intent intent = new Intent(mouth.getActivity(), RowMouthActivity.class);
        intent.putExtra("extra_data", data);
        mouth.startActivity(intent);
    }
}
