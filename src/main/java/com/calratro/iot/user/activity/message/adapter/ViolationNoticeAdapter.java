/*
 * Binds violation notices into list rows, recycling each row through a ViolationViewHolder kept as
 * the view tag. Each bind fills device name, point name, content, type name and creation time,
 * hides the detail label, and builds the time label via getDisplayTime, with fallbacks to the raw
 * time string.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * 消息类型：违规通知信息
 *
 */
public class ViolationNoticeAdapter extends PagingListAdapter<NotifiesVO> {

    public ViolationNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int truePos, View viewObj, ViewGroup parentViewGroup) {
        final int pos = truePos;
        ViolationViewHolder viewHolder;
        // A recycled row reuses its tagged holder; a new row is inflated and the holder's fields
        // are filled here once.
        if (viewObj != null) {
            viewHolder = (ViolationViewHolder) viewObj.getTag();
        } else {
            viewObj = LayoutInflater.from(getContext()).inflate(R.layout.listitem_msg_notice_violation, null);
            viewHolder = new ViolationViewHolder();
            viewHolder.timeText = (TextView) viewObj.findViewById(R.id.tvTime);
            viewHolder.detailText = (TextView) viewObj.findViewById(R.id.tvDetail);
            viewHolder.titleText = (TextView) viewObj.findViewById(R.id.tvTitle);
            viewHolder.stateText = (TextView) viewObj.findViewById(R.id.tvState);
            viewHolder.typeText = (TextView) viewObj.findViewById(R.id.tvType);
            viewHolder.createTimeText = (TextView) viewObj.findViewById(R.id.tvCreateTime);
            viewHolder.contentText = (TextView) viewObj.findViewById(R.id.tvContent);
            viewObj.setTag(viewHolder);
        }
        NotifiesVO notify = this.getItem(pos);
        // Violation rows never show the detail label, so it is hidden on every bind.
        viewHolder.detailText.setVisibility(View.GONE);
        String createTime = DateUtils.formatDateMillis(notify.getCtime());
        viewHolder.createTimeText.setText(createTime);
        viewHolder.titleText.setText(notify.getDeviceName());
        // The point-name label is shown only when the name is non-empty, and is made visible again
        // explicitly because a recycled row may have hidden it.
        if (TextUtils.isEmpty(notify.getPointName())) {
            viewHolder.stateText.setVisibility(View.GONE);
        } else {
            viewHolder.stateText.setVisibility(View.VISIBLE);
            viewHolder.stateText.setText(notify.getPointName());
        }
        viewHolder.contentText.setText(notify.getContent());
        viewHolder.typeText.setText(notify.getTypeName());
        //设置时间
        String timeStr = this.getDisplayTime(notify);
        // The fallbacks run only when getDisplayTime gives a blank result, such as when there is
        // no positive ctime and the time is 16 characters or fewer; that time is then shown as is.
        if (StringUtils.isNotBlank(timeStr)) {
            viewHolder.timeText.setText(timeStr);
        } else if (StringUtils.isBlank(notify.getTime())) {
            viewHolder.timeText.setText("");
        } else if (notify.getTime().length() > 16) {
            // Skips the first five characters and keeps the eleven at indexes 5 to 15.
            timeStr = notify.getTime().substring(5, 16);
            viewHolder.timeText.setText(timeStr);
        } else {
            viewHolder.timeText.setText(notify.getTime());
        }
        return viewObj;
    }

    /**
     * Uses a positive ctime formatted with monthDayMinuteFormat, or else a time longer than 16
     * characters cut to indexes 5 to 15. Today's month-day text is then removed, or else
     * yesterday's is replaced with a yesterday label, both matched as substrings. Returns null for
     * a null item or when neither source applies, and keeps whatever was set before any exception.
     */
    private String getDisplayTime(NotifiesVO notify) {
        if (notify == null) return null;
        String dateResult = null;
        Long dateObject = notify.getCtime();
        try {
            String yesTime = DateUtils.monthDayFormat.format(DateUtils.getMillisDaysAgo(1));
            String currTime = DateUtils.monthDayFormat.format(new Date());
            if (dateObject != null && dateObject > 0) {
                dateResult = DateUtils.monthDayMinuteFormat.format(new Date(dateObject));
                if (dateResult.contains(currTime)) { //当前日期
                    dateResult = dateResult.replace(currTime, "");
                } else if (dateResult.contains(yesTime)) { //前一天日期
                    dateResult = dateResult.replace(yesTime, "昨天");
                }
            } else {
                if (StringUtils.isNotBlank(notify.getTime()) && notify.getTime().length() > 16) {
                    dateResult = notify.getTime().substring(5, 16);
                    if (dateResult.contains(currTime)) { //当前日期
                        dateResult = dateResult.replace(currTime, "");
                    } else if (dateResult.contains(yesTime)) { //前一天日期
                        dateResult = dateResult.replace(yesTime, "昨天");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateResult;
    }

    /**
     * Plain field holder filled once in getView when a row is inflated.
     */
    class ViolationViewHolder {
        TextView timeText;
        TextView detailText;
        TextView titleText;
        TextView stateText;
        TextView typeText;
        TextView createTimeText;
        TextView contentText;
    }

}
