/*
 * Binds MultiMediaVo items to a GridView of square cells. Items arrive through addMedia and leave
 * through a cell's delete badge or removeMedia, which restores an id -1 cell when none is left.
 * getView sizes each cell to the grid's column width and uses the id to choose between the add
 * icon and a Glide-loaded thumbnail.
 */
package com.calratro.iot.user.activity.devicefeedback.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.third.adapter.BaseListAdapter;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;

/**
 * Square thumbnails of the photos (videos, recordings) picked for a feedback; an item with id -1
 * is the "add" cell. With deletable set, each picked item has a badge that removes it.
 */
public class MultiMediaGridAdapter extends BaseListAdapter<MultiMediaVo> {

    private final GridView gridView;
    private final boolean deletable;

    /**
     * Cells are deletable unless the three-argument constructor says otherwise.
     */
    public MultiMediaGridAdapter(Context context, GridView gridView) {
        this(context, gridView, true);
    }

    public MultiMediaGridAdapter(Context context, GridView gridView, boolean deletable) {
        super(context);
        this.gridView = gridView;
        this.deletable = deletable;
    }

    public void addMedia(MultiMediaVo media) {
        appendData(media);
    }

    /**
     * Removes a picked item; the "add" cell comes back if the grid was full without it.
     */
    public void removeMedia(int position) {
        removeData(position);
        // If any id -1 entry is still present, nothing more happens. Otherwise one is appended at
        // the end, so removing A from [A, B] gives [B, add].
        for (MultiMediaVo media : getDatas()) {
            if (media.getId() == -1) return;
        }
        appendData(new MultiMediaVo(-1, ""));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.griditem_multi_media, parent, false);
        }
        // Before the grid is laid out the column width is 0, and the cell then keeps the size from
        // its layout file.
        int size = gridView != null ? gridView.getColumnWidth() : 0;
        if (size > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageView thumbView = (ImageView) convertView.findViewById(R.id.ivMediaThumb);
        ImageView deleteView = (ImageView) convertView.findViewById(R.id.ivMediaDelete);
        MultiMediaVo media = getItem(position);
        if (media.getId() == -1) {
            // Clearing first cancels any thumbnail load still pending for this recycled view,
            // which would otherwise replace the add icon when it finished.
            Glide.with(getContext()).clear(thumbView);
            thumbView.setImageResource(R.drawable.ic_media_add);
            deleteView.setVisibility(View.GONE);
        } else {
            // mediaPath goes to Glide as it is, so it must be a path or URI that Glide can load.
            Glide.with(getContext()).load(media.getMediaPath()).into(thumbView);
            deleteView.setVisibility(deletable ? View.VISIBLE : View.GONE);
            // The listener captures the position this view is bound for, and it is set again on
            // each bind, so a recycled cell removes its current item.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeMedia(position);
                }
            });
        }
        return convertView;
    }
}
