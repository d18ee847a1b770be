/*
 * When a key part is picked in a spinner, asks the activity to load monitoring data for that
 * part's id. A null item, or no selection, triggers no load.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.ImportantPartsVO;

/**
 * 关键部件选中事件
 */
class ImportantPartsSelectListener implements AdapterView.OnItemSelectedListener {
    final GeneralInfoActivity activity;

    ImportantPartsSelectListener(GeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ImportantPartsVO item = (ImportantPartsVO)parent.getItemAtPosition(position);
        if(item != null){
            activity.loadMonitor(item.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
