/*
 * Binds each pollution source to a row showing its name, number, address, pollution type and
 * factor. Two views in the row act as links. The relation view opens the relation screen with the
 * source's id through RelationClickListener. The configure view opens the configuration screen
 * with the whole item through ConfigureClickListener.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.PollutionSourceVO;

/**
 * 污染源列表适配器。
 */
public class PollutionSourceAdapter extends PagingListAdapter<PollutionSourceVO> {

    public PollutionSourceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The child views are looked up only when a row is first inflated; recycled rows return
        // their holder from the tag.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_index_pollution_sources, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tvName);
            viewHolder.numberView = convertView.findViewById(R.id.tvNumber);
            viewHolder.addressView = convertView.findViewById(R.id.tvAddress);
            viewHolder.typeView = convertView.findViewById(R.id.tvType);
            viewHolder.factorView = convertView.findViewById(R.id.tvFactor);
            viewHolder.relationView = convertView.findViewById(R.id.tvRelation);
            viewHolder.configureView = convertView.findViewById(R.id.tvConfigure);
            convertView.setTag(viewHolder);
        }
        final PollutionSourceVO model = getItem(position);
        viewHolder.nameView.setText(model.getName());
        viewHolder.numberView.setText(model.getNumber());
        viewHolder.addressView.setText(model.getAddress());
        viewHolder.typeView.setText(model.getPollutionType());
        viewHolder.factorView.setText(model.getPollutionFactor());
        // Both listeners are created on every bind, so a recycled row links to the item it now
        // shows. Neither view is ever left without a listener.
        viewHolder.relationView.setOnClickListener(new RelationClickListener(this,model));
        viewHolder.configureView.setOnClickListener(new ConfigureClickListener(this,model));
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView numberView;
        TextView addressView;
        TextView typeView;
        TextView factorView;
        TextView relationView;
        TextView configureView;
    }
}
