/*
 * Handles taps on a door banner page by opening the defend activity's password dialog for the
 * tapped DoorElecVO, reached via creator, callback and activity.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.calratro.iot.user.adapter.banner.DoorElecHolder;
import com.calratro.iot.user.vo.DoorElecVO;

class DefendBannerItemClickListener implements DoorElecHolder.DoorElecItemListener {

    final DefendBannerCreator holder;

    DefendBannerItemClickListener(DefendBannerCreator holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, DoorElecVO data) {
        holder.callback.activity.showPasswordDialog(data);
    }
}
