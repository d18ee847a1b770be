/*
 * Handles taps on banner slides built by BannerHolderCreator, opening the slide's URL in
 * WebviewActivity with a fixed title, started from the fragment that the creator holds.
 */
package com.calratro.iot.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.adapter.banner.BannerHolder;
import com.calratro.iot.user.vo.BannerVO;

class BannerClickListener implements BannerHolder.BannerItemListener {

    final BannerHolderCreator holder;

    BannerClickListener(BannerHolderCreator holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, BannerVO vo) {
        final String url = vo.getUrl();
        // A URL that StringUtils.isBlank rejects ends the tap with nothing started, so only slides
        // with a link navigate.
        if (StringUtils.isBlank(url)) {
            return;
        }
        Intent intent = new Intent(holder.fragment.getActivity(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        // Unlike the advertisement path, this one also sets key_webview_showtitle alongside
        // key_hidden_title.
        bundle.putBoolean("key_webview_showtitle", true);
        bundle.putBoolean("key_hidden_title", true);
        bundle.putString("key_title", "详情");
        intent.putExtras(bundle);

        holder.fragment.startActivity(intent);
    }
}
