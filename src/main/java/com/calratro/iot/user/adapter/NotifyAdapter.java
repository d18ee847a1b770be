/*
 * Renders alarm notification records as list rows with labelled fields: alarm time, type, content,
 * false-alarm flag, handling status and object type. The record's state code decides whether the
 * handling-result section is shown, and the source code chooses the object-type label. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.NotifiesVO;

import java.util.Date;

public class NotifyAdapter extends PagingListAdapter<NotifiesVO> {

    public NotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder vh;
        if (convertView != null) {
            vh = (NotifyViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_alarm, null);
            vh = new NotifyViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.tvTitle);
            // 消息时间
            vh.time = (TextView) convertView.findViewById(R.id.tvTime);
            vh.type = (TextView) convertView.findViewById(R.id.tvType);
            vh.content = (TextView) convertView.findViewById(R.id.tvContent);
            vh.processedType = (TextView) convertView.findViewById(R.id.tvProcessedType);
            vh.processedStatus = (TextView) convertView.findViewById(R.id.tvProcessedStatus);
            vh.processedTime = (TextView) convertView.findViewById(R.id.tvProcessedTime);
            vh.processedResult = (TextView) convertView.findViewById(R.id.tvProcessedResult);
            vh.state = (TextView) convertView.findViewById(R.id.tvState);
            // Plain Views used only for their visibility, toggled per row apart from the text
            // views they hold.
            vh.processedResultView = convertView.findViewById(R.id.viewProcessedResult);
            vh.contentView = convertView.findViewById(R.id.viewContent);
            convertView.setTag(vh);
        }
        NotifiesVO vo = getItem(position);
        vh.title.setText(vo.getTitle());
        Long ctime = vo.getCtime();
        String ctimeString = null;
        // Time falls back in order: first a positive ctime formatted as epoch milliseconds, then
        // the raw time string, then the unregistered label when that string is blank.
        if (ctime != null && ctime > 0L) {
            try {
                ctimeString = DateUtils.dateTimeFormat.format(new Date(ctime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotBlank(ctimeString)) {
            vh.time.setText("报警时间：" + ctimeString);
        } else if (StringUtils.isBlank(vo.getTime())) {
            vh.time.setText("报警时间：未登记");
        } else {
            vh.time.setText("报警时间：" + vo.getTime());
        }
        vh.type.setText(StringUtils.isBlank(vo.getTypeName()) ? "报警类型：无" : "报警类型：" + vo.getTypeName());
        vh.content.setText(vo.getContent());
        // Content visibility is set on every bind, so a recycled row never keeps the previous
        // item's visibility.
        if (StringUtils.isBlank(vo.getContent())) {
            vh.contentView.setVisibility(View.GONE);
        } else {
            vh.contentView.setVisibility(View.VISIBLE);
        }
        vh.processedType.setText(
                StringUtils.isBlank(vo.getMsgConfirm()) ? "是否误报：未登记" : "是否误报：" + vo.getMsgConfirm());

        // State "0" or "1" reads as untreated and "3" as in progress, and both hide the result
        // section. Only "2" shows it and fills in the handling time and result.
        if ("0".equals(vo.getState()) || "1".equals(vo.getState())) {
            vh.processedResultView.setVisibility(View.GONE);
            vh.processedStatus.setText("当前状态：未处理");
        } else if ("2".equals(vo.getState())) {
            vh.processedResultView.setVisibility(View.VISIBLE);
            vh.processedStatus.setText("当前状态：已处理");

            Long acceptTime = vo.getAcceptTime();
            String acceptTimeString = null;
            // Same rule as ctime: only a positive acceptTime is formatted, and a missing value or
            // failure shows the unregistered label.
            if (acceptTime != null && acceptTime > 0L) {
                try {
                    acceptTimeString = DateUtils.dateTimeFormat.format(new Date(acceptTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (StringUtils.isNotBlank(acceptTimeString)) {
                vh.processedTime.setText("处理时间：" + acceptTimeString);
            } else {
                vh.processedTime.setText("处理时间：未登记");
            }
            // Result text is written only in the handled state.
            vh.processedResult.setText(vo.getResult());
        } else if ("3".equals(vo.getState())) {
            vh.processedResultView.setVisibility(View.GONE);
            vh.processedStatus.setText("当前状态：处理中");
        }

        // Source "3" labels the object as a fire host and "6" or "7" as a host point. A blank
        // source shows the label with no value.
        if (StringUtils.isNotBlank(vo.getSource())) {
            if ("3".equals(vo.getSource())) {
                vh.state.setText("对象类型：消防主机");
            } else if ("7".equals(vo.getSource()) || "6".equals(vo.getSource())) {
                vh.state.setText("对象类型：主机点位");
            }
        } else {
            vh.state.setText("对象类型：");
        }
        return convertView;
    }

    class NotifyViewHolder {

        TextView title;

        TextView time;

        TextView type;

        TextView content;

        TextView processedType;

        TextView processedStatus;

        TextView processedTime;

        TextView processedResult;

        TextView state;

        View processedResultView;

        View contentView;

    }

}
