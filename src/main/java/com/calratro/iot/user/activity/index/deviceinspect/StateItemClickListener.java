package com.calratro.iot.user.activity.index.deviceinspect;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Sends state-list clicks to the activity as data indexes.
 */
class StateItemClickListener implements com.chanven.lib.cptr.b.a_2.d {

    final RiskCheckStateActivity activity;

    StateItemClickListener(RiskCheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.chanven.lib.cptr.b.a_2 parent, RecyclerView.ViewHolder vh, int pos) {
        Log.e("PatrolTasks", "onItemClick--"+pos);
        // parent.e turns the clicked adapter position into the data position before it goes to
        // toggleRow.
        int dataPos = parent.e(pos);
        activity.toggleRow(dataPos);
    }

};
