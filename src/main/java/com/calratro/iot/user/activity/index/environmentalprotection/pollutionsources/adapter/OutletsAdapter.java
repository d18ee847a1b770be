/*
 * Binds each outlet to a row showing its name, its contaminant type name and a video icon. When
 * the outlet has a non-empty getHlsAddr value, the icon shows the active image and opens the video
 * screen through OutletVideoClickListener. Otherwise it shows the off image and ignores taps.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.OutletsVO;

/**
 * 排口列表适配器。
 */
public class OutletsAdapter extends PagingListAdapter<OutletsVO> {

    public OutletsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The child views are looked up once, when a row is inflated, and later binds reuse the
        // holder kept in its tag.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_pollutionsources_rowmouth, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tvName);
            viewHolder.typeView = convertView.findViewById(R.id.tvType);
            viewHolder.iconView = convertView.findViewById(R.id.ivIcon);
            convertView.setTag(viewHolder);
        }
        final OutletsVO model = getItem(position);
        viewHolder.nameView.setText(model.getName());
        viewHolder.typeView.setText(model.getContaminantTypeName());
        // The listener is cleared rather than left in place, because a recycled row may still hold
        // one bound to an outlet that had video.
        if (TextUtils.isEmpty(model.getHlsAddr())) {
            viewHolder.iconView.setImageResource(R.drawable.shipin_off);
            viewHolder.iconView.setOnClickListener(null);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.shipin_nor);
            viewHolder.iconView.setOnClickListener(new OutletVideoClickListener(this, model));
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView typeView;
        ImageView iconView;
    }
}
