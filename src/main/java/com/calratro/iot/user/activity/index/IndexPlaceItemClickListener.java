/*
 * Opens the place detail screen when a list row is tapped. The tapped position goes through the
 * library adapter's e, and the activity adapter's item at the result travels as a Serializable
 * extra under the key extra_data.
 */
package com.calratro.iot.user.activity.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.b.a_2;

import java.io.Serializable;

/**
 * 首页重点场所列表项单击事件监听
 */

class IndexPlaceItemClickListener implements a_2.d {

    final IndexPlaceActivity activity;

    IndexPlaceItemClickListener(IndexPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 adapter, RecyclerView.ViewHolder vh, int position) {
        int adapterPos = adapter.e(position);
        Intent intent = new Intent(activity.context, IndexPlaceInfoActivity.class);
        // The cast throws ClassCastException if the item does not implement Serializable.
        intent.putExtra("extra_data", (Serializable) activity.adapter.getItem(adapterPos));
        activity.startActivity(intent);
    }
}
