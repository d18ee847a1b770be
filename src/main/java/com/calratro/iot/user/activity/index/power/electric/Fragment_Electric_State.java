/*
 * Shows a paged, expandable list of devices with their measure points, next to a line chart of one
 * device's load curves for today and yesterday. Pull-to-refresh and paging go through loadData,
 * and DeviceListCallback fills the adapter and expands a group again. startPolling loads the
 * selected device's curves through loadEnergyGraph, and while resumed is true each timer tick
 * reloads that device's measure points through loadPartData. The three QueryManager instances are
 * created on first use and then reused, and their callbacks write into shared state such as
 * selectedDevice, graphJson and the adapter's groups. drawChart turns up to two record series into
 * chart lines and sets the viewport itself, and falls back to a placeholder chart whenever a reply
 * is empty or fails.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.DebugUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.power.electric.adapter.ElecPointStateAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.vo.DeviceEnergyVO;
import com.calratro.iot.user.vo.EnergyGraphVO;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.CardIdDeviceIdParams;
import com.calratro.iot.user.vo.params.DidTypeParams;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Handles pull-to-refresh, clicks on the full-screen and filter icons, and child clicks itself;
 * menu, expand and collapse events go to separate listener classes that are each given this
 * fragment.
 */
public class Fragment_Electric_State extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpandableListView.OnChildClickListener {
    private View rootView;
    ImprovedSwipeLayout swipeLayout;
    RFilterQueryDropDownMenu filterMenu;

    ExpandableListView listView;

    /**
     * Adapter
     **/
    ElecPointStateAdapter adapter = null;

    /**
     * chart settings
     **/
    private boolean hasLabels = false;
    private boolean labelsOnlyForSelected = false;
    private boolean hasAxes = true;
    private boolean hasAxisNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean cubic = true;
    private LineChartView chartView;
    TextView pointNowView;

    private boolean pointColorEnabled;

    /**
     * True between onStart and onStop, and also set by startPolling; SecondQueryTask queries only
     * while it is true, and onDestroy clears it.
     */
    private boolean resumed = false;

    String deviceId = "0";
    /**
     * The value "0" means no building filter, because loadData adds a building id only when this
     * is not "0".
     */
    String buildingId = "0";
    /**
     * Index of the expanded group, kept across saved state; -2 is the starting value, and
     * DeviceListCallback treats it as nothing expanded yet, so a refresh then expands group 0.
     */
    int expandedPosition = -2;

    /**
     * Device whose curves are charted; loadEnergyGraph dereferences it, so it must be set before
     * startPolling runs, and drawChart takes the y-axis unit from it.
     */
    DeviceEnergyVO selectedDevice;

    /**
     * JSON of the last two-series list that was drawn, passed to the full-screen view; it is
     * nulled before each graph request, so it never holds curves from an earlier device while a
     * new request is pending.
     */
    private String graphJson;

    QueryManager deviceListRequest;
    private LoadDataType loadType;
    private QueryManager measureRequest;

    /**
     * A single tick listener serves every device; startPolling only swaps its device id.
     */
    private SecondQueryTask pollTask;
    TimedTask powerPoller;

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("extra_deviceid", deviceId);
        outState.putInt("listExpandedPosition", expandedPosition);

        // The device is written only when one is selected, so restoreState finds the key only in
        // that case.
        if (selectedDevice != null) {
            outState.putSerializable("extra_data", selectedDevice);
        }

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Each key is read only if present, so a bundle without it leaves the field default in
        // place: deviceId "0", expandedPosition -2, selectedDevice null.
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid", "0");
        }

        if (savedInstanceState.containsKey("listExpandedPosition")) {
            expandedPosition = savedInstanceState.getInt("listExpandedPosition");
        }

        if (savedInstanceState.containsKey("extra_data")) {
            selectedDevice = (DeviceEnergyVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so initView and
        // initData run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_power_state, container, false);
            initView();
            initData();
        }

        // A reused view can still be attached to its old container; it is detached here because
        // Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void initView() {

        filterMenu = (RFilterQueryDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        filterMenu.addMenuSelectListener(new StateMenuSelectListener(this));
        filterMenu.addMenuToggleListener(new StateMenuToggleListener(this));
        filterMenu.setOnFilterQueryListener(new StateFilterListener(this));
        // The adapter reports its own events through StateEnergyLoadListener, which is given this
        // fragment.
        adapter = new ElecPointStateAdapter(getActivity());
        adapter.setFilterCallback(new StateEnergyLoadListener(this));
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue,
                R.color.nred,
                R.color.green);

        listView = (ExpandableListView) rootView.findViewById(R.id.list_power_state);
        listView.setAdapter(adapter);

        listView.setOnGroupExpandListener(new StateGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new StateGroupCollapseListener(this));
        listView.setOnChildClickListener(this);
        rootView.findViewById(R.id.ivFullScreen).setOnClickListener(this);
        View view = rootView.findViewById(R.id.ivFilterQuery);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);

        chartView = (LineChartView) rootView.findViewById(R.id.power_state_chart);
        chartView.setZoomEnabled(false);
        pointNowView = (TextView) rootView.findViewById(R.id.tv_point_now);
        TextView todayTextView = (TextView) rootView.findViewById(R.id.tv_line_color_today);
        TextView yesterdayTextView = (TextView) rootView.findViewById(R.id.tv_line_color_yesterday);
        todayTextView.setTextColor(AppConstants.MARKER_COLORS[0]);
        yesterdayTextView.setTextColor(AppConstants.MARKER_COLORS[1]);

        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new StateRefreshListener(this));
        loadMoreHelper.a(new StateLoadMoreAction(this));
    }

    /**
     * Reloads the device list unless a request is still running.
     */
    @Override
    public void onRefresh() {
        // While a device-list query is still running, the spinner is stopped and no second request
        // is made, so a refresh never overlaps that query.
        if (deviceListRequest != null && !deviceListRequest.isIdle()) {
            swipeLayout.setRefreshing(false);
        } else {
            loadData(LoadDataType.REFRESH);
        }
    }

    private void initData() {
        loadBuildings();

        // show an empty chart until data arrives
        drawChart(null);
        onRefresh();
    }

    @Override
    protected void onBuildingsLoaded(List<BuildingVO> buildingVOs) {
        // The tab array always has one entry more than the building count: a fixed label at index
        // 0, then the building names in order, so tab k shows building k-1; with a null or empty
        // list only the fixed label remains.
        String[] strTabs;
        if (buildingVOs != null && buildingVOs.size() > 0) {
            strTabs = new String[buildingVOs.size() + 1];
            strTabs[0] = "\u5168\u90e8\u5efa\u7b51";
            for (int i = 0; i < buildingVOs.size(); i++) {
                strTabs[i + 1] = buildingVOs.get(i).getName();
            }
        } else {
            strTabs = new String[1];
            strTabs[0] = "\u5168\u90e8\u5efa\u7b51";
        }

        // The filter menu gets a single condition, with id 1 and widget type 4, whose map holds
        // one fixed label under the key "edittext".
        List<ConditionVo> filterList = new ArrayList<>();
        ConditionVo filterVo = new ConditionVo();
        filterVo.setId(1L);
        HashMap<String, String> map = new HashMap<>();
        map.put(
                "edittext",
                "\u8bbe\u5907\u540d\u79f0"
        );
        filterVo.setMap(map);
        filterVo.setWidget(4);
        filterList.add(filterVo);

        filterMenu.setMenuData(strTabs, filterList);
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivFullScreen) {
            // Full screen needs a selected device; the curve JSON is added only after a graph
            // reply with data has been drawn.
            if (selectedDevice == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), ElectricStateFullScreenActivity.class);
            intent.putExtra("extra_data", selectedDevice);
            if (StringUtils.isNotBlank(graphJson)) {
                intent.putExtra("extra_datas", graphJson);
            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        } else if (v.getId() == R.id.ivFilterQuery) {
            filterMenu.setVisibility(View.VISIBLE);
            filterMenu.selectMenu(0);
        }
    }

    /**
     * LOADMORE increments pageIndex and every other type resets it to 1, so a refresh followed by
     * two load-mores asks for pages 1, 2 and 3 of size 50; loadType is stored so that the reply
     * knows whether to replace the list or append to it.
     */
    void loadData(LoadDataType loadType) {
        if (deviceListCallback == null) {
            deviceListCallback = new DeviceListCallback();
        }
        if (deviceListRequest == null) {
            deviceListRequest = new QueryManager(getActivity(),
                    new DeviceListCallback());
        }
        this.loadType = loadType;
        PaginationParams paginationParams;
        if (loadType == LoadDataType.LOADMORE) {
            pageIndex++;
            paginationParams = new PaginationParams(pageIndex, pageSize);
        } else {
            pageIndex = 1;
            paginationParams = new PaginationParams(pageIndex, pageSize);
        }

        if (!buildingId.equals("0") ) {
            paginationParams.setBuildingId(String.valueOf(buildingId));
        }
        // The organisation id is sent only when a cached user with a non-null org id exists.
        UserCache temp_UserCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = temp_UserCache.getUser();
        if (userVO != null && userVO.getOrgId() != null){
            paginationParams.setOrgId(userVO.getOrgId().toString());
        }

        deviceListRequest.query("https://iot.example/app/energy/load_monitor_first",
                paginationParams.toString());
    }

    /**
     * The curve request for selectedDevice goes out first, then the tick listener is created or
     * given the new id. When the timer already exists, pending measure-point requests are
     * cancelled before the timer is started again; the measure callback reads its device id only
     * when a reply arrives.
     */
    void startPolling(String deviceId) {

        loadEnergyGraph();

        resumed = true;
        if (pollTask == null) {
            pollTask = new SecondQueryTask(deviceId);
        } else {
            pollTask.setDeviceId(deviceId);
        }
        if (powerPoller == null) {
            powerPoller = new TimedTask(getActivity(),
                    10L,
                    pollTask);
        } else {
            if (measureRequest != null) {
                measureRequest.cancelAll();
            }
            powerPoller.start();
        }
    }

    private MeasurePointCallback measureCallback;

    /**
     * Loads the measure points of one device.
     *
     * @param deviceId
     */
    void loadPartData(String deviceId) {
        // One callback serves every measure-point request and reads deviceId when the reply comes,
        // so it is updated before each query; a null deviceId leaves the part id unset in the
        // parameters.
        if (measureCallback == null) {
            measureCallback = new MeasurePointCallback();
        }
        measureCallback.setDeviceId(deviceId);
        if (measureRequest == null) {
            measureRequest = new QueryManager(getActivity(),
                    measureCallback);
        }
        CardIdDeviceIdParams cardDevice = new CardIdDeviceIdParams();
        if (deviceId != null) {
            cardDevice.setPartId(deviceId);
        }
        measureRequest.query("https://iot.example/app/energy/load_monitor_second",
                cardDevice.toString());
    }

    private QueryManager graphRequest;

    /**
     * Draws the load chart.
     *
     * @param list one list of records per line, or null for a placeholder chart
     */
    private void drawChart(List<List<MeasurePointRec>> list) {
        DebugUtil.debug("\u5f00\u59cb\u5c55\u793a:" + new Date(System.currentTimeMillis()));
        // The y bounds start at 0 and only widen, so the range always includes 0: all-positive
        // data keeps min at 0, and all-negative data keeps max at 0.
        Float max = 0f;
        Float min = 0f;

        // These track point indices j, not times; since j starts at 0, minX stays 0 and maxX ends
        // as the longest series length minus one.
        Float maxX = 0f;
        Float minX = 0f;

        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> xAxisValues = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // find the longest series, which labels the x axis
            int maxNum = 0, maxIndex = 0;
            for (int i = list.size() - 1; i >= 0; i--) {
                List<MeasurePointRec> temp = list.get(i);
                if (temp.size() > maxNum) {
                    maxNum = temp.size();
                    maxIndex = i;
                }
            }

            // Each line's color comes from its index i. Index 0, today's curve, therefore always
            // uses MARKER_COLORS[0], matching the legend colors set in initView.
            for (int i = list.size() - 1; i >= 0; i--) {
                List<PointValue> points = new ArrayList<PointValue>();
                List<MeasurePointRec> pointDatas = list.get(i);
                // Each record becomes point (j, value), so x is the position within its series and
                // not its time; series of different lengths line up by index.
                for (int j = 0; j < pointDatas.size(); j++) {
                    MeasurePointRec pointRec = pointDatas.get(j);
                    Float f;
                    try {
                        // A value that fails to parse, null included, is plotted as 0 rather than
                        // dropped, so indices stay continuous.
                        f = Float.valueOf(pointRec.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        f = 0f;
                    }

                    // A text time is used when present, otherwise getTimeLong, where null gives
                    // epoch 0. With one series every point gets a day-and-hour label; with two,
                    // only the longest series adds hour-and-minute labels, giving at most one
                    // label per index. A text time that fails to parse leaves that index without a
                    // label, but the point is still plotted.
                    String dateTimeStr = pointRec.getTime();
                    if (StringUtils.isNotBlank(dateTimeStr)) {
                        try {
                            Date d = DateUtils.dateTimeFormat.parse(dateTimeStr);
                            long timestamp = d.getTime();
                            if (list.size() == 1) {
                                xAxisValues.add(new AxisValue(j).setLabel(DateUtils.dayHourFormat.format(new Date(timestamp))));
                            } else {
                                if (maxIndex == i) {
                                    xAxisValues.add(new AxisValue(j).setLabel(DateUtils.hourMinuteFormat.format(new Date(timestamp))));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        long timestamp = pointRec.getTimeLong() == null ? 0L : pointRec.getTimeLong();
                        if (list.size() == 1) {
                            xAxisValues.add(new AxisValue(j).setLabel(DateUtils.dayHourFormat.format(new Date(timestamp))));
                        } else {
                            if (maxIndex == i) {
                                xAxisValues.add(new AxisValue(j).setLabel(DateUtils.hourMinuteFormat.format(new Date(timestamp))));
                            }
                        }
                    }
                    points.add(new PointValue(j, f));
                    if (j > maxX) {
                        maxX = Float.valueOf(j);
                    }
                    if (j < minX) {
                        minX = Float.valueOf(j);
                    }
                    if (f > max) {
                        max = f;
                    }
                    if (f < min) {
                        min = f;
                    }
                }
                Line line = new Line(points);
                // MARKER_COLORS needs at least list.size() entries; EnergyGraphCallback always
                // passes exactly two series.
                line.setColor(AppConstants.MARKER_COLORS[i]);
                line.setShape(pointShape);
                line.setCubic(cubic);
                line.setFilled(filled);
                line.setHasLabels(hasLabels);
                line.setHasLabelsOnlyForSelected(labelsOnlyForSelected);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setStrokeWidth(1);
                if (pointColorEnabled) {
                    line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
                }
                lines.add(line);
            }
        } else {
            // Placeholder: two flat lines of ten points at 0.1 and 2000, coloured as the first and
            // second series. The bounds above are not touched, so the viewport below becomes 0 to
            // 10 on both axes.
            List<PointValue> points = new ArrayList<PointValue>();
            for (int j = 0; j < 10; j++) {
                points.add(new PointValue(j, Float.valueOf(0.1f)));
            }
            Line line = new Line(points);
            line.setColor(AppConstants.MARKER_COLORS[0]);
            line.setShape(pointShape);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(labelsOnlyForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);
            if (pointColorEnabled) {
                line.setPointColor(ChartUtils.COLORS[(2) % ChartUtils.COLORS.length]);
            }
            lines.add(line);

            List<PointValue> points2 = new ArrayList<PointValue>();
            for (int j = 0; j < 10; j++) {
                points2.add(new PointValue(j, Float.valueOf(2000f)));
            }
            Line line2 = new Line(points2);
            line2.setColor(AppConstants.MARKER_COLORS[1]);
            line2.setShape(pointShape);
            line2.setCubic(cubic);
            line2.setFilled(filled);
            line2.setHasLabels(hasLabels);
            line2.setHasLabelsOnlyForSelected(labelsOnlyForSelected);
            line2.setHasLines(hasLines);
            line2.setHasPoints(hasPoints);
            line2.setStrokeWidth(1);
            if (pointColorEnabled) {
                line2.setPointColor(ChartUtils.COLORS[(3) % ChartUtils.COLORS.length]);
            }
            lines.add(line2);
        }

        LineChartData data = new LineChartData(lines);
        if (hasAxes) {
            Axis axisX = new Axis(xAxisValues);
            axisX.setMaxLabelChars(4);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxisNames) {
                axisX.setName("\u65f6\u95f4(\u5c0f\u65f6.\u5206\u949f)");
                // The y-axis name shows the selected device's unit when it has one, otherwise a
                // fixed default name.
                String unit = (selectedDevice == null ? "" : selectedDevice.getUnit());
                if (StringUtils.isNotBlank(unit)) {
                    axisY.setName(String.format(Locale.CHINA, "\u8d1f\u8377(%s)", unit));
                } else {
                    axisY.setName("\u8d1f\u8377(kW)");
                }
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chartView.setLineChartData(data);

        // Two series or at most 20 labels take the margin branch; the placeholder has no labels
        // and always lands here, so the other branch is only reached by a single series with more
        // than 20 labelled points.
        if ((list != null && list.size() > 1) || xAxisValues.size() <= 20) {
            // fixed viewport with a margin around the data range
            chartView.setViewportCalculationEnabled(false);
            Viewport v = new Viewport(chartView.getMaximumViewport());
            float bottom, top, left, right;
            // Bottom is min widened by a tenth of its size and top is max plus an eighth: min -40
            // and max 100 give -44 to 112.5. A zero bottom, which all non-negative data produces,
            // becomes -top/15, so max 100 gives -7.5 to 112.5; all-zero data gives 0 to 10.
            if (min < 0) {
                bottom = min + min / 10;
            } else {
                bottom = min - min / 10;
            }
            top = max + max / 8;
            if (bottom == top && top == 0) {
                v.bottom = 0;
                v.top = 10;
            } else {
                v.bottom = bottom==0?  top/-15: bottom;
                v.top = top ==0? bottom/15:top;
            }

            // Because minX is 0, left is 0 and right is maxX plus an eighth: 48 points (maxX 47)
            // span 0 to 52.875, and a single point spans 0 to 10.
            if (minX < 0) {
                left = minX + minX / 10;
            } else {
                left = minX - minX / 10;
            }
            right = maxX + maxX / 8;
            if (left == right && right == 0) {
                v.left = 0;
                v.right = 10;
            } else {
                v.left = left;
                v.right = right;
            }
            chartView.setMaximumViewport(v);
            chartView.setCurrentViewport(v);
        } else {
            // A long single series: v1 sets both viewports, x runs from 0 to maxX with no right
            // margin (95 points give 0 to 94), and a negative min is widened by a quarter instead
            // of a tenth (-40 gives -50).
            chartView.setViewportCalculationEnabled(false);
            Viewport v = new Viewport(chartView.getMaximumViewport());
            float bottom, top, left, right;
            if (min < 0) {
                bottom = min + min / 4;
            } else {
                bottom = min - min / 10;
            }
            top = max + max / 8;

            Viewport v1 = new Viewport(chartView.getMaximumViewport());
            if (minX < 0) {
                left = minX + minX / 5;
            } else {
                left = minX - minX / 10;
            }
            right = maxX;
            v.left = maxX - 10;
            v.right = maxX + 10;
            if (bottom == top && top == 0) {
                v.bottom = 0;
                v.top = 10;
                v1.bottom = 0;
                v1.top = 10;
            } else {
                v.bottom = bottom==0?  top/-15: bottom;
                v.top = top ==0? bottom/15:top;
                v1.bottom = bottom==0? top/-15: bottom;
                v1.top = top ==0? bottom/15:top;
            }

            if (left == right && right == 0) {
                v1.left = 0;
                v1.right = 10;
            } else {
                v1.left = left;
                v1.right = right;
            }
            chartView.setMaximumViewport(v1);
            chartView.setCurrentViewport(v1);
        }
        chartView.setVisibility(View.VISIBLE);
        DebugUtil.debug("\u7ed3\u675f\u5c55\u793a:" + new Date(System.currentTimeMillis()));
    }

    private void loadEnergyGraph() {
        // A pending curve request is cancelled and graphJson is cleared, so the full-screen view
        // gets no curves until this reply is drawn; a null device id is sent as "0".
        if (graphRequest == null) {
            graphRequest = new QueryManager(getActivity(), new EnergyGraphCallback());
        } else {
            graphRequest.cancelAll();
        }
        graphJson = null;
        DidTypeParams params = new DidTypeParams();
        params.setPartId(selectedDevice.getId() == null ? "0" : selectedDevice.getId());
        graphRequest.query("https://iot.example/app/energy/energy_graph", params.toString());
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        DeviceEnergyVO device = (DeviceEnergyVO) adapter.getGroup(groupPosition);
        // Null results for the group or the measure point end the handling early; in every case
        // false is returned.
        if (device == null) {
            return false;
        }
        MeasurePointVO point = adapter.getMeasurePoint(groupPosition, childPosition);
        if (point == null || point.getDisplayIcon() == null || point.getDisplayIcon() == 0) {

            return false;
        }

        return false;
    }

    /**
     * Periodically reloads the measure points of the polled device.
     */
    class SecondQueryTask implements TimedTask.TickListener {
        String deviceId;

        public SecondQueryTask(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void onTick() {
            // Ticks while the fragment is stopped send no request, but the timer keeps running.
            if (resumed) {
                loadPartData(deviceId);
            }
        }
    }

    private DeviceListCallback deviceListCallback;
    private n loadMoreHelper;
    /**
     * pageIndex counts pages requested since the last refresh; pageSize 50 is also the row count
     * that DeviceListCallback compares against.
     */
    private int pageIndex = 1;
    private int pageSize = 50;

    class DeviceListCallback implements TaskCallback {

        @SuppressWarnings("unchecked")
        @Override
        public void onResult(ResData result) {
            List<DeviceEnergyVO> stateVOs = null;
            // Only CODE_CREATED counts as success; any other code leaves stateVOs null and goes to
            // the empty branch.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                stateVOs = (List<DeviceEnergyVO>) parseObjectList(result.getData(), DeviceEnergyVO.class);
            }
            if (stateVOs != null && stateVOs.size() != 0) {
                // keep the measure points of the expanded group and expand it again
                 if (expandedPosition >= 0 && expandedPosition < 20 && stateVOs.size() < 50) {
                    // index counts the entries passed before a match. Points of the old group are
                    // carried over only when it already has some: if group 3 held device "A" with
                    // points and "A" is now fifth in the new list, its points are copied and group
                    // 4 is expanded.
                    boolean found = false;
                    int index = 0;
                    if (expandedPosition < adapter.getGroupCount()) {
                        DeviceEnergyVO expandVO = (DeviceEnergyVO) adapter.getGroup(expandedPosition);
                        if (expandVO.getMeasurePoints() != null && expandVO.getMeasurePoints().size() > 0) {
                            for (DeviceEnergyVO vo : stateVOs) {
                                if (vo.getId().equals(expandVO.getId())) {
                                    found = true;
                                    vo.setMeasurePoints(expandVO.getMeasurePoints());
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                    // A refresh replaces the adapter's groups and any other load type appends the
                    // new page.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(stateVOs);
                    } else {
                        adapter.appendDatas(stateVOs);
                    }
                    if (found) {
                        listView.expandGroup(index);
                    } else {
                        // When the old device is not found, the same position is expanded if the
                        // new page is long enough; otherwise only a refresh expands group 0.
                        if (stateVOs.size() > expandedPosition) {
                            listView.expandGroup(expandedPosition);
                        } else if (loadType == LoadDataType.REFRESH) {
                            listView.expandGroup(0);
                        }
                    }
                } else if (expandedPosition == -2) {
                    // nothing expanded yet
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(stateVOs);
                    } else {
                        adapter.appendDatas(stateVOs);
                    }
                    if (loadType == LoadDataType.REFRESH) {
                        listView.expandGroup(0);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(stateVOs);
                    } else {
                        adapter.appendDatas(stateVOs);
                    }
                    if (stateVOs.size() > expandedPosition) {
                        if (expandedPosition >= 0) {
                            listView.expandGroup(expandedPosition);
                        }
                    } else if (loadType == LoadDataType.REFRESH) {
                        listView.expandGroup(0);
                    }
                }
                // On a refresh pageIndex is 1, so the flag is false when fewer than 50 rows arrive
                // (30 rows give false, 50 give true); a load-more compares the page alone with
                // pageSize.
                if (loadType == LoadDataType.REFRESH) {
                    if (null == stateVOs || pageSize * pageIndex > stateVOs.size()) {
                        loadMoreHelper.a(false);
                    } else {
                        loadMoreHelper.a(true);
                    }
                } else if (null == stateVOs || pageSize > stateVOs.size()) {
                    loadMoreHelper.a(false);
                } else {
                    loadMoreHelper.a(true);
                }
            } else {
                // Codes 10001 and -9 only show the server message and keep the list and chart. Any
                // other empty or failed reply clears the selection, draws the placeholder, empties
                // the list on a refresh and shows a fixed message.
                if (result.getCode() == 10001 || result.getCode() == -9) {
                    showToast(result.getMessage());
                } else {
                    selectedDevice = null;
                    drawChart(null);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    showToast("\u6682\u65f6\u6ca1\u6709\u67e5\u8be2\u5230\u8bb0\u5f55\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
                loadMoreHelper.a(false);
            }

        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }

    }

    class MeasurePointCallback implements TaskCallback {
        private String deviceId;

        public MeasurePointCallback() {
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResult(ResData result) {
            List<MeasurePointVO> pointVOs = null;
            // As for the device list, only CODE_CREATED is parsed; other codes fall to the else
            // branch.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                pointVOs = (List<MeasurePointVO>) parseObjectList(result.getData(), MeasurePointVO.class);
            }
            if (pointVOs != null && pointVOs.size() != 0) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    DeviceEnergyVO deviceEnergyVO = (DeviceEnergyVO) adapter.getGroup(i);
                    // The points replace those of the first group whose id equals the polled
                    // device; the other groups are left alone, and a reply that matches no group
                    // changes nothing.
                    if (deviceEnergyVO != null && deviceEnergyVO.getId().equals(deviceId)) {

                        deviceEnergyVO.setMeasurePoints(pointVOs);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {

                // Codes 10001 and -9 skip the message, but the chart is reset to the placeholder
                // in every empty or failed case.
                if (result.getCode() != 10001 && result.getCode() != -9) {
                    showToast("\u6682\u65f6\u6ca1\u6709\u67e5\u8be2\u5230\u8bb0\u5f55\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
                drawChart(null);
            }
        }

        @Override
        public void onFinished() {

        }

    }

    @Override
    public void onDestroy() {
        // Clearing resumed first makes any tick that still fires send no query; the device-list
        // and graph requests are cancelled and the timer is stopped.
        resumed = false;
        if (deviceListRequest != null) {
            deviceListRequest.cancelAll();
        }
        if (graphRequest != null) {
            graphRequest.cancelAll();
        }
        if (powerPoller != null) {
            powerPoller.stop();
        }
        super.onDestroy();
    }

    /**
     * Receives today's and yesterday's load curves.
     */
    class EnergyGraphCallback implements TaskCallback {
        public EnergyGraphCallback() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResult(ResData result) {
            // Any code other than CODE_CREATED draws the placeholder and shows the server message.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                drawChart(null);
                showToast(result.getMessage());
                return;
            }

            EnergyGraphVO energyGraphVO = parseObject(result.getData(), EnergyGraphVO.class);
            if (energyGraphVO == null) {
                drawChart(null);
                return;
            }
            // When both days are null or empty, the placeholder is drawn and graphJson stays null.
            if ((energyGraphVO.getToday() == null || energyGraphVO.getToday().size() == 0)
                    && (energyGraphVO.getYesterday() == null || energyGraphVO.getYesterday().size() == 0)) {
                drawChart(null);
                return;
            }

            // The list always has two entries, today at index 0 and yesterday at 1, and a missing
            // day becomes an empty list, so each day keeps its colour and legend. Because there
            // are two entries, drawChart labels the x axis from the longer day.
            List<List<MeasurePointRec>> list = new ArrayList<List<MeasurePointRec>>();
            if (energyGraphVO.getToday() != null) {
                list.add(energyGraphVO.getToday());
            } else {
                list.add(new ArrayList<MeasurePointRec>());
            }
            if (energyGraphVO.getYesterday() != null) {
                list.add(energyGraphVO.getYesterday());
            } else {
                list.add(new ArrayList<MeasurePointRec>());
            }

            // Stored only after a reply with data, so the full-screen view gets the same two
            // series that are drawn here.
            graphJson = JSONObject.toJSONString(list);

            drawChart(list);
            chartView.startDataAnimation();
        }

        @Override
        public void onFinished() {
        }

    }

}
