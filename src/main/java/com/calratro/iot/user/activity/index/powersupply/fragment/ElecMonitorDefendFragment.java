/*
 * Shows a searchable, pull-to-refresh, paged list of SwitchroomVO rows for the signed-in user's
 * organisation, with a device-type filter chosen by the "extra_navtype" argument. onCreateView
 * inflates the layout once and wires the views, and initData reads the argument before starting
 * the first refresh. Refreshes and scroll-triggered load-more go through loadData, which sets up
 * one reused DefendLoader and runs it through one reused GenericManager. The loader queries with
 * the search text and filter, parses the rows, and updates the adapter, the empty-data view and
 * the spinner.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorGasAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

public class ElecMonitorDefendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View nullDataView;
    private GenericManager<ResData> task;
    private DefendLoader loader;
    ElecMonitorGasAdapter adapter;

    /**
     * Navigation type from the fragment arguments; it stays 0 when the argument is absent, which
     * picks the single device-type filter in fetchDevices.
     */
    int deviceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept, so inflation and setup run only once and the list survives view
        // re-creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_preview, container, false);
            initView();
            initData();
        }
        // Android won't add a view that already has a parent, so a cached view is detached from
        // its old container first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        // Insets the list card 10dp on the left, right and bottom with no top margin; the cast
        // needs a RelativeLayout parent.
        layoutParams.setMargins(DensityUtils.dpToPx(getActivity(), 10.0F), 0, DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 10.0F));
        swipeLayout.setLayoutParams(layoutParams);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        nullDataView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, DensityUtils.dpToPx(getActivity(), 1.0F), ContextCompat.getColor(getActivity(), R.color.sep_line), false));
        adapter = new ElecMonitorGasAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new DefendLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new DefendItemClickListener(this));
        searchEdit.setOnSearchClickListener(new DefendSearchListener(this));
    }

    private void initData() {
        searchEdit.setHint("请输入部位名称");
        // Read before autoRefresh so the first fetch already uses the requested filter.
        if (getArguments() != null && getArguments().containsKey("extra_navtype")) {
            deviceType = getArguments().getInt("extra_navtype");
        }
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays enabled during a refresh; a load-more fired meanwhile finds the task
        // busy in loadData and is dropped.
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType) {
        if (loader == null) {
            loader = new DefendLoader();
        } else {
            // skip while a previous load is still running
            if (task != null && !task.isIdle()) {
                return;
            }
        }
        // The shared loader's type and bounds are overwritten for each run that gets past the busy
        // check.
        loader.setLoadType(loadType);
        // Load-more requests the adapter's next page with the page size as the second bound; a
        // refresh restarts at the first page index with getLoadedCount() as the second bound.
        if (loadType == LoadDataType.LOADMORE) {
            int page = adapter.nextPage();
            loader.setPageStart(page);
            loader.setPageEnd(adapter.getPageSize());
        } else {
            int fromIndex = adapter.getFirstPageIndex();
            loader.setPageStart(fromIndex);
            loader.setPageEnd(adapter.getLoadedCount());
        }
        // Built once around the single loader and re-executed for each later load.
        if (task == null) {
            task = new GenericManager<>(loader);
        }
        task.execute();
    }

    @Override
    public void onDestroy() {
        // Pending loads are cancelled only when the fragment itself is destroyed, not when its
        // view is.
        if (task != null) {
            task.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Holds the settings for one load; loadData rewrites its fields before each execute.
     */
    class DefendLoader implements LoadCallback {
        LoadDataType loadType;
        int pageStart;
        int pageEnd;

        public DefendLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageStart(int pageStart) {
            this.pageStart = pageStart;
        }

        public void setPageEnd(int pageEnd) {
            this.pageEnd = pageEnd;
        }

        @Override
        public Object doInBackground() {
            return fetchDevices();
        }

        /**
         * Reads the search box when the fetch runs and adds the organisation id only if a cached
         * user has one.
         */
        public ResData fetchDevices() {
            // 参数
            ElecParams parameter = new ElecParams(pageStart, pageEnd);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                parameter.setOrgId(user.getOrgId().toString());
            }
            parameter.setName(searchEdit.getText().toString());
            // nav type 0 filters by a single device type, otherwise by a device type list
            if (deviceType == 0) {
                parameter.setDeviceTypeSid("36543702");
            } else {
                parameter.setDeviceTypeSids("36543214");
            }
            ResData response = HttpUtil.getWithAuth(getActivity(), "https://iot-server.example/api/important_parts/imp_gas", parameter.toString());
            // Any code other than CODE_CREATED is a failure and is returned unchanged so its
            // message can be shown.
            if (response.getCode() != ErrorCodes.CODE_CREATED) {
                return response;
            }
            // On success the rows are parsed as SwitchroomVO and carried in a new ResData with the
            // original code and message.
            List<SwitchroomVO> list = parseObjectList(response.getData(), SwitchroomVO.class);
            ResData parsed = new ResData(response.getCode(), response.getMessage());
            parsed.setTransSparams(list);
            return parsed;
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public void handleResult(ResData result) {
            // On failure the rows are cleared only for a refresh; a failed load-more keeps what is
            // shown.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            } else {
                List<SwitchroomVO> list = result.getTransSparams();
                if (list != null && list.size() > 0) {
                    nullDataView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    nullDataView.setVisibility(View.VISIBLE);
                }

                // On refresh, if getLoadedCount() read after setNewData returns 15 and 15 rows
                // arrived, more pages are allowed; with 9 rows the list ends. A null list always
                // ends it.
                if (loadType == LoadDataType.REFRESH) {
                    if (list != null && adapter.getLoadedCount() <= list.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // On load-more, 10 rows against a page size of 10 allow another load, while 4
                    // rows end the list.
                    if (list != null && adapter.getPageSize() <= list.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

}
