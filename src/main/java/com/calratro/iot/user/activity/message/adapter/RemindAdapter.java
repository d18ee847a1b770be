/*
 * Binds reminder notifications into list rows and filters them by a search text. getView recycles
 * each row through a RemindViewHolder kept as the view tag, picks title and subtitle from the
 * prompt type and builds the time via getDisplayTime. The first filter pass copies the current
 * rows into originalDatas; after that, clear and append calls update both that snapshot and the
 * shown list, and each filter result replaces the shown rows. One lock object guards copies into
 * and changes of the snapshot, which the filter reads on its worker thread.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.NotifiesVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息类型：提醒信息
 *
 */
public class RemindAdapter extends PagingListAdapter<NotifiesVO> implements Filterable {

    /**
     * Snapshot of the unfiltered list, created lazily on the first filter pass; while it is null,
     * clearDatas, clearAndAppendData and appendDatas only touch the adapter's own list.
     */
    private List<NotifiesVO> originalDatas;
    /**
     * Needed because performFiltering runs on the Filter's worker thread while the clear and
     * append overrides change the same snapshot.
     */
    private final Object lock = new Object();
    /**
     * Built on the first getFilter call and reused afterwards, so all filter requests go through
     * one instance.
     */
    private RemindFilter filter;

    public RemindAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int truePos, View viewObj, ViewGroup parentViewGroup) {
        final int pos = truePos;
        RemindViewHolder viewHolder;
        // A recycled row already carries its holder in its tag; only a new row is inflated and has
        // its views looked up.
        if (viewObj != null) {
            viewHolder = (RemindViewHolder) viewObj.getTag();
        } else {
            viewObj = LayoutInflater.from(getContext()).inflate(R.layout.listitem_msg_remind, null);
            viewHolder = new RemindViewHolder(viewObj);
            viewObj.setTag(viewHolder);
        }
        // Reset on every bind because rows are recycled: reminder rows never swipe and never show
        // the know label.
        viewHolder.swipeMenu.setSwipeEnable(false);
        viewHolder.knowText.setVisibility(View.GONE);
        NotifiesVO notify = this.getItem(pos);
        if (notify == null) {
            return viewObj;
        }
        //信息头
        viewHolder.headText.setText("提醒信息");
        //信息图标
        viewHolder.msgTypeImage.setImageResource(R.drawable.icon_msg_type_tixing);
        //详细信息
        String promptMsgType = notify.getPromptMsgType();
        //显示内容
        viewHolder.subTitleText.setText("");
        //标题
        if(promptMsgType.equals("1")){
            // Codes 1 to 3 set a fixed title and keep the empty subtitle set above; codes 4 and 5
            // show the item's own title with a fixed subtitle.
            viewHolder.titleText.setText("待维修");
        }else if(promptMsgType.equals("2")){
            viewHolder.titleText.setText("待保养");
        }else if(promptMsgType.equals("3")){
            viewHolder.titleText.setText("待检测");
        }else if(promptMsgType.equals("4")){
            viewHolder.titleText.setText(notify.getTitle());
            viewHolder.subTitleText.setText("培训");
        }else if(promptMsgType.equals("5")){
            viewHolder.titleText.setText(notify.getTitle());
            viewHolder.subTitleText.setText("演练");
        }
        viewHolder.contentText.setText(notify.getContent());
        // Only codes 4 and 5 show the start/end block, and only when both times are non-blank;
        // every other row hides it so a recycled row drops an old block.
        if(promptMsgType.equals("4") || promptMsgType.equals("5")){
            if (StringUtils.isNotBlank(notify.getStartTime()) && StringUtils.isNotBlank(notify.getEndTime())) {
                viewHolder.timeRateLayout.setVisibility(View.VISIBLE);
                viewHolder.startTimeText.setText("开始时间"+notify.getStartTime());
                viewHolder.endTimeText.setText("结束时间："+notify.getEndTime());
            } else {
                viewHolder.timeRateLayout.setVisibility(View.GONE);
            }
        }else{
            viewHolder.timeRateLayout.setVisibility(View.GONE);
        }
        //设置时间
        String time = this.getDisplayTime(notify);
        // getDisplayTime wins when non-blank; the fallbacks run otherwise, e.g. with no positive
        // ctime and a time of 16 characters or fewer, which is then shown as is.
        if (StringUtils.isNotBlank(time)) {
            viewHolder.timeText.setText(time);
        } else if (StringUtils.isBlank(notify.getTime())) {
            viewHolder.timeText.setText("");
        } else if (notify.getTime().length() > 16) {
            // Skips the first five characters and keeps the next eleven, indexes 5 to 15.
            String timeStr = notify.getTime().substring(5, 16);
            viewHolder.timeText.setText(timeStr);
        } else {
            viewHolder.timeText.setText(notify.getTime());
        }
        return viewObj;
    }

    /**
     * Uses a positive ctime formatted with monthDayMinuteFormat, or else a time longer than 16
     * characters cut to indexes 5 to 15. If that text contains today's month-day text, that part
     * is removed; otherwise yesterday's is replaced with a yesterday label. Returns null for a
     * null item or when neither source applies, and returns whatever was set before any exception.
     */
    private String getDisplayTime(NotifiesVO notify) {
        if (notify == null) return null;
        String dateResult = null;
        Long dateObject = notify.getCtime();
        try {
            // Today and yesterday go through the same monthDayFormat so they can be found as
            // substrings of the label.
            String yesTime = DateUtils.monthDayFormat.format(DateUtils.getMillisDaysAgo(1));
            String currTime = DateUtils.monthDayFormat.format(new Date());
            if (dateObject != null && dateObject > 0) {
                dateResult = DateUtils.monthDayMinuteFormat.format(new Date(dateObject));
                // Today is tested first, so a label is changed at most once.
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

    @Override
    public void clearDatas() {
        // The snapshot exists only after a filter has run; emptying it too keeps a later filter
        // from bringing back cleared rows.
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<NotifiesVO> datas) {
        // Keeps the snapshot in sync with new data so that a later filter works on the current
        // list: it is emptied here and the new data reach it through appendDatas, which
        // clearAndAppendData calls.
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public void appendDatas(List<NotifiesVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (originalDatas != null && datas != null) {
            synchronized (lock) {
                originalDatas.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new RemindFilter();
        }
        return filter;
    }

    // 实现的Filter类
    private class RemindFilter extends Filter {
        /**
         * Runs on the Filter's worker thread. It returns a copy of the whole snapshot for a null
         * or empty prefix. Otherwise it returns the items whose content, pinyin or short pinyin
         * contains the prefix, compared in lower case with the CHINA locale.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults result = new FilterResults();
            // First pass only: the rows shown at that moment become the full set that later passes
            // search.
            if (originalDatas == null) {
                synchronized (lock) {
                    originalDatas = new ArrayList<NotifiesVO>(getDatas());
                }
            }
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    // A fresh copy, so later snapshot changes do not reach a result awaiting
                    // publishing.
                    ArrayList<NotifiesVO> list = new ArrayList<NotifiesVO>(originalDatas);
                    result.values = list;
                    result.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                // The matching loop reads a copy of the snapshot taken while holding the lock.
                final List<NotifiesVO> values;
                synchronized (lock) {
                    values = new ArrayList<NotifiesVO>(originalDatas);
                }
                final int count = values.size();
                final ArrayList<NotifiesVO> newValues = new ArrayList<NotifiesVO>(count);
                for (int i = 0; i < count; i++) {
                    final NotifiesVO value = values.get(i);
                    final String text = value.getContent();
                    final String pinyin = value.getPinyin();
                    final String shortPinyin = value.getShortPinyin();
                    // The else-if chain adds each item at most once even if several fields match;
                    // for prefix "ab", content "xAbc" lowercases to "xabc" and matches on this
                    // first test.
                    if (StringUtils.isNotBlank(text) && text.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    } else if (StringUtils.isNotBlank(pinyin) && pinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    } else if (StringUtils.isNotBlank(shortPinyin) && shortPinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
            }
            return result;
        }

        /**
         * Runs on the main thread: the result replaces the shown rows through
         * clearAndAppendDataNotNotify, then a non-empty result calls notifyDataSetChanged and an
         * empty one notifyDataSetInvalidated.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // 这里是主线程
            ArrayList<NotifiesVO> datas = (ArrayList<NotifiesVO>) results.values;
            clearAndAppendDataNotNotify(datas);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Holds a row's views, looked up once when the row is inflated and then kept as its tag.
     */
    class RemindViewHolder {
        TextView timeText;
        TextView headText;
        TextView knowText;
        TextView titleText;
        TextView subTitleText;
        TextView contentText;
        TextView startTimeText;
        TextView endTimeText;
        ImageView msgTypeImage;
        LinearLayout timeRateLayout;
        SwipeMenuLayout swipeMenu;

        RemindViewHolder(View v){
            timeText = (TextView) v.findViewById(R.id.tvTime);
            headText = (TextView) v.findViewById(R.id.tvHead);
            knowText = (TextView) v.findViewById(R.id.tvKnow);
            titleText = (TextView) v.findViewById(R.id.tvTitle);
            subTitleText = (TextView) v.findViewById(R.id.tvSubTitle);
            contentText = (TextView) v.findViewById(R.id.tvContent);
            startTimeText = (TextView) v.findViewById(R.id.tvStartTime);
            endTimeText = (TextView) v.findViewById(R.id.tvEndTime);
            msgTypeImage = (ImageView) v.findViewById(R.id.ivMsgType);
            timeRateLayout = (LinearLayout) v.findViewById(R.id.llTimeRate);
            swipeMenu = (SwipeMenuLayout) v.findViewById(R.id.swipeMenuLayout);
        }
    }
}
