/*
 * Shows a list of image paths or URLs, each loaded by Glide into a view whose height is half the
 * given container height, and opens a ThumbClickListener for that image on tap.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.image.ThumbClickListener;

import java.util.List;

public class ImageFileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private int containerHeight;

    public ImageFileAdapter(Context context, int containerHeight,
                            List<String> data) {
        super(R.layout.item_image_file, data);
        this.context = context;
        this.containerHeight = containerHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder helper, String item) {
        ImageView ivFile = helper.getView(R.id.ivFile);
        // The cast requires the image view's parent in item_image_file to be a LinearLayout.
        // Integer division drops the remainder, so a container height of 401 gives 200.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivFile.getLayoutParams();
        params.height = containerHeight / 2;

        // Glide caches both the source and the transformed image on disk and scales each image to
        // fit inside the view.
        Glide.with(this.context).asDrawable()
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions.priorityOf(Priority.NORMAL))
                .apply(RequestOptions.fitCenterTransform())
                .load(item).into(ivFile);
        ivFile.setOnClickListener(new ThumbClickListener(this.context, item));
    }
}
