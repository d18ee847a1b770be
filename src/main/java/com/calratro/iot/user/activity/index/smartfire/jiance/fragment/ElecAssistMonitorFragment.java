/*
 * Shows a paged, pull-to-refresh list of device event statistics for the current user's
 * organisation. The list is filtered by the search text, by an optional building chosen from a
 * popup menu, and by a device type taken from the fragment argument key_type. Two loaders each run
 * through their own GenericManager: DeviceStatsLoader builds the query from the fragment's search
 * text, selectedBuilding and deviceTypeCode and then feeds the parsed rows into the adapter, while
 * BuildingLoader fills buildingMenuItems, which the popup menu displays. Because one
 * DeviceStatsLoader instance is reused for every request, loadData must set its type, page index
 * and page size before each execute.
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
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorCircuitsAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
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
 * 设备事件统计列表，可按设备名称和楼栋筛选
 */
public class ElecAssistMonitorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Inflated once and kept across onCreateView calls, so the adapter and the rows already loaded
     * survive the view being handed out again.
     */
    private View rootView;
    private SearchEditText searchEdit;
    TextView leftMenu;    // 楼栋菜单
    ImprovedSwipeLayout swipeLayout;    // 下拉刷新
    private RecyclerView recyclerView;      // 数据列表
    private View emptyView; // 数据提示蒙层
    private GenericManager<ResData> deviceTask;     // 设备加载任务
    private GenericManager<ResData> buildingTask;   // 本机构下楼栋加载任务
    private DeviceStatsLoader deviceLoader;
    private BuildingLoader buildingLoader;
    ElecMonitorCircuitsAdapter adapter;
    private PopMenuWindow popMenu;  // 楼栋菜单
    /**
     * Read by DeviceStatsLoader on every request; null means no building filter is sent.
     */
    PopMenuVO selectedBuilding;     // 选中楼栋
    /**
     * Entries for the building popup; initData puts the 全部 entry first and BuildingLoader appends
     * server buildings after it.
     */
    private List<PopMenuVO> buildingMenuItems = new ArrayList<>();
    /**
     * In requestData only the exact value "1" selects the first device type id; any other value,
     * including null, selects the other one.
     */
    private String deviceTypeCode = "1";    // 设备分类，取自参数key_type

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loading is started only on the first call; later calls reuse the
        // cached tree.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_elec_assist, container, false);
            initView();
            initData();
        }
        // A cached view may still be attached to the container it was shown in earlier, and a View
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        return this.rootView;
    }

    // 初始化控件等
    private void initView() {
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        leftMenu = (TextView) rootView.findViewById(R.id.tvLeftMenu);
        leftMenu.setOnClickListener(this);
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        // Sets left, right and bottom margins of 10 dp, converted to pixels for the current
        // display; the top margin stays 0.
        layoutParams.setMargins(DensityUtils.dip2px(getActivity(), 10.0F), 0, DensityUtils.dip2px(getActivity(), 10.0F), DensityUtils.dip2px(getActivity(), 10.0F));
        swipeLayout.setLayoutParams(layoutParams);

        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, DensityUtils.dip2px(getActivity(), 1.0F), ContextCompat.getColor(getActivity(), R.color.sep_line), false));
        adapter = new ElecMonitorCircuitsAdapter(0);
        recyclerView.setAdapter(adapter);
        // Load-more, row child clicks and the search button are each handled by a separate
        // listener class that is given this fragment.
        adapter.setOnLoadMoreListener(new ElecAssistLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new ElecAssistMonitorItemChildClickListener(this));
        searchEdit.setOnSearchClickListener(new ElecAssistSearchListener(this));
    }

    // 初始化筛选控件，并刷新首页数据
    private void initData() {
        // Expects arguments to be set, since getString is called on the result with no null check.
        // A missing key_type replaces the "1" default with null.
        Bundle bundle = getArguments();
        deviceTypeCode = bundle.getString("key_type");
        searchEdit.setHint("请输入设备名称");
        // The 全部 entry (id "0", marked selected) is added before the building request is made, so
        // it stays at the top of the menu.
        buildingMenuItems.add(new PopMenuVO("全部", "0", true));
        swipeLayout.autoRefresh();
        // The building menu and the first page of devices are requested independently; neither
        // request waits for the other.
        loadBuildingMenu();
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tvLeftMenu) {
            showPopMenu(view);
        }
    }

    /**
     * 显示楼栋选择菜单
     */
    private void showPopMenu(View view) {
        // The popup is built once around buildingMenuItems, but its item click listener is set
        // again on every show.
        if(popMenu == null) {
            popMenu = new PopMenuWindow(ElecAssistMonitorFragment.this.getActivity(), buildingMenuItems, view);
        }
        popMenu.setOnMenuItemClickListener(new ElecAssistMenuSelectListener(this));
        popMenu.show();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh runs and switched back on in
        // DeviceStatsLoader.onFinished, so reaching the bottom of the list cannot start a page
        // request for the list that is being replaced.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     */
    void loadData(LoadDataType loadType) {
        // The loader and its task are created lazily and then reused; the loader's fields are the
        // only way request parameters reach the request.
        if(deviceLoader == null) {
            deviceLoader = new DeviceStatsLoader();
        } else {
            // Only one device request runs at a time; a load-more that arrives while one is
            // running is dropped, not queued, and a refresh cancels the running one.
            if(deviceTask != null && !deviceTask.isIdle()) {
                if(loadType != LoadDataType.REFRESH) {
                    return;
                }
                deviceTask.cancelAll();
            }
        }
        deviceLoader.setLoadType(loadType);
        // Load-more asks for the adapter's next page at the normal page size. Refresh restarts at
        // the first page but uses the adapter's loaded count as the page size, so if
        // getLoadedCount() returns 30, a single request for 30 rows re-fetches what is already on
        // screen.
        if(loadType == LoadDataType.LOADMORE) {
            deviceLoader.setPageIndex(adapter.nextPage());
            deviceLoader.setPageSize(adapter.getPageSize());
        } else {
            deviceLoader.setPageIndex(adapter.getFirstPageIndex());
            deviceLoader.setPageSize(adapter.getLoadedCount());
        }
        if(deviceTask == null) {
            deviceTask = new GenericManager<>(deviceLoader);
        }
        deviceTask.execute();
    }

    /**
     * 加载本机构楼栋到楼栋菜单
     */
    private void loadBuildingMenu() {
        // Follows the same reuse pattern as loadData, but a request that arrives while one is
        // running is always dropped, because there is no refresh case here.
        if(buildingLoader == null) {
            buildingLoader = new BuildingLoader();
        } else {
            if(buildingTask != null && !buildingTask.isIdle()) {
                return;
            }
        }
        if(buildingTask == null) {
            buildingTask = new GenericManager<>(buildingLoader);
        }
        buildingTask.execute();
    }

    @Override
    public void onDestroy() {
        // Cancels the device request that is still in flight before the fragment is destroyed.
        if(deviceTask != null) {
            deviceTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 设备数据加载器
     */
    class DeviceStatsLoader implements LoadCallback<ResData> {
        /**
         * Set by loadData before each execute and read twice: when the request is built and when
         * the result is applied.
         */
        LoadDataType loadType;
        int pageIndex;
        int pageSize;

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
            return this.requestData();
        }

        /**
         * 加载数据
         */
        public ResData requestData() {
            // 封装查询参数
            SearchParams params = new SearchParams(pageIndex , pageSize);
            // The organisation filter comes from the cached user; with no user or no org id it is
            // left unset.
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // 设备名称
            if(StringUtils.isNotBlank(searchEdit.getText().toString())) {
                params.setDeviceName(searchEdit.getText().toString());
            }else {
                params.setDeviceName(null);
            }

            // 楼栋
            if(selectedBuilding != null) {
                params.setBuildingId(selectedBuilding.getId());
            }else {
                params.setBuildingId(null);
            }

            // 设备分类
            if("1".equals(deviceTypeCode)) {
                params.setDeviceTypeSid("36540109");
            }else {
                params.setDeviceTypeSid("36541001");
            }
            String url = "https://iot-server.example/api/device_parts/event_statistic";
            return HttpUtil.getWithAuth(getActivity(), url, params.toString());
        }
        @Override
        public void onResult(ResData resData) {
            // Only CODE_CREATED counts as success. On failure the message is shown, a refresh also
            // empties the list, and loadMoreFail is reported for either load type.
            if(resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            // 解析服务器返回的数据
            List<ElecTransformerVO> lst = parseObjectList(resData.getData(), ElecTransformerVO.class);
            // A non-empty result hides the empty overlay and either replaces the list (refresh) or
            // appends to it (load-more). An empty or null load-more result leaves both the list
            // and the overlay as they were.
            if(lst != null && lst.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if(loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(lst);
                } else {
                    adapter.addData(lst);
                }
            } else if(loadType == LoadDataType.REFRESH){
                adapter.setNewData(null);
                emptyView.setVisibility(View.VISIBLE);
            }
            // Decides whether more pages exist. After a load-more, fewer rows than the page size
            // ends paging: with a page size of 10, 7 rows leads to loadMoreEnd(true) and 10 rows
            // to loadMoreComplete. After a refresh the comparison uses the adapter's loaded count
            // instead, matching the size that loadData requested.
            if(loadType == LoadDataType.REFRESH) {
                if(lst == null || adapter.getLoadedCount() > lst.size()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                if(lst == null || adapter.getPageSize() > lst.size()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
        @Override
        public void onFinished() {
            // Undoes the setEnableLoadMore(false) from onRefresh and stops the refresh spinner.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 楼栋加载器
     */
    class BuildingLoader implements LoadCallback<ResData> {
        @Override
        public ResData load2() {
            return requestBuildings();
        }

        /**
         * 加载本机构楼栋数据
         */
        public ResData requestBuildings() {
            // The request carries no paging, only the organisation id when the cached user has
            // one.
            SearchParams params = new SearchParams();
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            return HttpUtil.getWithAuth(getActivity(), "https://iot-server.example/api/buildings", params.toString());
        }

        @Override
        public void onResult(ResData resData) {
            // A failed request only shows the message; the menu keeps the entries it already has.
            if(resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            // 解析服务器返回的数据
            List<BuildingVO> lst = parseObjectList(resData.getData(), BuildingVO.class);
            if(lst !=null && lst.size()>0){
                // Buildings are appended and never cleared, so each call to loadBuildingMenu adds the
                // same buildings to the menu again.
                for (int i = 0; i < lst.size(); i++) {
                    // Each building becomes a menu entry with its name and id; that id is what
                    // requestData sends when this entry is the selectedBuilding.
                    PopMenuVO vo = new PopMenuVO();
                    vo.setName(lst.get(i).getName());
                    vo.setId(lst.get(i).getId());
                    buildingMenuItems.add(vo);
                }
            }
        }
        @Override
        public void onFinished() {
        }
    }
}
