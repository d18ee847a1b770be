/*
 * Renders patrol standard values as label-value rows, with the standard's name beside a fixed
 * check-item label and its result beside a fixed check-result label.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.PatrolStandardValueVO;

public class StandardValueAdapter extends PagingListAdapter<PatrolStandardValueVO> {

    public StandardValueAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_sec_col_title_value, null);
            viewHolder = new ViewHolder();
            viewHolder.titleText = convertView.findViewById(R.id.tvTitle);
            viewHolder.contentText = convertView.findViewById(R.id.tvContent);
            viewHolder.titleLabel = convertView.findViewById(R.id.tvTtitle);
            viewHolder.contentLabel = convertView.findViewById(R.id.tvTcontent);
            convertView.setTag(viewHolder);
        }
        PatrolStandardValueVO item = getItem(position);

        viewHolder.titleText.setText(item.getStandardName());
        viewHolder.titleLabel.setText("检查项：");
        viewHolder.contentLabel.setText("检查结果：");
        // Result and unit are joined with no space, so "220" and "V" show "220V". A unit without a
        // result is not shown.
        if (StringUtils.isNotBlank(item.getResult()) && StringUtils.isNotBlank(item.getUnit())) {
            viewHolder.contentText.setText(item.getResult() + item.getUnit());
        } else if (StringUtils.isNotBlank(item.getResult())) {
            viewHolder.contentText.setText(item.getResult());
        } else {
            // Cleared explicitly so a recycled row never keeps the previous item's result.
            viewHolder.contentText.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleText;
        TextView contentText;
        TextView titleLabel;
        TextView contentLabel;
    }
}
