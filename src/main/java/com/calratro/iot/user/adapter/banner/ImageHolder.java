/*
 * Banner page holder that shows one picture per page from either a remote URL or a local file
 * path, and reports taps with the page position. createView builds a full-size image in a frame
 * and must run before UpdateUI, which casts the page data to String. The form of the string
 * decides how it is handed to Glide, and both loads use the same cache, placeholder, priority and
 * fit options.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.net.Uri;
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

import java.io.File;
import java.util.Locale;

public class ImageHolder implements Holder {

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
     * Optional; taps are ignored while it is null.
     */
    ImageItemListener itemListener;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        bindData(context, position, (String) data);
    }
    public void bindData(Context context, int position, final String  fileName) {

        // Lowercasing makes the scheme check case-insensitive, so uppercase schemes and https also
        // count as remote; a null name throws NullPointerException here.
        String lowerFileName = fileName.toLowerCase(Locale.CHINA);
        if(lowerFileName.startsWith("http")||lowerFileName.startsWith("ftp")) {
            imageView.setImageResource(R.drawable.ic_data_null);
            Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_data_null))
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(fileName)
                    .into(imageView);
        } else {
            // Anything not starting with http or ftp is treated as a file path and wrapped as a
            // file Uri; only the remote branch sets the default image before loading.
            Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_data_null))
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(Uri.fromFile(new File(fileName)))
                    .into(imageView);
        }
        // The listener reports the page position rather than the string, so the item listener has
        // to map it back to its own data list.
        imageView.setOnClickListener(new ImageClickListener(position));
    }

    class ImageClickListener implements View.OnClickListener {
        int position;
        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if(null!=itemListener) itemListener.onItemClick(view, position);
        }
    }
    public  interface ImageItemListener {
        void onItemClick(View view, int position);
    }

    public void setItemListener(ImageItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
