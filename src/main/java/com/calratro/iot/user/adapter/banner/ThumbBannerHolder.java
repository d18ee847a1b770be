/*
 * Shows one thumbnail in a banner carousel and forwards clicks to an optional listener. createView
 * builds the page in code: a frame filling its parent, holding an image view stretched to fill it.
 * bind chooses what goes into that image: a fixed video icon, a local file loaded by Glide, or a
 * remote URL loaded by Glide. Each bind replaces the click listener with one that captures the
 * current thumbnail.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.util.StringUtils;
import com.android.third.widget.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.ThumbVo;
import com.calratro.iot.user.vo.enums.ThumbType;

import java.io.File;

public class ThumbBannerHolder implements Holder {
    private ImageView imageView;
    OnThumbItemClickListener listener;

    @Override
    public View createView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        // Sized to fill its container in both directions.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams imageViewParams =  new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(imageView, imageViewParams);
        return frameLayout;
    }

    @Override
    public void UpdateUI(Context context, int position, Object o) {
        bind(context,position,(ThumbVo) o);
    }

    public void bind(Context context,int position,ThumbVo thumb){
        if (thumb.isLocalResource()) {
            // A local video without a local path has nothing to load, so the video icon is set
            // directly and Glide is not called.
            if (thumb.getThumbType() == ThumbType.VIDEO &&
                    StringUtils.isBlank(thumb.getLocalUrl())) {
                this.imageView.setImageResource(R.drawable.ic_video_default);
            } else {
                // Local files load through a file Uri. The placeholder matches the type, the video
                // icon for videos and the empty-data image otherwise, and stays until the file is
                // decoded.
                Glide.with(context).asDrawable()
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.placeholderOf(
                                thumb.getThumbType() == ThumbType.VIDEO ?
                                        R.drawable.ic_video_default : R.drawable.ic_data_null))
                        .apply(RequestOptions.priorityOf(Priority.HIGH))
                        .apply(RequestOptions.fitCenterTransform())
                        .load(Uri.fromFile(new File(thumb.getLocalUrl())))
                        .into(imageView);
            }
        } else {
            // Puts the empty-data image in place before the remote load starts, replacing whatever
            // the view showed before.
            this.imageView.setImageResource(R.drawable.ic_data_null);
            Glide.with(context).asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_data_null))
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(thumb.getUrl())
                    .into(imageView);
        }
        // 绑定事件
        imageView.setOnClickListener(new ThumbClickListener(thumb));
    }

    public void setOnItemClickListener(OnThumbItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Click handler bound per thumbnail; it looks up the holder's listener only on click and does
     * nothing when none is set.
     */
    class ThumbClickListener implements View.OnClickListener {

        ThumbVo thumb;
        public ThumbClickListener(ThumbVo thumb) {
            this.thumb = thumb;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, thumb);
            }
        }
    }

    public interface OnThumbItemClickListener {
        void onItemClick(View view,ThumbVo thumb);
    }
}
