/*
 * Shows a paged list of untreated notifications whose type is picked by a sticky LabelHolder event
 * from EventBus, and lets the user act on single notifications. Pull-to-refresh and load-more both
 * go through loadMessages, which reruns one reused UntreatedListTask on a GenericManager; its load
 * builds the HTTP request and its onResult fills the MsgAdapter, shows the shared empty view or
 * sets the load-more state. showPasswordDialog, showDialPrompt and markRead are package-visible
 * entry points, and the adapter's child-click listener is given this fragment. The 119 path chains
 * two requests: an alarm confirm, then a phone report that uses the id the confirm returns.
 * selectedNotify, businessId and the connectivity receiver are shared along that chain.
 */
package com.calratro.iot.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.adapter.MsgAdapter;
import com.calratro.iot.user.event.LabelHolder;
import com.calratro.iot.user.event.TextHolder;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.device.DeviceUtil;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.AlarmConfirmParams;
import com.calratro.iot.user.vo.params.BusiDataHandleParams;
import com.calratro.iot.user.vo.params.MarkReadParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.vo.params.UntreatedParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.WrapContentLinearLayoutManager;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */
public class Fragment_Message extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private RecyclerView recyclerView;
    private ImprovedSwipeLayout swipeLayout;
    private MsgAdapter adapter;
    /**
     * Set by showDialPrompt and read by AlarmConfirmTask and ConnectivityReceiver. It is cleared
     * only after the phone report succeeds, and while it is null the receiver ignores network
     * changes.
     */
    NotifiesVO selectedNotify;
    private View emptyView;
    /**
     * Registered only when the device is offline at dial time and no receiver exists yet. It is
     * unregistered after a successful phone report or in onDestroy.
     */
    private ConnectivityReceiver receiver;
    private MonitorControlPasswordDialog passwordDialog;
    /**
     * Created once on first use and then reused, so its isIdle check can block a second switch
     * request while one is still running.
     */
    private QueryManager switchControlHelper;
    private SwitchControlCallback switchControlCallback;
    private GenericManager untreatedLoader;
    private UntreatedListTask untreatedListTask;
    private AlarmConfirmTask alarmConfirmTask;
    private GenericManager alarmConfirmLoader;
    private BusinessPhoneTask businessPhoneTask;
    private GenericManager businessPhoneLoader;
    /**
     * Id of the first notification returned by the alarm confirm, sent by BusinessPhoneTask. It
     * keeps the last value until a later confirm overwrites it.
     */
    private String businessId;
    private GenericManager markReadLoader;
    private MarkReadTask markReadTask;

    /**
     * 消息类型 默认：flamingFire
     * 火警：fire
     * 警告：warn
     * 违章：violation
     * 提示：remindMessage
     * 隐患：hiddenHazard
     * 离线：offLine
     * 故障：fault
     * 通知：systemNotice
     */
    private String msgType = "flamingFire";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //复用已创建的根视图，先从原父布局中移除
        if (rootView == null) {
            // The view is inflated and set up only once and then reused, so EventBus registration
            // and adapter setup in initView also run only once per fragment instance.
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
            initView();
        }
        // A view can have only one parent, so when a cached rootView is returned to a new
        // container it must first be detached from the old one, or adding it would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        // The refresh spinner cycles through these three colours.
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        //线性布局
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The 15 dp value is converted to pixels for the current screen density before it is given
        // to the decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DensityUtils.dp2px(getContext(), 15), ContextCompat.getColor(getContext(), R.color.transparent), false));
        // initAdapter must run before the load-more listener is attached below, because it is
        // what creates the adapter.
        initAdapter();
        createEmptyView();
        // The fragment is its own refresh listener, so a pull gesture calls onRefresh.
        swipeLayout.setOnRefreshListener(this);
        // Reaching the list end calls loadNextPage, which reloads with LoadDataType.LOADMORE.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        //注册EventBus
        // Last, as the sticky tab label that registering delivers loads the list into the adapter.
        EventBus.getDefault().register(this);
    }

    /**
     * Only inflates the shared empty view.
     */
    private void createEmptyView() {
        // The view is inflated against the RecyclerView's parent only for layout params
        // (attachToRoot is false). The adapter shows it through setEmptyView, and the same
        // instance is reused for each empty state.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        adapter = new MsgAdapter();
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
        // The listener is given this fragment so it can reach the package-visible action methods.
        adapter.setOnItemChildClickListener(new MessageChildClickListener(this));
    }

    /**
     * Ties one notification to the password dialog's confirm button. A blank password only shows a
     * toast and sends nothing.
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {
        NotifiesVO notify;

        public PasswordConfirmListener(NotifiesVO notify) {
            this.notify = notify;
        }

        @Override
        public void onConfirm(View view, String password) {
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            sendSwitchControl(notify, password);
        }
    }

    /**
     * One dialog instance is reused. If it is already showing it is dismissed first, and the
     * listener is replaced so a confirm always acts on the newest notification.
     */
    void showPasswordDialog(NotifiesVO notify) {
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(getContext());
        } else {
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
        }
        passwordDialog.setListener(new PasswordConfirmListener(notify));
        passwordDialog.show();
    }

    /**
     * 提交开关控制请求
     */
    private void sendSwitchControl(NotifiesVO notify, String password) {
        // On the first call the callback and helper are both created. On later calls, a request
        // still in flight makes this call return at once, so the tap is dropped, not queued.
        if (switchControlCallback == null) {
            switchControlCallback = new SwitchControlCallback();
        } else {
            if (switchControlHelper != null && !switchControlHelper.isIdle())
                return;
        }
        if (switchControlHelper == null) {
            switchControlHelper = new QueryManager(getContext(), switchControlCallback);
        }
        // The loading message stays up until SwitchControlCallback.onFinished hides it.
        showLoadingMessage("正在提交··" +
                "·");
        SwitchControlParams params = new SwitchControlParams();
        // Appending an empty string turns the point id into the string form the params expect.
        params.setPointId(notify.getMeasurePointId() + "");
        params.setPointValue(notify.getPointValue());
        params.setPassWord(password);
        switchControlHelper.query("https://iot.example/app/control/switch_control", params.toString());
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadMessages(LoadDataType.REFRESH);
    }

    /**
     * 上拉加载更多
     */
    public void loadNextPage() {
        loadMessages(LoadDataType.LOADMORE);
    }

    class SwitchControlCallback implements TaskCallback {
        public SwitchControlCallback() {
        }

        @Override
        public void onResult(ResData data) {
            // Success is judged only by CODE_CREATED; any other code shows the server's message.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
            } else {
                showToast("您的操作已成功");
            }
        }

        @Override
        public void onFinished() {
            // This closes the dialog and loading message whatever the result, unlike onResult,
            // which only chooses the toast.
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            hideLoading();
        }
    }

    /**
     * 加载数据
     */
    private void loadMessages(LoadDataType type) {
        // One task instance serves both refresh and load-more, and its type is set just before
        // each run. A running load is cancelled first, so a refresh started during a load-more
        // replaces it.
        if (untreatedListTask == null) {
            untreatedListTask = new UntreatedListTask();
        }
        //正在执行加载中则取消
        if (untreatedLoader != null && !untreatedLoader.isIdle()) {
            untreatedLoader.cancelAll();
        }
        untreatedListTask.setType(type);
        if (untreatedLoader == null) {
            untreatedLoader = new GenericManager(untreatedListTask);
        }
        untreatedLoader.execute();
    }

    /**
     * 未处理消息列表请求
     */
    class UntreatedListTask implements LoadCallback<ResData> {
        LoadDataType type;

        public UntreatedListTask() {
        }

        public void setType(LoadDataType type) {
            this.type = type;
        }

        @Override
        public ResData load() {
            return request();
        }

        /**
         * A load-more asks for adapter.nextPage() with getPageSize(), while a refresh asks for the
         * initial page with getOffset() as the count. The org id from UserCache is added only when
         * present, and msgType comes from the last tab event.
         */
        public ResData request() {
            UntreatedParams params;
            if (type == LoadDataType.LOADMORE) {
                params = new UntreatedParams(adapter.nextPage(), adapter.getPageSize());
            } else {
                params = new UntreatedParams(adapter.getInitialPage(), adapter.getOffset());
            }
            //获取组织ID
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId());
            }
            params.setMsgType(msgType);
            HttpUtil httpUtil = new HttpUtil();
            ResData data = httpUtil.getWithAuth(getContext(), "https://iot.example/app/message_center/untreated", params.toString());
            // A failed response is passed on unchanged. On success the data is parsed into
            // NotifiesVO and carried in transSparams of a new ResData that keeps the original code
            // and message.
            if (data.getCode() != ErrorCodes.CODE_CREATED) return data;
            List<NotifiesVO> notifies = parseObjectList(data.getData(), NotifiesVO.class);
            ResData resData = new ResData(data.getCode(), data.getMessage());
            resData.setTransSparams(notifies);
            return resData;
        }

        public void onResult(ResData data) {
            // On failure a refresh clears the list and shows the empty view, while a load-more
            // only marks the page as failed.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                if (type == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(true);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreFail();
                }
                return;
            }
            List<NotifiesVO> notifiesVOS = (List<NotifiesVO>) data.getTransSparams();
            if (notifiesVOS != null && notifiesVOS.size() > 0) {
                if (type == LoadDataType.REFRESH) {
                    adapter.setEnableLoadMore(true);
                    // If the first refreshed item has an HLS address, its video panel is expanded,
                    // its position and graph panels are collapsed and row 0 is selected. All this
                    // happens before setNewData so the rows are bound with these flags.
                    if (!TextUtils.isEmpty(notifiesVOS.get(0).getHlsAddr())) {
                        notifiesVOS.get(0).setVideoExpand(true);
                        notifiesVOS.get(0).setPositionExpand(false);
                        notifiesVOS.get(0).setGraphExpand(false);
                        adapter.setSelectedPosition(0);
                    }
                    adapter.setNewData(notifiesVOS);
                } else {
                    adapter.addData(notifiesVOS);
                }
            } else {
                if (type == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                }
            }
            // A refresh compares the result with the offset, a load-more with the page size. With
            // a page size of 10, a load-more returning 10 calls loadMoreComplete; one returning 7
            // calls loadMoreEnd, with true only while getPageIndex() is 1. A null or short refresh
            // result calls loadMoreEnd(true).
            if (type == LoadDataType.REFRESH) {
                if (notifiesVOS != null && adapter.getOffset() <= notifiesVOS.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            } else {
                if (notifiesVOS != null && adapter.getPageSize() <= notifiesVOS.size()) {
                    adapter.loadMoreComplete();
                } else {
                    if (adapter.getPageIndex() == 1) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            // The swipe spinner is stopped whatever the result.
            swipeLayout.setRefreshing(false);
        }
    }

    void showDialPrompt(NotifiesVO notify) {
        // Stored before the dialog opens, because the confirm chain reads the notification from
        // this field, not from a parameter.
        selectedNotify = notify;
        BaseFragment.ActionClickListener cancelListener = new BaseFragment.ActionClickListener() {
            @Override
            public void onActionClick(View view) {
                dismissDialog();
            }
        };
        BaseFragment.ActionClickListener confirmListener = new BaseFragment.ActionClickListener() {
            @Override
            public void onActionClick(View view) {
                dismissDialog();
                confirmAlarmAndDial();
            }
        };
        showDialog("提示", "您是否确认要拨打119报警？", "取消", cancelListener, "确定", confirmListener);
    }

    /**
     * 提交接警确认并拨打119
     */
    void confirmAlarmAndDial() {
        //判断是否有网络
        if (!DeviceUtil.isNetworkAvailable(getContext()) && receiver == null) {
            //注册广播，网络恢复后重新提交
            receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // The activity context is used, so the same activity must unregister it, which
            // BusinessPhoneTask and onDestroy do.
            getActivity().registerReceiver(receiver, filter);
        }
        confirmAlarm();
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel:119"));
        startActivity(dial);
    }

    private void confirmAlarm() {
        requestAlarmConfirm();
    }

    /**
     * 接警确认任务
     */
    private void requestAlarmConfirm() {
        if (alarmConfirmTask == null) {
            alarmConfirmTask = new AlarmConfirmTask();
        } else {
            // The empty branch means "go on": only a loader that exists and is busy makes this
            // call return.
            if (alarmConfirmLoader == null || alarmConfirmLoader.isIdle()) {
            } else {
                return;
            }
        }
        if (alarmConfirmLoader == null) {
            alarmConfirmLoader = new GenericManager(alarmConfirmTask);
        }
        alarmConfirmLoader.execute();
    }

    class AlarmConfirmTask implements LoadCallback<ResData> {
        @Override
        public ResData load() {
            return request();
        }

        public ResData request() {
            AlarmConfirmParams params = new AlarmConfirmParams();
            // The device id is sent only when deviceIdFlag is exactly "0". A null typeCode stays
            // null rather than becoming a string.
            params.setState("1");
            params.setMsgTypeFlag(selectedNotify.getMsgTypeFlag());
            if (StringUtils.isNotBlank(selectedNotify.getDeviceIdFlag()) && selectedNotify.getDeviceIdFlag().equals("0")) {
                params.setDeviceId(selectedNotify.getDeviceId());
            }
            params.setPartId(selectedNotify.getPartId());
            params.setHostId(selectedNotify.getAggDetails().getHostId());
            params.setPointId(selectedNotify.getPointId());
            params.setTypeCode(selectedNotify.getTypeCode() == null ? null : selectedNotify.getTypeCode().toString());
            //获取组织ID
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                // The org id is converted to a string here, while UntreatedListTask passes it
                // unconverted.
                params.setOrgId(userVO.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(getContext(), "https://iot.example/app/message_center/details", params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) return resData;
            List<NotifiesVO> notifies = parseObjectList(resData.getData(), NotifiesVO.class);
            ResData data = new ResData(resData.getCode(), resData.getMessage());
            data.setTransSparams(notifies);
            return data;
        }

        @Override
        public void onResult(ResData data) {
            // Failures end the chain silently. On success the id of the first returned
            // notification becomes businessId and the phone report starts, unless one is still
            // running. An empty list stops the chain.
            if (data.getCode() != ErrorCodes.CODE_CREATED) return;
            List<NotifiesVO> notifies = (List<NotifiesVO>) data.getTransSparams();
            if (notifies.size() > 0) {
                businessId = notifies.get(0).getId();
                if (businessPhoneTask == null) {
                    businessPhoneTask = new BusinessPhoneTask();
                } else {
                    if (businessPhoneLoader == null || businessPhoneLoader.isIdle()) {
                    } else {
                        return;
                    }
                }
                if (businessPhoneLoader == null) {
                    businessPhoneLoader = new GenericManager(businessPhoneTask);
                }
                businessPhoneLoader.execute();
            }
        }

        @Override
        public void onFinished() {
            // This only clears the swipe spinner, since the confirm does not change the list.
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 报警电话上报
     */
    class BusinessPhoneTask implements LoadCallback<ResData> {
        @Override
        public ResData load() {
            return request();
        }

        public ResData request() {
            BusiDataHandleParams params = new BusiDataHandleParams();
            // Without a businessId the request is sent with no id set.
            if (businessId != null) {
                params.setId(businessId);
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(getContext(), "https://iot.example/app/business_data/alarm_phone", params.toString());
            return resData;
        }

        @Override
        public void onResult(ResData data) {
            // On success the pending alarm is cleared and the receiver removed, which ends
            // retries. On failure both are kept, so the next mobile reconnect can restart the
            // chain.
            if (data.getCode() != ErrorCodes.CODE_CREATED) return;
            selectedNotify = null;
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * 标记消息已读
     */
    void markRead(NotifiesVO notifiesVO) {
        // A call made while a previous mark-read is still running is dropped, so that second
        // notification stays unread.
        if (markReadTask == null) {
            markReadTask = new MarkReadTask();
        } else {
            //正在执行中则返回
            if (markReadLoader != null && !markReadLoader.isIdle()) {
                return;
            }
        }
        markReadTask.setNotify(notifiesVO);
        if (markReadLoader == null) {
            markReadLoader = new GenericManager(markReadTask);
        }
        showLoadingMessage("正在提交···");
        markReadLoader.execute();
    }

    /**
     * 标记消息已读请求
     */
    class MarkReadTask implements LoadCallback<ResData> {
        NotifiesVO notify;

        @Override
        public ResData load() {
            return request();
        }

        public void setNotify(NotifiesVO notify) {
            this.notify = notify;
        }

        public ResData request() {
            MarkReadParams params = new MarkReadParams();
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The message id defaults to the notification id. When msgTypeFlag is "5",
            // promptMsgType is also sent, and if that is "4" or "5" the id is replaced by doneId.
            // For example, flag "5" with prompt type "4" sends doneId, while flag "3" sends the
            // plain id with no prompt type.
            params.setMessageId(notify.getId());
            if (StringUtils.isNotBlank(notify.getMsgTypeFlag())) {
                params.setMsgTypeFlag(notify.getMsgTypeFlag());
                if ("5".equals(notify.getMsgTypeFlag())) {
                    params.setPromptMsgType(notify.getPromptMsgType());
                    if ("4".equals(notify.getPromptMsgType()) || "5".equals(notify.getPromptMsgType())) {
                        params.setMessageId(notify.getDoneId());
                    }
                }
            }
            HttpUtil httpUtil = new HttpUtil();
            // Unlike the other requests, this one is a PUT.
            return httpUtil.putWithAuth(getContext(), "https://iot.example/app/message_center/know", params.toString());
        }

        @Override
        public void onResult(ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
            } else {
                // On success a TextHolder with text "UP" is posted for other subscribers. Both
                // branches show the server's message.
                EventBus.getDefault().post(new TextHolder("UP"));
                showToast(data.getMessage());
            }
        }

        @Override
        public void onFinished() {
            hideLoading();
        }
    }

    /**
     * 网络广播
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the mobile network's state is checked, and nothing happens unless it is
            // connected and an alarm is still pending.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo == null || !mobileInfo.isConnected() || selectedNotify == null) return;
            // Both loaders are cancelled so the chain restarts from the alarm confirm rather than
            // resuming halfway.
            if (businessPhoneLoader != null) {
                businessPhoneLoader.cancelAll();
            }
            if (alarmConfirmLoader != null) {
                alarmConfirmLoader.cancelAll();
            }
            confirmAlarm();
        }
    }

    /**
     * 接收EventBus：切换消息类型.
     *
     * @param labelHolder 标签事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(LabelHolder labelHolder) {
        // Being sticky, the last label posted before register() is delivered during registration,
        // which loads the first list. It runs on the main thread, so the adapter and swipe layout
        // are touched from the UI thread. Each known label sets msgType and refreshes; an unknown
        // label keeps msgType but still refreshes.
        if (labelHolder != null) {
            if (labelHolder.text.equals(getString(R.string.message_center_alarm))) {
                msgType = "fire";
            } else if (labelHolder.text.equals(getString(R.string.message_center_warning))) {
                msgType = "warn";
            } else if (labelHolder.text.equals(getString(R.string.message_center_violation))) {
                msgType = "violation";
            } else if (labelHolder.text.equals(getString(R.string.message_center_hint))) {
                msgType = "remindMessage";
            } else if (labelHolder.text.equals(getString(R.string.message_center_hiddenhazard))) {
                msgType = "hiddenHazard";
            } else if (labelHolder.text.equals(getString(R.string.message_center_outline))) {
                msgType = "offLine";
            } else if (labelHolder.text.equals(getString(R.string.message_center_fault))) {
                msgType = "fault";
            } else if (labelHolder.text.equals(getString(R.string.message_center_notice))) {
                msgType = "systemNotice";
            } else if (labelHolder.text.equals(getString(R.string.message_center_action))) {
                // The action label loads nothing: any running load is cancelled, the list is
                // emptied and msgType stays as it was.
                if (untreatedLoader != null && !untreatedLoader.isIdle()) {
                    untreatedLoader.cancelAll();
                    swipeLayout.setRefreshing(false);
                }
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
                return;
            } else if (labelHolder.text.equals(getString(R.string.message_center_fire_alarm))) {
                msgType = "flamingFire";
            }
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is paired with the single registration in initView, since the view and its
        // setup outlive onDestroyView.
        EventBus.getDefault().unregister(this);
        //释放多媒体资源
        if (null != adapter) {
            // Media held by the adapter is released here, along with the receiver if an alarm was
            // still pending.
            adapter.releaseVideos();
        }
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
