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

public class NotifyListAdapter extends PagingListAdapter<NotifiesVO> implements Filterable {
    NotifiesListener listener;//消息中心item点击回调接口监听
    private NotifyFilter filter;
    private List<NotifiesVO> filteredData;

    private boolean operable = true;

    private final Object lock = new Object();
    private MessageType messageType = MessageType.TODO;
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
            holder = new ViewHolder();
            holder.m = convertView.findViewById(R.id.llOldItem);
            holder.a = convertView.findViewById(R.id.tvTitle);
            holder.b = convertView.findViewById(R.id.tvTime);
            holder.c = convertView.findViewById(R.id.tvContent);
            holder.f = convertView.findViewById(R.id.tvUserName);
            holder.o = convertView.findViewById(R.id.viewContentUserName);
            holder.i = convertView.findViewById(R.id.btnVideo);
            holder.h = convertView.findViewById(R.id.btnHistory);
            holder.g = convertView.findViewById(R.id.btnPosition);
            holder.j = convertView.findViewById(R.id.btnRelieve);
            holder.p = convertView.findViewById(R.id.viewOperation);
            holder.q = convertView.findViewById(R.id.viewOperationLine);
            holder.r = convertView.findViewById(R.id.viewPosition);
            holder.s = convertView.findViewById(R.id.viewPositionRightLine);
            holder.t = convertView.findViewById(R.id.viewHistory);
            holder.u = convertView.findViewById(R.id.viewHistoryRightLine);
            holder.v = convertView.findViewById(R.id.viewVideo);
            holder.w = convertView.findViewById(R.id.viewRelieve);
            holder.k = convertView.findViewById(R.id.ivState);

            holder.B = convertView.findViewById(R.id.viewOperationTop);
            holder.C = convertView.findViewById(R.id.viewOpTopFalseAlarm);
            holder.D = convertView.findViewById(R.id.viewOpTopFireAlarm);
            holder.E = convertView.findViewById(R.id.viewOpTopRelieve);
            holder.F = convertView.findViewById(R.id.viewOpTopRepair);
            holder.x = convertView.findViewById(R.id.btnOpTopFalseAlarm);
            holder.y = convertView.findViewById(R.id.btnOpTopFireAlarm);
            holder.z = convertView.findViewById(R.id.btnOpTopRelieve);
            holder.A = convertView.findViewById(R.id.btnOpTopRepair);
            //违章信息
            holder.G = convertView.findViewById(R.id.llViolation);
            holder.H = convertView.findViewById(R.id.tvDetail);
            holder.I = convertView.findViewById(R.id.tvViolationTitle);
            holder.J = convertView.findViewById(R.id.tvState);
            holder.K = convertView.findViewById(R.id.tvType);
            holder.L = convertView.findViewById(R.id.tvCreateTime);
            holder.M = convertView.findViewById(R.id.tvViolationContent);
            //提醒信息
            holder.N = convertView.findViewById(R.id.tvRemindHead);
            holder.O = convertView.findViewById(R.id.tvKnow);
            holder.P = convertView.findViewById(R.id.tvRemindTitle);
            holder.Q = convertView.findViewById(R.id.tvSubTitle);
            holder.R = convertView.findViewById(R.id.tvRemindContent);
            holder.S = convertView.findViewById(R.id.tvStartTime);
            holder.T = convertView.findViewById(R.id.tvEndTime);
            holder.U = convertView.findViewById(R.id.ivRemindMsgType);
            holder.W = convertView.findViewById(R.id.llTimeRate);
            holder.V = convertView.findViewById(R.id.swipeMenuLayout);
            holder.l = convertView.findViewById(R.id.ivPic);
            //通知部分
            holder.n = convertView.findViewById(R.id.llFile);
            holder.d = convertView.findViewById(R.id.tvFileName);
            holder.e = convertView.findViewById(R.id.tvLook);
            convertView.setTag(holder);
        }
        NotifiesVO item = getItem(position);
        // When the item's type is blank, the row keeps whatever messageType the previous row left
        // behind, or the constructor value if no row has set it yet.
        if (StringUtils.isNotBlank(item.getType())) {
            try {
                // The messageType field is overwritten by each row's own type. It stays set after
                // binding, so getMessageType sees the type of the row bound most recently.
                messageType = MessageType.getType(Integer.parseInt(item.getType()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The history column and its divider are shown only for warnings.
        if (messageType == MessageType.WARNING) {
            holder.t.setVisibility(View.VISIBLE);
            holder.u.setVisibility(View.VISIBLE);
        } else {
            holder.t.setVisibility(View.GONE);
            holder.u.setVisibility(View.GONE);
        }
        if (messageType == MessageType.TODO) {
            holder.w.setVisibility(View.VISIBLE);
            holder.r.setVisibility(View.GONE);
            holder.v.setVisibility(View.GONE);
        } else {
            holder.w.setVisibility(View.GONE);
            holder.r.setVisibility(View.VISIBLE);
            holder.v.setVisibility(View.VISIBLE);
        }
        // Hides the whole operation bar for read-only lists and for notice and action messages.
        if (!operable
                || messageType == MessageType.NOTICE
                || messageType == MessageType.ACTION) {
            holder.p.setVisibility(View.GONE);
            holder.q.setVisibility(View.GONE);
            holder.B.setVisibility(View.GONE);
        } else {
            holder.p.setVisibility(View.VISIBLE);
            holder.q.setVisibility(View.VISIBLE);
            holder.B.setVisibility(View.VISIBLE);
        }
        holder.a.setText(item.getTitle());
        // These three branches pick one of three layouts: violation, reminder, or the common
        // layout. The later type-specific blocks fill in only the views that their layout makes
        // visible.
        if (messageType == MessageType.VIOLATION) {
            holder.m.setVisibility(View.GONE);
            holder.G.setVisibility(View.VISIBLE);
            holder.k.setVisibility(View.GONE);
            holder.V.setVisibility(View.GONE);
        } else if (messageType == MessageType.ERMIND) {
            holder.m.setVisibility(View.GONE);
            holder.G.setVisibility(View.GONE);
            holder.k.setVisibility(View.GONE);
            holder.V.setVisibility(View.VISIBLE);
        } else {
            holder.m.setVisibility(View.VISIBLE);
            holder.G.setVisibility(View.GONE);
            holder.k.setVisibility(View.VISIBLE);
            holder.V.setVisibility(View.GONE);
        }
        // The literal string "null" counts as no file. When there is no file name, the file row is
        // hidden, so a recycled view does not keep an earlier item's file.
        if (StringUtils.isNotBlank(item.getFileName()) && !item.getFileName().equals("null")) {
            if (messageType == MessageType.NOTICE) {
                holder.n.setVisibility(View.VISIBLE);
            } else {
                holder.n.setVisibility(View.GONE);
            }
        } else {
            holder.n.setVisibility(View.GONE);
        }
        if (messageType == MessageType.FIREALARM) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.fie);
            // A drawable used with setCompoundDrawables must have explicit bounds. Here it is
            // drawn as roughly a 49x49 pixel box.
            drawable.setBounds(1, 1, 50, 50);
            holder.a.setCompoundDrawables(drawable, null, null, null);
            holder.a.setText("火警事件");
            holder.k.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.ALARM) { // 报警
            holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_baojing, 0, 0, 0);
            holder.k.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.WARNING) { // 预警
            if (StringUtils.isNotBlank(item.getImgPath())) {
                holder.l.setVisibility(View.VISIBLE);
            } else {
                holder.l.setVisibility(View.GONE);
            }
            // A source of "1" uses the warning icon. Any other source uses the patrol-warning
            // icon.
            if ("1".equals(item.getSource()))
                holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_yujing, 0, 0, 0);
            else
                holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_msgcenter_warn_xunjian, 0, 0, 0);
            holder.k.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.FAILURE) { // 故障
            holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_guzhang, 0, 0, 0);
            holder.k.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.NOTICE) { // 公告
            if (StringUtils.isBlank(item.getTitle())) {
                holder.a.setText("系统公告");
            }
            holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_gonggao, 0, 0, 0);
            holder.k.setVisibility(View.GONE);
            holder.d.setText(item.getFileName());
        } else if (messageType == MessageType.OUTLINE) { // 离线消息
            holder.a.setText("离线信息");
            holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_lixian, 0, 0, 0);
            holder.k.setVisibility(View.GONE);
        } else if (messageType == MessageType.ACTION) { // 动作
            holder.a.setText("动作");
            holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_dongzuo, 0, 0, 0);
            holder.k.setVisibility(View.GONE);
        } else if (messageType == MessageType.HIDDENHAZARDS) { // 隐患
            holder.a.setText("隐患");
            holder.a.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_type_hidden_hazards, 0, 0, 0);
            holder.k.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.ERMIND) {
            // Reminder rows cannot be swiped, and their "know" button stays hidden.
            holder.V.setSwipeEnable(false);
            holder.O.setVisibility(View.GONE);
            if (item == null)
                return convertView;
            holder.N.setText("提醒信息");
            holder.U.setImageResource(R.drawable.icon_msg_type_tixing);
            String promptMsgType = item.getPromptMsgType() == null ? "" : item.getPromptMsgType();
            holder.Q.setText("");
            //培训、演练、任务超期时显示开始时间和结束时间
            if (promptMsgType.equals("1")) {
                holder.P.setText("待维修");
            } else if (promptMsgType.equals("2")) {
                holder.P.setText("待保养");
            } else if (promptMsgType.equals("3")) {
                holder.P.setText("待检测");
            } else if (promptMsgType.equals("4")) {
                holder.P.setText(item.getTitle());
                holder.Q.setText("培训");
            } else if (promptMsgType.equals("5")) {
                holder.P.setText(item.getTitle());
                holder.Q.setText("演练");
            } else if (promptMsgType.equals("6")) {
                String msgTitle = item.getTitle();
                // Long overdue-task titles are cut to 7 characters plus an ellipsis; for example,
                // a 10-character title becomes its first 7 characters followed by "...".
                if (!TextUtils.isEmpty(msgTitle) && msgTitle.length() > 7) {
                    msgTitle = msgTitle.substring(0, 7) + "...";
                }
                holder.P.setText(msgTitle);
                holder.Q.setText("任务超期");
            }
            holder.R.setText(item.getContent());
            // Start and end times are shown only for training, drill and overdue reminders, and
            // only when both times are present.
            if (promptMsgType.equals("4") || promptMsgType.equals("5") || promptMsgType.equals("6")) {
                if (StringUtils.isNotBlank(item.getStartTime()) && StringUtils.isNotBlank(item.getEndTime())) {
                    holder.W.setVisibility(View.VISIBLE);
                    holder.S.setText("开始时间" + item.getStartTime());
                    holder.T.setText("结束时间：" + item.getEndTime());
                } else {
                    holder.W.setVisibility(View.GONE);
                }

            } else {
                holder.W.setVisibility(View.GONE);
            }
        } else if (messageType == MessageType.VIOLATION) {
            holder.H.setVisibility(View.GONE);
            holder.L.setText(DateUtils.formatDateMillis(item.getCtime()));
            holder.I.setText(item.getDeviceName());
            if (TextUtils.isEmpty(item.getPointName())) {
                holder.J.setVisibility(View.GONE);
            } else {
                holder.J.setVisibility(View.VISIBLE);
                holder.J.setText(item.getPointName());
            }
            holder.M.setText(item.getContent());
            holder.K.setText(item.getTypeName());

        } else {
            holder.a.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.k.setVisibility(View.GONE);
        }
        // Types without an operation flow skip the state seal. For the others, state 1, 2 and 3
        // pick the responded, processed and repaired seals, and any other value gets the untreated
        // seal.
        if (!operable
                || messageType == MessageType.NOTICE
                || messageType == MessageType.TODO
                || messageType == MessageType.OUTLINE
                || messageType == MessageType.ACTION) {
            holder.B.setVisibility(View.GONE);
        } else {
            if ("1".equals(item.getState()))
                holder.k.setImageResource(R.drawable.ic_seal_responsed);
            else if ("2".equals(item.getState()))
                holder.k.setImageResource(R.drawable.ic_seal_processed);
            else if ("3".equals(item.getState()))
                holder.k.setImageResource(R.drawable.ic_seal_repaired);
            else
                holder.k.setImageResource(R.drawable.ic_seal_untreated);
            holder.B.setVisibility(View.GONE);
        }

        if(messageType == MessageType.ALARM || messageType == MessageType.FIREALARM){
            holder.D.setVisibility(View.GONE);
        }else{
            holder.D.setVisibility(View.GONE);
        }

        // The formatted ctime is preferred. The raw time string is used only when formatTime
        // yields nothing.
        String ctime = formatTime(item);
        if (StringUtils.isNotBlank(ctime)) {
            holder.b.setText(ctime);
        } else {
            if (StringUtils.isBlank(item.getTime())) {
                holder.b.setText("");
            } else {
                // For a "yyyy-MM-dd HH:mm:ss" string (19 characters), chars 5–15 keep "MM-dd
                // HH:mm" and drop the year and seconds.
                if (item.getTime().length() > 16) {
                    String time = item.getTime().substring(5, 16);
                    holder.b.setText(time);
                } else {
                    holder.b.setText(item.getTime());
                }
            }
        }

        // Offline messages build their text from the part name. The text is also written back into
        // the item, so the content filter can match it.
        if (messageType == MessageType.OUTLINE) {
            holder.c.setText(item.getPartName() + "发生离线，请及时查看。");
            item.setContent(item.getPartName() + "发生离线，请及时查看。");
        } else if (StringUtils.isNotBlank(item.getContent())) {
            if (messageType == MessageType.NOTICE) {
                holder.c.setText(TextFormatUtils.formatContent(item.getContent()));
            } else {
                holder.c.setText(item.getContent());
            }
        } else {
            holder.c.setText("");
        }
        holder.f.setText(item.getUserName());
        if (StringUtils.isBlank(item.getUserName())) {
            holder.f.setVisibility(View.GONE);
        } else {
            holder.f.setVisibility(View.VISIBLE);
        }
        // The content/user block is hidden only when both fields are blank. Offline rows always
        // show it because their text is generated.
        if (StringUtils.isBlank(item.getContent())
                && StringUtils.isBlank(item.getUserName())
                && messageType != MessageType.OUTLINE) {
            holder.o.setVisibility(View.GONE);
        } else {
            holder.o.setVisibility(View.VISIBLE);
        }

        // Video needs a stream address, and history needs a point id. The buttons are disabled
        // rather than hidden.
        if (StringUtils.isBlank(item.getHlsAddr())) {
            holder.i.setEnabled(false);
        } else {
            holder.i.setEnabled(true);
        }
        //测点id不为空时，才能查看历史数据
        if (StringUtils.isNotBlank(item.getPointId())) {
            holder.h.setEnabled(true);
        } else {
            holder.h.setEnabled(false);
        }

        // New listeners are attached on every bind, so a recycled view always acts on the item it
        // currently shows.
        holder.i.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.h.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.g.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.j.setOnClickListener(new ItemClickListener(item, refreshListener));

        holder.x.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.y.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.z.setOnClickListener(new ItemClickListener(item, refreshListener));
        holder.A.setOnClickListener(new ItemClickListener(item, refreshListener));

        holder.l.setOnClickListener(new PicThumbClickListener(getContext(), item.getImgPath()));
        holder.e.setOnClickListener(new ItemClickListener(item, refreshListener));
        return convertView;
    }

    public void setListener(NotifiesListener listener) {
        this.listener = listener;
    }

    /**
     * Handles every action button of one row. Each instance keeps its own submit task, so the busy
     * check in submit applies per button binding, not across the list.
     */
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

        @Override
        public void onClick(View v) {
            // A listener set through setListener takes over every click, and none of the built-in
            // actions below run.
            if (listener != null) {
                listener.onNotifyClick(v, item);
            } else if (v.getId() == R.id.btnVideo) {
                if (StringUtils.isNotBlank(item.getHlsAddr())) {
                    Intent intent = new Intent(getContext(), GSYVideoMonitorActivity.class);
                    intent.putExtra("extra_data", item.getHlsAddr());
                    getContext().startActivity(intent);
                }
            } else if (v.getId() == R.id.btnHistory) {
                // The string "null" is treated as a missing point id here too.
                if (StringUtils.isNotBlank(item.getPointId()) && !item.getPointId().equals("null")) {
                    Intent intent = new Intent(getContext(), GraphScreenActivity.class);
                    intent.putExtra("extra_data", item);
                    getContext().startActivity(intent);
                } else {
                    showToast("无测点历史数据！");
                }
            } else if (v.getId() == R.id.btnPosition) {
                // The item's source is passed along with the device id, so the position lookup can
                // tell the device origins apart.
                PositionLoader.loadPosition(getContext(), item.getDeviceId(), item.getSource(), ArchivesType.MSGCENTER, new LoadingCallback(this));
            } else if (v.getId() == R.id.btnRelieve) {
                // Relieve is sent as handle type 2 from both the bottom bar and the top bar. False
                // alarm is 1, repair is 3 and fire alarm is 4.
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

        private GenericManager submitTask;
        private SubmitTask task;

        /**
         * Does nothing while an earlier request from this listener is still running. The task
         * object is reused, and its type, item and refresh listener are overwritten before each
         * run.
         */
        private void submit(int type, NotifiesVO item, SwipeRefreshLayout.OnRefreshListener refreshListener) {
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
                // The manager is created once around the reused task, so later calls run the same
                // task with its updated fields.
                submitTask = new GenericManager<>(task);
            }
            showProgress("正在提交···");
            submitTask.execute();
        }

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
                BusiDataHandleParams params = new BusiDataHandleParams(busiType, String.valueOf(type), item.getId());
                new HttpUtil();
                return HttpUtil.getWithAuth(getContext(), "https://service.example/odaw/message_center/handle", params.toString());
            }

            public void handleResult(ResData resData) {
                // Only code 201 counts as success. Any other code, including 200, shows the
                // failure toast and does not refresh.
                if (resData.getCode() == 201) {
                    showToast("提交成功！");
                    if (listener != null) {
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

    class ViewHolder {
        Button A;
        View B;
        View C;
        View D;
        View E;
        View F;
        // 违章信息
        LinearLayout G;
        TextView H;
        TextView I;
        TextView J;
        TextView K;
        TextView L;
        TextView M;
        // 提醒信息
        TextView N;
        TextView O;
        TextView P;
        TextView Q;
        TextView R;
        TextView S;
        TextView T;
        ImageView U;
        SwipeMenuLayout V;
        LinearLayout W;
        TextView a;
        TextView b;
        TextView c;
        TextView d;
        TextView e;
        TextView f;
        Button g;
        Button h;
        Button i;
        Button j;
        ImageView k;
        ImageView l;
        LinearLayout m;
        LinearLayout n;
        View o;
        View p;
        View q;
        View r;
        View s;
        View t;
        View u;
        View v;
        View w;
        Button x;
        Button y;
        Button z;
    }


    /**
     * Builds a short time label from ctime. Returns null when the item is null or ctime is missing
     * or not positive, and the caller then falls back to the raw time string.
     */
    private String formatTime(NotifiesVO msg) {
        if (msg == null) return null;
        Long ctime = msg.getCtime();
        String ctimeText = null;
        try {
            // Labels are matched by their month-day prefix. A time from today loses that prefix,
            // and one from yesterday shows "昨天" in its place.
            String yesterday = DateUtils.monthDayFormat.format(DateUtils.getMillisDaysAgo(1));
            String today = DateUtils.monthDayFormat.format(new Date());
            if (ctime != null && ctime > 0) {
                ctimeText = DateUtils.monthDayMinuteFormat.format(new Date(ctime));
                if (ctimeText.contains(today)) {
                    ctimeText = ctimeText.replace(today, "");
                } else if (ctimeText.contains(yesterday)) {
                    ctimeText = ctimeText.replace(yesterday, "昨天");
                }
                // When a raw time string longer than 16 characters exists, its "MM-dd HH:mm" part
                // replaces the ctime-based label, with the same today/yesterday handling.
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
            e.printStackTrace();
        }
        return ctimeText;
    }


    /**
     * The filter's source copy exists only after the first filtering. Once it exists, it is
     * cleared together with the displayed data so that the two stay in step.
     */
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
     * Once the filter source exists, it is replaced with the new data as well, so later filtering
     * searches the full new list rather than the old one.
     */
    @Override
    public void clearAndAppendData(List<NotifiesVO> datas) {
        if (filteredData != null) {
            synchronized (lock) {
                filteredData.clear();
                filteredData.addAll(datas);
            }
        }
        super.clearAndAppendData(datas);
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new NotifyFilter();
        return filter;
    }

    /**
     * Filters on the full unfiltered list held in filteredData. That list is snapshotted from the
     * displayed data the first time a filter runs.
     */
    private class NotifyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (filteredData == null) {
                synchronized (lock) {
                    filteredData = new ArrayList<>(getDatas());
                }
            }
            // An empty or null prefix returns a copy of the full list, which restores everything.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<NotifiesVO> list = new ArrayList<>(filteredData);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test on content, then on its pinyin,
                // then on its pinyin initials. Each item is added at most once.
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
            // The results replace the displayed data without an immediate notify. An empty result
            // invalidates the list instead of just reporting a change.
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
