/*
 * Binds each facility or device to a list row showing its number, name, a relation label and a
 * video icon. The icon is active only when the item's getHlsAddr value is non-empty. Tapping it
 * then runs VideoInfoClickListener, which opens the video screen with that value.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DevicesVO;

/**
 * 设施和设备列表适配器。
 */
public class DevicesAdapter extends PagingListAdapter<DevicesVO> {

    public DevicesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row returns the holder stored in its tag, so findViewById runs only for
            // newly inflated rows.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_index_pollution_facilities, null);
            viewHolder = new ViewHolder();
            viewHolder.numberView = convertView.findViewById(R.id.tvNumber);
            viewHolder.nameView = convertView.findViewById(R.id.tvName);
            viewHolder.relationView = convertView.findViewById(R.id.tvRelation);
            viewHolder.iconView = convertView.findViewById(R.id.ivIcon);
            convertView.setTag(viewHolder);
        }
        final DevicesVO model = getItem(position);
        viewHolder.numberView.setText(model.getNum());
        viewHolder.nameView.setText(model.getName());
        // A blank main status name falls back to the label "备", so the relation column is never
        // left empty.
        if (StringUtils.isNotBlank(model.getMainStatusName())) {
            viewHolder.relationView.setText(model.getMainStatusName());
        } else {
            viewHolder.relationView.setText("备");
        }
        // Without an address the icon shows the off image and drops any listener a recycled row
        // still carried, so tapping it does nothing.
        if (TextUtils.isEmpty(model.getHlsAddr())) {
            viewHolder.iconView.setImageResource(R.drawable.shipin_off);
            viewHolder.iconView.setOnClickListener(null);
        } else {
            // With an address, a fresh listener is bound so the tap opens this item's video and
            // not that of the row's previous item.
            viewHolder.iconView.setImageResource(R.drawable.shipin_nor);
            viewHolder.iconView.setOnClickListener(new VideoInfoClickListener(this,model));
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView numberView;
        TextView relationView;
        ImageView iconView;
    }
}
