/*
 * Shows the paged list of messages behind one notification, passed in as a NotifiesVO extra, and
 * lets the user act on the whole list at once. Three GenericManager instances each drive one
 * LoadCallback: LoadDetailsTask fills the adapter on refresh and load-more, HandleTask submits a
 * false-report or handled state, and ViolationConfirmTask acknowledges violation messages. All
 * three read the shared notifyData for the message type flag and aggregate details. The
 * false-report path can pass through FalseAlarmDialog and ShieldAgreementDialog before submitting.
 * A successful submit posts a TextHolder("UP") event and finishes, and every finish reports
 * RESULT_OK to the caller.
 */
package com.calratro.iot.user.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.adapter.DeviceMsgDetailAdapter;
import com.calratro.iot.user.activity.message.dialog.FalseAlarmDialog;
import com.calratro.iot.user.activity.message.dialog.ShieldAgreementDialog;
import com.calratro.iot.user.event.TextHolder;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesGroupVO;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DetailsParams;
import com.calratro.iot.user.vo.params.MessageCenterHandleParams;
import com.calratro.iot.user.vo.params.ViolationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceMsgDetailActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Created lazily on the first load and reused afterwards; its isIdle state keeps refresh and
     * load-more from overlapping.
     */
    private GenericManager loadTask;
    /**
     * One instance is shared by refresh and load-more, so its load type is overwritten before each
     * execute.
     */
    private LoadDetailsTask loadCallback;

    private GenericManager handleTask;
    private HandleTask handleCallback;

    /**
     * Drives the violation acknowledgement, not a delete, despite the field name.
     */
    private GenericManager deleteTask;
    private ViolationConfirmTask violationCallback;

    private RecyclerView recyclerView;
    private ImprovedSwipeLayout swipeLayout;
    private DeviceMsgDetailAdapter adapter;
    private View emptyView;

    /**
     * Read by nearly every method, including setupToolbar and startFirstLoad during onCreate, so
     * the launching intent must carry it under "extra_data".
     */
    private NotifiesVO notifyData;

    private FalseAlarmDialog reportDialog;
    private ShieldAgreementDialog agreementDialog;
    private TextView selectAllView, violationCancel;
    private LinearLayout handleLayout, violationLayout;
    private TextView cancelView, falseView, solvedView, repairsView, violationCancelButton;
    /**
     * Sent as blockFlag when state is 1: it is 1 when the user picked a blocking period in the
     * report dialog and 0 otherwise.
     */
    private int blockFlag;//是否永久

    /**
     * Days chosen in FalseAlarmDialog; -1 keeps the end time out of the request, and any other
     * value, including the initial 0, is sent.
     */
    private int endTime;//屏蔽天数
    /**
     * Holds the server's total count from the last successful load and is shown in the
     * false-report dialog text.
     */
    private int selectedCount = 0;//消息总数

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (notifyData != null) {
            // Uses the same key as the launch intent, so onRestoreInstanceState can read it back
            // the same way.
            outState.putSerializable("extra_data", notifyData);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("extra_data")) {
            notifyData = (NotifiesVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_msg_detail);
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            // Must happen before setupToolbar, which builds the adapter from notifyData's type
            // code and flag.
            notifyData = (NotifiesVO) intent.getSerializableExtra("extra_data");
        }
        setupToolbar(true);
        // Must follow setupToolbar, because the empty view is inflated against recyclerView's
        // parent, which setupToolbar looks up.
        createEmptyView();//创建空数据视图
        startFirstLoad();
    }

    private void createEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupToolbar(boolean homeAsUpEnabled) {
        super.setupToolbar(homeAsUpEnabled);
        selectAllView = (TextView) findViewById(R.id.tvAll);
        selectAllView.setOnClickListener(this);
        handleLayout = (LinearLayout) findViewById(R.id.llHandle);
        violationLayout = (LinearLayout) findViewById(R.id.llViolation);
        cancelView = (TextView) findViewById(R.id.tvCanel);
        cancelView.setOnClickListener(this);
        falseView = (TextView) findViewById(R.id.tvFalse);
        falseView.setOnClickListener(this);
        solvedView = (TextView) findViewById(R.id.tvHasSolve);
        solvedView.setOnClickListener(this);
        repairsView = (TextView) findViewById(R.id.tvRepairs);
        repairsView.setOnClickListener(this);
        violationCancelButton = (TextView) findViewById(R.id.tvViolationCanel);
        violationCancelButton.setOnClickListener(this);
        violationCancel = (TextView) findViewById(R.id.tvViolationGot);
        violationCancel.setOnClickListener(this);
        // The list and swipe views are found here instead of in onCreate, so later steps in
        // onCreate depend on this call.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A null type code is passed as 0L; the adapter also gets the message type flag so it can
        // render the rows for that kind of message.
        adapter = new DeviceMsgDetailAdapter(notifyData.getTypeCode() == null ? 0L : (long) notifyData.getTypeCode(), notifyData.getMsgTypeFlag());//详情信息
        recyclerView.setAdapter(adapter);
        adapter.expandAll();
        // Pull-to-refresh and load-more both go through loadData, which drops a request while
        // another is running.
        swipeLayout.setOnRefreshListener(this::reloadMessages);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
    }

    @Override
    public void onClick(View v) {
        // Any button other than select-all returns the bar to its idle look: select-all visible
        // and both action rows hidden.
        if (v.getId() != R.id.tvAll) {
            selectAllView.setVisibility(View.VISIBLE);
            violationLayout.setVisibility(View.GONE);
            handleLayout.setVisibility(View.GONE);
        }
        switch (v.getId()) {
            // Select-all swaps itself for one action row that depends on the message type flag;
            // the repair button shows only when the aggregate details carry a device id.
            case R.id.tvAll://全选
                selectAllView.setVisibility(View.GONE);
                violationLayout.setVisibility(View.GONE);
                handleLayout.setVisibility(View.GONE);
                if (notifyData.getAggDetails() != null && notifyData.getAggDetails().getDeviceId() != null) {//有设备时显示维修
                    repairsView.setVisibility(View.VISIBLE);
                } else {
                    repairsView.setVisibility(View.GONE);
                }
                // Flag "8" gets the violation row; flags "1" and "2" get the handle row, and for
                // type code 206 or 223 the repair button is hidden again; every other flag also
                // gets the handle row.
                if ("8".equals(notifyData.getMsgTypeFlag())) { //"8": 违规操作
                    violationLayout.setVisibility(View.VISIBLE);
                } else if ("1".equals(notifyData.getMsgTypeFlag()) || "2".equals(notifyData.getMsgTypeFlag())) {//"1": 火警 "2": 预警
                    handleLayout.setVisibility(View.VISIBLE);
                    if (notifyData.getTypeCode() != null)
                        if (notifyData.getTypeCode() == 206L || notifyData.getTypeCode() == 223L) {
                            //隐藏维修
                            repairsView.setVisibility(View.GONE);
                        }
                } else {
                    handleLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvFalse://误报
                // With a device id the user first picks a blocking option in the dialog; without
                // one the report is sent at once with blockFlag 0.
                if (notifyData.getAggDetails() != null && notifyData.getAggDetails().getDeviceId() != null) {
                    showFalseReportDialog();
                } else {
                    blockFlag = 0;
                    submitHandleState(1);
                }
                break;
            case R.id.tvHasSolve://我已处理
                submitHandleState(2);//2、已处理
                break;

            case R.id.tvRepairs://维修
                // The repair screen receives the same message object plus its type flag under
                // "key_type"; request code 0 is matched in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_data", notifyData);
                bundle.putString("key_type", notifyData.getMsgTypeFlag());
                RepairsActivity.start(context, bundle, 0);
                break;
            case R.id.tvViolationGot://已知晓
                showMarkReadDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 隐藏所在的操作布局，并显示外层布局的第一个子View
     */
    private void hideParentLayout(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof LinearLayout) {
            LinearLayout operatorLayout = (LinearLayout) parent;
            operatorLayout.setVisibility(View.GONE);
        }
        ViewParent pparent = view.getParent().getParent();
        if (pparent instanceof RelativeLayout) {
            RelativeLayout viewLayout = (RelativeLayout) pparent;
            int count = viewLayout.getChildCount();
            if (count > 1) {
                View v = viewLayout.getChildAt(0);
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startFirstLoad() {
        // The title comes from the message's device name before the first refresh is started.
        setTitle(notifyData.getDeviceName());
        reloadMessages();
    }


    /**
     * 显示标记已读dialog
     */
    private void showMarkReadDialog() {
        // The count is the number of rows loaded into the adapter, not the server total; for 15
        // loaded rows the prompt asks about 15 messages.
        showDialog("提示", "是否对 " + adapter.getData().size() + "条消息进行已读操作？", "取消", this::onCancelMarkRead, "确定", this::onConfirmMarkRead);
    }

    private void onCancelMarkRead(View view) {
        dismissDialog();
    }

    private void onConfirmMarkRead(View view) {
        // Acknowledges exactly the rows currently in the adapter, which may be fewer than the
        // total when more pages exist.
        submitViolation(adapter.getData());
    }

    private void showFalseReportDialog() {
        reportDialog = new FalseAlarmDialog(context);
        // selectedCount is the server total from the last load, so the text reports all matching
        // messages, not only loaded ones.
        reportDialog.setMessage("您已选择：" + selectedCount + "条信息为误报");
        // The dialog is configured with the message's current block state and type flag.
        reportDialog.setStateType(notifyData.getBlockState(), notifyData.getMsgTypeFlag());
        // Both flags force the user to leave the dialog through its own buttons.
        reportDialog.setCancelable(false);
        reportDialog.setCanceledOnTouchOutside(false);
        reportDialog.setOkClickListener(this::onReportConfirm);
        reportDialog.show();
    }


    private void onReportConfirm(View view) {
        // Read before the branch so endTime is always taken from this dialog, even when no day
        // option is selected.
        endTime = reportDialog.getSelectedDays();
        // Choosing a blocking period needs the agreement dialog first; otherwise the false report
        // is sent straight away without blocking.
        if (reportDialog.isDaySelected()) {
            blockFlag = 1;
            showAgreementDialog();
        } else {
            blockFlag = 0;
            submitHandleState(1);//1、误报
        }
        dismissReportDialog();
    }

    private void dismissReportDialog() {
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    private void showAgreementDialog() {
        agreementDialog = new ShieldAgreementDialog(context);
        agreementDialog.setOkClickListener(this::onAgreementConfirm);
        agreementDialog.show();
    }

    private void onAgreementConfirm(View view) {
        // The agreement dialog stays open until the checkbox is ticked; only then is the false
        // report submitted.
        if (agreementDialog.isAgreed()) {
            submitHandleState(1);//1、误报
            dismissAgreementDialog();
        } else {
            showToast("请勾选我已阅读本协议");
        }
    }

    private void dismissAgreementDialog() {
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }
    }

    public void reloadMessages() {
        loadData(LoadDataType.REFRESH);
    }

    private void loadMore() {
        loadData(LoadDataType.LOADMORE);
    }

    /**
     * The first call only creates the callback and skips the busy check; later calls return early
     * while the previous load is still running, so a refresh can be dropped during a load-more and
     * the reverse.
     */
    private void loadData(LoadDataType loadType) {
        if (loadCallback == null) {
            loadCallback = new LoadDetailsTask();
        } else {
            if (loadTask != null && !loadTask.isIdle()) {
                return;
            }
        }
        // Set on the shared callback before execute so requestDetails and handleDetailsResult see
        // which kind of load this is.
        loadCallback.setLoadType(loadType);
        if (loadTask == null) {
            loadTask = new GenericManager(loadCallback);
        }
        loadTask.execute();
    }



    private List<MultiItemEntity> groupByHour(List<NotifiesVO> data) {
        long compareTime;
        List<NotifiesVO> timeG = new ArrayList<>();
        List<NotifiesGroupVO> itemG = new ArrayList<>();
        List<MultiItemEntity> mItemData = new ArrayList<>();

        // 将数据按时间分组
        //  NotifiesGroupVO  一小时内数据
        compareTime = data.get(0).getCtime();
        timeG.add(data.get(0));
        for (int i = 1; i < data.size(); i++) {
            if (compareTime - data.get(i).getCtime() < 1000 * 60 * 60) {//比较时间差
                timeG.add(data.get(i));//一小时内数据
            } else {
                NotifiesGroupVO notifiesGroupData = new NotifiesGroupVO();
                notifiesGroupData.setList(timeG);
                notifiesGroupData.setSize(timeG.size());
                itemG.add(notifiesGroupData);
                compareTime = data.get(i).getCtime();
                timeG = new ArrayList<>();
                timeG.add(data.get(i));
            }
        }
        NotifiesGroupVO notifiesGroupData = new NotifiesGroupVO();
        notifiesGroupData.setList(timeG);
        notifiesGroupData.setSize(timeG.size());
        itemG.add(notifiesGroupData);

        if (itemG.size() > 0) {
            for (int i = 0; i < itemG.size(); i++) {
                NotifiesGroupVO temp = itemG.get(i);
                List<NotifiesVO> list = temp.getList();
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        temp.addSubItem(list.get(j));
                    }
                }
                mItemData.add(temp);
            }

            return mItemData;
        }

        return mItemData;
    }

    /**
     * A second submit is ignored while one is still running. state is sent as the handle state: 1
     * is a false report, 2 is handled.
     */
    private void submitHandleState(int state) {
        // Checked before anything else, so a state passed while busy is discarded rather than
        // stored for later.
        if (handleTask != null && !handleTask.isIdle()) {
            return;
        }
        if (handleCallback == null) {
            handleCallback = new HandleTask();
        }
        // The callback is reused, so the state must be set on it before each execute.
        handleCallback.setState(state);
        if (handleTask == null) {
            handleTask = new GenericManager(handleCallback);
        }
        // The progress dialog is closed by HandleTask.onFinished.
        updateProgress("正在提交···");
        handleTask.execute();

    }

    //多选模式 选择已知晓
    private void submitViolation(final List<MultiItemEntity> items) {
        // Unlike submitHandleState, the busy check only runs once the callback exists, which is
        // enough because the task cannot exist without it.
        if (violationCallback == null) {
            violationCallback = new ViolationConfirmTask();
        } else {
            if (deleteTask != null && !deleteTask.isIdle()) {
                return;
            }
        }
        // A null list keeps the items from the previous call.
        if (items != null) {
            violationCallback.setItems(items);
        }
        if (deleteTask == null) {
            deleteTask = new GenericManager(violationCallback);
        }
        updateProgress("正在提交···");
        deleteTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one passed when opening the repair screen; a successful repair
        // closes this screen too.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Sends the handle state chosen in onClick or the report dialogs and closes the screen on
     * success.
     */
    class HandleTask implements LoadCallback<ResData> {
        private int state;

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public ResData load() {
            return requestHandle();
        }

        @Override
        public void onResult(ResData result) {
            handleHandleResult(result);
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        public ResData requestHandle() {
            String msgType = "flamingFire";
            // Flags not listed here, such as "4" or "8", keep the default "flamingFire".
            switch (notifyData.getMsgTypeFlag()) {
                case "0":
                    msgType = "flamingFire";//"霹雳火"
                    break;
                case "1":
                    msgType = "fire";//"火警"
                    break;
                case "2":
                    msgType = "warn";//"预警"
                    break;
                case "3":
                    msgType = "fault";//"故障"
                    break;
                case "9":
                    msgType = "hiddenHazard";//"隐患"
                    break;
            }
            MessageCenterHandleParams param = new MessageCenterHandleParams();
            param.setHandleState(String.valueOf(state));
            param.setMsgType(msgType);
            param.setAggDetails(notifyData.getAggDetails());
            // Blocking fields are sent only for a false report; for example a seven day choice
            // gives blockType "1", blockFlag "1" and endTime "7".
            if (state == 1) {
                param.setBlockType("1");
                param.setBlockFlag(String.valueOf(blockFlag));
                if (endTime != -1) {
                    param.setEndTime(String.valueOf(endTime));
                }
            }
            return HttpUtil.sendCommitAndParams(context, "https://iot.example/api/message_center/handle", null, param.toString(), true);
        }

        public void handleHandleResult(ResData resData) {
            int code = resData.getCode();
            // Only CODE_CREATED counts as success; any other code leaves the screen open with a
            // failure toast.
            if (code == ErrorCodes.CODE_CREATED) {
                showToast("提交成功！");
                // Listeners on the event bus are told to refresh before this screen closes.
                EventBus.getDefault().post(new TextHolder("UP"));//更新ui
                finish();
            } else {
                showToast("提交失败！");
            }
        }
    }

    /**
     * Acknowledges the loaded violation messages in one request by joining their ids.
     */
    class ViolationConfirmTask implements LoadCallback<ResData> {

        List<MultiItemEntity> items;

        @Override
        public ResData load() {
            return requestViolation();
        }

        @Override
        public void onResult(ResData result) {
            handleViolationResult(result);
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        public void setItems(List<MultiItemEntity> items) {
            this.items = items;
        }

        /**
         * 提交已知晓的违规消息
         */
        public ResData requestViolation() {
            String ids = null;
            // Joins ids with commas without a trailing separator: ids "a", "b", "c" become
            // "a,b,c"; an empty list leaves ids null. Every item must be a NotifiesVO or the cast
            // throws.
            for (int i = 0; i < items.size(); i++) {
                if (ids == null) {
                    ids = ((NotifiesVO) items.get(i)).getId();
                } else {
                    ids = ids + "," + ((NotifiesVO) items.get(i)).getId();
                }
            }
            ViolationParams params = new ViolationParams();
            // The organisation id is added only when a cached user with one exists.
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId());
            }
            params.setMsgTypeFlag("8");//"8": "违规操作通知"
            params.setMsgType("violation");
            params.setIds(ids);
            return HttpUtil.putWithAuth(DeviceMsgDetailActivity.this, "https://iot.example/api/popup_window/alarm_confirm", params.toString());
        }

        public void handleViolationResult(ResData resData) {
            int code = resData.getCode();
            // On success the event is posted and the screen closes; the server's message is shown
            // either way.
            if (code == ErrorCodes.CODE_CREATED) {
                EventBus.getDefault().post(new TextHolder("UP"));//更新ui
                finish();
            }
            showToast(resData.getMessage());
        }
    }

    /**
     * Loads one page of messages and updates the adapter and load-more state according to
     * loadType.
     */
    class LoadDetailsTask implements LoadCallback<ResData> {
        LoadDataType loadType;

        public LoadDetailsTask() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public ResData load() {
            return requestDetails();
        }

        @Override
        public void onResult(ResData result) {
            handleDetailsResult(result);
        }


        @Override
        public void onFinished() {
            // Stops the pull-to-refresh spinner whichever load type ran.
            swipeLayout.setRefreshing(false);
        }

        /**
         * 根据报警消息的类型查询对应的列表
         */
        public ResData requestDetails() {

            DetailsParams param;
            // Load-more asks for the adapter's next page at page size; refresh starts again from
            // the start page using the adapter's offset as the count.
            if (loadType == LoadDataType.LOADMORE) {
                param = new DetailsParams(adapter.nextPage(), adapter.getPageSize());
            } else {
                param = new DetailsParams(adapter.getStartPage(), adapter.getOffset());
            }
            param.setMsgTypeFlag(notifyData.getMsgTypeFlag());//根据类型显示消息
            param.setAggDetails(notifyData.getAggDetails());
            // Each known flag maps to the request's message type; an unknown flag such as "7"
            // leaves it unset while the raw flag is still sent.
            if (notifyData != null && notifyData.getMsgTypeFlag() != null) {
                if (notifyData.getMsgTypeFlag().equals("0")) {
                    param.setMsgType("flamingFire");//"霹雳火"
                } else if (notifyData.getMsgTypeFlag().equals("1")) {
                    param.setMsgType("fire");//"火警"
                } else if (notifyData.getMsgTypeFlag().equals("2")) {
                    param.setMsgType("warn");//"预警"
                } else if (notifyData.getMsgTypeFlag().equals("3")) {
                    param.setMsgType("fault");//"故障"
                } else if (notifyData.getMsgTypeFlag().equals("4")) {
                    param.setMsgType("offLine");//"设备离线"
                } else if (notifyData.getMsgTypeFlag().equals("5")) {
                    param.setMsgType("remindMessage");//"信息提醒"
                } else if (notifyData.getMsgTypeFlag().equals("6")) {
                    param.setMsgType("systemNotice");//"系统公告"
                } else if (notifyData.getMsgTypeFlag().equals("8")) {
                    param.setMsgType("violation");//"违规操作消息"
                } else if (notifyData.getMsgTypeFlag().equals("9")) {
                    param.setMsgType("hiddenHazard");//"隐患"
                }
            }
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                param.setOrgId(user.getOrgId());
            }
            return HttpUtil.getWithAuth(context, "https://iot.example/api/message_center/details", param.toString());
        }


        public void handleDetailsResult(ResData resData) {


            int code = resData.getCode();
            // On failure a refresh clears the list and shows the empty view with load-more
            // re-enabled, while a failed load-more only marks the footer failed.
            if (code != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(true);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreFail();
                }

                return;
            }

            List data = parseJsonList(resData.getData(), NotifiesVO.class);
            // A refresh hands the adapter this copy, while load-more appends the parsed list
            // itself.
            List dataCopy = new ArrayList<>();
            if (data != null) {
                dataCopy.addAll(data);
            }
            if (data != null && data.size() > 0) {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setEnableLoadMore(true);
                    adapter.setNewData(dataCopy);
                } else {
                    adapter.addData(data);
                }
            } else {
                // An empty first page closes the screen after a toast; an empty load-more page
                // falls through to the end-of-list handling below.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                    showToast("暂无任何信息");
                    finish();
                    return;
                }
            }

            if (loadType == LoadDataType.REFRESH) {
                // A full page means more may follow: for an offset of 20, 20 rows keep load-more
                // open and 12 rows end it. Load-more compares against the page size the same way,
                // and a short page ends the list with true on page 1 and false on later pages.
                if (data != null && adapter.getOffset() <= data.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            } else {
                if (data != null && adapter.getPageSize() <= data.size()) {
                    adapter.loadMoreComplete();
                } else {
                    if (adapter.getPage() == 1) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }
            // Runs only after a successful load, so the select-all label and dialog count follow
            // the server total.
            selectedCount = resData.getTotalCount();
            selectAllView.setText("全选（" + resData.getTotalCount() + "）");
        }
    }

    @Override
    protected void onDestroy() {
        // Only the load task is cancelled here; open dialogs are closed so they do not outlive the
        // window.
        if (loadTask != null) loadTask.cancelAll();
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
            reportDialog = null;
        }
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, including the back button and the empty-list path, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }


    /**
     * 打开设备消息详情页，仅在 context 为 MsgActivity 时启动
     *
     * @param context   context
     * @param notifyVO  消息体
     * @param requestCode 请求码
     */
    public static void start(Context context, NotifiesVO notifyVO, int requestCode) {
        Intent intent = new Intent(context, DeviceMsgDetailActivity.class);
        // Uses the key that onCreate and onSaveInstanceState read, so the message survives to
        // setupToolbar.
        intent.putExtra("extra_data", notifyVO);
        if (context instanceof MsgActivity) {
            MsgActivity act = (MsgActivity) context;
            act.startActivityForResult(intent, requestCode);
        }
    }

}
