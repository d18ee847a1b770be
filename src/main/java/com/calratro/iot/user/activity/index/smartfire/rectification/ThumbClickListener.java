/*
 * Opens a full-screen viewer for a tapped banner thumbnail. Images go to the multi-touch picture
 * screen with the whole ThumbVo as "extra_data". Every other type goes to the video player with
 * the URL and a fixed title. The activity used to start either screen is reached through the
 * ImageHolderCreator given to the constructor.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.comm.GSYVideoPlayerActivity;
import com.calratro.iot.user.activity.comm.PicMultiTouchActivity;
import com.calratro.iot.user.adapter.banner.ThumbBannerHolder;
import com.calratro.iot.user.vo.ThumbVo;
import com.calratro.iot.user.vo.enums.ThumbType;

class ThumbClickListener implements ThumbBannerHolder.OnThumbItemClickListener {
    final ImageHolderCreator holder;


    ThumbClickListener(ImageHolderCreator holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View convertView, ThumbVo thumbVo) {
        if(thumbVo == null){
            return;
        }
        // Any thumb type other than IMAGE, including a null type, takes the video branch.
        if(thumbVo.getThumbType() == ThumbType.IMAGE){
            Intent intent = new Intent(holder.activity, PicMultiTouchActivity.class);
            intent.putExtra("extra_data",thumbVo);
            holder.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(holder.activity, GSYVideoPlayerActivity.class);
            intent.putExtra("key_url",thumbVo.getUrl());
            intent.putExtra("key_title","整改通知视频");
            holder.activity.startActivity(intent);
        }
    }
}
