/*
 * Binds standard-value items to two-column rows of a paged list. The standard name fills the
 * title, and the result fills the content, with its unit appended when both are non-blank. Rows
 * reuse a ViewHolder cached in the view tag.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives.thermal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.PatrolStandardValueVO;

public class PatrolStandardValueAdapter extends PagingListAdapter<PatrolStandardValueVO> {

    public PatrolStandardValueAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if(view != null){
            viewHolder = (ViewHolder) view.getTag();
        }else{
            view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_sec_col_title_value,null);

            viewHolder = new ViewHolder();
            viewHolder.titleView = view.findViewById(R.id.tvTitle);
            viewHolder.contentView = view.findViewById(R.id.tvContent);
            view.setTag(viewHolder);
        }
        PatrolStandardValueVO data = getItem(position);
        viewHolder.titleView.setText(data.getStandardName());
        String content = null;
        // For example, result 36.5 with unit mm gives 36.5mm, a blank unit gives just 36.5, and a
        // blank result gives no content even when a unit is set.
        if(StringUtils.isNotBlank(data.getResult()) && StringUtils.isNotBlank(data.getUnit())){
            content = data.getResult() + data.getUnit();
        }else if(StringUtils.isNotBlank(data.getResult())){
            content = data.getResult();
        }
        // Empty text is set explicitly so a recycled row does not keep a previous item's value.
        if(content == null){
            viewHolder.contentView.setText("");
        }else{
            viewHolder.contentView.setText(content);
        }
        return view;
    }

    class ViewHolder{
        TextView titleView,contentView;
    }
}
