/*
 * Creates a fresh BannerViewHolder for every banner page. It keeps its MonitorLoadTask owner but
 * does not consult it when building holders.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.calratro.iot.user.adapter.banner.BannerViewHolder;

class DefendSecondHolderCreator implements CBViewHolderCreator {

    final ElecDefendActivity.MonitorLoadTask  owner;

    DefendSecondHolderCreator(ElecDefendActivity.MonitorLoadTask  owner) {
        this.owner = owner;
    }

    @Override
    public Object createHolder() {
        return createPageView();
    }

    public BannerViewHolder createPageView() {
        return new BannerViewHolder();
    }
}
