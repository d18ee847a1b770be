package com.calratro.iot.user.activity.index.smartfire.rectification;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.calratro.iot.user.adapter.banner.BannerImageHolder;

class ImageHolderCreator implements CBViewHolderCreator {
    final RectificationNoticeDetailsActivity activity;


    ImageHolderCreator(RectificationNoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public BannerImageHolder createHolder() {
        // Each new holder gets its own ThumbClickListener, which reaches the activity through this
        // creator.
        BannerImageHolder holder = new BannerImageHolder();
        holder.setThumbClickListener(new ThumbClickListener(this));
        return holder;
    }
}
