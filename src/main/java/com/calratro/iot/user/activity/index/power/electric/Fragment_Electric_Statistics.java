/*
 * Shows a paged, pull-to-refresh list of device energy statistics that can be filtered by building
 * and by device name. onCreateView inflates the layout once and reuses it. initView wires the
 * drop-down filter, swipe layout, adapter and load-more helper, and initData loads the buildings
 * and creates a timed refresh task. onBuildingsLoaded builds the filter headers. loadData sends a
 * paginated query, and its callback either replaces the list on refresh or appends to it on load
 * more, sorting in both cases. The listener objects created in initView each receive this
 * fragment, and buildingId, isStarted and the adapter are package-visible state on it.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.power.electric.adapter.ElecPowerStatisticsAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.vo.MeasurePointStatisticVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 用电管理-用电统计
 */
public class Fragment_Electric_Statistics extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    RFilterQueryDropDownMenu dropDownMenu;// 分组下拉框
    private ImprovedSwipeLayout swipeLayout;
    private View emptyView;// 没有数据时的视图层
    private ListView listView;
    ElecPowerStatisticsAdapter adapter;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;// 加载更多帮助类
    QueryManager httpTask;
    private ElectricStatisticsCallback callback;
    private TimedTask refreshTimer;// 定时执行刷新页面任务

    //页面是否处于启动状态
    boolean isStarted = false;
    //楼栋ID
    String buildingId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and kept across onCreateView calls. It is detached from
        // any old parent before being returned, because a view that still has a parent cannot be
        // added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_h1_filterquery, container, false);
            initView();
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化填充View的所有组件
     */
    private void initView() {
        dropDownMenu = (RFilterQueryDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        //下拉框中的子标签选中后的回调接口
        dropDownMenu.addMenuSelectListener(new StatisticsMenuSelectListener(this));
        //下拉框中标题点击时的回调接口
        dropDownMenu.addMenuToggleListener(new StatisticsMenuToggleListener(this));
        //添加筛选数据后的回调接口
        dropDownMenu.setFilterResultListener(new StatisticsFilterListener(this));

        //刷新父控件
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        //获取列表视图对象
        emptyView = rootView.findViewById(R.id.viewDataNull);
        listView = (ListView) rootView.findViewById(R.id.listView);
        //设置适配器
        adapter = new ElecPowerStatisticsAdapter(getActivity());
        listView.setAdapter(adapter);

        // 加载更多帮助类
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new StatisticsRefreshListener(this));
        loadMoreHelper.a(new StatisticsLoadMoreAction(this));
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //切换离开界面时
        if (!isVisibleToUser) {
            if (dropDownMenu != null) {
                //关闭筛选框
                dropDownMenu.closeMenu();
            }
        }
    }

    /**
     * 加载楼栋并启动定时刷新
     */
    private void initData() {
        //加载楼栋数据
        loadBuildings();
        // Set here as well as in onStart, because initData runs inside onCreateView, before
        // onStart.
        isStarted = true;
        //初始化定时刷新任务
        refreshTimer = new TimedTask(this.getActivity(), 60L, new StatisticsReloadListener(this));
    }

    /***
     * 楼栋列表加载后设置筛选菜单
     */
    @Override
    protected void onBuildingsLoaded(List<BuildingVO> buildings) {
        //楼栋筛选标题
        String[] headers;
        if (buildings != null && buildings.size() > 0) {
            // Slot 0 is always "全部建筑", followed by the building names in order. For example, two
            // buildings give three headers; null or no buildings give just the one.
            headers = new String[buildings.size() + 1];
            headers[0] = "全部建筑";
            for (int i = 0; i < buildings.size(); i++) {
                headers[i + 1] = buildings.get(i).getName();
            }
        } else {
            headers = new String[1];
            headers[0] = "全部建筑";
        }
        //默认一级筛选条件集合
        List<ConditionVo> conditionList = new ArrayList<ConditionVo>();
        //筛选提交对象
        ConditionVo conditionVo1 = new ConditionVo();
        // A single default condition, id 1, with widget type 4 and a "设备名称" text entry, is the
        // only filter offered besides the building headers.
        conditionVo1.setId(Long.valueOf(1));
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("edittext", "设备名称");
        conditionVo1.setMap(map1);
        conditionVo1.setWidget(4);
        conditionList.add(conditionVo1);
        //设置默认筛选条件
        dropDownMenu.setFilterData(headers, conditionList);
    }

    /**
     * 根据加载类型，加载数据
     */
    void loadData(LoadDataType type) {
        //设置回调函数
        if (callback == null) {
            callback = new ElectricStatisticsCallback();
        } else if (httpTask != null && !httpTask.isIdle()) {
            return;
        }
        // The load type is stored on the shared callback before each query; it decides how the
        // result is merged into the list.
        callback.setLoadType(type);
        //创建查询任务
        if (httpTask == null) {
            httpTask = new QueryManager(getActivity(), callback);
        }

        //分页参数
        PaginationParams params = null;
        // Page number and page size come from the adapter, using its load-more values or its
        // refresh values depending on the type.
        if (type == LoadDataType.LOADMORE) {
            params = new PaginationParams(adapter.getLoadMorePage(), adapter.getLoadMoreCount());
        } else {
            params = new PaginationParams(adapter.getRefreshPage(), adapter.getRefreshCount());
        }
        // 楼栋ID
        if (!buildingId.equals("0")) {
            params.setBuildingId(buildingId);
        }
        //机构ID
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        //启动数据查询任务
        httpTask.query("https://iot.example/api/energy/energy_statistics", params.toString());
    }

    /**
     * 销毁View
     */
    @Override
    public void onDestroy() {
        // Clears isStarted, cancels queries and stops the timer before the superclass teardown.
        isStarted = false;
        if (httpTask != null) {
            httpTask.cancelAll();
        }
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * 数据查询回调接口
     */
    class ElectricStatisticsCallback implements TaskCallback {
        //加载数据类型
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onFinished() {
            // Runs after every query, whether it succeeded or failed.
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }

        @Override
        public void onResult(ResData resultData) {
            //如果加载失败
            if (resultData.getCode() != ErrorCodes.CODE_CREATED) {
                // On failure the server message is shown. A refresh clears the list, while load
                // more keeps the rows already shown.
                showToast(resultData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            //加载数据字段列表
            List<MeasurePointStatisticVO> measurePointStatisticVOs = parseObjectList(resultData.getData(), MeasurePointStatisticVO.class);
            //如果加载到数据
            if (measurePointStatisticVOs != null && measurePointStatisticVOs.size() > 0) {
                //隐藏空数据视图
                emptyView.setVisibility(View.GONE);
                //加载到不同的数据集中
                if (loadType == LoadDataType.REFRESH) {
                    // A refresh sorts the new page and replaces the list. Load more appends to the
                    // adapter's own list, re-sorts all of it by MeasurePointStatisticVO's natural
                    // order and notifies the adapter.
                    Collections.sort(measurePointStatisticVOs);
                    adapter.clearAndAppendData(measurePointStatisticVOs);
                } else {
                    List<MeasurePointStatisticVO> datas = adapter.getDatas();
                    datas.addAll(measurePointStatisticVOs);
                    Collections.sort(datas);
                    adapter.notifyDataSetChanged();
                }
            } else {
                //如果是刷新，显示空数据视图
                if (loadType == LoadDataType.REFRESH) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.clearDatas();
                }
            }
            //判断是否还有有数据需要加载
            if (loadType == LoadDataType.REFRESH) {
                // The flag passed is true when at least a full page came back. For example, a page
                // size of 20 with 20 rows gives true, 12 rows gives false, and a null result gives
                // false.
                if (measurePointStatisticVOs != null && adapter.getRefreshCount() <= measurePointStatisticVOs.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if (measurePointStatisticVOs != null && adapter.getLoadMoreCount() <= measurePointStatisticVOs.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }
    }

}
