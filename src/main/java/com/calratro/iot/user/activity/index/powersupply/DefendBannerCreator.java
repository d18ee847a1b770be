/*
 * Supplies the door banner with page holders. Each DoorElecHolder it creates gets an item listener
 * that reaches the defend activity through this creator's callback.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.calratro.iot.user.adapter.banner.DoorElecHolder;

class DefendBannerCreator implements CBViewHolderCreator {

    final DefendDataCallback callback;
    DefendBannerCreator(DefendDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object createHolder() {
        return buildBannerAdapter();
    }

    /**
     * The listener is given this creator rather than the activity, and later follows
     * callback.activity to reach the activity.
     */
    public DoorElecHolder buildBannerAdapter() {
        DoorElecHolder adapter = new DoorElecHolder();
        adapter.setItemListener(new DefendBannerItemClickListener(DefendBannerCreator.this));
        return adapter;
    }
}
