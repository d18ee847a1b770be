/*
 * Item-click listener for a list in PollutionSourcesActivity; it keeps the activity passed at
 * construction and reads none of the click arguments.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.view.View;
import android.widget.AdapterView;

class PollutionSourcesItemClickListener implements AdapterView.OnItemClickListener {

    final PollutionSourcesActivity activity;

    PollutionSourcesItemClickListener(PollutionSourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }

}
