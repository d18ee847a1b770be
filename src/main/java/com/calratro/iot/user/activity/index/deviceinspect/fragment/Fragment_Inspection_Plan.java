/*
 * Shows the current user's patrol plan records, split by completion state, with a pull-to-refresh
 * list, a load-more footer and a total-count label. onCreateView builds the view once and starts a
 * refresh; refresh and load-more both reach loadData, which stores the load type and page on
 * PlanRecordsCallback and runs the shared GenericManager. The manager calls back into load2, which
 * builds the request from those stored fields, and then into onResult, which updates the adapter,
 * empty view and count. Tapping a row opens the plan's device details through
 * PlanItemClickListener.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.fragment.adapter.PlanRecordAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PlanRecordsVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.CompleteType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PlanRecordsParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 计划巡查的列表
 */
public class Fragment_Inspection_Plan extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private ImageView emptyView;
    private SwipeRefreshHelper loadMoreHelper;
    private GenericManager requester;
    private PlanRecordsCallback callback;
    /**
     * Package-private so PlanItemClickListener can read the rows behind a tapped position.
     */
    PlanRecordAdapter adapter;
    /**
     * UNCOMPLERE by default, which requests data state 0; any other type requests state 1.
     */
    private CompleteType completeType = CompleteType.UNCOMPLERE;
    private TextView titleView;
    private TextView taskCountView;

    // Lets the package's listener classes reach the private loader
    static void requestLoad(Fragment_Inspection_Plan plan, LoadDataType loadType) {
        plan.loadData(loadType);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_navtype")) {
            completeType = CompleteType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (completeType != null) {
            outState.putInt("extra_navtype", completeType.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and initialised once; later calls return the same view after detaching it from
        // any old parent, because a view that has a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_inspection_plan, container, false);
            this.initViews();
            this.startRefresh();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        // The argument overrides any restored completeType, and getArguments must not be null
        // since containsKey is called on it directly.
        if (getArguments().containsKey("extra_navtype")) {
            completeType = CompleteType.getType(getArguments().getInt("extra_navtype"));
        }
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = (ImageView) rootView.findViewById(R.id.viewDataNull);
        taskCountView = rootView.findViewById(R.id.tvTaskCount);
        listView = rootView.findViewById(R.id.listView);
        adapter = new PlanRecordAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlanItemClickListener(this));
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new PlanRefreshListener(this));
        loadMoreHelper.setOnLoadMoreListener(new PlanLoadMoreListener(this));
    }

    private void startRefresh() {
        swipeLayout.autoRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Apart from the very first call, which only creates the callback, a call made while the
     * shared requester is busy returns without doing anything.
     */
    private void loadData(LoadDataType loadType) {
        if (callback == null) {
            callback = new PlanRecordsCallback();
        } else {
            if (requester != null && !requester.isIdle()) {
                return;
            }
        }
        // Page values are parked on the callback because the request is only built later in
        // requestPage, so they must be set before execute.
        callback.setLoadType(loadType);
        if (loadType == LoadDataType.LOADMORE) {
            callback.setPageStart(adapter.getNextPage());
            callback.setPageSize(adapter.getPageSize());
        } else {
            callback.setPageStart(adapter.getFirstPage());
            callback.setPageSize(adapter.getRefreshPageSize());
        }
        if (requester == null) {
            requester = new GenericManager<>(callback);
        }
        requester.execute();
    }

    /**
     * One instance per fragment; its fields are overwritten by each loadData and read back by
     * requestPage and handleResult.
     */
    class PlanRecordsCallback implements LoadCallback {
        LoadDataType loadType;
        int pageStart;
        int pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageStart(int pageStart) {
            this.pageStart = pageStart;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load2() {
            return requestPage();
        }

        /**
         * The organisation and assigned user are sent only when the user has an org id; the user
         * id is converted with toString inside that same check.
         */
        public ResData requestPage() {
            PlanRecordsParams params = new PlanRecordsParams(pageStart, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                params.setExecuteOrgId(user.getOrgId().toString());
                params.setAssignUserId(user.getId().toString());
            }
            // State 0 for incomplete plans, 1 for every other completeType.
            if (completeType == CompleteType.UNCOMPLERE) {
                params.setDataState(0);
            } else {
                params.setDataState(1);
            }
            HttpUtil httpUtil = new HttpUtil();
            return httpUtil.getWithAuth(getContext(), "https://api.example/service/patrol_plan_records", params.toString());
        }

        @Override
        public void onResult(Object data) {
            this.handleResult((ResData) data);
        }

        public void handleResult(ResData res) {
            // A failed response toasts the message; on a refresh it also clears the list and shows
            // the empty view, while a failed load-more keeps the existing rows.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
                loadMoreHelper.a(false);
            } else {
                List<PlanRecordsVo> datas = parseObjectList(res.getData(), PlanRecordsVo.class);
                if (datas != null && datas.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(datas);
                    } else {
                        adapter.appendDatas(datas);
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // The response's total goes into the count label on every successful load,
                // including one that returned no rows.
                taskCountView.setText(String.valueOf(res.getTotalCount()));
                // A full page, measured against the size that was asked for, passes true to a;
                // e.g. with a refresh page size of 10, seven rows back pass false, and a null list
                // always passes false.
                if (loadType == LoadDataType.REFRESH) {
                    if (datas != null && adapter.getRefreshPageSize() <= datas.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                } else {
                    if (datas != null && adapter.getPageSize() <= datas.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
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
     * Cancels the requester's work when the fragment itself is destroyed; the cached rootView and
     * requester fields are left as they are.
     */
    @Override
    public void onDestroy() {
        if (requester != null) {
            requester.cancelAll();
        }
        super.onDestroy();
    }
}
