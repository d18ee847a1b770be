package com.calratro.iot.user.activity.index.maintain;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;

/**
 * A media item with id -1 is the add-new tile. Tapping it starts the picker through
 * showPhotoPicker, and tapping any other item does nothing.
 */
class MaintainRepairsCommitItemClickListener implements AdapterView.OnItemClickListener {

    private final MaintainRepairsCommitActivity activity;

    MaintainRepairsCommitItemClickListener(MaintainRepairsCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MultiMediaVo mediaItem = (MultiMediaVo) parent.getItemAtPosition(position);
        if (mediaItem != null && mediaItem.getId() == -1) {
            activity.showPhotoPicker();
        }
    }

}
