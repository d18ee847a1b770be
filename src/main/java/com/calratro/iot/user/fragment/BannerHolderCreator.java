/*
 * Supplies the banner widget with new BannerHolder instances, each wired to a fresh
 * BannerClickListener that reaches Fragment_Index through this creator's fragment field.
 */
package com.calratro.iot.user.fragment;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.calratro.iot.user.adapter.banner.BannerHolder;

class BannerHolderCreator implements CBViewHolderCreator {

    final Fragment_Index fragment;

    BannerHolderCreator(Fragment_Index fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return this.createBannerItem();
    }

    public BannerHolder createBannerItem() {
        BannerHolder networkImageHolderView = new BannerHolder();
        networkImageHolderView.setItemListener(new BannerClickListener(this));
        return networkImageHolderView;
    }
}
