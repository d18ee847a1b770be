/*
 * Builds each row of a paged event-record list from an EventVO, reusing a recycled row's holder
 * through the view tag. Each row shows a state label, the operator, the content and the formatted
 * creation time. The state label depends on misinfo first; only when misinfo is 2 does the state
 * field decide between pending and handled.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.EventVO;

/**
 * 事件记录列表适配器
 */
public class EventListAdapter extends PagingListAdapter<EventVO> {

    public EventListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder viewHolder;
        // A non-null convertView is a recycled row whose tag was set when it was first inflated
        // below, so the cast holds as long as this method is the only place rows are created.
        if (convertView != null) {
            viewHolder = (EventViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_event, null);
            // A holder is created only on first inflation, so each row pays for findViewById once
            // and later binds reuse the cached views.
            viewHolder = new EventViewHolder();
			viewHolder.stateView = (TextView)convertView.findViewById(R.id.tvState);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.tvTime);
			viewHolder.operatorView = (TextView)convertView.findViewById(R.id.tvOperator);
			viewHolder.contentView = (TextView)convertView.findViewById(R.id.tvContent);
            convertView.setTag(viewHolder);
        }
        EventVO item = getItem(position);

        // Worked cases: misinfo 0 shows suspected; misinfo 2 with state 0 or 1 shows pending;
        // misinfo 2 with state 3 shows handled. A misinfo outside 0 to 2 sets no text here, so the
        // label keeps whatever it held before.
        if(item.getMisinfo() == 0) {
            //misinfo为0时显示“疑似”
            viewHolder.stateView.setText("疑似");
        } else if(item.getMisinfo() == 1) {
            //misinfo为1时显示“误报”
            viewHolder.stateView.setText("误报");
        } else if(item.getMisinfo() == 2) {
            //misinfo为2时需要判断state
            if(item.getState() == 1 || item.getState() == 0) {
                //state为0或1时显示“待处理”
                viewHolder.stateView.setText("待处理");
            } else {
                //其他state显示“已处理”
                viewHolder.stateView.setText("已处理");
            }
        }

        viewHolder.operatorView.setText(item.getOperator());
		viewHolder.contentView.setText(item.getContent());
        // The creation time goes through DateUtils.formatDate, so the display format is controlled
        // there.
        viewHolder.timeView.setText(DateUtils.formatDate(item.getCtime()));
        return convertView;
    }

    class EventViewHolder {
        //事件状态
        TextView stateView;
        //操作时间
        TextView timeView;
        //操作人
        TextView operatorView;
        //操作内容
        TextView contentView;
    }
}
