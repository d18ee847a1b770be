/*
 * Lists air-switch devices for a chosen pollution source in an expandable list, and loads the
 * measuring points of the one expanded device page by page. loadSources runs once, when the view
 * is first created; its result selects the first source, resets the device page and calls
 * refreshHelper.a(). While a device is expanded, a TimedTask posts MSG_REFRESH_POINTS to
 * AirHandler, which reloads that device's first point page; AirHandler also passes MSG_POINTS data
 * to applyPoints. deviceId, expandedGroup and pointPage are shared by all these paths, and each
 * request kind has its own QueryManager, created on first use.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter.PollutionSourceAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.RealTimeMonitorAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceParams;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;
import com.calratro.iot.user.vo.params.FacilitiesParams;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 实时监测-空开：按污染源列出设备，展开设备查看测点并下发操作
 */
public class FragmentJianCeAir extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RealTimeMonitorAdapter.LoadMoreListener {

    /**
     * Message what for a page of points: extra_deviceid names the device and extra_data holds the
     * JSON that applyPoints parses.
     */
    static final int MSG_POINTS = 1;
    /**
     * Message what posted by the monitor timer on each tick; it carries only extra_deviceid and
     * leads to a reload of the first point page.
     */
    static final int MSG_REFRESH_POINTS = 2;
    /** The expanded device's points are reloaded this often, in seconds (as TimedTask counts). */
    private static final long REFRESH_PERIOD = 10;
    /**
     * Devices per request; loadDevices sends it together with the one-based page pageIndex + 1.
     */
    private static final int PAGE_SIZE = 50;

    private View rootView;
    View emptyView;
    ImprovedSwipeLayout swipeLayout;
    ExpandableListView listView;
    RealTimeMonitorAdapter adapter;
    /**
     * Helper wrapped around swipeLayout; initViews gives it a refresh listener and a load-more
     * listener, and loadSources calls a() on it once sources have come back.
     */
    com.chanven.lib.cptr.loadmore.n refreshHelper;

    TextView sourceMenu;
    ListView sourcePopup;
    PollutionSourceAdapter sourceAdapter;
    PollutionSourceVO selectedSource;
    /**
     * String form of the selected source's id, null until sources load; while it is null,
     * loadDevices sends no pollution filter.
     */
    String selectedSourceId;

    /** -2: open the first group once loaded; -1: none open. */
    int expandedGroup = -2;
    /**
     * Zero-based device page; requests send pageIndex + 1, so 0 asks for page 1. onRefresh and
     * loadSources reset it to 0.
     */
    int pageIndex = 0;
    /**
     * Number of point pages already applied for deviceId; 0 means the next result replaces the
     * device's points instead of appending to them, and applyPoints advances it only on a
     * non-empty page.
     */
    int pointPage = 0;
    int refreshCount = 0;
    /**
     * Device whose points are being loaded; ticks and load-more requests that name any other id
     * are ignored.
     */
    String deviceId;
    /**
     * Timer for the current deviceId; loadDeviceData replaces it and onDestroy stops it.
     */
    TimedTask monitor;

    /**
     * Created on the thread that builds the fragment, so ticks and point results are handled on
     * that thread's looper.
     */
    final Handler handler = new AirHandler(this);

    private QueryManager sourceQuery;
    private QueryManager deviceQuery;
    private QueryManager pointQuery;
    private QueryManager controlQuery;

    /**
     * Static and holding only a weak reference, so queued messages don't keep a destroyed fragment
     * alive; once the fragment has been collected, messages are dropped.
     */
    static class AirHandler extends Handler {
        final WeakReference<FragmentJianCeAir> ref;

        AirHandler(FragmentJianCeAir fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentJianCeAir fragment = ref.get();
            if (fragment == null) {
                return;
            }
            // Both message kinds carry the device id; a null id never passes the refresh check,
            // and applyPoints compares it with the expanded device.
            String deviceId = msg.getData().getString("extra_deviceid");
            if (msg.what == MSG_POINTS) {
                fragment.applyPoints(deviceId, msg.getData().getString("extra_data"));
            } else if (msg.what == MSG_REFRESH_POINTS) {
                // a tick while the points are loading (the timer's first, at once) lets that load arrive
                if (deviceId != null && deviceId.equals(fragment.deviceId) && fragment.expandedGroup >= 0
                        && fragment.pointQuery.isIdle()) {
                    // Reaching here needs the tick's device to be current, a group to be open and
                    // no point request to be running; e.g. a tick after a collapse, with
                    // expandedGroup -1, does nothing.
                    fragment.refreshCount++;
                    // Back to 0 so the fresh first page replaces the list rather than being
                    // appended to it.
                    fragment.pointPage = 0;
                    fragment.queryPoints();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the first load happen only once; later calls return the same rootView with
        // its data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_jiance_air, container, false);
            initViews();
            loadSources();
        }
        // A reused rootView may still sit in its previous container, and a view that already has a
        // parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        sourceMenu = rootView.findViewById(R.id.tvSelected);
        sourceMenu.setOnClickListener(this);
        sourcePopup = rootView.findViewById(R.id.listView);
        sourceAdapter = new PollutionSourceAdapter(getContext());
        sourcePopup.setAdapter(sourceAdapter);
        sourcePopup.setOnItemClickListener(new FragmentJianCeAirPollutionItemClickListener(this));

        emptyView = rootView.findViewById(R.id.viewDataNull);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        adapter = new RealTimeMonitorAdapter(getActivity(), this, RealTimeMonitorType.AIR_SWITCH);
        adapter.setControlEnabled(true);
        adapter.setFilterListener(new FragmentJianCeAirDeviceCallback(this));
        adapter.setPointClickListener(new FragmentJianCeAirMeasurePointClickListener(this));
        listView = rootView.findViewById(R.id.eListView);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new FragmentJianCeAirGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new FragmentJianCeAirGroupCollapseListener(this));

        refreshHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        refreshHelper.a(false);
        refreshHelper.a(new FragmentJianCeAirRefreshListener(this));
        refreshHelper.a(new FragmentJianCeAirLoadMoreListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSelected) {
            // A visible list is hidden and a GONE or INVISIBLE one is shown; the menu background
            // follows the new state.
            boolean show = sourcePopup.getVisibility() != View.VISIBLE;
            sourcePopup.setVisibility(show ? View.VISIBLE : View.GONE);
            sourceMenu.setBackgroundResource(show ? R.drawable.dropdownmenu_menu_selected_bg
                    : R.drawable.dropdownmenu_menu_bg);
        }
    }

    <T> List<T> parseList(String json, Class<T> clazz) {
        // Exposes parseObjectList to other classes in this package; applyPoints treats a null
        // result as nothing to apply.
        return parseObjectList(json, clazz);
    }

    private String orgId() {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // Organisation id of the cached user as text, or null when no user or no org id is cached;
        // requests then carry a null org id.
        return user != null && user.getOrgId() != null ? user.getOrgId().toString() : null;
    }

    /** Loads the pollution sources; the first one is chosen and its devices loaded. */
    private void loadSources() {
        if (sourceQuery == null) {
            sourceQuery = new QueryManager(getActivity(), new TaskCallback() {
                @Override
                public void onResult(ResData resData) {
                    // Any code but CODE_CREATED is shown as a toast, and the device list is not
                    // loaded.
                    if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                        showToast(resData.getMessage());
                        return;
                    }
                    List<PollutionSourceVO> sources = parseObjectList(resData.getData(), PollutionSourceVO.class);
                    // An empty or null list keeps the previous selection, but the page reset and
                    // the a() call below still run.
                    if (sources != null && sources.size() > 0) {
                        sourceAdapter.clearAndAppendData(sources);
                        selectedSource = sources.get(0);
                        // String form of the id, used by loadDevices as the pollution filter.
                        selectedSourceId = "" + selectedSource.getId();
                        sourceAdapter.setSelectedItem(selectedSource);
                        sourceMenu.setText(selectedSource.getName());
                    }
                    pageIndex = 0;
                    refreshHelper.a();
                }

                @Override
                public void onFinished() {
                }
            });
        }
        PaginationParams params = new PaginationParams();
        params.setOrgId(orgId());
        sourceQuery.query(ApiUrls.pollutionSourceUrl, JSON.toJSONString(params));
    }

    @Override
    public void onRefresh() {
        // Both pages restart: devices from page 1, and the next point result replaces the points
        // rather than appending to them.
        pageIndex = 0;
        pointPage = 0;
        loadDevices();
    }

    final void loadMore() {
        // pageIndex is not changed here, so this requests whichever page it currently names.
        loadDevices();
    }

    private void loadDevices() {
        if (deviceQuery == null) {
            deviceQuery = new QueryManager(getActivity(), new FragmentJianCeAirFireDeviceCallback(this));
        } else if (!deviceQuery.isIdle()) {
            deviceQuery.cancelAll();
        }
        // Server pages count from 1, so pageIndex 0 asks for page 1 of PAGE_SIZE, that is 50,
        // devices; the page is also set again as a string below.
        FacilitiesParams params = new FacilitiesParams(pageIndex + 1, PAGE_SIZE);
        params.setOrgId(orgId());
        // Before any source has loaded, no pollution filter is sent.
        if (selectedSourceId != null) {
            params.setPollutionId(selectedSourceId);
        }
        params.setCurrentPage("" + (pageIndex + 1));
        deviceQuery.query(ApiUrls.realTimeMonitorFirstUrl, JSON.toJSONString(params));
    }

    /** Loads the points of the device just expanded, from their first page, and keeps them fresh. */
    final void loadDeviceData(String deviceId) {
        this.deviceId = deviceId;
        pointPage = 0;
        // Only one timer runs at a time: the previous device's timer is stopped before the new one
        // starts.
        if (monitor != null) {
            monitor.stop();
        }
        monitor = new TimedTask(getActivity(), REFRESH_PERIOD, new TimedTask.TickListener() {
            @Override
            public void onTick() {
                Message message = handler.obtainMessage(MSG_REFRESH_POINTS);
                Bundle bundle = new Bundle();
                // deviceId is read at tick time, not captured now, so each tick names whichever
                // device is current.
                bundle.putString("extra_deviceid", FragmentJianCeAir.this.deviceId);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
        // The first page is asked for at once; the timer's ticks reload it afterwards.
        queryPoints();
    }

    final void queryPoints() {
        // Requests page pointPage + 1 for deviceId, e.g. pointPage 2 asks for page 3, so callers
        // set pointPage first. The manager is reused, and cancelAll is called on it before each
        // new request.
        if (pointQuery == null) {
            pointQuery = new QueryManager(getActivity(), new FragmentJianCeAirNetCallback(this));
        } else {
            pointQuery.cancelAll();
        }
        DeviceParams params = new DeviceParams();
        params.setDeviceId(deviceId);
        params.setCurrentPage("" + (pointPage + 1));
        pointQuery.query(ApiUrls.realTimeMonitorSecondUrl, JSON.toJSONString(params));
    }

    @Override
    public void onLoadMore(String deviceId) {
        // Requests for a device other than deviceId are ignored; the adapter's loaded flag is
        // cleared until applyPoints sets it from the next page's size.
        if (deviceId != null && deviceId.equals(this.deviceId)) {
            adapter.setDataLoaded(false);
            queryPoints();
        }
    }

    /** Puts a page of points on the device they were asked for, if it is still the expanded one. */
    final void applyPoints(String deviceId, String json) {
        // Returns when no group is open (-1 or -2) or the index is past the adapter's groups, e.g.
        // after the device list shrank.
        if (expandedGroup < 0 || expandedGroup >= adapter.getGroupCount()) {
            return;
        }
        FireFightingDeviceVO device = adapter.getGroup(expandedGroup);
        if (device == null || !device.getId().equals(deviceId)) {
            return;
        }
        List<MeasurePointVO> points = parseList(json, MeasurePointVO.class);
        if (points == null) {
            return;
        }
        // Page 0 replaces the points even with an empty list; later pages append only when
        // non-empty, e.g. an empty second page leaves the list as it is.
        if (pointPage == 0) {
            device.setMeasurePoints(points);
        } else if (points.size() > 0) {
            device.appendMeasurePoints(points);
        }
        // pointPage advances only on a non-empty page, so after an empty one the next load-more
        // asks for the same page again, and setDataLoaded gets false.
        if (points.size() > 0) {
            pointPage++;
        }
        adapter.setDataLoaded(points.size() > 0);
        adapter.notifyDataSetChanged();
    }

    final void openPointDetail(MeasurePointVO point) {
        // With a device expanded, its getName and getImpPartName values are copied onto the point
        // before it goes to PointRecFullScreenActivity; otherwise the point is sent unchanged.
        if (expandedGroup >= 0 && expandedGroup < adapter.getGroupCount()) {
            FireFightingDeviceVO device = adapter.getGroup(expandedGroup);
            point.setDeviceName(device.getName());
            point.setDeviceImpPartName(device.getImpPartName());
        }
        Intent intent = new Intent(getActivity(), PointRecFullScreenActivity.class);
        intent.putExtra("extra_data", point);
        intent.putExtra("extra_type", RealTimeMonitorType.AIR_SWITCH);
        startActivity(intent);
    }

    /**
     * Sends the point's action (9 self-test, 3 mute, 4 reset, 15 restart) and reloads the points
     * once it went through.
     */
    final void showPointData(MeasurePointVO point, String password, final String type) {
        // One action at a time: a new call is ignored while the previous control request is
        // running.
        if (controlQuery != null && !controlQuery.isIdle()) {
            return;
        }
        // A new manager is made for every accepted action, so the isIdle check above only sees the
        // most recent one.
        controlQuery = new QueryManager(getActivity(), new TaskCallback() {
            @Override
            public void onResult(ResData resData) {
                if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                    showToast("下发成功！");
                    // On success the current device's points reload from the first page so the new
                    // values show; with no device loaded, nothing reloads.
                    if (deviceId != null) {
                        pointPage = 0;
                        queryPoints();
                    }
                } else {
                    showToast(resData.getMessage());
                }
            }

            @Override
            public void onFinished() {
                // Hides the loading message shown below, on success and failure alike.
                hideLoading();
            }
        });
        showLoadingMessage("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        params.setOrgId(orgId());
        params.setPointId(point.getId());
        params.setPointValue(point.getPointValue());
        params.setPassWord(password);
        params.setType(type);
        controlQuery.query(ApiUrls.airSwitchOperationUrl, JSON.toJSONString(params));
    }

    @Override
    public void onDestroy() {
        // Queued ticks and results are removed first, so none reaches the fragment after
        // destruction; then the timer stops and every query that was created gets cancelAll.
        handler.removeCallbacksAndMessages(null);
        if (monitor != null) {
            monitor.stop();
        }
        for (QueryManager query : new QueryManager[]{sourceQuery, deviceQuery, pointQuery, controlQuery}) {
            if (query != null) {
                query.cancelAll();
            }
        }
        super.onDestroy();
    }
}
