/*
 * Opens the detail screen for a tapped device row in Fragment_Facilities. The row's DevicesVO is
 * read from the list by position and passed to FacilitiesInfoActivity under the "extra_data" key,
 * using the fragment's activity as the launch context.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.FacilitiesInfoActivity;
import com.calratro.iot.user.vo.DevicesVO;

class FacilitiesItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_Facilities facilities;

    FacilitiesItemClickListener(Fragment_Facilities facilities) {
        this.facilities = facilities;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DevicesVO data = (DevicesVO) parent.getItemAtPosition(position);
        // A null item at the tapped position starts no activity.
        if (data == null) return;
        Intent intent = new Intent(facilities.getActivity(), FacilitiesInfoActivity.class);
        intent.putExtra("extra_data", data);
        facilities.startActivity(intent);
    }
}
