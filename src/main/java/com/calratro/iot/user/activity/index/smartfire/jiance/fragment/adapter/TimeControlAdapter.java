/*
 * Binds each TimeFenVO task to a swipeable row. The row shows name, number, status text, a 单次 or
 * 重复 label, a start~end time, the weekdays for repeating tasks, and two icons. Taps on iv_kai,
 * tvDelete, itemView and iv_fa reach the item-child click listener, which tells them apart by view
 * id. Status drives two settings: "1" locks the swipe menu and "3" picks icon_ding_down_bule.
 * hourMinute cuts each time down to its first two colon parts.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.TimeFenVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class TimeControlAdapter extends BasePageQuickAdapter<TimeFenVO,BaseViewHolder> {

    private List<String> items= new ArrayList<>();
    private TimeGridAdapter gridAdapter;
    private RecyclerView recyclerView;

    public TimeControlAdapter(int pageSize) {
    super(R.layout.recycler_item_time_control);
    }


    @Override
    protected void convert(BaseViewHolder holder, TimeFenVO data) {
        bindItem(holder,data);
    }

    protected void bindItem(BaseViewHolder holder, TimeFenVO data) {
        SwipeMenuLayout mSwipeMenuLayout=holder.getView(R.id.swipeMenuLayout);
        // Swipe is off only for status "1"; every other status, null included, leaves the row
        // swipeable.
        if("1".equals(data.getStatus())){
            mSwipeMenuLayout.setSwipeEnable(false);
        }else {
            mSwipeMenuLayout.setSwipeEnable(true);
        }
        holder.addOnClickListener(R.id.iv_kai)
                .addOnClickListener(R.id.tvDelete)
                .addOnClickListener(R.id.itemView)
                .addOnClickListener(R.id.iv_fa);
        holder.setText(R.id.tvJobName,data.getName());
        holder.setText(R.id.tvNum,data.getNum());
        holder.setText(R.id.tvFa,data.getStatusName());
        TextView tvChong=holder.getView(R.id.tvChong);//单次，重复
        View line1=holder.getView(R.id.line1);
        TextView tvText=holder.getView(R.id.tvText);
        // Collects one weekday label plus a comma for each matched part of the week string; the
        // last comma is cut off further down.
        StringBuffer buffer = new StringBuffer();
        String time = "";
        if (StringUtils.isNotBlank(data.getTime())) {
              time = data.getTime();
            String[] split = time.split(" ");
        }

        // Both arrays stay null when the matching time is blank, which is then shown as empty.
        String[] times = null;
        String[]timess=null;
        //周期类型 0单次任务 1重复执行
        if (StringUtils.isNotBlank(data.getPeriodType())){

            // Period type "0" gets 单次 and no weekday text, and any other non-blank period type is
            // handled as repeating.
            if ("0".equals(data.getPeriodType())) {
                tvChong.setText("单次");
                line1.setVisibility(View.GONE);
                // Weekday text is cleared in both branches, so a reused row drops the text of the
                // task it showed before.
                tvText.setText("");
                if (StringUtils.isNotBlank(data.getStartTime())){
                    times = data.getStartTime().split(":");
                }
                if (StringUtils.isNotBlank(data.getEndTime())){
                     timess = data.getEndTime().split(":");
                }
                // Start and end are expected as "HH:mm..." text; "08:30:00" and "17:00:00" show as
                // "08:30~17:00", and a part without a colon is shown as it is.
                holder.setText(R.id.tvTime, hourMinute(times)+"~"+hourMinute(timess));
            } else {
                tvChong.setText("重复");
                line1.setVisibility(View.VISIBLE);
                tvText.setText("");

                if (StringUtils.isNotBlank(data.getStartTime())){
                    times = data.getStartTime().split(":");
                }
                if (StringUtils.isNotBlank(data.getEndTime())){
                    timess = data.getEndTime().split(":");
                }
                holder.setText(R.id.tvTime,  hourMinute(times)+"~"+hourMinute(timess));
                //周几执行星期
                if (!"0".equals(data.getWeek())&& StringUtils.isNotBlank(data.getWeek())) {
                    String[] split = data.getWeek().split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].contains("1")) {
                            buffer.append("周一");
                            buffer.append(",");
                        } else if (split[i].contains("2")) {
                            buffer.append("周二");
                            buffer.append(",");
                        } else if (split[i].contains("3")) {
                            buffer.append("周三");
                            buffer.append(",");
                        } else if (split[i].contains("4")) {
                            buffer.append("周四");
                            buffer.append(",");
                        } else if (split[i].contains("5")) {
                            buffer.append("周五");
                            buffer.append(",");
                        } else if (split[i].contains("6")) {
                            buffer.append("周六");
                            buffer.append(",");
                        } else if (split[i].contains("7")) {
                            buffer.append("周日");
                            buffer.append(",");
                        }

                    }
                    // If no part contains a digit 1 to 7, lastIndex is -1 and the weekday text
                    // stays empty.
                    int lastIndex = buffer.toString().lastIndexOf(",");
                    if (lastIndex >= 0 && StringUtils.isNotBlank(buffer.toString().substring(0, lastIndex))) {
                        tvText.setText(buffer.toString().substring(0, lastIndex));

                    }
                }
            }

        }
        ImageView ivFa=holder.getView(R.id.iv_fa);
        ImageView ivKai=holder.getView(R.id.iv_kai);

        // Valid flag "0" shows icon_time_off, and any other value, null included, shows
        // icon_time_on.
        if ("0".equals(data.getValidFlag())){
            ivKai.setImageResource(R.drawable.icon_time_off);
        }else {
            ivKai.setImageResource(R.drawable.icon_time_on);
        }
        if ("3".equals(data.getStatus())){
           ivFa.setImageResource(R.drawable.icon_ding_down_bule);
        }else {
            ivFa.setImageResource(R.drawable.icon_ding_down);
        }
    }

    /**
     * Returns "" for a null array and for an empty one, which split gives when the text holds only
     * colons, e.g. "::". As further examples, "9" gives "9" and "9:05:30" gives "9:05".
     */
    private static String hourMinute(String[] parts) {
        if (parts == null || parts.length == 0) {
            return "";
        }
        return parts.length > 1 ? parts[0] + ":" + parts[1] : parts[0];
    }
}
