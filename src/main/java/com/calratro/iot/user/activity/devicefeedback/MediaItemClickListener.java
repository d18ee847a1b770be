/*
 * Opens the media selection popup when the media grid's add tile is tapped; taps on any other
 * item, or a null item, do nothing.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.widget.MediaSelectPopup;

class MediaItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceFeedbackUploadActivity activity;

    MediaItemClickListener(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MultiMediaVo vo = (MultiMediaVo) parent.getItemAtPosition(position);
        // only the "add" placeholder (id -1) opens the media picker
        if (vo != null && vo.getId() == -1) {
            // The popup is built once and kept in activity.pendingDialog, with the activity passed
            // as both constructor arguments.
            if (activity.pendingDialog == null) {
                activity.pendingDialog = new MediaSelectPopup(activity, activity);
            }
            // toggle receives a new View created from the activity, not the tapped item's view.
            activity.pendingDialog.toggle(new View(activity));
        }
    }
}
