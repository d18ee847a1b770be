/*
 * Fills function grid cells with an icon resource and a title from each item, inflating a cell
 * once and reusing it through a holder kept in the view tag. Unlike IconTitleAdapter it sets no
 * colors, so the layout's own styling applies.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.IconTitleVo;

public class IconTitleGridAdapter extends BaseListAdapter<IconTitleVo> {

    public IconTitleGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconTitleGridViewHolder vh = null;
        if (convertView == null) {
            vh = new IconTitleGridViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_fun, null);
            vh.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            vh.title = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(vh);
        } else {
            vh = (IconTitleGridViewHolder) convertView.getTag();
        }
        IconTitleVo vo = getItem(position);
        // getIconResId goes straight to setImageResource, so it must name a drawable resource.
        vh.icon.setImageResource(vo.getIconResId());
        vh.title.setText(vo.getTitle());
        return convertView;//返回一个View
    }

    static final class IconTitleGridViewHolder {
        ImageView icon;
        TextView title;
    }
}
