/*
 * Binds each TimeFenVO task to a swipeable row, like TimeControlAdapter, but shows only the start
 * time as stored and adds an icon chosen by the task's operval. Name, number and status text fill
 * their views. The period type sets the 单次 or 重复 label and, for repeating tasks, the weekday list.
 * The valid flag and status pick the on/off and status icons. Taps on iv_kai, tvDelete, itemView
 * and iv_fa reach the item-child click listener.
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

public class TimeFenAdapter extends BasePageQuickAdapter<TimeFenVO,BaseViewHolder> {

    private List<String> items= new ArrayList<>();
    private TimeGridAdapter gridAdapter;
    private RecyclerView recyclerView;

    public TimeFenAdapter(int pageSize) {
    super(R.layout.recycler_item_time_fen);
    }


    @Override
    protected void convert(BaseViewHolder holder, TimeFenVO data) {
        bindItem(holder,data);
    }

    protected void bindItem(BaseViewHolder holder, TimeFenVO data) {
        SwipeMenuLayout mSwipeMenuLayout=holder.getView(R.id.swipeMenuLayout);
        // Status "1" locks the swipe menu and status "3" picks icon_ding_down_bule further down;
        // any other status, null included, allows swiping and gets icon_ding_down.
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
        StringBuffer buffer = new StringBuffer();
        String time = "";
        if (StringUtils.isNotBlank(data.getTime())) {
              time = data.getTime();
            String[] split = time.split(" ");
        }
        if (StringUtils.isNotBlank(data.getPeriodType())){

            if ("0".equals(data.getPeriodType())) {
                tvChong.setText("单次");
                line1.setVisibility(View.GONE);
                // Weekday text is cleared in both branches, so a reused row drops the text of the
                // task it showed before.
                tvText.setText("");
                // The start time is shown exactly as stored, with no end time and no trimming to
                // hours and minutes.
                holder.setText(R.id.tvTime, data.getStartTime());
            } else {
                tvChong.setText("重复");
                line1.setVisibility(View.VISIBLE);
                tvText.setText("");
                holder.setText(R.id.tvTime, data.getStartTime());

                // A week of "0" or a blank week leaves the text empty. Otherwise each comma part
                // maps to the first digit from 1 to 7 it contains, tested in that order. For
                // example, "2,4" shows 周二,周四 and a part "27" shows only 周二.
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


        ImageView ivFen=holder.getView(R.id.ivFen);

        ImageView ivKai=holder.getView(R.id.iv_kai);
        ImageView ivFa=holder.getView(R.id.iv_fa);
        // Operval "0" shows icon_time_fen, and any other value, null included, shows icon_time_he.
        if ("0".equals(data.getOperval())){
            ivFen.setImageResource(R.drawable.icon_time_fen);
        }else {
            ivFen.setImageResource(R.drawable.icon_time_he);
        }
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
}
