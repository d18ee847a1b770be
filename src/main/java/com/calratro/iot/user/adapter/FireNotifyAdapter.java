/*
 * Lists notification records for one fire event category chosen at construction. Each row shows
 * time, type name and content, while the title fallback and icon come from the category. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.TextUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.FireType;

import java.util.Date;

public class FireNotifyAdapter extends PagingListAdapter<NotifiesVO> {

    /**
     * Fixed for the adapter's lifetime; decides the default title and icon for every row.
     */
    private FireType fireType;

    public FireNotifyAdapter(Context context, FireType fireType) {
        super(context);
        this.fireType = fireType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FireNotifyViewHolder vh;
        if (convertView != null) {
            vh = (FireNotifyViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the root element's layout attributes are ignored.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_malfunction, null);
            vh = new FireNotifyViewHolder();

            vh.title = (TextView) convertView.findViewById(R.id.tvTitle);
            vh.time = (TextView) convertView.findViewById(R.id.tvTime);
            vh.type = (TextView) convertView.findViewById(R.id.tvType);
            vh.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            vh.content = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(vh);
        }
        NotifiesVO vo = getItem(position);
        // A positive ctime is formatted as epoch milliseconds. A zero, negative or null value, or
        // a format failure, leaves ctimeString null, and the raw time string is shown instead.
        Long ctime = vo.getCtime();
        String ctimeString = null;
        if (ctime != null && ctime > 0L) {
            try {
                ctimeString = DateUtils.dateTimeFormat.format(new Date(ctime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils.isNotBlank(ctimeString)) {
            vh.time.setText(ctimeString);
        } else {
            vh.time.setText(vo.getTime());
        }
        vh.type.setText(vo.getTypeName());
        vh.content.setText(vo.getContent());
        // Each category supplies its own default title when the record's title is blank. Only
        // MALFUNCTION has a distinct icon; the other three categories share the shield drawable.
        if (fireType == FireType.MALFUNCTION) {
            vh.title.setText(TextUtil.defaultIfBlank(vo.getTitle(), "故障事件"));
            vh.icon.setImageResource(R.drawable.ic_fire_malfunction);
        } else if (fireType == FireType.SHIELD) {
            vh.title.setText(TextUtil.defaultIfBlank(vo.getTitle(), "屏蔽事件"));
            vh.icon.setImageResource(R.drawable.ic_fire_shield);
        } else if (fireType == FireType.FEEDBACK) {
            vh.title.setText(TextUtil.defaultIfBlank(vo.getTitle(), "反馈事件"));
            vh.icon.setImageResource(R.drawable.ic_fire_shield);
        } else if (fireType == FireType.DONGZUO) {
            vh.title.setText(TextUtil.defaultIfBlank(vo.getTitle(), "动作事件"));
            vh.icon.setImageResource(R.drawable.ic_fire_shield);
        }
        return convertView;
    }

    class FireNotifyViewHolder {

        TextView title;

        TextView time;

        TextView type;

        TextView content;

        ImageView icon;
    }
}
