/*
 * Paged list adapter for spray statistics. Each row shows a device name, an online or offline icon
 * and an on or off icon, bound through a ViewHolder kept in the row's tag.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.SprayStatisticVo;

public class SprayStatisticAdapter extends PagingListAdapter<SprayStatisticVo> {


    public SprayStatisticAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_simple_spray, null);

            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.ivState);
            viewHolder.valueIcon = (ImageView) convertView
                    .findViewById(R.id.ivPointValue);
            convertView.setTag(viewHolder);
        }
        SprayStatisticVo vo = getItem(position);
        viewHolder.nameText.setText(vo.getDeviceName());
        // The online icon appears only when the state name equals the online text exactly. Null or
        // any other name shows offline.
        if (vo.getStateName() != null && vo.getStateName().equals("上线")) {
            viewHolder.stateIcon.setImageResource(R.drawable.zaixian);
        } else {
            viewHolder.stateIcon.setImageResource(R.drawable.lixian);
        }
        // Any non-empty value, even "0", shows the on icon; only a null or empty value shows off.
        if (!TextUtils.isEmpty(vo.getPointValue())) {
            viewHolder.valueIcon.setImageResource(R.drawable.kai);
        } else {
            viewHolder.valueIcon.setImageResource(R.drawable.guan);

        }

        return convertView;
    }

    /**
     * Caches the three row views so rebinding a recycled row needs no lookups.
     */
    class ViewHolder {
        TextView nameText;
        ImageView stateIcon;
        ImageView valueIcon;
    }
}
