/*
 * Shows a paged list of inspection records for the current user's organisation, optionally
 * narrowed to one camera monitor's code. onCreateView builds the view once, initViews wires the
 * adapter and the swipe helper's listeners, and initData reads the record type and monitor from
 * the arguments before starting a refresh. Pull-to-refresh and load-more both end in loadData,
 * which picks the page from the adapter, fills the query parameters and hands them to one shared
 * QueryManager. The answer comes back to InspectRecordsCallback, which replaces or extends the
 * adapter's rows according to the load type stored on it just before the query.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.InspectRecordAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.InspectRecordVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.InspectRecordsType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.CodePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 巡检记录列表
 */
public class Fragment_InspectRecords extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private SwipeRefreshHelper loadMoreHelper;
    private InspectRecordAdapter adapter;
    private QueryManager requester;
    private InspectRecordsCallback callback;
    private InspectRecordsType recordsType = InspectRecordsType.CHECK;
    /**
     * Null unless passed in extra_data; when set, its code is added to each query as a filter.
     */
    private CameraMonitorVO cameraMonitor;

    // Lets the package's listener classes reach the private loader
    static void requestLoad(Fragment_InspectRecords records, LoadDataType loadType) {
        records.loadData(loadType);
    }

    /**
     * Uses the same keys as saveState and the arguments; a missing key leaves the field's current
     * value in place.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_navtype")) {
            recordsType = InspectRecordsType.getType(savedInstanceState.getInt("extra_navtype"));
        }
        if (savedInstanceState.containsKey("extra_data")) {
            cameraMonitor = (CameraMonitorVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (recordsType != null) {
            outState.putInt("extra_navtype", recordsType.getType());
        }
        if (cameraMonitor != null) {
            outState.putSerializable("extra_data", cameraMonitor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only on the first call, so later calls reuse the
        // same adapter, rows and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe, container, false);
            this.initViews();
            this.initData();
        }
        // A reused rootView may still sit in the previous container, and Android will not add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        adapter = new InspectRecordAdapter(getActivity(), getScreenWidth());
        listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new InspectRecordsRefresher(this));
        loadMoreHelper.setOnLoadMoreListener(new InspectRecordsLoadMoreListener(this));
    }

    /**
     * Arguments override any value restoreState set, and getArguments must not be null here
     * because containsKey is called on it directly.
     */
    private void initData() {
        if (getArguments().containsKey("extra_navtype")) {
            recordsType = InspectRecordsType.getType(getArguments().getInt("extra_navtype"));
        }
        if (getArguments().containsKey("extra_data")) {
            cameraMonitor = (CameraMonitorVO) getArguments().getSerializable("extra_data");
        }
        swipeLayout.autoRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The first call only creates the callback and skips the busy check; every later call returns
     * at once while the shared requester is not idle, so an overlapping refresh or load-more is
     * dropped, not queued.
     */
    private void loadData(LoadDataType loadType) {
        if (callback == null) {
            callback = new InspectRecordsCallback();
        } else {
            if (requester != null && !requester.isIdle()) {
                return;
            }
        }
        // The load type lives on the single shared callback, and onResult reads it to choose
        // between replacing and appending rows.
        callback.setLoadType(loadType);
        if (requester == null) {
            requester = new QueryManager(getActivity(), callback);
        }
        CodePaginationParams params;
        // Load-more asks for the adapter's next page at the normal size; a refresh restarts from
        // the first page at the refresh size.
        if (loadType == LoadDataType.LOADMORE) {
            params = new CodePaginationParams(adapter.getNextPage(), adapter.getPageSize());
        } else {
            params = new CodePaginationParams(adapter.getFirstPage(), adapter.getRefreshPageSize());
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (cameraMonitor != null) {
            params.setCode(cameraMonitor.getCode());
        }
        // CHECK sends the user's org id as orgId to the check endpoint; any other type sends the
        // same id as checkedOrgId to the checked endpoint.
        if (recordsType == InspectRecordsType.CHECK) {
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            requester.query("https://api.example/service/inspect_records/check", params.toString());
        } else {
            if (user != null && user.getOrgId() != null) {
                params.setCheckedOrgId(user.getOrgId().toString());
            }
            requester.query("https://api.example/service/inspect_records/checked", params.toString());
        }
    }

    @Override
    public void onDestroyView() {
        if (requester != null) {
            requester.cancelAll();
        }
        super.onDestroyView();
    }

    /**
     * 普通查询回调
     */
    class InspectRecordsCallback implements TaskCallback {
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData res) {
            // Any code other than CODE_CREATED is a failure: the message is toasted, a failed
            // refresh empties the list, a failed load-more keeps the rows shown, and false goes to
            // a.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            } else {
                // An empty successful page only matters for a refresh, which clears the list and
                // shows the empty view; an empty load-more leaves everything unchanged.
                List<InspectRecordVO> datas = parseObjectList(res.getData(), InspectRecordVO.class);
                if (datas != null && datas.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(datas);
                    } else {
                        adapter.appendDatas(datas);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Only a full page, as many rows as were asked for, lets a further page load.
                int asked = loadType == LoadDataType.REFRESH ? adapter.getRefreshPageSize() : adapter.getPageSize();
                // For example, with a refresh page size of 20, a reply of 20 rows passes true and
                // one of 12 passes false; a null list passes false.
                loadMoreHelper.a(datas != null && datas.size() >= asked);
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

}
