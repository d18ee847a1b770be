/*
 * Opens the photo popup of AbnormalReportActivity when the add-media item is tapped; taps on any
 * other item, or on a position with a null item, do nothing.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.widget.TakePhotoPopup;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final AbnormalReportActivity activity;

    MediaItemClickListener(AbnormalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MultiMediaVo vo =  (MultiMediaVo) parent.getItemAtPosition(position);
        if(vo != null) {
            // id -1 marks the "add media" item
            if(vo.getId() == -1) {
                // The popup is built once, with the activity as both of its arguments, and the
                // same instance is reused on later taps.
                if(activity.takePhotoPopup == null) {
                    activity.takePhotoPopup = new TakePhotoPopup(activity, activity);
                }
                // A new, unattached View is passed to toggle on each tap.
                activity.takePhotoPopup.toggle(new View(activity));
            }
        }
    }
}
