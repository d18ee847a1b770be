/*
 * Shows a paged list of messages for one category and time range, and lets the user act on single
 * items. Sticky EventBus events set messageType, startTime and endTime and then refresh. loadData
 * sets up a reused LoadRecordsTask and runs it through a GenericManager, whose result fills
 * NotifyListAdapter, after which the search text filters the rows. Row actions go through the item
 * listener, which holds this fragment, to the false-alarm dialogs, to submitHandle (a
 * SubmitHandleTask that reads messageType, blockFlag and handleEndTime) and to downloadFile and
 * openFile. Each task reads the shared fields only when it runs, so a field changed before execute
 * affects the next request.
 */
package com.calratro.iot.user.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.adapter.NotifyListAdapter;
import com.calratro.iot.user.activity.message.dialog.FalseAlarmDialog;
import com.calratro.iot.user.activity.message.dialog.ShieldAgreementDialog;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.event.LabelHolder;
import com.calratro.iot.user.event.TimeRange;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.FileDownloader;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.MessageType;
import com.calratro.iot.user.vo.params.BusiDataHandleParams;
import com.calratro.iot.user.vo.params.MsgRecordParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读消息界面
 */
public class Fragment_ReadMessage extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    public static final int REQUEST_CODE = 117;
    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    /**
     * Built over swipeLayout in initView. onRecordsLoaded passes it one boolean per completed
     * load, and onFinished calls b() and then c(true) after every load.
     */
    private n loadMoreHelper;
    private TextView noDataView;
    private ListView listView;
    NotifyListAdapter adapter;
    /**
     * Stays ALARM until a sticky LabelHolder arrives. The load and submit tasks branch on it each
     * time they run, so a change applies from the next request onward.
     */
    MessageType messageType = MessageType.ALARM;
    private SearchEditText searchEdit;
    /**
     * Each manager is created lazily and bound to one callback instance for the fragment's
     * lifetime. Setters on that callback before execute() therefore change what the next run
     * sends.
     */
    private GenericManager loadTask;
    private LoadRecordsTask recordsTask;
    private GenericManager handleTask;
    private SubmitHandleTask submitTask;
    FalseAlarmDialog alarmDialog;//提交误报窗口
    ShieldAgreementDialog falseAlarmDialog;//确认误报窗口
    /**
     * Decimal strings that go unchanged into the request parameters. initView sets them to a
     * one-day default, and each TimeRange event replaces them.
     */
    String startTime;
    String endTime;
    /**
     * When a state-1 submission is sent, -1 means no end time goes with it. Any other value is
     * sent as a string.
     */
    int handleEndTime;
    int blockFlag;//阻塞标志

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused on later onCreateView calls, so initView runs
        // once per fragment instance; the EventBus registration inside it is therefore not
        // repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_read_message, container, false);
            initView();
        }
        // A View can have only one parent. When the cached view comes back after the fragment's
        // view is recreated, it must be detached first, or the container's addView would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Binds the views, builds the adapter for the current messageType, sets the default one-day
     * time range and then registers for events. Must run after rootView is inflated, since every
     * lookup goes through it.
     */
    private void initView() {
        noDataView = (TextView) rootView.findViewById(R.id.tvNoDataNotify);
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        // Checked only once, when the view is built. A later switch to or away from NOTICE through
        // messageEvent does not change this text or icon.
        if (messageType == MessageType.NOTICE) {
            noDataView.setText("暂无系统公告");
            noDataView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_nothing_info, 0, 0);
        }
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue,
                R.color.nred, R.color.green);
        // Built with whatever messageType is current at this point. Later category changes reach
        // the adapter only through setMessageType in messageEvent.
        adapter = new NotifyListAdapter(getContext(), messageType);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        adapter.setListener(new ReadMessageItemListener(this));

        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new RefreshListener(this));
        loadMoreHelper.a(new LoadMoreListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // 默认查询范围：当天零点起的一天
        startTime = "" + DateUtils.dateToMillis(DateUtils.getToday());
        // 86400000 ms is 24 × 60 × 60 × 1000. With today's midnight as the start, the end is
        // exactly the next midnight.
        endTime = "" + (DateUtils.dateToMillis(DateUtils.getToday()) + 86400000L);
        // Registration is balanced by unregister in onDestroy. Both subscribers are sticky, so the
        // latest LabelHolder and TimeRange are delivered right away: they find the adapter, and a
        // posted range replaces the default one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Starts a load of the given type. REFRESH asks for the adapter's start page and page size,
     * and LOADMORE asks for its current ones. A load already running is cancelled first, so a
     * refresh started during load-more replaces the older request.
     */
    void loadData(final LoadDataType type) {
        if (recordsTask == null) {
            recordsTask = new LoadRecordsTask();
        }
        // The callback instance is shared, so the running load is cancelled before its loadType
        // and paging fields are overwritten.
        if (loadTask != null && !loadTask.isIdle()) {
            loadTask.cancelAll();
        }
        recordsTask.setLoadType(type);
        if (type == LoadDataType.LOADMORE) {
            recordsTask.setPageIndex(adapter.getCurrentPageIndex());
            recordsTask.setPageSize(adapter.getCurrentPageSize());
        } else {
            recordsTask.setPageIndex(adapter.getStartPageIndex());
            recordsTask.setPageSize(adapter.getStartPageSize());
        }
        if (loadTask == null) {
            // Created only once, over the single recordsTask. Later calls just call execute()
            // again.
            loadTask = new GenericManager<>(recordsTask);
        }
        loadTask.execute();
    }

    /**
     * 查询消息记录
     */
    class LoadRecordsTask implements LoadCallback<ResData> {
        /**
         * Written by loadData just before each execute(). load2 and onRecordsLoaded read them
         * later, so one load's paging and type stay with that run.
         */
        int pageIndex;
        int pageSize;
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            MsgRecordParams detailParams = new MsgRecordParams(pageIndex, pageSize);
            UserCache cache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = cache.getUser();
            // Without a cached user or org id, the request goes out with no org filter instead of
            // failing.
            if (user != null && user.getOrgId() != null) {
                detailParams.setOrgId(user.getOrgId().toString());
            }
            detailParams.setBeginTime(startTime);
            detailParams.setEndTime(endTime);
            ResData resData = null;
            // Picks the endpoint and filters from messageType. FIREALARM uses the ALARM filters
            // plus a source type, and VIOLATION uses the same record endpoint with type
            // "violation". A type with no branch here leaves resData null, and the load then ends
            // as a failure with no toast.
            if (messageType == MessageType.FIREALARM) {
                detailParams.setType("fire");
                detailParams.setState("2,3");
                detailParams.setSourceType("flamingFire");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/fire_record", detailParams.toString());
            } else if (messageType == MessageType.ALARM) {
                detailParams.setType("fire");
                detailParams.setState("2,3");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/fire_record", detailParams.toString());
            } else if (messageType == MessageType.WARNING) {
                detailParams.setStates("2,3");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/event_record", detailParams.toString());
            } else if (messageType == MessageType.FAILURE) {
                detailParams.setStates("2,3");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/fault_record", detailParams.toString());
            } else if (messageType == MessageType.NOTICE) {
                detailParams.setReadFlag("1");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/system_notice_record", detailParams.toString());
            } else if (messageType == MessageType.OUTLINE) {
                detailParams.setState("1");
                detailParams.setReadFlag("1");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/offline_record", detailParams.toString());
            } else if (messageType == MessageType.HIDDENHAZARDS) {
                detailParams.setStates("2,3");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/hidden_hazard", detailParams.toString());
            } else if (messageType == MessageType.ERMIND) {
                detailParams.setReadFlag("1");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/remind_record", detailParams.toString());
            } else if (messageType == MessageType.VIOLATION) {
                detailParams.setType("violation");
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/fire_record", detailParams.toString());
            }
            // On success the raw data is parsed into NotifiesVO objects and repacked into a new
            // ResData that keeps the code and message and carries the list in transSparams, where
            // onRecordsLoaded reads it. Any other response is returned as it came, without that
            // list.
            if (resData != null && resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<NotifiesVO> notifiesVOList = parseObjectList(resData.getData(), NotifiesVO.class);
                ResData data = new ResData(resData.getCode(), resData.getMessage());
                data.setTransSparams(notifiesVOList);
                return data;
            }
            return resData;
        }

        @Override
        public void onResult(ResData result) {
            onRecordsLoaded(result);
        }

        public void onRecordsLoaded(ResData data) {
            if (data != null && data.getCode() == ErrorCodes.CODE_CREATED) {
                List<NotifiesVO> notifiesVOList = (List<NotifiesVO>) data.getTransSparams();
                // A non-empty page hides the empty-state view. REFRESH replaces the rows and
                // LOADMORE appends to them.
                if (notifiesVOList != null && notifiesVOList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(notifiesVOList);
                    } else {
                        adapter.appendDatas(notifiesVOList);
                    }
                } else {
                    // An empty result on LOADMORE leaves the existing rows and the empty-state
                    // view as they were. Only REFRESH clears the list and shows the empty state.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
                // true is passed only when the rows returned reach the page size asked for. For
                // example, a start page size of 20 with 20 rows gives true, and 15 rows gives
                // false because a short page means nothing more to fetch.
                if (loadType == LoadDataType.REFRESH) {
                    if (notifiesVOList != null) {
                        if (adapter.getStartPageSize() <= notifiesVOList.size()) {
                            loadMoreHelper.a(true);
                        } else {
                            loadMoreHelper.a(false);
                        }
                    } else {
                        loadMoreHelper.a(false);
                    }
                } else {
                    if (notifiesVOList != null) {
                        if (adapter.getCurrentPageSize() <= notifiesVOList.size()) {
                            loadMoreHelper.a(true);
                        } else {
                            loadMoreHelper.a(false);
                        }
                    } else {
                        loadMoreHelper.a(false);
                    }
                }
            } else {
                // Any non-201 result lands here; a null result has no message to show.
                if (data != null) {
                    showToast(data.getMessage());
                }
                // On failure, load-more keeps the rows already shown, while refresh empties the
                // list.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
            }
        }

        @Override
        public void onFinished() {
            // Runs after every load, whether it succeeded or failed. The current search text is
            // applied again so that new rows obey it, and blank text leaves the list unfiltered.
            loadMoreHelper.b();
            loadMoreHelper.c(true);
            String searchKey = searchEdit.getText().toString();
            if (StringUtils.isNotBlank(searchKey)) {
                adapter.getFilter().filter(searchKey);
            }
        }
    }

    /**
     * Only one submission runs at a time. If the earlier one is still busy, the call returns at
     * once without showing the loading message. Otherwise the state and item are set on the shared
     * submitTask before it runs.
     */
    void submitHandle(int state, NotifiesVO notify) {
        if (handleTask == null || handleTask.isIdle()) {
            if (submitTask == null) {
                submitTask = new SubmitHandleTask();
            }
            submitTask.setSubmitState(state);
            submitTask.setNotify(notify);
            if (handleTask == null) {
                handleTask = new GenericManager<>(submitTask);
            }
        } else {
            return;
        }
        // Shown only once a submission really starts. SubmitHandleTask.onFinished hides it
        // whatever the result.
        showLoadingMessage("正在提交···");
        handleTask.execute();
    }

    //选择误报，提交误报
    void showFalseAlarmDialog(final NotifiesVO notify) {
        // A new dialog is built on each call and stored in alarmDialog so dismissFalseAlarmDialog
        // can close it. It cannot be cancelled by back or by touching outside, so the user must
        // use its own buttons.
        alarmDialog = new FalseAlarmDialog(getContext());
        alarmDialog.setMessage("您已选择：1条信息为误报");
        alarmDialog.setCancelable(false);
        alarmDialog.setCanceledOnTouchOutside(false);
        alarmDialog.setOkClickListener(new ToggleClickListener(this, notify));
        alarmDialog.show();
    }

    final void dismissFalseAlarmDialog() {
        if (alarmDialog != null) {
            alarmDialog.dismiss();
        }
    }

    //确认误报，提交误报时间
    void showConfirmDialog(final NotifiesVO notify) {
        // Replaces any earlier reference, so dismissConfirmDialog closes only the dialog opened
        // last.
        falseAlarmDialog = new ShieldAgreementDialog(getContext());
        falseAlarmDialog.setOkClickListener(new ReadMessageClickListener(this, notify));
        falseAlarmDialog.show();
    }

    final void dismissConfirmDialog() {
        if (falseAlarmDialog != null) {
            falseAlarmDialog.dismiss();
        }
    }

    /**
     * 提交处理
     */
    class SubmitHandleTask implements LoadCallback<ResData> {
        private int submitState;
        private NotifiesVO notify;

        public void setNotify(NotifiesVO notify) {
            this.notify = notify;
        }

        public void setSubmitState(int submitState) {
            this.submitState = submitState;
        }

        /**
         * The type defaults to "fire", with "event" for WARNING and "fault" for FAILURE. Every
         * other category, NOTICE included, is sent as "fire".
         */
        public ResData submit() {
            String type = "fire";
            if (messageType == MessageType.WARNING) {
                type = "event";
            } else if (messageType == MessageType.FAILURE) {
                type = "fault";
            }
            BusiDataHandleParams params = new BusiDataHandleParams();
            // Needs notify set before execute(). A null item would fail here on the background
            // run.
            params.setIds(notify.getId());
            params.setState(String.valueOf(submitState));
            params.setType(type);
            // Only state 1 adds the item's device, point, part and type code, a block type of "1",
            // and blockFlag, plus handleEndTime when it is not -1.
            if (submitState == 1) {
                params.setDeviceId(notify.getDeviceId());
                params.setPointId(notify.getPointId());
                params.setPartId(notify.getPartId());
                params.setTypeCode(String.valueOf(notify.getTypeCode()));
                params.setBlockType("1");
                params.setBlockFlag(String.valueOf(blockFlag));
                if (handleEndTime != -1) {
                    params.setEndTime(String.valueOf(handleEndTime));
                }
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(getContext(), "https://iot.example/api/message_center/handle", params.toString());
            return resData;
        }

        @Override
        public ResData load2() {
            return submit();
        }

        @Override
        public void onResult(ResData result) {
            onSubmitted(result);
        }

        /**
         * A null response also counts as a failed submission.
         */
        public void onSubmitted(ResData data) {
            // On success the list is refreshed so the handled item shows its new state. A null
            // response counts as a failed submission.
            if (data != null && data.getCode() == ErrorCodes.CODE_CREATED) {
                showToast("提交成功！");
                onRefresh();
            } else {
                showToast("提交失败！");
            }
        }

        @Override
        public void onFinished() {
            // Always hides the loading message shown by submitHandle, on success and on failure.
            hideLoading();
        }
    }

    /**
     * Matches the label text against the message-center string resources to choose messageType.
     * The new type is then passed to the adapter and the list refreshed from the first page. A
     * label that matches nothing keeps the current type but still refreshes. Sticky delivery
     * happens while EventBus.register runs in initView, so the fragment is attached and getString
     * works.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(LabelHolder holder) {
        if (holder != null) {
            if (holder.text.equals(getString(R.string.message_center_alarm))) {
                messageType = MessageType.getType(MessageType.ALARM.getType());
            } else if (holder.text.equals(getString(R.string.message_center_warning))) {
                messageType = MessageType.getType(MessageType.WARNING.getType());
            } else if (holder.text.equals(getString(R.string.message_center_violation))) {
                messageType = MessageType.getType(MessageType.VIOLATION.getType());
            } else if (holder.text.equals(getString(R.string.message_center_hint))) {
                messageType = MessageType.getType(MessageType.ERMIND.getType());
            } else if (holder.text.equals(getString(R.string.message_center_hiddenhazard))) {
                messageType = MessageType.getType(MessageType.HIDDENHAZARDS.getType());
            } else if (holder.text.equals(getString(R.string.message_center_outline))) {
                messageType = MessageType.getType(MessageType.OUTLINE.getType());
            } else if (holder.text.equals(getString(R.string.message_center_fault))) {
                messageType = MessageType.getType(MessageType.FAILURE.getType());
            } else if (holder.text.equals(getString(R.string.message_center_notice))) {
                messageType = MessageType.getType(MessageType.NOTICE.getType());
            } else if (holder.text.equals(getString(R.string.message_center_action))) {
                // The action label does not load anything. It cancels any running load, empties
                // the list and shows the empty state, and returns before the type update and the
                // refresh.
                if (loadTask != null && !loadTask.isIdle()) {
                    loadTask.cancelAll();
                }
                adapter.clearDatas();
                loadMoreHelper.a(false);
                noDataView.setVisibility(View.VISIBLE);
                return;
            } else if (holder.text.equals(getString(R.string.message_center_fire_alarm))) {
                messageType = MessageType.getType(MessageType.FIREALARM.getType());
            }
            // The adapter learns the new type before the refresh, so incoming rows use the
            // matching layout.
            adapter.setMessageType(messageType);
            onRefresh();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(TimeRange range) {
        // If both a sticky LabelHolder and a TimeRange are delivered at registration, each one
        // calls onRefresh. The second call cancels the first load in loadData, so only one result
        // remains.
        if (range != null) {
            startTime = "" + range.start;
            endTime = "" + range.end;
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy and not in onDestroyView, to match the registration made once
        // per instance. The cached rootView lets subscribers keep touching the same views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 使用第三方应用打开文件
     *
     * @param file
     */
    public void openFile(File file) {
        // Opens the file in another app through a content URI from FileProvider. The authority
        // given must match a provider the app declares. Only ActivityNotFoundException is caught,
        // which is thrown when no installed app handles the MIME type.
        try {
            Intent intent = new Intent();
            //设置intent的Action属性
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving app open the content URI. NEW_TASK lets
            // startActivity work even if the context is not an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            Uri fileUri = FileProvider.getUriForFile(getContext(), "com.calratro.iot.user.fileProvider", file);
            //设置intent的data和Type属性。
            if (fileUri != null) {
                // The MIME type from FileUtils decides which apps can handle the intent. No
                // activity is started when getUriForFile returns null.
                intent.setDataAndType(fileUri, FileUtils.getMimeType(file));
                //跳转
                getContext().startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.getMessage();
            showToast("");
        }
    }

    private GenericManager downloadLoader;
    private DownloadTask downloadTask;
    /**
     * Created once, with this fragment, when the fragment is built. Every download reports through
     * this same listener.
     */
    FileDownloader.DownloadListener downloadListener = new DownloadCallback(this);

    /**
     * The first call always starts a download. Later calls are ignored while the previous one is
     * still running.
     */
    void downloadFile(NotifiesVO item) {
        if (downloadTask == null) {
            downloadTask = new DownloadTask();
        } else {
            if (downloadLoader != null && !downloadLoader.isIdle()) {
                return;
            }
        }
        downloadTask.setVo(item);
        if (downloadLoader == null) {
            downloadLoader = new GenericManager<>(downloadTask);
        }
        downloadLoader.execute();
        // The loading message is shown after execute(). DownloadTask.onFinished does nothing, so
        // it does not hide the message.
        showLoadingMessage("正在下载...");
    }

    class DownloadTask implements LoadCallback<ResData> {
        private NotifiesVO vo;

        @Override
        public void onResult(ResData result) {
            onDownloaded(result);
        }

        @Override
        public ResData load2() {
            return downloadFile();
        }

        public void setVo(NotifiesVO vo) {
            this.vo = vo;
        }

        /**
         * Gives the item's file path, the app's document download directory and the item's title
         * to FileDownloader. A new empty ResData comes back whatever the outcome, and the
         * downloader reports to downloadListener.
         */
        public ResData downloadFile() {
            FileDownloader fileDownloader = FileDownloader.getInstance();
            fileDownloader.download(vo.getFilePath(), AppUtils.getDocDownloadDir(getContext()), vo.getTitle(), downloadListener);
            return new ResData();
        }

        public void onDownloaded(ResData data) {
        }

        @Override
        public void onFinished() {
        }
    }
}
