/*
 * Binds notification items to rows of a paged list: the item's content goes in the title, its user
 * name in the content line, and a time beside them. The time comes from the millisecond ctime when
 * that is positive and formats cleanly, else from the item's time string, else it is left empty.
 * Rows reuse a ViewHolder cached in the view tag.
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
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.NotifiesVO;

import java.util.Date;

public class NotifyAdapter extends PagingListAdapter<NotifiesVO> {

    public NotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if(view != null){
            viewHolder = (ViewHolder) view.getTag();
        }else{
            // The holder is stored in the view tag so a recycled row skips the findViewById
            // lookups on later binds.
            view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_title_time_content_vertical,null);

            viewHolder = new ViewHolder();
            viewHolder.titleView = view.findViewById(R.id.tvTitle);
            viewHolder.contentView = view.findViewById(R.id.tvContent);
            viewHolder.timeView = view.findViewById(R.id.tvTime);
            view.setTag(viewHolder);
        }
        NotifiesVO data = getItem(position);
        viewHolder.titleView.setText(data.getContent());

        //时间
        String timeText = null;
        Long ctime = data.getCtime();
        // A null or non-positive ctime is skipped, so a zero never shows as the epoch date;
        // timeText stays null and the fallback below runs.
        if(ctime != null && ctime > 0){
            try{
                timeText = DateUtils.shortDateTimeFormat.format(new Date(ctime));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(StringUtils.isNotBlank(timeText)){
            viewHolder.timeView.setText(timeText);
        }else{
            // Empty text is set explicitly so a recycled row does not keep the previous item's
            // time.
            if(StringUtils.isBlank(data.getTime())){
                viewHolder.timeView.setText("");
            }else{
                viewHolder.timeView.setText(data.getTime());
            }
        }
        viewHolder.contentView.setText(data.getUserName());
        return view;
    }

    class ViewHolder{
        TextView titleView,contentView,timeView;
    }
}
