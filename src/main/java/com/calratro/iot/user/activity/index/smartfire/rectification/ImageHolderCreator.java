/*
 * Builds thumbnail holders for the notice details banner. Each holder gets a ThumbClickListener,
 * which reaches the details activity through this creator's activity field.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.calratro.iot.user.adapter.banner.ThumbBannerHolder;

class ImageHolderCreator implements CBViewHolderCreator {
    final RectificationNoticeDetailsActivity activity;


    ImageHolderCreator(RectificationNoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ThumbBannerHolder createHolder() {
        ThumbBannerHolder holder = new ThumbBannerHolder();
        // Each holder gets its own listener, given this creator so that a click can start screens
        // from activity.
        holder.setOnItemClickListener(new ThumbClickListener(this));
        return holder;
    }
}
