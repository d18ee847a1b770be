/*
 * Fills grid cells with an icon, a title and colors taken from each item, so every cell carries
 * its own background and title color. Cells are recycled through a holder kept in the view tag.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.IconTitleVo;

public class IconTitleAdapter extends BaseListAdapter<IconTitleVo> {

    public IconTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconTitleViewHolder vh = null;
        if (convertView == null) {
            vh = new IconTitleViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_device_archives, null);
            vh.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            vh.title = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(vh);
        } else {
            vh = (IconTitleViewHolder) convertView.getTag();
        }
        IconTitleVo vo = getItem(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // item needs a valid background color such as "#336699". Only the title color falls back
        // to white when blank.
        convertView.setBackgroundColor(Color.parseColor(vo.getBackgroundColor()));
        vh.icon.setImageResource(vo.getIconResId());
        vh.title.setText(vo.getTitle());
        vh.title.setTextColor(Color.parseColor(StringUtils.isNotBlank(vo.getTitleColor()) ? vo.getTitleColor() : "#ffffff"));
        return convertView;//返回一个View
    }

    static final class IconTitleViewHolder {
        ImageView icon;
        TextView title;
    }
}
