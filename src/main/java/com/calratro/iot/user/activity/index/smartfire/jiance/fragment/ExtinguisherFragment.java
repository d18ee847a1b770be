/*
 * Shows a pull-to-refresh, paged list of extinguisher devices for the current user's organisation,
 * filtered by a device-name search box and a building picked from a pop-up menu. onCreateView
 * inflates the layout once, and initData then adds an all-buildings menu entry, starts the
 * building request and triggers the first refresh. Every list load goes through loadData, which
 * sets the load type and paging values on the reused ExtinguisherStatLoader and runs it through a
 * single GenericManager. Its onResult updates the adapter, and its onFinished turns load-more back
 * on and stops the spinner. Building results are appended to menuItems, the list the pop-up menu
 * is built from.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.ExtinguisherAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ExtinguisherVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.SearchParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 灭火器列表
 */
public class ExtinguisherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    /**
     * Inflated only once and kept when the fragment's view is recreated, so the views, adapter and
     * loaded rows are all carried over.
     */
    private View rootView;

    TextView leftMenu;
    private SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;

    ExtinguisherAdapter adapter;
    /**
     * statTask wraps statLoader and is created only once; loadData changes the loader's fields
     * before each execute, so the two must be reused together.
     */
    private GenericManager<ResData> statTask;
    private GenericManager<ResData> buildingTask;
    private ExtinguisherStatLoader statLoader;
    private BuildingLoader buildingLoader;

    /**
     * Building filter read by buildRequest; null sends no building id.
     */
    PopMenuVO selectedBuilding;
    /**
     * Entries shown by popMenu: the all-buildings item added in initData comes first, then one
     * entry per building from handleBuildings.
     */
    private List<PopMenuVO> menuItems = new ArrayList<PopMenuVO>();
    private PopMenuWindow popMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exting_mie, container, false);
            initViews();
            initData();
        }

        // A cached rootView may still be attached to the container from an earlier onCreateView,
        // and a view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView); // 要先移除再添加
        }
        return rootView;
    }

    private void initViews() {
        searchEdit = rootView.findViewById(R.id.edtSearch);
        leftMenu = rootView.findViewById(R.id.tvLeftMenu);
        leftMenu.setOnClickListener(this);

        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        // The cast assumes the swipe layout sits in a RelativeLayout; it gets 10dp margins on the
        // left, right and bottom, converted to pixels for the screen density.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        lp.setMargins(DensityUtils.dp2px(getActivity(), 10), 0, DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 10));
        swipeLayout.setLayoutParams(lp);
        recyclerView =  rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, DensityUtils.dp2px(getActivity(),1), ContextCompat.getColor(getActivity(), R.color.sep_line), false));

        // adapter
        adapter = new ExtinguisherAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ExtinguisherLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new ExtinguisherItemChildClickListener(this));

        // search
        searchEdit.setOnSearchClickListener(new ExtinguisherSearchListener(this));
    }

    private void initData() {
        searchEdit.setHint("请输入设备名称");
        // menu
        PopMenuVO all = new PopMenuVO("全部", "0", true);
        // The all-buildings entry, with id "0", is added first so it heads the menu before any
        // building is appended.
        menuItems.add(all);

        // The indicator is shown by hand because onRefresh is called directly here rather than
        // from a swipe; ExtinguisherStatLoader.onFinished hides it.
        swipeLayout.showRefreshIndicator();
        loadBuildings();
        this.onRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeftMenu) {
            showPopMenu(v);
        }
    }

    private void showPopMenu(View v) {
        if(popMenu == null) {
            popMenu = new PopMenuWindow(getActivity(), menuItems, v);
        }
        // The window is built once around menuItems, but the select listener is set again on every
        // show.
        popMenu.setOnMenuItemClickListener(new ExtinguisherMenuSelectListener(this));
        popMenu.show();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the refresh runs so the two requests do not overlap;
        // ExtinguisherStatLoader.onFinished switches it back on.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType) {
        // The loader is created once and reused. A load-more that arrives while statTask is still
        // running is dropped rather than queued; a refresh cancels the running request first.
        if(statLoader == null) {
            statLoader = new ExtinguisherStatLoader();
        } else if (statTask != null && !statTask.isIdle()) {
            // 任务正在执行
            if (loadType != LoadDataType.REFRESH) {
                return ;
            }
            statTask.cancelAll();
        }

        statLoader.setLoadType(loadType);
        if (loadType == LoadDataType.LOADMORE) {
            statLoader.setPage(adapter.nextPage());
            statLoader.setPageSize(adapter.getPageSize());
        } else {
            // A refresh restarts at the first page but asks for as many rows as getLoadedCount
            // reports, so a list that was paged further is reloaded to the same length in one
            // request.
            statLoader.setPage(adapter.getFirstPageIndex());
            statLoader.setPageSize(adapter.getLoadedCount());
        }

        // Created on the first call only; later calls reuse it with the updated loader fields.
        if (statTask == null) {
            statTask = new GenericManager<ResData>(statLoader);
        }
        statTask.execute();
    }

    protected void loadBuildings() {
        // Same reuse pattern as loadData, except that a call made while a building request is
        // still running is always dropped, never cancelled.
        if(buildingLoader == null) {
            buildingLoader = new BuildingLoader();
        } else if (buildingTask != null && !buildingTask.isIdle()) {
            // 任务正在执行
            return ;
        }

        if (buildingTask == null) {
            buildingTask = new GenericManager<ResData>(buildingLoader);
        }
        buildingTask.execute();
    }

    /**
     * Holds the paging state for one list request. loadData sets page, pageSize and loadType
     * before each execute, and handleStats uses loadType to choose between replacing and appending
     * rows.
     */
    class ExtinguisherStatLoader implements LoadCallback {
        int page;
        int pageSize;
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load() {
            return buildRequest();
        }

        public ResData buildRequest() {
            SearchParams params = new SearchParams(page, pageSize);
            // 当前用户所属机构
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // Without a cached user or org id, the request is sent with no org filter.
            if(user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // 附加查询条件
            if(StringUtils.isNotBlank(searchEdit.getText().toString())) {
                params.setDeviceName(searchEdit.getText().toString());
            } else {
                // Blank or whitespace-only text sends no name filter.
                params.setDeviceName(null);
            }
            if(selectedBuilding != null) {
                params.setBuildingId(selectedBuilding.getId());
            } else {
                params.setBuildingId(null);
            }

            // Constant filter values sent on every list request, whatever the search or menu
            // state.
            params.setDeviceTypeSid("36541501");
            params.setSystemForm("10");

            return HttpUtil.getWithAuth(getActivity(),
                    "https://api.example/odaw/device_parts/extinguisher_statistic", params.toString());
        }

        @Override
        public void onResult(Object obj) {
            handleStats((ResData) obj);
        }

        public void handleStats(ResData result) {
            // 返回状态
            if(result.getCode() != ErrorCodes.CODE_CREATED) { // 注：返回OK状态码为201！
                ExtinguisherFragment.this.showToast(result.getMessage());
                // On failure a refresh empties the list, and loadMoreFail is called for both load
                // types.
                if(loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return ;
            }
            // The parsed list may be null or empty; both cases go to the else branch below.
            List<ExtinguisherVO> serverData = ExtinguisherFragment.this.parseObjectList(result.getData(), ExtinguisherVO.class);
            if(serverData != null && serverData.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if(loadType == LoadDataType.REFRESH)
                    adapter.setNewData(serverData);
                else
                    adapter.addData(serverData);
            } else {
                // 返回空数据时，清空适配器旧数据
                if (loadType == LoadDataType.REFRESH) {
                    // An empty load-more leaves both the list and the empty view as they are; only
                    // an empty refresh clears the list and shows the empty view.
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // Decides whether more pages may follow. A refresh compares getLoadedCount, read after
            // setNewData above, with the number of rows returned, while a load-more compares the
            // page size. Example: with a page size of 10, a load-more returning 10 rows calls
            // loadMoreComplete so another page can be requested, while one returning 4 rows calls
            // loadMoreEnd(true). A null result always ends loading.
            if (loadType == LoadDataType.REFRESH) {
                // 首页刷新，若未满一页，则加载完成，不允许在上拉加载的操作
                if (serverData != null && adapter.getLoadedCount() <= serverData.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            } else {
                // 上拉加载时，若记录数据未满一页，则加载完成
                if (serverData != null && adapter.getPageSize() <= serverData.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }

        @Override
        public void onFinished() {
            // Undoes the setEnableLoadMore(false) from onRefresh and hides the spinner started by
            // initData or by the swipe.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the buildings of the current user's organisation, called only from initData, to fill
     * the pop-up menu.
     */
    class BuildingLoader implements LoadCallback {

        @Override
        public Object load() {
            return requestBuildings();
        }

        public ResData requestBuildings() {
            SearchParams params = new SearchParams();
            // 当前用户所属机构
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            return HttpUtil.getWithAuth(getActivity(),
                    "https://api.example/odaw/buildings", params.toString());
        }

        @Override
        public void onResult(Object obj) {
            handleBuildings((ResData) obj);
        }

        public void handleBuildings(ResData result) {
            // Uses the same 201 success code as handleStats; on failure the menu keeps only the
            // all-buildings entry.
            if(result.getCode() != ErrorCodes.CODE_CREATED) {
                ExtinguisherFragment.this.showToast( result.getMessage());
                return ;
            }
            List<BuildingVO> data = ExtinguisherFragment.this.parseObjectList(result.getData(), BuildingVO.class);
            if(data != null && data.size() > 0) {
                // Each building becomes a menu entry with its name and id; that id is what
                // buildRequest sends as the building filter once the entry is selected.
                for(int i=0; i<data.size(); i++) {
                    PopMenuVO menu = new PopMenuVO();
                    menu.setName(data.get(i).getName());
                    menu.setId(data.get(i).getId());
                    menuItems.add(menu);
                }
            }
        }

        @Override
        public void onFinished() {

        }
    }

    @Override
    public void onDestroy() {
        // Stops a list request that is still in progress when the fragment goes away.
        if(statTask != null) {
            statTask.cancelAll();
        }
        super.onDestroy();
    }
}
