/*
 * Binds message-center rows from a paged list to one shared row layout, and picks which sections,
 * icons, buttons and texts show from each row's message type. The type comes from the item when it
 * parses as a number; otherwise the adapter-wide messageType field is used. Button clicks go
 * through ItemClickListener. They are either handed to an outside NotifiesListener or handled here
 * by opening the video or history screen, loading a position, or sending a handle request through
 * a GenericManager that shows a toast and can trigger a refresh. Filtering keeps a copy of all
 * loaded rows in filteredData, matches the query against content and pinyin, and then replaces the
 * displayed rows with the matches.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.GSYVideoMonitorActivity;
import com.calratro.iot.user.activity.message.GraphScreenActivity;
import com.calratro.iot.user.activity.message.listener.NotifiesListener;
import com.calratro.iot.user.activity.message.position.PositionLoader;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.adapter.callback.PicThumbClickListener;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.TextFormatUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.MessageType;
import com.calratro.iot.user.vo.params.BusiDataHandleParams;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is stateful beyond its rows: messageType is rewritten on every binding and read by
 * the click listeners created during that binding, so binding and click handling share it.
 */
public class NotifyListAdapter extends PagingListAdapter<NotifiesVO> implements Filterable {
    /**
     * When set, this listener receives every click from the row buttons and the file link, and the
     * local handling in ItemClickListener is skipped entirely.
     */
    NotifiesListener listener;//消息中心item点击回调接口监听
    /**
     * Created on the first getFilter call and reused afterwards, so every filtering request goes
     * through the same NotifyFilter.
     */
    private NotifyFilter filter;
    /**
     * Despite its name, this holds the unfiltered source that filtering searches, not the filtered
     * result. It stays null until the first performFiltering call copies the current rows into it;
     * after that, clearDatas, clearAndAppendData and appendDatas keep it in step with loaded
     * pages.
     */
    private List<NotifiesVO> filteredData;

    /**
     * When false, every row's operation bars are hidden and the state seal image is not chosen;
     * the change shows only when rows are next bound.
     */
    private boolean operable = true;

    /**
     * Guards filteredData, which Android's Filter reads on its worker thread while the list
     * methods change it on the UI thread.
     */
    private final Object lock = new Object();
    private MessageType messageType = MessageType.TODO;
    /**
     * Handed to every click listener and called after a successful submit; it stays null unless
     * the three-argument constructor is used.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public NotifyListAdapter(Context context) {
        super(context);
    }

    public NotifyListAdapter(Context context, MessageType messageType) {
        super(context);
        this.messageType = messageType;
    }

    public NotifyListAdapter(Context context, MessageType messageType, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        super(context);
        this.messageType = messageType;
        this.refreshListener = refreshListener;
    }

    public void setOperable(boolean operable) {
        this.operable = operable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_msgcenter_comm, null);
            // The holder stores every lookup once per inflated view and is kept in the view's tag,
            // so recycled rows skip findViewById.
            holder = new ViewHolder();
            holder.llOldItem = convertView.findViewById(R.id.llOldItem);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvContent = convertView.findViewById(R.id.tvContent);
            holder.tvUserName = convertView.findViewById(R.id.tvUserName);
            holder.viewContentUserName = convertView.findViewById(R.id.viewContentUserName);
            holder.btnVideo = convertView.findViewById(R.id.btnVideo);
            holder.btnHistory = convertView.findViewById(R.id.btnHistory);
            holder.btnPosition = convertView.findViewById(R.id.btnPosition);
            holder.btnRelieve = convertView.findViewById(R.id.btnRelieve);
            holder.viewOperation = convertView.findViewById(R.id.viewOperation);
            holder.viewOperationLine = convertView.findViewById(R.id.viewOperationLine);
            holder.viewPosition = convertView.findViewById(R.id.viewPosition);
            holder.viewPositionRightLine = convertView.findViewById(R.id.viewPositionRightLine);
            holder.viewHistory = convertView.findViewById(R.id.viewHistory);
            holder.viewHistoryRightLine = convertView.findViewById(R.id.viewHistoryRightLine);
            holder.viewVideo = convertView.findViewById(R.id.viewVideo);
            holder.viewRelieve = convertView.findViewById(R.id.viewRelieve);
            holder.ivState = convertView.findViewById(R.id.ivState);

            holder.viewOperationTop = convertView.findViewById(R.id.viewOperationTop);
            holder.viewOpTopFalseAlarm = convertView.findViewById(R.id.viewOpTopFalseAlarm);
            holder.viewOpTopFireAlarm = convertView.findViewById(R.id.viewOpTopFireAlarm);
            holder.viewOpTopRelieve = convertView.findViewById(R.id.viewOpTopRelieve);
            holder.viewOpTopRepair = convertView.findViewById(R.id.viewOpTopRepair);
            holder.btnOpTopFalseAlarm = convertView.findViewById(R.id.btnOpTopFalseAlarm);
            holder.btnOpTopFireAlarm = convertView.findViewById(R.id.btnOpTopFireAlarm);
            holder.btnOpTopRelieve = convertView.findViewById(R.id.btnOpTopRelieve);
            holder.btnOpTopRepair = convertView.findViewById(R.id.btnOpTopRepair);
            //违章信息
            holder.llViolation = convertView.findViewById(R.id.llViolation);
            holder.tvDetail = convertView.findViewById(R.id.tvDetail);
            holder.tvViolationTitle = convertView.findViewById(R.id.tvViolationTitle);
            holder.tvState = convertView.findViewById(R.id.tvState);
            holder.tvType = convertView.findViewById(R.id.tvType);
            holder.tvCreateTime = convertView.findViewById(R.id.tvCreateTime);
            holder.tvViolationContent = convertView.findViewById(R.id.tvViolationContent);
            //提醒信息
            holder.tvRemindHead = convertView.findViewById(R.id.tvRemindHead);
            holder.tvKnow = convertView.findViewById(R.id.tvKnow);
            holder.tvRemindTitle = convertView.findViewById(R.id.tvRemindTitle);
            holder.tvSubTitle = convertView.findViewById(R.id.tvSubTitle);
            holder.tvRemindContent = convertView.findViewById(R.id.tvRemindContent);
            holder.tvStartTime = convertView.findViewById(R.id.tvStartTime);
            holder.tvEndTime = convertView.findViewById(R.id.tvEndTime);
            holder.ivRemindMsgType = convertView.findViewById(R.id.ivRemindMsgType);
            holder.llTimeRate = convertView.findViewById(R.id.llTimeRate);
            holder.swipeMenuLayout = convertView.findViewById(R.id.swipeMenuLayout);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            //通知部分
            holder.llFile = convertView.findViewById(R.id.llFile);
            holder.tvFileName = convertView.findViewById(R.id.tvFileName);
            holder.tvLook = convertView.findViewById(R.id.tvLook);
            convertView.setTag(holder);
        }
        NotifiesVO item = getItem(position);
        // A numeric type such as "3" is passed to MessageType.getType(3). A non-numeric value
        // prints its stack trace and leaves messageType unchanged.
        if (StringUtils.isNotBlank(item.getType())) {
            try {
                // The messageType field is overwritten by each row's own type. It stays set after
                // binding, so getMessageType sees the type of the row bound most recently.
                messageType = MessageType.getType(Integer.parseInt(item.getType()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The history section shows only for WARNING rows, together with its right-hand divider.
        if (messageType == MessageType.WARNING) {
            holder.viewHistory.setVisibility(View.VISIBLE);
            holder.viewHistoryRightLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewHistory.setVisibility(View.GONE);
            holder.viewHistoryRightLine.setVisibility(View.GONE);
        }
        if (messageType == MessageType.TODO) {
            holder.viewRelieve.setVisibility(View.VISIBLE);
            holder.viewPosition.setVisibility(View.GONE);
            holder.viewVideo.setVisibility(View.GONE);
        } else {
            holder.viewRelieve.setVisibility(View.GONE);
            holder.viewPosition.setVisibility(View.VISIBLE);
            holder.viewVideo.setVisibility(View.VISIBLE);
        }
        // The bottom operation bar is hidden for NOTICE and ACTION rows and whenever the adapter
        // is not operable.
        if (!operable
                || messageType == MessageType.NOTICE
                || messageType == MessageType.ACTION) {
            holder.viewOperation.setVisibility(View.GONE);
            holder.viewOperationLine.setVisibility(View.GONE);
            holder.viewOperationTop.setVisibility(View.GONE);
        } else {
            holder.viewOperation.setVisibility(View.VISIBLE);
            holder.viewOperationLine.setVisibility(View.VISIBLE);
            holder.viewOperationTop.setVisibility(View.VISIBLE);
        }
        // The item's own title is set first; the type branches below may replace it with fixed
        // text, for FIREALARM, OUTLINE, ACTION and HIDDENHAZARDS, and for NOTICE when the title is
        // blank.
        holder.tvTitle.setText(item.getTitle());
        // Chooses one of three row blocks. VIOLATION shows the violation block and ERMIND shows
        // the swipe-menu reminder block; every other type shows the old item block with its state
        // image.
        if (messageType == MessageType.VIOLATION) {
            holder.llOldItem.setVisibility(View.GONE);
            holder.llViolation.setVisibility(View.VISIBLE);
            holder.ivState.setVisibility(View.GONE);
            holder.swipeMenuLayout.setVisibility(View.GONE);
        } else if (messageType == MessageType.ERMIND) {
            holder.llOldItem.setVisibility(View.GONE);
            holder.llViolation.setVisibility(View.GONE);
            holder.ivState.setVisibility(View.GONE);
            holder.swipeMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.llOldItem.setVisibility(View.VISIBLE);
            holder.llViolation.setVisibility(View.GONE);
            holder.ivState.setVisibility(View.VISIBLE);
            holder.swipeMenuLayout.setVisibility(View.GONE);
        }
        // The literal string "null" counts as no file. When there is no file name, the file row is
        // hidden, so a recycled view does not keep an earlier item's file.
        if (StringUtils.isNotBlank(item.getFileName()) && !item.getFileName().equals("null")) {
            if (messageType == MessageType.NOTICE) {
                holder.llFile.setVisibility(View.VISIBLE);
            } else {
                holder.llFile.setVisibility(View.GONE);
            }
        } else {
            holder.llFile.setVisibility(View.GONE);
        }
        if (messageType == MessageType.FIREALARM) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first;
            // bounds of (1,1,50,50) give a 49 by 49 pixel icon. The other branches use the
            // intrinsic-size variant, which needs no bounds.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.fie);
            drawable.setBounds(1, 1, 50, 50);
            holder.tvTitle.setCompoundDrawables(drawable, null, null, null);
            holder.tvTitle.setText("火警事件");
            holder.ivState.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.ALARM) { // 报警
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_baojing, 0, 0, 0);
            holder.ivState.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.WARNING) { // 预警
            if (StringUtils.isNotBlank(item.getImgPath())) {
                holder.ivPic.setVisibility(View.VISIBLE);
            } else {
                holder.ivPic.setVisibility(View.GONE);
            }
            // A source of "1" selects one warning icon. Any other source, including null, selects
            // the inspection icon.
            if ("1".equals(item.getSource()))
                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_yujing, 0, 0, 0);
            else
                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_msgcenter_warn_xunjian, 0, 0, 0);
            holder.ivState.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.FAILURE) { // 故障
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_guzhang, 0, 0, 0);
            holder.ivState.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.NOTICE) { // 公告
            // A notice with a blank title shows the fixed system-notice text, and its attachment
            // name is filled in for the file row shown above.
            if (StringUtils.isBlank(item.getTitle())) {
                holder.tvTitle.setText("系统公告");
            }
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_gonggao, 0, 0, 0);
            holder.ivState.setVisibility(View.GONE);
            holder.tvFileName.setText(item.getFileName());
        } else if (messageType == MessageType.OUTLINE) { // 离线消息
            holder.tvTitle.setText("离线信息");
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_lixian, 0, 0, 0);
            holder.ivState.setVisibility(View.GONE);
        } else if (messageType == MessageType.ACTION) { // 动作
            holder.tvTitle.setText("动作");
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_dongzuo, 0, 0, 0);
            holder.ivState.setVisibility(View.GONE);
        } else if (messageType == MessageType.HIDDENHAZARDS) { // 隐患
            holder.tvTitle.setText("隐患");
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_hidden_hazards, 0, 0, 0);
            holder.ivState.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.ERMIND) {
            // Reminder rows cannot be swiped open, and their acknowledge label is always hidden.
            holder.swipeMenuLayout.setSwipeEnable(false);
            holder.tvKnow.setVisibility(View.GONE);
            if (item == null)
                return convertView;
            holder.tvRemindHead.setText("提醒信息");
            holder.ivRemindMsgType.setImageResource(R.drawable.icon_msg_type_tixing);
            // A null prompt type is treated as an empty string so the equals checks cannot throw.
            // An empty or unknown code matches no branch and leaves the remind title as it was.
            String promptMsgType = item.getPromptMsgType() == null ? "" : item.getPromptMsgType();
            holder.tvSubTitle.setText("");
            //培训、演练、任务超期时显示开始时间和结束时间
            if (promptMsgType.equals("1")) {
                holder.tvRemindTitle.setText("待维修");
            } else if (promptMsgType.equals("2")) {
                holder.tvRemindTitle.setText("待保养");
            } else if (promptMsgType.equals("3")) {
                holder.tvRemindTitle.setText("待检测");
            } else if (promptMsgType.equals("4")) {
                holder.tvRemindTitle.setText(item.getTitle());
                holder.tvSubTitle.setText("培训");
            } else if (promptMsgType.equals("5")) {
                holder.tvRemindTitle.setText(item.getTitle());
                holder.tvSubTitle.setText("演练");
            } else if (promptMsgType.equals("6")) {
                // Overdue-task titles longer than 7 characters are cut to their first 7 characters
                // plus "...". A 10-character title therefore shows 7 characters and the dots,
                // while a title of exactly 7 characters is left unchanged.
                String msgTitle = item.getTitle();
                if (!TextUtils.isEmpty(msgTitle) && msgTitle.length() > 7) {
                    msgTitle = msgTitle.substring(0, 7) + "...";
                }
                holder.tvRemindTitle.setText(msgTitle);
                holder.tvSubTitle.setText("任务超期");
            }
            holder.tvRemindContent.setText(item.getContent());
            // The time row appears only for codes 4, 5 and 6, and only when both the start and end
            // times are non-blank; for every other code it is hidden.
            if (promptMsgType.equals("4") || promptMsgType.equals("5") || promptMsgType.equals("6")) {
                if (StringUtils.isNotBlank(item.getStartTime()) && StringUtils.isNotBlank(item.getEndTime())) {
                    holder.llTimeRate.setVisibility(View.VISIBLE);
                    holder.tvStartTime.setText("开始时间" + item.getStartTime());
                    holder.tvEndTime.setText("结束时间：" + item.getEndTime());
                } else {
                    holder.llTimeRate.setVisibility(View.GONE);
                }

            } else {
                holder.llTimeRate.setVisibility(View.GONE);
            }
        } else if (messageType == MessageType.VIOLATION) {
            // Violation rows take their creation time from the millisecond ctime and use the
            // device name as the heading.
            holder.tvDetail.setVisibility(View.GONE);
            holder.tvCreateTime.setText(DateUtils.formatDateMillis(item.getCtime()));
            holder.tvViolationTitle.setText(item.getDeviceName());
            // An empty point name hides the state tag rather than showing a blank label.
            if (TextUtils.isEmpty(item.getPointName())) {
                holder.tvState.setVisibility(View.GONE);
            } else {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText(item.getPointName());
            }
            holder.tvViolationContent.setText(item.getContent());
            holder.tvType.setText(item.getTypeName());

        } else {
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.ivState.setVisibility(View.GONE);
        }
        if (!operable
                || messageType == MessageType.NOTICE
                || messageType == MessageType.TODO
                || messageType == MessageType.OUTLINE
                || messageType == MessageType.ACTION) {
            holder.viewOperationTop.setVisibility(View.GONE);
        } else {
            if ("1".equals(item.getState()))
                holder.ivState.setImageResource(R.drawable.ic_seal_responsed);
            else if ("2".equals(item.getState()))
                holder.ivState.setImageResource(R.drawable.ic_seal_processed);
            else if ("3".equals(item.getState()))
                holder.ivState.setImageResource(R.drawable.ic_seal_repaired);
            else
                holder.ivState.setImageResource(R.drawable.ic_seal_untreated);
            holder.viewOperationTop.setVisibility(View.GONE);
        }

        if(messageType == MessageType.ALARM || messageType == MessageType.FIREALARM){
            holder.viewOpTopFireAlarm.setVisibility(View.GONE);
        }else{
            holder.viewOpTopFireAlarm.setVisibility(View.GONE);
        }

        // formatTime is tried first. When it returns blank, the raw time text is used. Text longer
        // than 16 characters keeps characters 5 to 15, so a 19-character year-month-day
        // hour:minute:second value shows only month-day hour:minute.
        String ctime = formatTime(item);
        if (StringUtils.isNotBlank(ctime)) {
            holder.tvTime.setText(ctime);
        } else {
            if (StringUtils.isBlank(item.getTime())) {
                holder.tvTime.setText("");
            } else {
                if (item.getTime().length() > 16) {
                    String time = item.getTime().substring(5, 16);
                    holder.tvTime.setText(time);
                } else {
                    holder.tvTime.setText(item.getTime());
                }
            }
        }

        // Offline rows build their content from the part name. The text is also written back into
        // the item, so the filter, which matches on getContent, can find offline rows.
        if (messageType == MessageType.OUTLINE) {
            holder.tvContent.setText(item.getPartName() + "发生离线，请及时查看。");
            item.setContent(item.getPartName() + "发生离线，请及时查看。");
        } else if (StringUtils.isNotBlank(item.getContent())) {
            // Notice content goes through TextFormatUtils.formatContent before display; other
            // types show the content as it is.
            if (messageType == MessageType.NOTICE) {
                holder.tvContent.setText(TextFormatUtils.formatContent(item.getContent()));
            } else {
                holder.tvContent.setText(item.getContent());
            }
        } else {
            holder.tvContent.setText("");
        }
        holder.tvUserName.setText(item.getUserName());
        if (StringUtils.isBlank(item.getUserName())) {
            holder.tvUserName.setVisibility(View.GONE);
        } else {
            holder.tvUserName.setVisibility(View.VISIBLE);
        }
        // The content and user-name area is hidden only when both are blank. OUTLINE rows keep it,
        // since their content is generated above.
        if (StringUtils.isBlank(item.getContent())
                && StringUtils.isBlank(item.getUserName())
                && messageType != MessageType.OUTLINE) {
            holder.viewContentUserName.setVisibility(View.GONE);
        } else {
            holder.viewContentUserName.setVisibility(View.VISIBLE);
        }

        // These enabled states mirror the checks in onClick, which tests the address and point id
        // again before acting.
        if (StringUtils.isBlank(item.getHlsAddr())) {
            holder.btnVideo.setEnabled(false);
        } else {
            holder.btnVideo.setEnabled(true);
        }
        //测点id不为空时，才能查看历史数据
        if (StringUtils.isNotBlank(item.getPointId())) {
            holder.btnHistory.setEnabled(true);
        } else {
            holder.btnHistory.setEnabled(false);
        }

        // Each binding creates a fresh listener per button. Each listener holds this item and the
        // messageType current at this moment, so a recycled view's buttons always act on the row
        // bound last.
        holder.btnVideo.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.btnHistory.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.btnPosition.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.btnRelieve.setOnClickListener(new ItemClickListener(item, refreshListener));

        holder.btnOpTopFalseAlarm.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.btnOpTopFireAlarm.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.btnOpTopRelieve.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.btnOpTopRepair.setOnClickListener(new ItemClickListener(item, refreshListener));

        // The thumbnail click opens the item's image path through PicThumbClickListener.
        holder.ivPic.setOnClickListener(new PicThumbClickListener(getContext(), item.getImgPath()));
        // The file link shares the button listener; onClick has no local branch for its id, so
        // only a NotifiesListener reacts to it.
        holder.tvLook.setOnClickListener(new ItemClickListener(item, refreshListener));
        return convertView;
    }

    /**
     * After a listener is set, every row button and the file link forward to it instead of being
     * handled here.
     */
    public void setListener(NotifiesListener listener) {
        this.listener = listener;
    }

    class ItemClickListener implements View.OnClickListener {
        /** The list the clicked row is in, for the position lookup's progress and messages. */
        final NotifyListAdapter outer = NotifyListAdapter.this;
        /** The message type of the row when this listener was bound. */
        private final MessageType messageType = outer.messageType;
        private NotifiesVO item;
        private SwipeRefreshLayout.OnRefreshListener refreshListener;

        public ItemClickListener(NotifiesVO item, SwipeRefreshLayout.OnRefreshListener refreshListener) {
            this.item = item;
            this.refreshListener = refreshListener;
        }

        /**
         * An outside listener takes priority. Otherwise the view id selects the action, and ids
         * that match no branch do nothing.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onNotifyClick(v, item);
            } else if (v.getId() == R.id.btnVideo) {
                if (StringUtils.isNotBlank(item.getHlsAddr())) {
                    Intent intent = new Intent(getContext(), GSYVideoMonitorActivity.class);
                    intent.putExtra("extra_data", item.getHlsAddr());
                    getContext().startActivity(intent);
                }
            } else if (v.getId() == R.id.btnHistory) {
                // A point id that is the literal text "null" counts as missing, just like a blank
                // one, and shows the no-history toast.
                if (StringUtils.isNotBlank(item.getPointId()) && !item.getPointId().equals("null")) {
                    Intent intent = new Intent(getContext(), GraphScreenActivity.class);
                    intent.putExtra("extra_data", item);
                    getContext().startActivity(intent);
                } else {
                    showToast("无测点历史数据！");
                }
            } else if (v.getId() == R.id.btnPosition) {
                // The device id and source go to PositionLoader tagged ArchivesType.MSGCENTER,
                // with the result delivered to a LoadingCallback that wraps this listener.
                PositionLoader.loadPosition(getContext(), item.getDeviceId(), item.getSource(), ArchivesType.MSGCENTER, new LoadingCallback(this));
            } else if (v.getId() == R.id.btnRelieve) {
                // Each handle button sends a fixed action code as the second request parameter.
                // Both relieve buttons send 2, false alarm sends 1, repair sends 3 and fire alarm
                // sends 4.
                submit(2, item, refreshListener);
            } else if (v.getId() == R.id.btnOpTopFalseAlarm) {
                submit(1, item, refreshListener);
            } else if (v.getId() == R.id.btnOpTopFireAlarm) {
                submit(4, item, refreshListener);
            } else if (v.getId() == R.id.btnOpTopRelieve) {
                submit(2, item, refreshListener);
            } else if (v.getId() == R.id.btnOpTopRepair) {
                submit(3, item, refreshListener);
            }
        }

        /**
         * Created on the first submit and reused. The manager keeps the same SubmitTask, so later
         * submits only reset its type, item and listener before executing again.
         */
        private GenericManager submitTask;
        private SubmitTask task;

        private void submit(int type, NotifiesVO item, SwipeRefreshLayout.OnRefreshListener refreshListener) {
            // While an earlier submit through this listener has not finished, a new one is dropped
            // silently, with no progress dialog and no toast.
            if (submitTask != null && !submitTask.isIdle()) {
                return;
            }
            if (task == null) {
                task = new SubmitTask();
            }
            task.setType(type);
            task.setItem(item);
            task.setListener(refreshListener);
            if (submitTask == null) {
                submitTask = new GenericManager<>(task);
            }
            // The progress dialog opened here is closed in SubmitTask.onFinished.
            showProgress("正在提交···");
            submitTask.execute();
        }

        /**
         * The request is built in loadInBackground, and onResult receives that method's return
         * value. It is always the ResData from requestHandle, which is what makes the cast in
         * onResult hold.
         */
        class SubmitTask implements LoadCallback {

            private NotifiesVO item;
            private int type;

            private SwipeRefreshLayout.OnRefreshListener listener;

            @Override
            public void onResult(Object result) {
                ResData resData = (ResData) result;
                handleResult(resData);
            }

            @Override
            public Object loadInBackground() {
                return requestHandle();
            }

            public void setItem(NotifiesVO item) {
                this.item = item;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setListener(SwipeRefreshLayout.OnRefreshListener listener) {
                this.listener = listener;
            }

            public ResData requestHandle() {
                // The business type follows the row's messageType at binding: warning maps to
                // event, failure to fault, hidden hazard to hiddenHazard, and every other type to
                // fire.
                String busiType = "fire";//默认为火情
                if (messageType == MessageType.WARNING) {
                    busiType = "event";
                } else if (messageType == MessageType.FAILURE) {
                    busiType = "fault";
                } else if (messageType == MessageType.HIDDENHAZARDS) {
                    busiType = "hiddenHazard";
                }
                // The request carries the business type, the action code as text and the message
                // id. For example, the repair button on a FAILURE row sends "fault", "3" and the
                // id.
                BusiDataHandleParams params = new BusiDataHandleParams(busiType, String.valueOf(type), item.getId());
                new HttpUtil();
                // The parameters are sent as text through an authenticated GET, and the ResData
                // returned becomes the task result.
                return HttpUtil.getWithAuth(getContext(), "https://service.example/odaw/message_center/handle", params.toString());
            }

            public void handleResult(ResData resData) {
                // Only CODE_CREATED counts as success. Every other code shows the failure toast
                // and does not refresh.
                if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                    showToast("提交成功！");
                    if (listener != null) {
                        // The refresh listener lets the owning screen reload, so handled rows show
                        // their new state.
                        listener.onRefresh();
                    }
                } else {
                    showToast("提交失败！");
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        }
    }

    /**
     * Holds the views of all three row blocks, because they all live in one layout and each
     * binding switches between them.
     */
    class ViewHolder {
        Button btnOpTopRepair;
        View viewOperationTop;
        View viewOpTopFalseAlarm;
        View viewOpTopFireAlarm;
        View viewOpTopRelieve;
        View viewOpTopRepair;
        // 违章信息
        LinearLayout llViolation;
        TextView tvDetail;
        TextView tvViolationTitle;
        TextView tvState;
        TextView tvType;
        TextView tvCreateTime;
        TextView tvViolationContent;
        // 提醒信息
        TextView tvRemindHead;
        TextView tvKnow;
        TextView tvRemindTitle;
        TextView tvSubTitle;
        TextView tvRemindContent;
        TextView tvStartTime;
        TextView tvEndTime;
        ImageView ivRemindMsgType;
        SwipeMenuLayout swipeMenuLayout;
        LinearLayout llTimeRate;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        TextView tvFileName;
        TextView tvLook;
        TextView tvUserName;
        Button btnPosition;
        Button btnHistory;
        Button btnVideo;
        Button btnRelieve;
        ImageView ivState;
        ImageView ivPic;
        LinearLayout llOldItem;
        LinearLayout llFile;
        View viewContentUserName;
        View viewOperation;
        View viewOperationLine;
        View viewPosition;
        View viewPositionRightLine;
        View viewHistory;
        View viewHistoryRightLine;
        View viewVideo;
        View viewRelieve;
        Button btnOpTopFalseAlarm;
        Button btnOpTopFireAlarm;
        Button btnOpTopRelieve;
    }


    /**
     * Returns null when the message is null or ctime is missing or not positive, so getView falls
     * back to the raw time text. The check relies on monthDayMinuteFormat output containing
     * monthDayFormat output: the current day's month-day part is removed, leaving just the time,
     * and the previous day's is replaced with the word for yesterday.
     */
    private String formatTime(NotifiesVO msg) {
        if (msg == null) return null;
        Long ctime = msg.getCtime();
        String ctimeText = null;
        try {
            String yesterday = DateUtils.monthDayFormat.format(DateUtils.getMillisDaysAgo(1));
            String today = DateUtils.monthDayFormat.format(new Date());
            if (ctime != null && ctime > 0) {
                ctimeText = DateUtils.monthDayMinuteFormat.format(new Date(ctime));
                // Today is checked before yesterday, so at most one replacement applies to the
                // formatted ctime.
                if (ctimeText.contains(today)) {
                    ctimeText = ctimeText.replace(today, "");
                } else if (ctimeText.contains(yesterday)) {
                    ctimeText = ctimeText.replace(yesterday, "昨天");
                }
                // When the time text is longer than 16 characters, its month-day-to-minute slice
                // replaces the ctime result, with the same today and yesterday handling. This only
                // happens when ctime is positive.
                if (StringUtils.isNotBlank(msg.getTime()) && msg.getTime().length() > 16) {
                    String time = msg.getTime().substring(5, 16);
                    if (time.contains(today)) {
                        ctimeText = time.replace(today, "");
                    } else if (time.contains(yesterday)) {
                        ctimeText = time.replace(yesterday, "昨天");
                    } else {
                        ctimeText = time;
                    }

                }
            }
        } catch (Exception e) {
            // A formatting error is printed, and whatever ctimeText held at that point, possibly
            // null, is returned.
            e.printStackTrace();
        }
        return ctimeText;
    }


    @Override
    public void clearDatas() {
        if (filteredData != null) {
            synchronized (lock) {
                filteredData.clear();
            }
        }
        super.clearDatas();
    }

    /**
     * Once the filter source exists, it is emptied as well; the new data reach it through
     * appendDatas, which clearAndAppendData calls, so later filtering searches the full new list
     * rather than the old one.
     */
    @Override
    public void clearAndAppendData(List<NotifiesVO> datas) {
        if (filteredData != null) {
            synchronized (lock) {
                filteredData.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    /**
     * A loaded page is added to the filter source too, so the next filtering keeps its rows.
     */
    @Override
    public void appendDatas(List<NotifiesVO> datas) {
        if (filteredData != null && datas != null) {
            synchronized (lock) {
                filteredData.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Affects only rows whose own type is blank or unparsable, and getMessageType until the next
     * row is bound.
     */
    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new NotifyFilter();
        return filter;
    }

    private class NotifyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first call copies the rows shown at that moment as the full source. Later calls
            // must not recopy them, because by then the shown rows may already be a filtered
            // subset.
            if (filteredData == null) {
                synchronized (lock) {
                    filteredData = new ArrayList<>(getDatas());
                }
            }
            // An empty or null query returns a copy of the whole source, which is how clearing the
            // search restores every loaded row.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<NotifiesVO> list = new ArrayList<>(filteredData);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<NotifiesVO> datas;
                synchronized (lock) {
                    datas = new ArrayList<>(filteredData);
                }
                int count = datas.size();
                final List<NotifiesVO> filtered = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    final NotifiesVO value = datas.get(i);
                    String contentText = value.getContent();
                    String contentPinyin = value.getPinyin();
                    String contentShortPinyin = value.getShortPinyin();
                    // 首先按内容匹配
                    if (StringUtils.isNotBlank(contentText) && contentText.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        filtered.add(value);
                        // 按内容拼音匹配
                    } else if (StringUtils.isNotBlank(contentPinyin) && contentPinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        filtered.add(value);
                        // 按内容拼音简写匹配
                    } else if (StringUtils.isNotBlank(contentShortPinyin) && contentShortPinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        filtered.add(value);
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // The displayed rows are replaced without an inner notification. An empty result then
            // invalidates the list, while a non-empty one reports a data change.
            ArrayList<NotifiesVO> datas = (ArrayList<NotifiesVO>) results.values;
            clearAndAppendDataNotNotify(datas);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
