/*
 * Builds the rows of the fire code list from the FireCodeVO items held by its PagingListAdapter
 * base, which the list activity fills and pages through. getView inflates a row only once and
 * caches its four TextViews in a ViewHolder stored as the row's tag. On every call it then rebinds
 * the name, the promulgation date, the office and a formatted preview of the content.
 */
package com.calratro.iot.user.activity.index.smartfire.firecodes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.TextFormatUtils;
import com.calratro.iot.user.vo.FireCodeVO;

/**
 * 列表 适配器
 */
public class FireCodeAdapter extends PagingListAdapter<FireCodeVO> {

    public FireCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so only new rows are inflated
        // and searched by id.
        if (convertView!=null) {
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_mine_fire_codes,null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvPromulgateDate);
            holder.officeView = (TextView) convertView.findViewById(R.id.tvPromulgateOffice);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        }
        FireCodeVO item = getItem(position);
        holder.nameView.setText(item.getName());
        // The date stays null when it is missing or when formatting throws, which leaves the field
        // empty instead of failing the row.
        String promulgateDate = null;
        if (item.getPromulgateDate() != null) {
            try {
                promulgateDate = DateUtils.dayFormat.format(item.getPromulgateDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.dateView.setText(promulgateDate);
        holder.officeView.setText(item.getPromulgateOffice());
        // Both branches set visibility explicitly, because a recycled row may still be hidden or
        // shown from the item it displayed before.
        if (StringUtils.isNotBlank(item.getContent())) {
            holder.contentView.setText(
                    TextFormatUtils.formatText(item.getContent()));
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView nameView;
        TextView dateView;
        TextView officeView;
        TextView contentView;
    }
}
