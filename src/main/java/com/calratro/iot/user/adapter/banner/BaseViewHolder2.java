/*
 * Generic RecyclerView holder base: subclasses find their views in the constructor, then bind
 * fills them from one item on every reuse.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder2(final View itemView) {
        super(itemView);
    }
    public abstract void bind(final T item, Context context);
}
