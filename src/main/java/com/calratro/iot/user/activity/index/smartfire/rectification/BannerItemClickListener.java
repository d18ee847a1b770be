/*
 * Receives item clicks from a convenient-banner widget and holds the notice details activity it
 * was built for; a click at any position takes no action.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import com.android.third.widget.convenientbanner.listener.OnItemClickListener;

/**
 * @ClassName BannerItemClickListener
 */
class BannerItemClickListener implements OnItemClickListener {
    final RectificationNoticeDetailsActivity activity;

    BannerItemClickListener(RectificationNoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }
}
