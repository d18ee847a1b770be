/*
 * Shows a list of energy-monitored devices, a line chart comparing today's and yesterday's load
 * for the selected device, and an organisation-wide total power value. Each data source has its
 * own lazily built QueryManager, and an inner callback class parses the response and updates the
 * views. initData starts the first loads. startAutoRefresh loads the chart and drives a TimedTask
 * whose ticks re-query measure points for one device while the resumed flag is set. deviceEnergy,
 * deviceId and expandedPosition survive saveState/restoreState, and graphJson caches the last
 * chart series for the full-screen activity.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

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
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.power.electric.ElectricStateFullScreenActivity;
import com.calratro.iot.user.activity.index.power.electric.adapter.ElecPointStateAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.vo.DeviceEnergyVO;
import com.calratro.iot.user.vo.EnergyGraphVO;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.PowerGraphVo;
import com.calratro.iot.user.vo.PowerGraphVo1;
import com.calratro.iot.user.vo.RealPowerVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.CardIdDeviceIdParams;
import com.calratro.iot.user.vo.params.DidTypeParams;
import com.calratro.iot.user.vo.params.GeneralInfoParams;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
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

public class ElecEnergyStateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpandableListView.OnChildClickListener{

    /**
     * Inflated once and kept, so later onCreateView calls reuse it and initView/initData run a
     * single time per fragment instance.
     */
    private View rootView;
    ImprovedSwipeLayout swipeLayout;
    RFilterQueryDropDownMenu filterMenu;
    ExpandableListView deviceListView;
    TextView pointNowView;

    private LineChartView chartView;

    ElecPointStateAdapter adapter = null;

    /**
     * The selected device; read for its id by loadEnergyGraph, for its unit by drawChart and as an
     * extra by the full-screen click, so it must be set before startAutoRefresh runs.
     */
    DeviceEnergyVO deviceEnergy;
    /**
     * Style flags copied onto every Line that drawChart builds, in both the data and the
     * placeholder branches.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOnlySelected = false;
    private boolean showAxes = true;
    private boolean showAxisNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean cubic = true;
    /**
     * Cleared when each energy-graph load starts and set to the JSON of the [today, yesterday]
     * lists on success, so it only ever describes the current device.
     */
    private String graphJson;//折线图数据json字符串
    private boolean showPointColors;

    /**
     * Created on the first startAutoRefresh and then reused; later calls only swap its device id.
     */
    private GraphRefreshListener refreshListener;
    TimedTask autoRefresher;
    /**
     * True between onStart and onStop, also forced true by startAutoRefresh and cleared in
     * onDestroy; GraphRefreshListener only queries while it is true.
     */
    private boolean resumed = false;

    //请求数据类 fragment
    private QueryManager powerTotalRequest;
    private PowerTotalCallback powerTotalCallback;
    private TextView powerValueView;

    QueryManager deviceListRequest;

    private QueryManager powerGraphRequest;
    private PowerGraphCallback powerGraphCallback;

    /**
     * Saved and restored with the instance state; defaults to "0" when nothing was stored.
     */
    String deviceId = "0";
    /**
     * -2 marks that no group position has been recorded; DeviceListCallback uses this value to
     * choose which group to expand after a reload.
     */
    int expandedPosition = -2;

    private QueryManager measurePointRequest;
    private MeasurePointCallback measurePointCallback;
    private QueryManager energyGraphRequest;
    /**
     * Both fields are parsed from the same power-graph response, one per value-object type.
     */
    PowerGraphVo powerGraph;
    PowerGraphVo1 powerGraph1;

    // Lets the listener classes of this package start the auto refresh
    static void requestAutoRefresh(ElecEnergyStateFragment fragment, String deviceId) {
        // Package-level entry point to the private startAutoRefresh, taking the fragment
        // explicitly.
        fragment.startAutoRefresh(deviceId);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // Each key is read only when present, so the field defaults ("0", -2, null) stay in place
        // for keys that were never saved.
        super.restoreState(bundle);
        if (bundle.containsKey("extra_deviceid")) {
            this.deviceId = bundle.getString("extra_deviceid", "0");
        }
        if (bundle.containsKey("listExpandedPosition")) {
            expandedPosition = bundle.getInt("listExpandedPosition");
        }
        if (bundle.containsKey("extra_data")) {
            this.deviceEnergy = (DeviceEnergyVO) bundle.getSerializable("extra_data");
        }
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putString("extra_deviceid", deviceId);
        bundle.putInt("listExpandedPosition", expandedPosition);
        // deviceEnergy is written only when set, which matches restoreState leaving the field null
        // when the key is absent.
        if (deviceEnergy != null) {
            bundle.putSerializable("extra_data", deviceEnergy);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree and its listeners are built only on the first call; later calls return the
        // cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_energy_state, container, false);
            this.initView();
            this.initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so the cached root is detached from its old container
        // before the framework attaches it to the new one.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        filterMenu = (RFilterQueryDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        // Each listener is given this fragment so it can act on the fragment's own views and
        // requests.
        this.filterMenu.addMenuSelectListener(new EnergyDefaultMenuSelectListener(this));
        this.filterMenu.addMenuToggleListener(new EnergyMenuToggleListener(this));
        this.filterMenu.setFilterQueryListener(new EnergyFilterQueryListener(this));
        this.filterMenu.setVisibility(View.VISIBLE);
        // Selects the first menu entry as soon as the listeners are attached.
        this.filterMenu.selectMenu(0);

        adapter = new ElecPointStateAdapter(this.getActivity());
        // The adapter reports device loads back through this callback object.
        adapter.setFilterCallback(new EnergyDevicesLoadCallback(this));

        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        deviceListView = (ExpandableListView) rootView.findViewById(R.id.list_power_state);
        deviceListView.setAdapter(adapter);
        deviceListView.setOnGroupExpandListener(new EnergyGroupExpandListener(this));
        deviceListView.setOnGroupCollapseListener(new EnergyGroupCollapseListener(this));
        deviceListView.setOnChildClickListener(this);

        this.rootView.findViewById(R.id.ivFullScreen).setOnClickListener(this);

        chartView = (LineChartView) rootView.findViewById(R.id.power_state_chart);
        chartView.setZoomEnabled(false);
        pointNowView = (TextView) rootView.findViewById(R.id.tv_point_now);
        TextView lineColorToday = (TextView) rootView.findViewById(R.id.tv_line_color_today);
        TextView lineColorYes = (TextView) rootView.findViewById(R.id.tv_line_color_yesterday);
        // Legend colours use indexes 0 and 1 because drawChart colours line i with
        // MARKER_COLORS[i], and EnergyGraphCallback always puts today at index 0 and yesterday at
        // index 1.
        lineColorToday.setTextColor(AppConstants.MARKER_COLORS[0]);
        lineColorYes.setTextColor(AppConstants.MARKER_COLORS[1]);

        powerValueView = (TextView) rootView.findViewById(R.id.tvPowerValue);
        // A tap on the power value area is handled by a separate listener class, while the
        // full-screen icon is handled by onClick.
        rootView.findViewById(R.id.rlPowerValue).setOnClickListener(new EnergyChartClickListener(this));
    }

    private void loadPowerGraph() {
        // The callback and the request are both created once and reused, so repeated calls share a
        // single QueryManager.
        if (this.powerGraphCallback == null) {
            this.powerGraphCallback = new PowerGraphCallback();
        }
        if (this.powerGraphRequest == null) {
            this.powerGraphRequest = new QueryManager(this.getActivity(), this.powerGraphCallback);
        }

        GeneralInfoParams params = new GeneralInfoParams();
        // Asks for the first page of at most 100 records; the parsed result is stored in
        // powerGraph and powerGraph1.
        params.setPageSize("100");
        params.setCurrentPage("1");
        fillOrgId(params);
        this.powerGraphRequest.query("https://server.example/odaw/synthetical/power_graph", params.toString());
    }

    private void fillOrgId(BaseParams params) {
        // The org id is added only when a cached user with an org id exists; otherwise the params
        // go out without it.
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId() + "");
        }
    }

    @Override
    public void onRefresh() {
        // If a device-list query is still running, the spinner is stopped and no second query
        // starts; otherwise DeviceListCallback.onFinished stops the spinner when the reload ends.
        if (this.deviceListRequest != null && !this.deviceListRequest.isIdle()) {
            this.swipeLayout.setRefreshing(false);
            return;
        }
        this.loadDevices();
    }

    private void initData() {
        this.loadBuildings();
        // Draws the placeholder chart right away so the chart area has content before any response
        // arrives.
        this.drawChart(null);
        this.loadDevices();
        this.loadPowerTotal();
        this.loadPowerGraph();
    }

    @Override
    protected void onBuildingsLoaded(List<BuildingVO> result) {
        List<ConditionVo> conditionVoList = new ArrayList<>();
        ConditionVo conditionVo = new ConditionVo();
        conditionVo.setId(1L);
        HashMap<String, String> map = new HashMap<>();
        map.put("edittext", "设备名称");
        conditionVo.setMap(map);
        conditionVo.setWidget(4);
        conditionVoList.add(conditionVo);
        this.filterMenu.setMenuData(new String[]{"搜索"}, null, conditionVoList);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        // Only the full-screen icon is routed here; nothing happens until a device has been
        // selected.
        if (clickId == R.id.ivFullScreen) {
            //进入全屏展示
            if (this.deviceEnergy == null) {
                return;
            }
            Intent intent = new Intent(this.getActivity(), ElectricStateFullScreenActivity.class);
            intent.putExtra("extra_data", this.deviceEnergy);
            // The series JSON is attached only when it is non-blank, so during a pending or failed
            // load the full-screen activity receives the device alone.
            if (StringUtils.isNotBlank(graphJson)) {
                intent.putExtra("extra_datas", graphJson);
            }
            startActivity(intent);
            this.getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    final void loadDevices() {
        if (this.deviceListRequest == null) {
            this.deviceListRequest = new QueryManager(this.getActivity(), new DeviceListCallback());
        }
        // Requests page 1 with up to 500 devices of type "ipsw"; this method has no busy check of
        // its own, so onRefresh performs that check.
        PaginationParams params = new PaginationParams(1, 500);
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setType("ipsw");
        this.deviceListRequest.query("https://server.example/odaw/energy/load_monitor_first", params.toString());
    }

    private void startAutoRefresh(String deviceId) {
        // The chart is reloaded straight away, and the timer then repeats only the measure-point
        // query.
        this.loadEnergyGraph();
        // Set here as well as in onStart, so ticks can query as soon as auto refresh starts.
        this.resumed = true;
        if (this.refreshListener == null) {
            this.refreshListener = new GraphRefreshListener(deviceId);
        } else {
            this.refreshListener.setDeviceId(deviceId);
        }
        // On the first call the TimedTask is only constructed, with an interval of 10 and this
        // listener; start() is called explicitly only on later calls.
        if (this.autoRefresher == null) {
            this.autoRefresher = new TimedTask(this.getActivity(), 10L, this.refreshListener);
        } else {
            if (this.measurePointRequest != null) {
                // Pending measure-point queries are cancelled before restarting, so a query for
                // the previously selected device does not keep running.
                this.measurePointRequest.cancelAll();
            }
            this.autoRefresher.start();
        }
    }

    void requestDeviceDetail(String deviceId) {
        if (this.measurePointCallback == null) {
            this.measurePointCallback = new MeasurePointCallback();
        }
        // The single shared callback keeps only the latest id, and every response is matched
        // against it, whichever request produced the response.
        this.measurePointCallback.setDeviceId(deviceId);
        if (this.measurePointRequest == null) {
            this.measurePointRequest = new QueryManager(this.getActivity(), this.measurePointCallback);
        }
        CardIdDeviceIdParams params = new CardIdDeviceIdParams();
        // When deviceId is null, the part id is left unset on the params.
        if (deviceId != null) {
            params.setPartId(deviceId);
        }
        params.setType("ipsw");
        measurePointRequest.query("https://server.example/odaw/energy/load_monitor_second", params.toString());
    }

    private void drawChart(List<List<MeasurePointRec>> dataList) {
        DebugUtil.debug("开始展示:" + new Date(System.currentTimeMillis()));
        // The ranges start at zero, so every computed range includes 0: values 5..20 give min 0
        // and max 20. minX always stays 0 because x indexes are never negative.
        Float max = 0F, min = 0F, maxX = 0F, minX = 0F;
        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> axisValues = new ArrayList<>();

        if (dataList != null && dataList.size() > 0) {
            // Picks the longest series; with two series only its timestamps become x-axis labels.
            // The scan runs from the end with a strict >, so on a tie the higher index wins: 48
            // today and 48 yesterday give max_idx 1.
            int idx,max_idx=0;
            int max_size=0;

            for (idx=dataList.size()-1;idx>=0;idx--) {
                List<MeasurePointRec> dlist =   dataList.get(idx);
                if( dlist.size()>max_size ) {
                    max_size=dlist.size();
                    max_idx=idx;
                }
            }
            // Lines are added in reverse list order, so the lines list holds yesterday before
            // today.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                List<PointValue> values = new ArrayList<PointValue>();

                List<MeasurePointRec> dlist = dataList.get(i);
                for (int j = 0; j < dlist.size(); j++) {
                    MeasurePointRec rec = dlist.get(j);
                    Float dataFloat;
                    try {
                        // A value that cannot be parsed is plotted as 0 rather than skipped, which
                        // keeps later points on their positions.
                        dataFloat = Float.valueOf(rec.getValue());
                    } catch (Exception ex) {
                        dataFloat = 0F;
                        ex.printStackTrace();
                    }
                    // A time string is parsed if present; otherwise timeLong is used, and a null
                    // timeLong becomes epoch 0. If parsing fails, the point is still plotted but
                    // gets no label.
                    String timeStr = rec.getTime();
                    if (StringUtils.isNotBlank(timeStr)) {
                        try {
                            Date mDate = DateUtils.dateTimeFormat.parse(timeStr);
                            long _mDate = mDate.getTime();
                            // A single series gets day-hour labels; with two series only the
                            // longest gets hour-minute labels, so labels are not repeated.
                            if (dataList.size() == 1) {
                                String dateStr = DateUtils.dayHourFormat.format(new Date(_mDate));
                                axisValues.add(new AxisValue(j).setLabel(dateStr));
                            } else if( max_idx==i) {
                                String dateStr = DateUtils.hourMinuteFormat.format(new Date(_mDate));
                                axisValues.add(new AxisValue(j).setLabel(dateStr));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        long _mDate = rec.getTimeLong() == null ? 0 : rec.getTimeLong();
                        if (dataList.size() == 1) {
                            String dateStr = DateUtils.dayHourFormat.format(new Date(_mDate));
                            axisValues.add(new AxisValue(j).setLabel(dateStr));
                        } else if( max_idx==i) {
                            String dateStr = DateUtils.hourMinuteFormat.format(new Date(_mDate));
                            axisValues.add(new AxisValue(j).setLabel(dateStr));
                        }
                    }
                    // x is the sample index, not the time, so sample j of today and sample j of
                    // yesterday share one x position.
                    values.add(new PointValue(j, dataFloat));
                    if (j > maxX) maxX = Float.valueOf(j);
                    if (j < minX) minX = Float.valueOf(j);
                    if (dataFloat > max) max = dataFloat;
                    if (dataFloat < min) min = dataFloat;
                }

                Line line = new Line(values);
                line.setColor(AppConstants.MARKER_COLORS[i]);
                line.setShape(pointShape);
                line.setCubic(cubic);
                line.setFilled(filled);
                line.setHasLabels(hasLabels);
                line.setHasLabelsOnlyForSelected(hasLabelsOnlySelected);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setStrokeWidth(1);
                if (showPointColors) {
                    line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
                }
                lines.add(line);
            }
        } else {
            // Without data, two flat 10-point lines at 0.1 and 2000 are drawn, while max, min and
            // maxX stay 0 and axisValues stays empty, so the viewport below becomes x 0..10 and y
            // 0..10.
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < 10; ++j) {
                values.add(new PointValue(j, Float.valueOf(0.1F)));
            }
            Line line = new Line(values);
            line.setColor(AppConstants.MARKER_COLORS[0]);
            line.setShape(pointShape);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelsOnlySelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);
            if (showPointColors) {
                line.setPointColor(ChartUtils.COLORS[2 % ChartUtils.COLORS.length]);
            }
            lines.add(line);

            List<PointValue> values1 = new ArrayList<PointValue>();
            for (int j = 0; j < 10; ++j) {
                values1.add(new PointValue(j, Float.valueOf(2000.0F)));
            }
            Line line1 = new Line(values1);
            line1.setColor(AppConstants.MARKER_COLORS[1]);
            line1.setShape(pointShape);
            line1.setCubic(cubic);
            line1.setFilled(filled);
            line1.setHasLabels(hasLabels);
            line1.setHasLabelsOnlyForSelected(hasLabelsOnlySelected);
            line1.setHasLines(hasLines);
            line1.setHasPoints(hasPoints);
            line1.setStrokeWidth(1);
            if (showPointColors) {
                line1.setPointColor(ChartUtils.COLORS[3 % ChartUtils.COLORS.length]);
            }
            lines.add(line1);
        }
        LineChartData data = new LineChartData(lines);
        if (showAxes) {
            Axis axisX = new Axis(axisValues);
            axisX.setMaxLabelChars(4);
            Axis axisY = new Axis().setHasLines(true);

            if (showAxisNames) {
                axisX.setName("时间(小时.分钟)");
                // The y-axis name shows the device unit and falls back to kW when there is no
                // device or its unit is blank.
                String unit = this.deviceEnergy == null ? "" : this.deviceEnergy.getUnit();
                if (StringUtils.isNotBlank(unit)) {
                    axisY.setName(String.format(Locale.CHINA,"负荷(%s)", unit));
                } else {
                    axisY.setName("负荷(kW)");
                }
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // A negative-infinity base value means a filled line has no fixed baseline to fill
        // towards.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chartView.setLineChartData(data);
        // A window of its own is computed only for a single series (or none) with more than 20
        // labels; every other case goes to the general range below.
        if ((dataList == null || dataList.size() <= 1) && axisValues.size() > 20) {
            chartView.setViewportCalculationEnabled(false);
            Viewport v = new Viewport(chartView.getMaximumViewport());

            Viewport viewport = new Viewport(chartView.getMaximumViewport());
            // min is never positive, so the bottom is min + min/4: min -8 gives -10. max 40 gives
            // a top of 45.
            float vbottom=min<0 ? min+min/4 : min-min/10;
            float vtop=max + max/8;

            float wleft=minX<0 ? minX+minX/5 : minX-minX/10;
            float wright=maxX;

            v.left=maxX-10;
            v.right = maxX + 10;


            // An all-zero range falls back to 0..10. A zero bottom becomes -top/15: max 40 gives a
            // top of 45 and a bottom of -3.
            if ((vbottom == vtop) && vtop==0) {
                v.bottom = 0;
                v.top = 10;

                viewport.bottom = 0;
                viewport.top = 10;
            }
            else {
                v.bottom= vbottom==0 ? vtop/-15 : vbottom;
                v.top= vtop==0 ? vbottom/15 : vtop;

                viewport.bottom= vbottom==0 ? vtop/-15 : vbottom;
                viewport.top= vtop==0 ? vbottom/15 : vtop;
            }
            // wleft is always 0, so the x range runs from 0 to the last index, for example 0..59
            // for 60 samples.
            if( (wleft==wright) && wright==0 ) {
                viewport.left=0;
                viewport.right=10;
            }
            else {
                viewport.left=wleft;
                viewport.right=wright;
            }

            chartView.setMaximumViewport(viewport);
            chartView.setCurrentViewport(viewport);
        } else {
            Viewport v = new Viewport(chartView.getMaximumViewport());
            // The same padding rules apply with a tenth below: min -20 gives -22, and max 80 gives
            // a top of 90.
            float bottom = min < 0 ? min + min / 10 : min - min / 10;
            float top = max + max / 8;
            // Automatic viewport calculation is turned off so the chart keeps the range computed
            // by hand instead of recomputing it from the data.
            chartView.setViewportCalculationEnabled(false);
            if ((bottom == top) && top == 0) {
                v.bottom = 0;
                v.top = 10;
            } else {
                v.bottom = bottom == 0 ? top / -15 : bottom;
                v.top = top == 0 ? bottom / 15 : top;
            }
            float left = minX < 0 ? minX + minX / 10 : minX - minX / 10;
            // The right edge gets an eighth of padding: 23 samples give maxX 22 and a right edge
            // of 24.75.
            float right = maxX + maxX / 8;
            if ((left == right) && right == 0) {
                v.left = 0;
                v.right = 10;
            } else {
                v.left = left;
                v.right = right;
            }

            chartView.setMaximumViewport(v);
            chartView.setCurrentViewport(v);
        }

        chartView.setVisibility(View.VISIBLE);
        DebugUtil.debug("结束展示:" + new Date(System.currentTimeMillis()));
    }

    private void loadEnergyGraph() {
        // A pending graph query is cancelled so a slower reply for an earlier device cannot redraw
        // the chart over the new one.
        if (this.energyGraphRequest == null) {
            this.energyGraphRequest = new QueryManager(this.getActivity(), new EnergyGraphCallback());
        } else {
            this.energyGraphRequest.cancelAll();
        }
        this.graphJson = null;
        DidTypeParams params = new DidTypeParams();
        // A device without an id is queried as part "0".
        params.setPartId(this.deviceEnergy.getId() == null ? "0" : this.deviceEnergy.getId());
        this.energyGraphRequest.query("https://server.example/odaw/energy/energy_graph", params.toString());
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DeviceEnergyVO _device = (DeviceEnergyVO) this.adapter.getGroup(groupPosition);
        if (_device == null) return false;
        MeasurePointVO measurePoint = adapter.getMeasurePoint(groupPosition, childPosition);
        // Returns false whichever branch runs, so the list's own child-click handling still
        // applies.
        if (measurePoint != null && measurePoint.getDisplayIcon() != null && measurePoint.getDisplayIcon() != 0) {
            return false;
        }
        return false;
    }

    class PowerTotalCallback implements TaskCallback {
        @Override
        public void onResult(ResData result) {
            // Any code other than CODE_CREATED shows the server message and leaves the previous
            // total on screen.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }
            RealPowerVo totalVo = (RealPowerVo) parseObject(result.getData(), RealPowerVo.class);
            // The total is shown with a fixed "kWh" suffix.
            powerValueView.setText(totalVo.getTotalPower() + "kWh");
        }

        @Override
        public void onFinished() {

        }
    }

    private void loadPowerTotal() {
        if (this.powerTotalCallback == null) {
            this.powerTotalCallback = new PowerTotalCallback();
        } else if (this.powerTotalRequest != null && !this.powerTotalRequest.isIdle()) {
            return;
        }
        if (this.powerTotalRequest == null) {
            this.powerTotalRequest = new QueryManager(this.getActivity(), this.powerTotalCallback);
        }

        BaseParams params = new BaseParams();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        this.powerTotalRequest.query("https://server.example/odaw/synthetical/electricity_power", params.toString());
    }

    class EnergyGraphCallback implements TaskCallback {
        @Override
        public void onResult(ResData result) {
            // On an error the chart falls back to the placeholder before the message is shown.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                drawChart(null);
                showToast(result.getMessage());
                return;
            }
            EnergyGraphVO graphVO = (EnergyGraphVO) parseObject(result.getData(), EnergyGraphVO.class);
            // When both days are null or empty, the placeholder is drawn and graphJson stays null,
            // as loadEnergyGraph left it.
            if (graphVO == null
                    || ((graphVO.getToday() == null || graphVO.getToday().size() == 0)
                    && (graphVO.getYesterday() == null || graphVO.getYesterday().size() == 0))) {
                drawChart(null);
                return;
            }
            List<List<MeasurePointRec>> dataList = new ArrayList<>();
            // A missing day is replaced by an empty list, so index 0 is always today and index 1
            // always yesterday, matching the legend colours.
            if (graphVO.getToday() != null) {
                dataList.add(graphVO.getToday());
            } else {
                dataList.add(new ArrayList<MeasurePointRec>());
            }
            if (graphVO.getYesterday() != null) {
                dataList.add(graphVO.getYesterday());
            } else {
                dataList.add(new ArrayList<MeasurePointRec>());
            }
            // Cached before drawing, so the full-screen view gets the same two lists that were
            // drawn.
            graphJson = JSONObject.toJSONString(dataList);
            drawChart(dataList);
            chartView.startDataAnimation();
        }
        @Override
        public void onFinished() {

        }
    }

    @Override
    public void onDestroy() {
        // resumed is cleared first so a tick that fires during teardown sends no query.
        this.resumed = false;
        if (this.deviceListRequest != null) {
            this.deviceListRequest.cancelAll();
        }
        if (this.energyGraphRequest != null) {
            this.energyGraphRequest.cancelAll();
        }
        if (this.autoRefresher != null) {
            this.autoRefresher.stop();
        }
        super.onDestroy();
    }

    class DeviceListCallback implements TaskCallback {
        @Override
        public void onResult(ResData result) {
            List<DeviceEnergyVO> list = null;
            // The list is parsed only for CODE_CREATED; any other code leaves it null and takes
            // the empty path below.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                list = parseObjectList(result.getData(), DeviceEnergyVO.class);
            }
            if (list == null || list.size() == 0) {
                // Except for codes 10001 and -9, an empty result clears the selection, resets the
                // chart and empties the list; for those two codes only the server message is
                // shown.
                if (result.getCode() != 10001 && result.getCode() != -9) {
                    deviceEnergy = null;
                    drawChart(null);
                    adapter.clearDatas();

                    showToast("暂时没有查询到记录，请稍后重试");
                } else {
                    showToast(result.getMessage());
                }
                return;
            }
            // Sorted by DeviceEnergyVO's natural order before any position is matched, so
            // positions refer to the sorted list.
            Collections.sort(list);
            // A remembered position below 20 is followed by id only when fewer than 50 devices
            // came back.
            if (expandedPosition >= 0 && expandedPosition < 20 && list.size() < 50) {
                boolean find = false;
                int expPos = 0;
                if (expandedPosition < adapter.getGroupCount()) {
                    DeviceEnergyVO exp = (DeviceEnergyVO) adapter.getGroup(expandedPosition);
                    // Measure points already loaded for the expanded device are copied onto the
                    // entry with the same id, so its details stay visible without a new query.
                    // expPos counts the devices before the match.
                    if (exp.getMeasurePoints() != null && exp.getMeasurePoints().size() > 0) {
                        for (DeviceEnergyVO device : list) {
                            if (device.getId().equals(exp.getId())) {
                                find = true;
                                device.setMeasurePoints(exp.getMeasurePoints());
                                break;
                            }
                            expPos++;
                        }
                    }
                }
                adapter.clearAndAppendData(list);
				// Without an id match, the same index is expanded if it exists, otherwise group 0:
				// position 7 with 5 devices expands group 0.
				if (find == false) {
					if (list.size() > expandedPosition) {
						deviceListView.expandGroup(expandedPosition);
					} else {
						deviceListView.expandGroup(0);
					}
				} else {
					deviceListView.expandGroup(expPos);
				}
            } else if (expandedPosition == -2) {
                adapter.clearAndAppendData(list);
                deviceListView.expandGroup(0);
            } else {
                adapter.clearAndAppendData(list);
                // A position of 20 or more, or a longer list, keeps the index if it fits and
                // otherwise falls back to 0: position 25 with 10 devices expands group 0. A
                // negative position other than -2 expands nothing.
                if (list.size() > expandedPosition) {
                    if (expandedPosition >= 0) {
                        deviceListView.expandGroup(expandedPosition);
                    }
                } else {
                    deviceListView.expandGroup(0);
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs after every query, success or failure, so the pull-to-refresh spinner always
            // stops.
            swipeLayout.setRefreshing(false);
        }
    }

    class PowerGraphCallback implements TaskCallback {
        @Override
        public void onResult(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }
            // The same response data is parsed twice, once into each value-object type.
            powerGraph = (PowerGraphVo) parseObject(result.getData(), PowerGraphVo.class);
            powerGraph1 = (PowerGraphVo1) parseObject(result.getData(), PowerGraphVo1.class);
		}
        @Override
        public void onFinished() {

        }
    }

    class MeasurePointCallback implements TaskCallback {

        /**
         * The device whose detail was last requested; responses are applied to the group with this
         * id.
         */
        private String deviceId;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void onResult(ResData result) {
            List<MeasurePointVO> measurePoints = null;
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                measurePoints = parseObjectList(result.getData(),
                        MeasurePointVO.class);
            }
            if (measurePoints != null && measurePoints.size() != 0) {
                // Only the first group whose id matches receives the points, and the list is
                // redrawn to show them.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    DeviceEnergyVO energy = (DeviceEnergyVO) adapter.getGroup(i);
                    if (energy != null && energy.getId().equals(this.deviceId)) {
                        energy.setMeasurePoints(measurePoints);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // An empty or failed reply resets the chart to the placeholder; the retry toast is
                // skipped for codes 10001 and -9.
                if (result.getCode() != 10001 && result.getCode() != -9) {
                    showToast("暂时没有查询到记录，请稍后重试");
                }
                drawChart(null);
            }
        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Tick handler for the TimedTask; one instance is kept and retargeted through setDeviceId.
     */
    class GraphRefreshListener implements TimedTask.TickListener {
        String deviceId;

        public GraphRefreshListener(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void onTick() {
            // Ticks that arrive while the fragment is stopped or destroyed send no query.
            if (resumed) {
                requestDeviceDetail(this.deviceId);
            }
        }
    }
}
