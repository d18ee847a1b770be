/*
 * Shows a searchable, paged list of parts for the current user's organisation. Pull-to-refresh and
 * load-more both call loadData, which writes the page index, page size and load type into the
 * shared SwitchroomDataCallback and starts the shared listLoader. requestData sends the
 * organisation id, search text and, when navType is 0, a device type filter. handleResponse
 * replaces or appends the adapter's data, toggles the empty view and marks the last page. Tapping
 * a child view in an item opens ElecMonitorFragment for that item's device, titled by navType.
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
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorSwitchRoomAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

/** 部位列表
 *
 */
public class ElecMonitorSwitchroomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept across view re-creation, so initView and initData run only once per fragment instance.
     */
    private View rootView;
    private SearchEditText searchView;
    private RecyclerView recyclerView;
    private View emptyView;
    ImprovedSwipeLayout swipeLayout;

    private GenericManager<ResData> listLoader;
    private SwitchroomDataCallback callback;
    ElecMonitorSwitchRoomAdapter adapter;
    /**
     * Read from the "extra_navtype" argument and 0 when absent. It picks the detail title and
     * whether requestData adds the device type filter.
     */
    private int navType;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_preview, container, false);
            initView();
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        searchView = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // The swipe layout's parent must be a RelativeLayout for this cast; it gets 10dp side and
        // bottom margins and no top margin.
        RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(getActivity(),10.0F),
            0,
                DensityUtils.dp2px(getActivity(),10.0F),
            DensityUtils.dp2px(getActivity(),10.0F));
        swipeLayout.setLayoutParams(layoutParams);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, DensityUtils.dp2px(getActivity(), 1.0F),
                ContextCompat.getColor(getActivity(), R.color.sep_line), false));

        adapter = new ElecMonitorSwitchRoomAdapter(0);
        recyclerView.setAdapter(adapter);
        // Reaching the end of the list requests the next page through the same loadData path used
        // by refresh.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                loadData(LoadDataType.LOADMORE);
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped SwitchroomVO is copied into a new ElecTransformerVO, which is the
                // type the detail fragment reads from "extra_data".
                SwitchroomVO item = (SwitchroomVO) baseQuickAdapter.getItem(i);
                if (item != null) {
                    ElecTransformerVO vo = new ElecTransformerVO();
                    vo.setId(item.getDeviceId());
                    vo.setPointId(item.getPointId());
                    vo.setName(item.getPointName());
                    vo.setOrgName(item.getOrgName());
                    if (navType == 0) {
                        startFragmentForResult(ElecMonitorFragment.class, "进线柜", "extra_data", vo);
                    } else {
                        startFragmentForResult(ElecMonitorFragment.class, "出线柜", "extra_data", vo);
                    }
                }
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search goes through autoRefresh, the same entry as the first load, and
                // requestData reads the current search text when the load runs.
                swipeLayout.autoRefresh();
            }
        });
    }

    private void initData() {
        searchView.setHint("请输入部位名称");
        if (getArguments() != null && getArguments().containsKey("extra_navtype")) {
            navType = getArguments().getInt("extra_navtype");
        }
        // Starts the first load; since initData runs once, later visits to a kept view do not
        // reload automatically.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh runs; onFinished switches it back on.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType) {
        if (callback == null) {
            callback = new SwitchroomDataCallback();
        } else if (listLoader != null && !listLoader.isFinished()) {
            return;
        }
        callback.setLoadType(loadType);
        if (loadType == LoadDataType.LOADMORE) {
            callback.setPageIndex(adapter.nextPage());
            callback.setPageSize(adapter.getPageSize());
        } else {
            // A refresh restarts at the first page but asks for getLoadedCount() items rather than
            // getPageSize(), so it can return more than one page in a single request.
            callback.setPageIndex(adapter.getFirstPageIndex());
            callback.setPageSize(adapter.getLoadedCount());
        }

        if (listLoader == null) {
            // Created once and restarted with the same callback, whose fields were just updated
            // for this load.
            listLoader = new GenericManager<>(callback);
        }
        listLoader.start();
    }

    @Override
    public void onDestroy() {
        // Cancelled in onDestroy rather than onDestroyView, because the view and adapter outlive
        // each view destruction.
        if (listLoader != null) {
            listLoader.cancel();
        }
        super.onDestroy();
    }

    /**
     * A single instance is reused for every load, so its loadType, pageIndex and pageSize always
     * describe the most recent call to loadData.
     */
    class SwitchroomDataCallback implements LoadCallback {

        LoadDataType loadType;
        int pageIndex;
        int pageSize;

        @Override
        public void onFinished() {
            // Runs after each load, successful or not, clearing the refresh spinner and
            // re-enabling paging.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object result) {
            handleResponse((ResData) result);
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

        public ResData requestData() {
            ElecParams params = new ElecParams(pageIndex, pageSize);
            // The organisation filter comes from the cached user and is omitted when there is no
            // user or no org id.
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setName(searchView.getText().toString());
            if (navType == 0) {
                // Only navType 0 adds this device type filter; any other navType lists parts of
                // all types.
                params.setDeviceTypeSid("36543701");
            }
            ResData data = HttpUtil.getWithAuth(getActivity(), "https://server.example/app/important_parts", params.toString());
            // A failed response is returned unchanged; a successful one is repackaged with the
            // parsed SwitchroomVO list in transSparams.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                return data;
            }
            List list = parseObjectList(data.getData(), SwitchroomVO.class);
            ResData retData = new ResData(data.getCode(), data.getMessage());
            retData.setTransSparams(list);
            return retData;
        }

        public void handleResponse(ResData result) {
            // On failure a refresh also empties the list, and loadMoreFail is signalled for both
            // load types.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            List list = result.getTransSparams();
            // A non-empty page hides the empty view and either replaces the data on refresh or
            // appends it on load-more; an empty load-more changes nothing here.
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            } else if (loadType == LoadDataType.REFRESH) {
                adapter.setNewData(null);
                emptyView.setVisibility(View.VISIBLE);
            }
            if (loadType == LoadDataType.REFRESH) {
                // Fewer items than requested marks the last page. On refresh the comparison is
                // with getLoadedCount(), so with a count of 30, 25 items end paging while 30 keep
                // it open.
                if (list == null || adapter.getLoadedCount() > list.size()) {// 最后一页
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                // On load-more the comparison is with the page size: with a size of 10, 7 items
                // call loadMoreEnd and 10 call loadMoreComplete.
                if (list == null || adapter.getPageSize() > list.size()) {// 最后一页
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }

    }

}
