/*
 * Builds one new BannerViewHolder per call when the banner needs a page holder. It holds, but does
 * not read, a MonitorLoadTask reference.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.calratro.iot.user.adapter.banner.BannerViewHolder;

class DefendThirdHolderCreator implements CBViewHolderCreator {

    final ElecDefendActivity.MonitorLoadTask  owner;

    DefendThirdHolderCreator(ElecDefendActivity.MonitorLoadTask  owner) {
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
