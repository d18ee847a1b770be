/*
 * Banner page holder that shows one remote picture per page and reports taps on it. createView
 * builds a full-size image inside a frame and keeps the image view in a field, so it must run
 * before UpdateUI, which casts the page data to BannerVO and loads its picture URL with Glide.
 * Each bind installs a fresh click listener tied to that page's record, and the item listener is
 * looked up only when a tap happens.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.widget.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.BannerVO;

public class BannerHolder implements Holder {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Set through setItemListener and may stay null, in which case taps are ignored.
     */
    BannerItemListener itemListener;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        bindData(context, position, (BannerVO) data);
    }
    public void bindData(Context context, int position, final BannerVO vo) {
        // Resetting to the default drawable first means a reused page shows the default rather
        // than its last picture until the request takes over.
        imageView.setImageResource(R.drawable.ic_banner_default);
        Glide.with(context)
                .asDrawable()
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions.placeholderOf(R.drawable.ic_banner_default))
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .apply(RequestOptions.fitCenterTransform())
                .load(vo.getPicUrl())
                .into(imageView);

        imageView.setOnClickListener(new BannerClickListener(vo));
    }

    /**
     * Keeps the record from the bind that created it, so a tap reports that page's record; a
     * listener set after binding still receives taps because itemListener is read at click time.
     */
    class BannerClickListener implements View.OnClickListener {
        BannerVO vo;
        public  BannerClickListener(final BannerVO vo) {
            this.vo = vo;
        }

        @Override
        public void onClick(View view) {
            if(null!=itemListener) itemListener.onItemClick(view, vo);
        }
    }
    public  interface BannerItemListener {
        void onItemClick(View view, BannerVO vo);
    }

    public void setItemListener(BannerItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
