/*
 * Clears the activity's record of the open group when that exact group collapses, and stops
 * monitorLoader if one exists. Collapses of any other group change nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.widget.ExpandableListView;

/**
 * 组折叠监听实现
 *
 */
class ElectricalParametersGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{

    final ElectricalParametersActivity activity;

    ElectricalParametersGroupCollapseListener(ElectricalParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if(activity.expandedGroupPosition == groupPosition){
            activity.expandedGroupPosition = -1;
            if (activity.monitorLoader != null) {
                activity.monitorLoader.stop();
            }
        }
    }
}
