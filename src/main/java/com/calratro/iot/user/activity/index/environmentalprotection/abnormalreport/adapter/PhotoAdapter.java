/*
 * Shows an array of photo URLs as a RecyclerView of thumbnails. onCreateViewHolder inflates
 * item_icon into a PhotoViewHolder, and onBindViewHolder loads the URL at that position with Glide
 * and attaches a PicThumbClickListener built from the context and URL. The item count is the array
 * length, and the constructor stores the caller's array reference as given.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.callback.PicThumbClickListener;

/**
 * 照片列表适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter {
    Context context;
    //图片照片的url
    String[] photoUrls;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only PhotoViewHolder instances.
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    public PhotoAdapter(Context context, String[] photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params to
        // the item root while leaving attachment to the RecyclerView.
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false));
    }

    /**
     * 绑定图片到view
     */
    public void bindPhoto(PhotoViewHolder holder, int position) {
        String photoUrl = photoUrls[position];
        // A null or empty entry gets neither an image nor a click listener. For example, splitting
        // "a,,b" on commas gives three entries, and the middle cell is left unloaded.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(context).load(photoUrl).into(holder.photoView);
            holder.photoView.setOnClickListener(new PicThumbClickListener(context,photoUrl));
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        //图片
        ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null array would throw here, so callers must pass at least an empty array.
        return photoUrls.length;
    }
}
