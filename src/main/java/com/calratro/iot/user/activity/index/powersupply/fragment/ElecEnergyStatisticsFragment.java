/*
 * Builds an energy statistics screen from two independent requests. loadStatistics fetches a daily
 * summary (meter count, today's and yesterday's usage) into three text views. loadData fetches a
 * paged, pull-to-refresh list of measure-point statistics that is kept sorted. Each request has
 * its own QueryManager and callback, so a busy list load never blocks the summary. Both send type
 * "ipsw" and the cached user's org id. A one-field search menu is built once buildings load, and a
 * TimedTask created with 60 is stopped in onDestroy.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import com.calratro.iot.user.vo.ElecEnergyStatsVO;
import com.calratro.iot.user.vo.MeasurePointStatisticVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.GeneralInfoParams;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 能耗统计
 */
public class ElecEnergyStatisticsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    RFilterQueryDropDownMenu filterMenu;
    private View emptyView;
    private ListView listView;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    ElecPowerStatisticsAdapter adapter;
    QueryManager dataLoader;
    private ListCallback listCallback;
    private TextView powerValueView;
    private TextView todayView;
    private TextView yesterdayView;

    /**
     * True between onStart and onStop. initData also sets it, since initData runs from
     * onCreateView before onStart.
     */
    boolean isShowing = false;
    /**
     * "0" means no building filter, and loadData then sends no building id.
     */
    String buildingId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_energy_statistics, container, false);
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
        powerValueView = (TextView) rootView.findViewById(R.id.tvPowerValue);
        todayView = (TextView) rootView.findViewById(R.id.tvToday);
        yesterdayView = (TextView) rootView.findViewById(R.id.tvYesterday);

        filterMenu = (RFilterQueryDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        filterMenu.addMenuSelectListener(new StatisticsDefaultMenuSelectListener(this));
        filterMenu.addMenuToggleListener(new ElecEnergyMenuToggleListener(this));
        filterMenu.addFilterListener(new ElecEnergyFilterListener(this));

        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new ElecPowerStatisticsAdapter(getActivity());
        listView.setAdapter(adapter);
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new ElecEnergyRefreshListener(this));
        loadMoreHelper.a(new ElecEnergyLoadMoreListener(this));
        listView.setOnItemClickListener(new ElecEnergyItemClickListener(this));
        rootView.findViewById(R.id.addLinear).setOnClickListener(new ElecEnergyFullScreenClickListener(this));
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    @Override
    public void onStart() {
        super.onStart();
        isShowing = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowing = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls made before onCreateView has found the menu. Hiding the page
        // closes any open drop-down.
        if (!isVisibleToUser && filterMenu != null) {
            filterMenu.closeMenu();
        }
    }

    private void initData() {
        loadBuildings();
        isShowing = true;
        countdownTimer = new TimedTask(getActivity(), 60L, new ElecEnergyVisibleRefreshListener(this));
        // Only the summary is fetched here; list rows come through loadData, which onRefresh calls
        // with REFRESH.
        loadStatistics();
    }

    @Override
    protected void onBuildingsLoaded(List<BuildingVO> list) {
        // The building list is not used. One header, "搜索", is built with a single condition: id 1,
        // widget 4, and a map holding "设备名称" under "edittext".
        String[] mHeaders = new String[]{"搜索"};
        List<ConditionVo> boxList = new ArrayList<>();
        ConditionVo conditionVo = new ConditionVo();
        conditionVo.setId(1L);
        HashMap<String, String> hintMap = new HashMap<>();
        hintMap.put("edittext", "设备名称");
        conditionVo.setMap(hintMap);
        conditionVo.setWidget(4);
        boxList.add(conditionVo);
        filterMenu.setMenus(mHeaders, null, boxList);
    }

    void loadData(LoadDataType loadType) {
        // After the first call, list requests made while the list loader is busy return early and
        // are dropped.
        if (listCallback == null) {
            listCallback = new ListCallback();
        } else {
            if (dataLoader != null && !dataLoader.isIdle()) return;
        }
        listCallback.setLoadType(loadType);
        if (dataLoader == null) {
            dataLoader = new QueryManager(getActivity(), listCallback);
        }
        PaginationParams params;
        if (loadType == LoadDataType.LOADMORE) {
            params = new PaginationParams(adapter.getNextPage(), adapter.getPageSize());
        } else {
            params = new PaginationParams(adapter.getRefreshPage(), adapter.getRefreshPageSize());
        }
        if (!buildingId.equals("0")) {
            params.setBuildingId(buildingId);
        }
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setType("ipsw");
        dataLoader.query("https://iot-platform.example/api/energy/energy_statistics", params.toString());
    }

    private TimedTask countdownTimer;
    private StatsCallback statsCallback;
    private QueryManager statsLoader;

    private void loadStatistics() {
        if (statsCallback == null) {
            statsCallback = new StatsCallback();
        }
        if (statsLoader == null) {
            statsLoader = new QueryManager(getActivity(), statsCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        // The summary is always requested for "day" and carries no building id.
        params.setDateType("day");
        addOrgId(params);
        params.setType("ipsw");
        statsLoader.query("https://iot-platform.example/api/synthetical/energy_statistics", params.toString());
    }

    class StatsCallback implements TaskCallback {
        @Override
        public void onResult(ResData resData) {
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            ElecEnergyStatsVO data = parseObject(resData.getData(), ElecEnergyStatsVO.class);
            // toPlainString avoids scientific notation: a usage of 1.0E7, which String.valueOf
            // would print as "1.0E7", shows as "10000000".
            String frontData = BigDecimal.valueOf(data.getFrontValue()).toPlainString();
            String currentData = BigDecimal.valueOf(data.getCurrentValue()).toPlainString();
            String tableCount = BigDecimal.valueOf(data.getNumTables()).toPlainString();
            // 今日量与昨日量对比：今日量少于昨日量，字体显示为蓝色（#4A90E2）；今日量大于昨日量，则字体显示为肉丝色（#EC3A3A）。
            if (data.getCurrentValue() < data.getFrontValue()) {
                todayView.setTextColor(Color.parseColor("#4A90E2"));
            } else if (data.getCurrentValue() > data.getFrontValue()) {
                todayView.setTextColor(Color.parseColor("#EC3A3A"));
            } else {
                // Equal values fall back to the neutral #333333.
                todayView.setTextColor(Color.parseColor("#333333"));
            }
            powerValueView.setText(tableCount);
            todayView.setText(currentData);
            yesterdayView.setText(frontData);
        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * 列表回调实现
     */
    class ListCallback implements TaskCallback {

        LoadDataType loadType;

        public ListCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<MeasurePointStatisticVO> datas = parseObjectList(resData.getData(), MeasurePointStatisticVO.class);
            // Any non-empty page hides the empty view, whatever the load type.
            if (datas != null && datas.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    // A refresh sorts only the new rows, by MeasurePointStatisticVO's natural
                    // order, before replacing the adapter contents.
                    Collections.sort(datas);
                    adapter.clearAndAppendData(datas);
                } else {
                    // Load-more adds the page to the list returned by getDatas and re-sorts all of
                    // it. A page-two row can therefore land above page-one rows;
                    // notifyDataSetChanged then redraws.
                    List<MeasurePointStatisticVO> list = adapter.getDatas();
                    list.addAll(datas);
                    Collections.sort(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty load-more page changes nothing on screen.
                if (loadType == LoadDataType.REFRESH) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.clearDatas();
                }
            }
            // A full page decides the flag. With a refresh page size of 20, twenty rows pass true
            // and twelve pass false; a null list always passes false.
            if (loadType == LoadDataType.REFRESH) {
                //是否启用加载更多
                if (datas != null && adapter.getRefreshPageSize() <= datas.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                //是否启用加载更多
                if (datas != null && adapter.getPageSize() <= datas.size()) {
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
     * 销毁方法
     */
    @Override
    public void onDestroy() {
        // List queries are cancelled and the timer is stopped so neither touches the view after
        // destruction.
        isShowing = false;
        if (dataLoader != null) {
            dataLoader.cancelAll();
        }
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * Sets the org id as a string only when a cached user with an org id exists; otherwise params
     * stay as they are.
     */
    private void addOrgId(BaseParams params) {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId("" + user.getOrgId());
        }
    }

}
