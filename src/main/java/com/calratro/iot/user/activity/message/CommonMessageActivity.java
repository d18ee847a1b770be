/*
 * Shows one category of message-center records, chosen by the start intent or saved state, in a
 * list with pull-to-refresh, load-more and keyword filtering. onCreate builds the views and
 * adapter, then startFirstLoad sets the title, starts a refresh and registers for the push
 * broadcast. Loading and submitting each reuse one callback object wrapped once in a
 * GenericManager: load2 builds the ResData, onPostExecute applies it and onFinished tidies up. A
 * new load or submit is dropped while its manager is busy, and a successful submit triggers a
 * refresh.
 */
package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.adapter.NotifyListAdapter;
import com.calratro.iot.user.activity.message.dialog.FalseAlarmDialog;
import com.calratro.iot.user.activity.message.dialog.ShieldAgreementDialog;
import com.calratro.iot.user.activity.message.listener.MsgListener;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.MsgVo;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.MessageType;
import com.calratro.iot.user.vo.params.BusiDataHandleParams;
import com.calratro.iot.user.vo.params.MsgRecordParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * 消息中心-通用界面
 */
public class CommonMessageActivity extends BaseCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, MsgListener {
    /**
     * A result that comes back with this code and RESULT_OK reloads the list in onActivityResult.
     */
    public static final int REQUEST_CODE = 117;
    // ==================初始化变量======================//
    MessageType messageType = MessageType.ALARM;

    private ListView listView;

    NotifyListAdapter messageAdapter;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    private ImprovedSwipeLayout swipeLayout;
    private TextView noDataView;

    private SearchEditText searchEdit;
    // =====================任务相关变量===================//
    private MessageLoadTask loadTask;
    private MessageHandleTask handleTask;
    /**
     * This is created on the first load around loadTask and then reused, so later loads run the
     * same task object with new page settings.
     */
    private GenericManager refreshRunner;
    private GenericManager submitRunner;

    FalseAlarmDialog misreportDialog;											// 误报确认提示框
    ShieldAgreementDialog handleDialog;										    //处理对话框
    /**
     * These are read by MessageHandleTask only when the submitted state is 1; an endTime of -1
     * leaves the end time out of the request.
     */
    int blockFlag, endTime;													    //屏蔽级别，屏蔽时长

    /**
     * Registered in startFirstLoad and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    BroadcastReceiver receiver = new MessageReceiver(this);

    /**
     * 页面跳转
     * @param context   上下文
     * @param navType   消息类型，对应 {@link MessageType}
     */
    public static void start13(Context context, int navType){
        Intent intent = new Intent(context, CommonMessageActivity.class);
        intent.putExtra("extra_navtype", navType);
        context.startActivity(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This uses the same key that onSaveInstanceState writes and that the start intent
        // carries.
        if (savedInstanceState.containsKey("extra_navtype")) {
            messageType = MessageType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (messageType != null) {
            outState.putInt("extra_navtype", messageType.getType());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center_record);
        // Without the extra the field keeps its ALARM default.
        if (getIntent().hasExtra("extra_navtype")) {
            messageType = MessageType.getType(getIntent().getIntExtra("extra_navtype",
                    MessageType.ALARM.getType()));
        }
        // setupToolbar must run before startFirstLoad, which uses swipeLayout and triggers
        // the first load needing the adapter.
        setupToolbar(true);
        startFirstLoad();
    }

    @Override
    protected void setupToolbar(boolean showBackView) {
        super.setupToolbar(showBackView);
        noDataView = (TextView)findViewById(R.id.tvNoDataNotify);//无数据
        // 搜索输入框
        searchEdit = (SearchEditText)findViewById(R.id.edtSearch);//搜索框
        // Only the notice category changes the empty-list text and icon; the other categories keep
        // what the layout defines.
        if(messageType == MessageType.NOTICE){
            noDataView.setText("暂无系统公告");
            noDataView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_nothing_info, 0, 0);
        }
        // 下拉刷新初始化
        swipeLayout = (ImprovedSwipeLayout)findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // 数据显示
        messageAdapter = new NotifyListAdapter(context, messageType);
        listView = ((ListView)findViewById(R.id.listView));
        listView.setAdapter(messageAdapter);// 设置适配器
        messageAdapter.setListener(new MessageActionListener(this));// 设置监听器

        // 上拉加载配置
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new CommonRefreshListener(this));
        loadMoreHelper.a(new CommonLoadMoreListener(this));
        // 设置输入框监听器
        searchEdit.addTextChangedListener(new CommonSearchWatcher(this));
    }

    private void startFirstLoad() {
        // A category with no branch here, such as one MessageType.getType returns for an unknown
        // number, keeps the title already on the toolbar.
        if (messageType == MessageType.ALARM) {					// 火警消息
            setTitle(R.string.message_center_alarm);
        } else if (messageType == MessageType.WARNING) {		// 预警消息
            setTitle(R.string.message_center_warning);
        } else if (messageType == MessageType.FAILURE) {		// 故障消息
            setTitle(R.string.message_center_fault);
        } else if (messageType == MessageType.OUTLINE) {		// 离线消息
            setTitle(R.string.message_center_outline);
        } else if (messageType == MessageType.NOTICE) {		    // 系统公告
            setTitle(R.string.message_center_notice);
        } else if (messageType == MessageType.VIOLATION) {      // 违章信息
            setTitle(R.string.message_center_violation);
        } else if (messageType == MessageType.HIDDENHAZARDS) {  //隐患信息
            setTitle(R.string.message_center_hiddenhazard);
        }
        // 设置加载动画可见
        swipeLayout.showRefreshIndicator();
        // 第一次进入数据加载
        onRefresh();// 第一次加载数据，刷新
        IntentFilter mFilter=new IntentFilter("com.calratro.iot.user.received.message.jpush");// 注册广播
        registerReceiver(receiver, mFilter);
    }

    /** 显示误报确认对话框 */
    void misReport(final NotifiesVO notifies) {
        misreportDialog = new FalseAlarmDialog(context);
        misreportDialog.setMessage("您已选择：1条信息为误报");
        // The back key and touches outside the dialog do not close it, so the user must answer
        // through its buttons.
        misreportDialog.setCancelable(false);
        misreportDialog.setCanceledOnTouchOutside(false);
        misreportDialog.setOkClickListener(new MessageItemClickListener(this,notifies));
        misreportDialog.show();
    }

    /** 关闭误报对话框 */
    final void dismissMisreportDialog(){
        if (misreportDialog!=null){
            misreportDialog.dismiss();
        }
    }

    /** 显示处理对话框 */
    void submitMisReport(final NotifiesVO notifies) {
        handleDialog = new ShieldAgreementDialog(context);
        handleDialog.setOkClickListener(new AgreementClickListener(this,notifies));
        handleDialog.show();
    }

    /** 关闭处理对话框 */
    final void dismissHandleDialog(){
        if (handleDialog!=null){
            handleDialog.dismiss();
        }
    }

    /**
     * 收到与当前界面同类型的消息时刷新列表
     * @param newMsg 收到的消息
     */
    @Override
    public void onMsgClick(MsgVo newMsg) {
        if (newMsg != null) {
            MessageType msgType = newMsg.getMtype();
            // Pushes for any other category are ignored, so each screen reloads only for its own
            // type.
            if (msgType == messageType) {
                // 刷新界面
                onRefresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onRefresh();// 刷新列表数据
        }
    }

    // ===================页面各种交互监听器start=====================//
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 任务加载数据
     * @param loadDataType  加载数据类型
     */
    void loadData(LoadDataType loadDataType) {
        // 创建任务
        if (loadTask == null) {
            // The first call always goes ahead, because neither the task nor the manager exists
            // yet.
            loadTask = new MessageLoadTask();
        } else {
            // 任务非空，则判断任务管理是否空闲
            if (refreshRunner != null && !refreshRunner.isIdle()) {
                return;// 不空闲就返回
            }
        }
        loadTask.setLoadType(loadDataType);
        // 请求
        if (loadDataType == LoadDataType.LOADMORE) {// 上拉加载
            // Load-more continues from the adapter's next page with its load-more size, while
            // refresh restarts from the first page with the refresh size.
            loadTask.setPageIndex(messageAdapter.getNextPageIndex());
            loadTask.setPageSize(messageAdapter.getLoadMorePageSize());
        } else {                                    // 下拉加载
            loadTask.setPageIndex(messageAdapter.getFirstPageIndex());
            loadTask.setPageSize(messageAdapter.getRefreshPageSize());
        }
        // 刷新
        if (refreshRunner == null) {
            // The manager is bound to loadTask only once; because loadTask is changed in place
            // above, this execute uses the new type and page settings.
            refreshRunner = new GenericManager<>(loadTask);
        }
        refreshRunner.execute();
    }

    // 点击确认或误报确认按钮
    void pushMessage(int state, NotifiesVO notifies) {
        // 任务不空闲返回
        if (submitRunner != null && !submitRunner.isIdle()) {
            return;
        }
        if (handleTask == null) {
            handleTask = new MessageHandleTask();
        }
        handleTask.setState(state);
        handleTask.setNotifies(notifies);

        if (submitRunner == null) {
            submitRunner = new GenericManager<>(handleTask);
        }
        // The progress dialog shown here is closed in MessageHandleTask.onFinished, whatever the
        // outcome.
        updateProgress("正在提交···");
        submitRunner.execute();
    }

    // ====================页面各种交互监听器end=========================//
    @Override
    public void finish() {
        // Only the load manager is cancelled here; the submit manager is left as it is.
        if(refreshRunner != null){
            refreshRunner.cancelAll();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here assumes the receiver was registered in startFirstLoad.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    // ====================内部类start===============================//
    /**
     * <b>下拉刷新|上拉加载==加载任务</b><br>
     *
     */
    class MessageLoadTask implements LoadCallback {

        /**
         * These are set by loadData before each execute and read by requestRecords.
         */
        int pageIndex, pageSize;// 页码、每页条数

        LoadDataType loadType;

        @Override
        public void onPostExecute(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public Object load2() {
            return requestRecords();
        }
        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
            // A non-blank search keyword is applied again so the filter also covers the rows just
            // loaded.
            String keyword = searchEdit.getText().toString();
            // 有搜索关键字时重新过滤列表
            if (StringUtils.isNotBlank(keyword)) {
                messageAdapter.getFilter().filter(keyword);
            }
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * 不同的数据请求
         * @return ResData
         */
        public ResData requestRecords() {
            MsgRecordParams params = new MsgRecordParams(pageIndex, pageSize);// 业务实体
            UserCache uc = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO v = uc.getUser();
            // The organisation id is sent only when a cached user with an org id exists.
            if (v != null && v.getOrgId() != null) {
                params.setOrgId(v.getOrgId().toString());
            }
            ResData resData = null;
            // 火警信息
            if (messageType == MessageType.ALARM) {
                // Only the fire category sets a type parameter; notices and offline records add a
                // read flag of 1, and offline records also a state of 1.
                params.setType("fire");
                resData = new HttpUtil().getWithAuth(context, "https://iot.example/platform/message_center/fire_record", params.toString());
            } else if (messageType == MessageType.WARNING) {
                resData = new HttpUtil().getWithAuth(context, "https://iot.example/platform/message_center/event_record", params.toString());// 预警信息
            } else if (messageType == MessageType.FAILURE) {
                resData = new HttpUtil().getWithAuth(context, "https://iot.example/platform/message_center/fault_record", params.toString());// 故障信息
            } else if (messageType == MessageType.NOTICE) {			    // 未读的通知
                params.setReadFlag("1");
                resData = new HttpUtil().getWithAuth(context, "https://iot.example/platform/message_center/system_notice_record", params.toString());
            } else if (messageType == MessageType.OUTLINE) {		    // 离线信息
                params.setState("1");
                params.setReadFlag("1");
                resData = new HttpUtil().getWithAuth(context, "https://iot.example/platform/message_center/offline_record", params.toString());// 离线信息
            } else if (messageType == MessageType.HIDDENHAZARDS) {      //隐患消息
                resData = new HttpUtil().getWithAuth(context, "https://iot.example/platform/hidden_hazard", params.toString());//隐患信息
            }
            // Any code other than CODE_CREATED is returned unchanged, so handleResult can show the
            // server's message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            // On success the raw data is parsed into NotifiesVO items and carried in a new ResData
            // with the same code and message.
            List<NotifiesVO> notifiesList = parseJsonList(resData.getData(), NotifiesVO.class);
            resData = new ResData(resData.getCode(), resData.getMessage());
            resData.setTransSparams(notifiesList);// 附带列表数据
            return resData;
        }

        /**
         * 更新数据界面
         * @param resData   数据对象
         */
        public void handleResult(ResData resData) {
            // On failure a refresh empties the list, while a failed load-more keeps the rows
            // already shown.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    messageAdapter.clearDatas();
                }
                loadMoreHelper.a(false);// 上拉加载更多不可用
                return;
            }

            @SuppressWarnings("unchecked")
            List<NotifiesVO> notifiesList = resData.getTransSparams();
            // noDataView is shown only when a refresh returns nothing; an empty load-more leaves
            // the rows and the view as they were.
            if (notifiesList != null && notifiesList.size() > 0) {
                noDataView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {// 下拉
                    messageAdapter.clearAndAppendData(notifiesList);
                } else {// 上拉
                    messageAdapter.appendDatas(notifiesList);
                }
            } else {// 确保清空表
                if (loadType == LoadDataType.REFRESH) {
                    messageAdapter.clearDatas();
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
            // 如果是下拉刷新
            if (loadType == LoadDataType.REFRESH) {
                // With a refresh page size of 20, a refresh returning 12 items passes false and
                // one returning 20 passes true, because only a full page can have more records
                // behind it.
                if (notifiesList == null || messageAdapter.getRefreshPageSize() > notifiesList.size()) {
                    loadMoreHelper.a(false);// 上拉加载更多不可用
                } else {
                    loadMoreHelper.a(true);// 上拉加载更多可用
                }
            } else {
                // Load-more makes the same check against its own page size.
                if (notifiesList == null || messageAdapter.getLoadMorePageSize() > notifiesList.size()) {
                    loadMoreHelper.a(false);// 上拉加载更多不可用
                } else {
                    loadMoreHelper.a(true);// 上拉加载更多可用
                }
            }
        }
    }


    /**
     * <b>处理火警、预警、故障信息 ==加载任务</b><br>
     *
     */
    class MessageHandleTask implements LoadCallback {

        private NotifiesVO notifies;// 需要处理的对象

        /**
         * This is the state sent to the server; a value of 1 also adds the device, block and
         * end-time fields.
         */
        private int state;

        @Override
        public void onPostExecute(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public Object load2() {
            return submitRequest();
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        public void setNotifies(NotifiesVO notifies) {
            this.notifies = notifies;
        }

        public void setState(int state) {
            this.state = state;
        }

        public ResData submitRequest() {
            // The type starts as fire, so any category other than warning or failure is submitted
            // as fire.
            String type = "fire";
            if (messageType == MessageType.WARNING) {
                type = "event";
            } else if (messageType == MessageType.FAILURE) {
                type = "fault";
            }
            BusiDataHandleParams params = new BusiDataHandleParams();
            // Only the chosen record's id is sent.
            params.setIds(notifies.getId());
            params.setState(String.valueOf(state));
            params.setType(type);
            if (state==1){//确认需要传递的字段
                params.setDeviceId(notifies.getDeviceId());
                params.setPointId(notifies.getPointId());
                params.setPartId(notifies.getPartId());
                params.setTypeCode(String.valueOf(notifies.getTypeCode()));
                params.setBlockType("1");//屏蔽级别   默认‘1’
                params.setBlockFlag(String.valueOf(blockFlag));
                if (endTime!=-1){
                    params.setEndTime(String.valueOf(endTime));
                }
            }
            return new HttpUtil().getWithAuth(context, "https://iot.example/platform/message_center/handle", params.toString());
        }

        public void handleResult(ResData resData) {
            // Only a successful submit reloads the list, so the handled record shows its new
            // state.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                showToast("提交成功！");
                onRefresh();// 数据，刷新，方便获取新的数据
            }else{
                showToast("提交失败！");
            }
        }
    }

    // ====================内部类end=========================//
}
