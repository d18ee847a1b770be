/*
 * Shows repair pictures in a list: each item is a string path or URL that Glide loads into the
 * row's image. Tapping the image hands the same string to ThumbClickListener.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.image.ThumbClickListener;

/**
 * 维修图片列表
 */
public class RepairImagesAdapter extends BaseQuickAdapter {
    /**
     * Held for Glide and the click listener, since convert is not given one.
     */
    private Context context;

    public RepairImagesAdapter(Context context) {
        super(R.layout.listitem_repair_images);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be strings; any other type fails this cast.
        String image = (String) item;
        loadImage(helper, image);
    }

    /**
     * 加载图片
     */
    protected void loadImage(BaseViewHolder helper, String image) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(context)
                .load(image)
                .into(imageView);
        imageView.setOnClickListener(new ThumbClickListener(context, image));
    }

}
