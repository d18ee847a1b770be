/*
 * Shows a pull-to-refresh, pageable list of device repair records for one task type read from the
 * "key_type" argument: tasks assigned to the current user, or tasks filtered by data state "0" and
 * the user's organisation. loadData builds pagination and filter parameters and sends one query
 * through a reused QueryManager, and RepairDataCallback then fills or extends the adapter and
 * toggles the empty view. Tapping one of the user's own tasks opens MaintainRepairsCommitActivity,
 * while tapping a claimable task asks for confirmation, after which handleRepairTask runs a claim
 * request through GenericManager. A successful claim posts an "event_refrsh" event, which
 * messageEvent turns into a new refresh on every registered list. The fragment stays registered
 * with the default EventBus from initViews until onDestroy.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.maintain.MaintainRepairsCommitActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.MaintainAdapter;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.TaskType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMaintainRepairTask extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private MaintainAdapter adapter;
    private n loadMoreHelper;

    private QueryManager recordLoader;
    private RepairDataCallback dataCallback;
    private GenericManager claimLoader;
    private ClaimTaskCallback claimCallback;
    /**
     * Kept as MYTASK when the arguments carry no "key_type".
     */
    private TaskType taskType = TaskType.MYTASK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and the EventBus registration are set up once per instance because
        // rootView is cached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe, container, false);
            initViews();
            initData();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The type is set before autoRefresh, so any load that autoRefresh starts already uses the
        // correct filter.
        if(bundle != null){
            if(bundle.containsKey("key_type")){
                taskType = TaskType.getType(bundle.getInt("key_type"));
            }
        }
        swipeLayout.autoRefresh();
    }

    private void initViews() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // 1.swipingLayout
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // 2.emptyView
        emptyView = rootView.findViewById(R.id.viewDataNull);
        // 3.listView
        adapter = new MaintainAdapter(getContext(), getScreenWidth());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> onItemClicked(adapterView, view, i, l));
        // 4.loadMoreHelper
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new RepairTaskRefreshListener(this));
        loadMoreHelper.a(new RepairTaskLoadMoreListener(this));
    }

    private void onItemClicked(AdapterView adapterView, View view, int position, long id){
        DeviceRepairVO item = (DeviceRepairVO) adapterView.getItemAtPosition(position);
        if(item == null) {
            return;
        }

        if(taskType == TaskType.MYTASK){
            // Appending "" turns dataState into text whatever its type, so an Integer 3 becomes
            // "3" and a null becomes "null", which matches neither case; records in state "3" or
            // "2" only show a toast and do not open the commit screen.
            if("3".equals(item.getDataState() + "")){
                showToast("该维修任务正在审核中");
                return;
            } else if("2".equals(item.getDataState() + "")){
                showToast("该维修任务已完成");
                return;
            }

            Intent intent = new Intent(getActivity(), MaintainRepairsCommitActivity.class);
            intent.putExtra("extra_repair_id", item.getId());
            intent.putExtra("extra_deviceid", item.getDeviceId());
            startActivityForResult(intent, 1001);
        } else {
            // The confirmation listener receives this fragment and the tapped record;
            // handleRepairTask is the claim entry point on the fragment side.
            showDialog("提示","是否认领任务？","认领", new RepairTaskClickListener(this, item));
        }
    }

    /**
     * One ClaimTaskCallback is reused and pointed at the new record before each execute, so
     * requestClaim sends whichever record was set last; the GenericManager wrapping it is created
     * once.
     */
    void handleRepairTask(DeviceRepairVO item){
        if(claimCallback == null){
            claimCallback = new ClaimTaskCallback();
        }
        claimCallback.setClaimRecord(item);
        if(claimLoader == null){
            claimLoader = new GenericManager<>(claimCallback);
        }
        claimLoader.execute();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType){
        // The first call only creates the callback; later calls return while the previous query is
        // still running, so a refresh during a load-more, or the reverse, is dropped instead of
        // overwriting the shared callback's loadType.
        if(dataCallback == null){
            dataCallback = new RepairDataCallback();
        } else if(recordLoader !=null && !recordLoader.isIdle()){
            return;
        }
        // loadType lives on the single shared callback, so it has to be set before the query
        // starts and while no other query is running, which the guard above ensures.
        dataCallback.setLoadType(loadType);
        if(recordLoader == null){
            recordLoader = new QueryManager(getContext(), dataCallback);
        }
        StatePaginationParams params;
        // Load-more requests the adapter's next page at the normal page size, while refresh
        // restarts from the first page at the refresh page size; onResult compares the reply
        // against these same sizes.
        if(loadType == LoadDataType.LOADMORE){
            params = new StatePaginationParams(adapter.getNextPage(),adapter.getPageSize());
        } else {
            params = new StatePaginationParams(adapter.getFirstPage(),adapter.getRefreshPageSize());
        }

        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // Own tasks are filtered by the user's id as assignor, and the other type by data state
        // "0" plus the organisation id; when there is no cached user or the id is null, that
        // filter is left out and the query is still sent.
        if(taskType == TaskType.MYTASK){
            if(userVO != null && userVO.getId() != null){
                params.setAssignorId(userVO.getId());
            }
        } else {
            params.setDataState("0");
            if(userVO != null && userVO.getOrgId() != null){
                params.setOrgId(userVO.getOrgId().toString());
            }
        }

        recordLoader.query("https://iot.example/api/repair_records", params.toString());
    }

    @Override
    public void onDestroy() {
        // This runs once per instance, matching initViews, so the EventBus registration and the
        // outstanding queries are both released here.
        if(recordLoader != null){
            recordLoader.cancelAll();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky delivery means a NamedValue that is already sticky can arrive as soon as the fragment
     * registers; MAIN is needed because the handler touches swipeLayout, and only the
     * "event_refrsh" key starts a refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(NamedValue val) {
        if("event_refrsh".equals(val.key)){
            swipeLayout.autoRefresh();
        }
    }

    /**
     * Handles replies for both refresh and load-more, telling them apart by the loadType that
     * loadData stored before the query.
     */
    class RepairDataCallback implements TaskCallback {
        LoadDataType loadType;

        public RepairDataCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData data) {
            // Any code other than CODE_CREATED is a failure: the server message is shown, a failed
            // refresh empties the list, a failed load-more keeps the rows already shown, and false
            // is passed to loadMoreHelper.
            if(data.getCode() != ErrorCodes.CODE_CREATED){
                showToast(data.getMessage());
                if(loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }

            List<DeviceRepairVO> list = (List<DeviceRepairVO>) parseObjectList(data.getData(), DeviceRepairVO.class);
            // A null or empty reply on refresh clears the list and shows the empty view; on
            // load-more it leaves the list unchanged.
            if(list != null && list.size() > 0){
                if(loadType == LoadDataType.REFRESH){
                    adapter.clearAndAppendData(list);
                    emptyView.setVisibility(View.GONE);
                } else {
                    adapter.appendDatas(list);
                }
            } else {
                if(loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // A full page means more data may follow
            if(loadType == LoadDataType.REFRESH){
                // Example: if the refresh page size were 10, a 10-item reply would pass true and a
                // 7-item or null reply would pass false.
                if(list != null && adapter.getRefreshPageSize() <= list.size()){
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if(list != null && adapter.getPageSize() <= list.size()){
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

    /**
     * Runs the claim: doInBackground sends the request and onPostExecute casts the reply to
     * ResData, using the claimRecord that handleRepairTask sets before each execute.
     */
    class ClaimTaskCallback implements LoadCallback {

        DeviceRepairVO claimRecord;

        @Override
        public void onPostExecute(Object result) {
            onClaimResult((ResData) result);
        }

        @Override
        public Object doInBackground() {
            return requestClaim();
        }

        public DeviceRepairVO getClaimRecord() {
            return claimRecord;
        }

        public void setClaimRecord(DeviceRepairVO claimRecord) {
            this.claimRecord = claimRecord;
        }

        public ResData requestClaim(){
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            ResData rd = null;
            // With no cached user or a null user id, no request is sent and null is returned,
            // which onClaimResult reports as a failed claim.
            if(userVO != null && userVO.getId() != null){
                HttpUtil httpUtil = new HttpUtil();
                rd = httpUtil.patchWithAuth(getContext(), "https://iot.example/api/device_repair/" + claimRecord.getId() + "/" + userVO.getId());
            }
            return rd;
        }

        public void onClaimResult(ResData resData){
            // A null reply or any code other than CODE_CREATED counts as a failure; on success the
            // refresh event is posted without sticky, so every registered list reloads, including
            // the page showing this fragment.
            if(resData != null && resData.getCode() == ErrorCodes.CODE_CREATED){
                org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("event_refrsh"));
                showToast("认领成功");
            } else {
                showToast("认领失败，请重试");
            }
        }

        @Override
        public void onFinished() {

        }
    }
}
