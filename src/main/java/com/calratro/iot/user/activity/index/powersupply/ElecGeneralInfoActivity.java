/*
 * Builds a combined electrical-safety dashboard: onCreate inflates the layout, setupToolbar binds
 * the views and listeners, and initData sends one request per endpoint, each through its own
 * QueryManager paired with a TaskCallback inner class. Each callback checks for
 * ErrorCodes.CODE_CREATED, parses the payload and draws pies, a bar chart, a line chart, counters
 * or RecyclerViews; several also keep the parsed data in fields (todayStats, the event lists,
 * patrolItems, powerGraph). Radio groups and tile clicks redraw from those fields, send a new
 * query or open repair, maintenance and check detail screens with an int key. The fire, warning
 * and fault lists share one RecyclerView. Every request carries the current user's organisation id
 * when one is known.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.PatrolListAdapter;
import com.calratro.iot.user.adapter.TodayEventAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ElecEnergyStatsVO;
import com.calratro.iot.user.vo.ElecTodayStatsVO;
import com.calratro.iot.user.vo.PatrolListVo;
import com.calratro.iot.user.vo.PatrolStateStatisticsVO;
import com.calratro.iot.user.vo.PieChartDataVO;
import com.calratro.iot.user.vo.PowerGraphVo;
import com.calratro.iot.user.vo.PowerGraphVo1;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.StateStatisticsVO;
import com.calratro.iot.user.vo.TodayEventVo;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.GeneralInfoParams;
import com.calratro.iot.user.widget.NestedTouchScrollingLayout;
import com.calratro.iot.user.widget.charts.DataValueFormatter;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner callback classes are not static, so they read and write this activity's fields and
 * call its render methods directly. The activity also acts as the click listener for the repair,
 * maintenance and check tiles registered in bindClickListeners.
 */
public class ElecGeneralInfoActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Each endpoint has a callback and QueryManager pair, both created on first use. The load
     * methods create the callback first and then a manager bound to it, so a manager always holds
     * the callback that existed when it was built.
     */
    private PatrolStateCallback patrolStateCallback;
    private QueryManager patrolStateQuery;
    private StateStatisticsCallback stateStatisticsCallback;
    private QueryManager stateStatisticsQuery;
    private PatrolListCallback patrolListCallback;
    private QueryManager patrolListQuery;
    /**
     * The last event statistics response, kept so that a change of the alarm, warning or fault
     * radio can redraw both pies without a new request. It stays null until
     * EventStatisticsCallback has parsed a response, and until then the render methods return
     * early.
     */
    ElecTodayStatsVO todayStats;
    private EventStatisticsCallback eventStatisticsCallback;
    private QueryManager eventStatisticsQuery;
    /**
     * Two parses of the same power graph payload. PowerGraphVo supplies the x labels and the float
     * series, and PowerGraphVo1 supplies the string series that is passed to the line chart
     * alongside them.
     */
    PowerGraphVo powerGraph;
    private PowerGraphCallback powerGraphCallback;
    private QueryManager powerGraphQuery;
    PowerGraphVo1 powerGraph1;
    private EnergyHistogramCallback energyHistogramCallback;
    private QueryManager energyHistogramQuery;
    private EnergyStatsCallback energyStatsCallback;
    private QueryManager energyStatsQuery;
    private FaultCallback faultCallback;
    private QueryManager faultQuery;
    private FireCallback fireCallback;
    private QueryManager fireQuery;
    private WarnCallback warnCallback;
    private QueryManager warnQuery;
    private HiddenHazardCallback hiddenHazardCallback;
    private QueryManager hiddenHazardQuery;
    private DefaultCallback defaultCallback;
    private QueryManager defaultQuery;

    /**
     * Endpoints of the combined statistics API. Each load or query method posts to one of them,
     * with a GeneralInfoParams body serialised by toString.
     */
    private static final String HISTOGRAM_URL = "https://iot-api.example/api/synthetical/energy_histogram";
    private static final String FILE_ALMOUNT_URL = "https://iot-api.example/api/synthetical/event_statistics";
    private static final String POWER_GRAPH_URL = "https://iot-api.example/api/synthetical/power_graph";
    private static final String HIDDEN_HAZARD_URL = "https://iot-api.example/api/hidden_hazard";
    private static final String FIRE_URL = "https://iot-api.example/api/synthetical/fire";
    private static final String FAULT_URL = "https://iot-api.example/api/synthetical/fault";
    private static final String POWER_STATISTICS_URL = "https://iot-api.example/api/synthetical/energy_statistics";
    private static final String STATE_STATISTICS_URL = "https://iot-api.example/api/synthetical/state_statistics";
    private static final String PATROL_STATE_STATISTICS_URL = "https://iot-api.example/api/synthetical/patrol_state_statistics";
    private static final String WARN_URL = "https://iot-api.example/api/synthetical/warn";
    private static final String PATROL_LIST = "https://iot-api.example/api/synthetical/patrol_list";
    private TextView hiddenProcessedText;
    private String alarmType = "alarm";
    /**
     * Event type codes. eventType selects which block of ElecTodayStatsVO renderEventPie reads:
     * getFire for alarm, getEvent for warning and getFault for anything else.
     */
    int typeAlarm = 1;
    int typeWarning = 2;
    private int typeFault = 3;
    int eventType = typeAlarm;
    /**
     * State keys passed as the type argument to the query and show methods. initData uses only the
     * unprocessed key. Each show method maps the key to the Chinese state label that
     * TodayEventVo.getState is compared against.
     */
    private String stateUnprocessed = "0";
    private String stateProcessed = "1";
    private String stateProcessing = "2";
    /**
     * Pie slice colours, listed in slice order: index 0 for unprocessed, 1 for in process and 2
     * for processed. This matches the order of the int arrays handed to buildPieChart.
     */
    String colorRed = "#DA4A43";
    String colorBlue = "#6AA8F5";
    String colorGreen = "#59BA39";
    String[] pieColors = new String[]{colorRed, colorBlue, colorGreen};
    /**
     * Statistics period codes. periodType chooses the dateType that loadEnergyStats sends and the
     * pair of captions that EnergyStatsCallback writes.
     */
    private int periodDay = 1;
    private int periodWeek = 2;
    private int periodMonth = 3;
    private int periodType = periodDay;
    /**
     * Set to true once an energy statistics request has been sent. Every result path clears it,
     * and onFinished clears it again. While it is set, onStatisticsChecked drops period changes,
     * so a new period cannot be requested before the previous answer has been written.
     */
    boolean energyLoading = false;
    /**
     * Caches of the last fetched event lists. The matching callback replaces each list whole, and
     * the show methods filter them by state without sending a new request.
     */
    List<TodayEventVo> fireEvents = new ArrayList<>();
    List<TodayEventVo> warnEvents = new ArrayList<>();
    List<TodayEventVo> faultEvents = new ArrayList<>();
    List<TodayEventVo> hiddenEvents = new ArrayList<>();
    /**
     * Patrol items from the last patrol list response. showPatrolPanel requests the list only
     * while this is empty, so after a non-empty load, later state switches filter these cached
     * items.
     */
    private List<PatrolListVo> patrolItems = new ArrayList<>();
    private RadioGroup eventRadioGroup;
    private RecyclerView eventList;
    private LinearLayout eventInfoLayout;
    View eventInfoView;
    RadioGroup hiddenRadioGroup;
    private LinearLayout hiddenEventLayout;
    private RadioButton alarmRadio;
    private RadioButton warningRadio;
    private RadioButton faultRadio;
    private RadioGroup eventInfoRadioGroup;
    /**
     * 事件信息－报警、预警、故障  饼图
     */
    private PieChart eventPieChart;
    /**
     * 隐患 饼图
     */
    private PieChart hiddenPieChart;
    private TextView eventUnprocessedText;
    private TextView eventProcessingText;
    private TextView eventProcessedText;
    private BarChart eventBarChart;
    private TextView hiddenUnprocessedText;
    private TextView hiddenProcessingText;
    private RadioButton dayRadio;
    private RadioButton weekRadio;
    private RadioButton monthRadio;
    private RadioGroup statisticsRadioGroup;

    private TextView todayElecText;
    private TextView todayElecDescText;
    private TextView yesterdayElecText;
    private TextView yesterdayElecDescText;
    NestedTouchScrollingLayout scrollLayout;
    View patrolView;
    private RecyclerView patrolList;
    private LinearLayout patrolLayout;
    private FrameLayout patrolFrame;
    private LineChart realPowerChart;

    /**
     * The title-less window feature must be requested before setContentView, because Android
     * rejects feature requests once content is set. The layout must be inflated before
     * setupToolbar looks up views. initData runs last, so callbacks that arrive later find every
     * view field already set.
     */
    @Override
    protected void onCreate
            (Bundle
                     savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_elec_generalinfo);
        setupToolbar(true);
        initData();
    }

    private TextView pieCenterUpText;
    private TextView pieCenterDownText;
    private TextView toBeRepairText;
    private TextView toBeMaintainedText;
    private TextView toBeDetectionText;
    private TextView repairingText;
    private TextView maintainedText;
    private TextView detectedText;
    private TextView auditText;
    private TextView verifyText;
    private TextView appraiseText;
    private RecyclerView hiddenList;
    private TextView completedText;
    private ImageView eventNoDataImage;
    private ImageView hiddenNoDataImage;
    private TextView patrolTitleText;
    private TextView patrolOverText;
    private TextView patrolIngText;
    private TextView patrolFinishText;
    View hiddenEventView;

    /**
     * Besides the base toolbar setup, this binds every view field and listener. It must run after
     * setContentView, because all lookups go through findViewById on the inflated layout.
     */
    @Override
    protected void setupToolbar(
            boolean navigation) {
        super.setupToolbar(navigation);
        eventNoDataImage = (ImageView) findViewById(R.id.iv_pcEventInfo_nodata);
        hiddenNoDataImage = (ImageView) findViewById(R.id.iv_pcHiddenEvent_nodata);
        realPowerChart = (LineChart) findViewById(R.id.lineChatRealPower);
        scrollLayout = (NestedTouchScrollingLayout) findViewById(R.id.wrapper);
        eventInfoView = findViewById(R.id.view_include_event_info);
        hiddenEventView = findViewById(R.id.ll_include_hidden_event);
        patrolView = findViewById(R.id.view_include_patrol);
        // The three included panels reuse the same ids (listView, rg_include_elec_general,
        // ll_include_elec_general), so these lookups are scoped to each include root. A lookup on
        // the activity would return the first match in the view tree for every panel.
        eventList = (RecyclerView) eventInfoView.findViewById(R.id.listView);
        eventRadioGroup = (RadioGroup) eventInfoView.findViewById(R.id.rg_include_elec_general);
        eventInfoLayout = (LinearLayout) eventInfoView.findViewById(R.id.ll_include_elec_general);
        hiddenEventLayout = (LinearLayout) hiddenEventView.findViewById(R.id.ll_include_elec_general);
        hiddenList = (RecyclerView) hiddenEventView.findViewById(R.id.listView);
        patrolTitleText = (TextView) patrolView.findViewById(R.id.tv_tab_title);
        patrolList = (RecyclerView) patrolView.findViewById(R.id.listView);
        patrolLayout = (LinearLayout) patrolView.findViewById(R.id.ll_include_elec_general);
        patrolFrame = (FrameLayout) patrolView.findViewById(R.id.fl_include_elec_general);
        hiddenRadioGroup = (RadioGroup) hiddenEventView
                .findViewById(R.id.rg_include_elec_general);


        alarmRadio = (RadioButton) findViewById(R.id.rbtnAlarm);
        warningRadio = (RadioButton) findViewById(R.id.rbtnWarning);
        faultRadio = (RadioButton) findViewById(R.id.rbtnFault);
        eventInfoRadioGroup = (RadioGroup) findViewById(R.id.rgEventInfo);
        eventPieChart = (PieChart) findViewById(R.id.pcEventInfo);
        eventUnprocessedText = (TextView) findViewById(R.id.tvEventUnprocessed);
        eventProcessingText = (TextView) findViewById(R.id.tvEventProcessing);
        eventProcessedText = (TextView) findViewById(R.id.tvEventProcessed);

        eventBarChart = (BarChart) findViewById(R.id.barChartEventInfo);
        hiddenUnprocessedText = (TextView) findViewById(R.id.tvHiddenUnprocessed);
        hiddenProcessingText = (TextView) findViewById(R.id.tvHiddenProcessing);
        hiddenProcessedText = (TextView) findViewById(R.id.tvHiddenProcessed);
        hiddenPieChart = (PieChart) findViewById(R.id.pcHiddenEvent);
        dayRadio = (RadioButton) findViewById(R.id.rbtnDay);
        weekRadio = (RadioButton) findViewById(R.id.rbtnWeek);
        monthRadio = (RadioButton) findViewById(R.id.rbtnMonth);
        statisticsRadioGroup = (RadioGroup) findViewById(R.id.rgElecStatistics);

        todayElecText = (TextView) findViewById(R.id.tvTodayElec);
        todayElecDescText = (TextView) findViewById(R.id.tvTodayElecDesc);
        yesterdayElecText = (TextView) findViewById(R.id.tvYesterdayElec);
        yesterdayElecDescText = (TextView) findViewById(R.id.tvYesterdayElecDesc);
        toBeRepairText = (TextView) findViewById(R.id.tvToBeRepair);
        repairingText = (TextView) findViewById(R.id.tvRepairing);
        auditText = (TextView) findViewById(R.id.tvAudit);
        verifyText = (TextView) findViewById(R.id.tvVerify);
        appraiseText = (TextView) findViewById(R.id.tvAppraise);
        completedText = (TextView) findViewById(R.id.tvCompleted);

        toBeMaintainedText = (TextView) findViewById(R.id.tvToBeMaintained);
        maintainedText = (TextView) findViewById(R.id.tvMaintained);

        toBeDetectionText = (TextView) findViewById(R.id.tvToBeDetection);
        detectedText = (TextView) findViewById(R.id.tvDetected);
        patrolIngText = (TextView) findViewById(R.id.xj_ing_count);
        patrolFinishText = (TextView) findViewById(R.id.xj_finish_count);
        patrolOverText = (TextView) findViewById(R.id.xj_over_count);
        pieCenterUpText = (TextView) findViewById(R.id.tvPieCenterUp);
        pieCenterDownText = (TextView) findViewById(R.id.tvPieCenterDown);
        // Both pies are styled with a centre hole before any data arrives. Data is attached later
        // by applyPieData once the event statistics response is parsed.
        stylePieChart(eventPieChart, true);
        stylePieChart(hiddenPieChart, true);
        // The event type and period radio groups route to methods in this class. The other
        // listeners are classes defined elsewhere that receive this activity.
        eventInfoRadioGroup.setOnCheckedChangeListener(((group, checkedId) -> onEventTypeChecked(group, checkedId)
        ));
        statisticsRadioGroup.setOnCheckedChangeListener(((group, checkedId) ->
        {
            onStatisticsChecked(group, checkedId);
        }));
        eventPieChart.setOnChartValueSelectedListener(new GeneralChartSelectListener(this));
        hiddenPieChart.setOnChartValueSelectedListener(new GeneralChartCheckListener
                (this));
        hiddenRadioGroup.setOnCheckedChangeListener(new GeneralRadioCheckListener(this));
        eventRadioGroup.setOnCheckedChangeListener(new GeneralBarRadioCheckListener
                (this));
        findViewById(R.id.ll_over_count).setOnClickListener(new GeneralTypeTwoClickListener
                (this));
        findViewById(R.id.ll_ing_count).setOnClickListener(new GeneralTypeZeroClickListener
                (this));
        findViewById(R.id.ll_finish_count).setOnClickListener(new GeneralTypeOneClickListener
                (this));
        findViewById(R.id.ivFullScreen_todayElec).setOnClickListener(new
                                                                             ElecGeneralEnergyClickListener(this));
        findViewById(R.id.ivFullScreen_realPower).setOnClickListener(new
                                                                             ElecGeneralGraphClickListener(this));
        scrollLayout.setSheetDirection(2);
        scrollLayout.addScrollListener(new GeneralScrollListener(this));
        eventInfoLayout.setOnClickListener(new GeneralBarHideClickListener(this));
        hiddenEventLayout.setOnClickListener(new GeneralAcHideClickListener
                (this));
        patrolLayout.setOnClickListener(new GeneralAdHideClickListener(this));
        // The repair, maintenance and check tiles are wired separately, to this activity's
        // onClick.
        bindClickListeners();
    }

    /**
     * Maps the checked radio id to an event type code. An id outside the three leaves eventType
     * unchanged. The expanded event panel is hidden because its rows belong to the previous type.
     * Both pies then redraw from the cached todayStats, including the hidden hazard pie, whose
     * data does not depend on eventType.
     */
    private void onEventTypeChecked
            (RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtnAlarm) {
            eventType = typeAlarm;
        } else if (checkedId == R.id.rbtnWarning) {
            eventType = typeWarning;
        } else if (checkedId == R.id.rbtnFault) {
            eventType = typeFault;
        }
        eventInfoView.setVisibility(View.GONE);
        renderEventPie(todayStats);
        renderHiddenPie(todayStats);
    }

    private void onStatisticsChecked
            (RadioGroup group, int checkedId) {
        // While a request is in flight, the change is dropped. The radio button still shows the
        // new choice, but periodType and the captions stay on the old period.
        if (energyLoading) {
            return;
        }
        if (checkedId == R.id.rbtnDay) {
            periodType = periodDay;
        } else if (checkedId == R.id.rbtnWeek) {
            periodType = periodWeek;
        } else if (checkedId == R.id.rbtnMonth) {
            periodType = periodMonth;
        }
        loadEnergyStats();
    }

    /**
     * 天/周/月用电统计
     */
    private void
    loadEnergyStats() {
        // There is no busy check on the manager here. energyLoading, tested in
        // onStatisticsChecked, is what keeps a second request from going out. For example,
        // checking week sends dateType week, and any periodType other than day or week falls
        // through to month.
        if (energyStatsCallback == null) {
            energyStatsCallback = new EnergyStatsCallback();
        }
        if (energyStatsQuery == null) {
            energyStatsQuery = new QueryManager(this, energyStatsCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        if (periodType == periodDay) {
            params.setDateType("day");
        } else if (periodType == periodWeek) {
            params.setDateType("week");
        } else {
            params.setDateType("month");
        }
        // The org id is added before the params are serialised by toString. When no user or org id
        // is cached, the request goes out without one.
        addOrgId(params);
        params.setType("ipsw");
        energyStatsQuery.query
                (POWER_STATISTICS_URL,
                        params.toString());
        energyLoading = true;
    }

    /**
     * Sends today's hidden hazard request. The type is stored in the callback when that callback
     * is first created, and the same callback is reused for later requests. Once the callback
     * exists, a call made while the manager is still busy returns without sending anything.
     */
    final void
    queryHiddenHazards
            (String type) {
        if (hiddenHazardCallback == null) {
            hiddenHazardCallback = new HiddenHazardCallback(type);
        } else if (hiddenHazardQuery != null && !hiddenHazardQuery.isIdle()) {
            return;
        }
        if (hiddenHazardQuery ==
                null) {
            hiddenHazardQuery = new QueryManager(this, hiddenHazardCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setDateType("day");
        // Page size 10000 on page 1 asks for up to 10000 rows in a single page, so that the state
        // filter in showHiddenHazards works on the whole day's list rather than on one page of it.
        params.setPageSize("10000");
        params.setCurrentPage("1");
        addOrgId(params);
        hiddenHazardQuery.query(HIDDEN_HAZARD_URL, params.toString());
    }

    /**
     * Filters the cached hidden hazards by state and shows them in hiddenList. Key 0 selects 未处理,
     * key 1 selects 已处理, and any other key, including null, selects 处理中. TextUtils.equals makes a
     * null key or a null row state compare without an exception. When the cache is null or empty
     * the list view is left as it was; when no row matches, the list is hidden.
     */
    void showHiddenHazards(String type) {
        String hazardState;
        if (TextUtils.equals(type, "0") )
            hazardState = "未处理";
        else if (TextUtils.equals(type, "1")) {
            hazardState = "已处理";
        } else {
            hazardState = "处理中";
        }
        List<TodayEventVo> list = new ArrayList<>();
        if (hiddenEvents != null && hiddenEvents.size() > 0) {
            for (TodayEventVo todayEventVo : hiddenEvents) {
                if (TextUtils.equals(hazardState, todayEventVo.getState())) {
                    list.add(todayEventVo);
                }
            }
            if (list.size() > 0) {
                float size;
                // Each row gets 150 dp of height, capped at five rows so a longer list scrolls
                // inside the view. Three rows give 450 dp and eight rows give 750 dp. Each height
                // is converted to pixels by DensityUtils.dip2px before the cast to int.
                if (list.size() > 5)
                    //大于5的时候都是*5，要换算成真实高度
                {
                    size = DensityUtils.dip2px(this, 150f) * 5;
                } else {
                    size = DensityUtils.dip2px(this, 150f) * list.size();
                }
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, (int) size);
                hiddenList.setLayoutParams(rl);
                hiddenList.setVisibility(View.VISIBLE);
                // A new adapter replaces the previous one on every call, so the rows shown are
                // exactly the filtered list.
                TodayEventAdapter adapter = new TodayEventAdapter();
                hiddenList.addItemDecoration
                        (new DividerItemDecoration(this, 1, DensityUtils.dip2px(this, 1), Color.parseColor
                                ("#E4E7ED"), true));
                hiddenList.setLayoutManager(new LinearLayoutManager
                        (this));
                hiddenList.setAdapter(adapter);
                adapter.setNewData(list);
            } else {
                hiddenList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same request shape as queryHiddenHazards, against the fault endpoint. FaultCallback keeps
     * the type it was first created with and shows the parsed result through showFaultEvents.
     */
    final void
    queryFaultEvents
            (String type) {
        if (faultCallback == null) {
            faultCallback = new FaultCallback(type);
        } else if (faultQuery != null && !faultQuery.isIdle()) {
            return;
        }
        if (faultQuery ==
                null) {
            faultQuery = new QueryManager(this, faultCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setDateType("day");
        params.setPageSize("10000");
        params.setCurrentPage("1");
        addOrgId(params);
        faultQuery.query(FAULT_URL, params.toString());
    }

    /**
     * Same key mapping and filtering as showHiddenHazards, but over faultEvents. The result goes
     * into eventList, the RecyclerView that showWarnEvents and showFireEvents also fill, so
     * whichever of the three runs last decides the rows on screen.
     */
    void showFaultEvents(String type) {
        String faultState;
        if (TextUtils.equals(type, "0") )
            faultState = "未处理";
        else if (TextUtils.equals(type, "1")) {
            faultState = "已处理";
        } else {
            faultState = "处理中";
        }
        List<TodayEventVo> list = new ArrayList<>();
        if (faultEvents != null && faultEvents.size() > 0) {
            for (TodayEventVo todayEventVo : faultEvents) {
                if (TextUtils.equals(faultState, todayEventVo.getState())) {
                    list.add(todayEventVo);
                }
            }
            if (list.size() > 0) {
                float size;
                // Five rows or fewer size the view to fit exactly: two rows give 300 dp. Six or
                // more stay at the five-row height of 750 dp.
                if (list.size() > 5)
                //大于5的时候都是*5，要换算成真实高度
                {
                    size = DensityUtils.dip2px(this, 150f) * 5;
                } else {
                    size = DensityUtils.dip2px(this, 150f) * list.size();
                }
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, (int) size);
                eventList.setLayoutParams(rl);
                eventList.setVisibility(View.VISIBLE);
                TodayEventAdapter adapter = new TodayEventAdapter();
                eventList.addItemDecoration
                        (new DividerItemDecoration(this, 1, DensityUtils.dip2px(this, 1), Color
                                .parseColor
                                        ("#E4E7ED"), true));
                eventList.setLayoutManager(new LinearLayoutManager
                        (this));
                eventList.setAdapter(adapter);
                adapter.setNewData(list);
            } else {
                eventList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches today's fire, event, fault and hidden hazard counts. The response fills todayStats
     * and draws both pies. If the callback already exists and the manager is still busy, the call
     * is skipped.
     */
    private void loadEventStatistics() {
        if (eventStatisticsCallback == null) {
            eventStatisticsCallback = new EventStatisticsCallback();
        } else if (eventStatisticsQuery != null && !eventStatisticsQuery.isIdle()) {
            return;
        }
        if (eventStatisticsQuery ==
                null) {
            eventStatisticsQuery = new QueryManager(this, eventStatisticsCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setDateType("day");
        params.setPageSize("10000");
        params.setCurrentPage("1");
        addOrgId(params);
        eventStatisticsQuery.query(FILE_ALMOUNT_URL, params.toString());
    }

    /**
     * Requests the power curves with pageSize 100 and page 1. There is no busy check, so a
     * repeated call sends another request on the same manager.
     */
    private void
    loadPowerGraph() {
        if (powerGraphCallback == null) {
            powerGraphCallback = new PowerGraphCallback();
        }
        if (powerGraphQuery == null) {
            powerGraphQuery = new QueryManager(this, powerGraphCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setPageSize("100");
        params.setCurrentPage("1");
        addOrgId(params);
        powerGraphQuery.query
                (POWER_GRAPH_URL,
                        params.toString());
    }

    /**
     * Requests the series for eventBarChart. Like loadPowerGraph, it has no busy check and sends
     * no dateType.
     */
    private void loadEnergyHistogram() {
        if (energyHistogramCallback == null) {
            energyHistogramCallback = new EnergyHistogramCallback();
        }
        if (energyHistogramQuery ==
                null) {
            energyHistogramQuery = new QueryManager(this, energyHistogramCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setPageSize("100");
        params.setCurrentPage("1");
        addOrgId(params);
        energyHistogramQuery.query
                (HISTOGRAM_URL,
                        params.toString());
    }

    /**
     * Fetches the maintenance, detection and repair state counts. Only the org id is sent.
     */
    private void loadStateStatistics() {
        if (stateStatisticsCallback == null) {
            stateStatisticsCallback = new StateStatisticsCallback();
        } else if (stateStatisticsQuery != null && !stateStatisticsQuery.isIdle()) {
            return;
        }
        if (stateStatisticsQuery ==
                null) {
            stateStatisticsQuery = new QueryManager(this, stateStatisticsCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        addOrgId(params);
        stateStatisticsQuery.query(STATE_STATISTICS_URL,
                params.toString());
    }

    /**
     * The requests go out one after another without waiting, and each is answered independently.
     * No render method may therefore assume that another response has arrived. The fire, warning,
     * hidden hazard and fault lists all start filtered to the unprocessed state.
     */
    private void initData() {

        setTitle(R.string.title_menu_smart_fire_zonghe);
        loadPatrolStates();
        loadStateStatistics();
        loadEventStatistics();
        queryFireEvents(stateUnprocessed);
        queryWarnEvents(stateUnprocessed);
        queryHiddenHazards(stateUnprocessed);
        queryFaultEvents(stateUnprocessed);
        loadEnergyHistogram();
        loadPowerGraph();
        loadEnergyStats();
    }

    // Shows the patrol list for the given state, loading it first if nothing is cached yet
    void showPatrolPanel(String type) {
        // The header is made visible and the frame hidden right away, even while the list request
        // is still pending. The list and its title text are filled when PatrolListCallback runs.
        if (patrolItems.size() > 0) {
            showPatrolList(type);
        } else {
            loadPatrolList(type);
        }
        patrolTitleText.setVisibility(View.VISIBLE);
        patrolFrame.setVisibility(View.GONE);
        patrolView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the three patrol counters shown in the overdue, ongoing and finished tiles. The call
     * is skipped while a previous request on the same manager is still busy.
     */
    private void loadPatrolStates() {
        if (patrolStateCallback == null) {
            patrolStateCallback = new PatrolStateCallback();
        } else if (patrolStateQuery != null && !patrolStateQuery.isIdle()) {
            return;
        }
        if (patrolStateQuery ==
                null) {
            patrolStateQuery = new QueryManager(this, patrolStateCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        addOrgId
                (params);
        patrolStateQuery.query(PATROL_STATE_STATISTICS_URL,
                params.toString());
    }

    /**
     * The array order must be unprocessed, in process, processed, to line up with the colour order
     * in buildPieChart. For example, counts 2, 1, 0 build a pie from 2, 1 and 0 and write those
     * numbers into the three labels. Counts 0, 0, 0 hide the pie and show eventNoDataImage
     * instead.
     */
    private void renderEventPie
            (ElecTodayStatsVO todayStatsVO) {
        if (todayStatsVO == null) {
            return;
        }
        int[] pieValues = null;
        if (eventType == typeAlarm) {
            pieValues = new int[]{todayStatsVO.getFire().getUnprocessed(), todayStatsVO
                    .getFire().
                            getInProcess(), todayStatsVO.getFire().getProcessed()};
            // The centre text shows the total reported by the server, not the sum of the three
            // counts, with a line break before the caption.
            pieCenterUpText.setText
                    (todayStatsVO.getFire().getTotalCount() + "\n报警总数");
            eventUnprocessedText.setText
                    (pieValues[0] +
                            "");
            eventProcessingText.setText
                    (pieValues[1] +
                            "");
            eventProcessedText.setText
                    (pieValues[2] +
                            "");
        } else if (eventType == typeWarning) {
            pieValues = new int[]{todayStatsVO.getEvent().getUnprocessed(), todayStatsVO
                    .getEvent().
                            getInProcess(), todayStatsVO.getEvent().getProcessed()};
            pieCenterUpText.setText(todayStatsVO.getEvent().getTotalCount() + "\n预警总数");
            eventUnprocessedText.setText
                    (pieValues[0] +
                            "");
            eventProcessingText.setText
                    (pieValues[1] +
                            "");
            eventProcessedText.setText
                    (pieValues[2] +
                            "");
        } else {
            pieValues = new int[]{todayStatsVO.getFault().getUnprocessed(), todayStatsVO
                    .getFault().
                            getInProcess(), todayStatsVO.getFault().getProcessed()};
            pieCenterUpText.setText(todayStatsVO.getFault().getTotalCount() + "\n故障总数");
            eventUnprocessedText.setText
                    (pieValues[0] +
                            "");
            eventProcessingText.setText
                    (pieValues[1] +
                            "");
            eventProcessedText.setText
                    (pieValues[2] +
                            "");
        }

        // A zero sum leaves nothing to draw, so the pie gives way to the no-data image. The count
        // labels above have already been written as zeros.
        if (pieValues[0] + pieValues[1] + pieValues[2] == 0) {
            eventPieChart.setVisibility(View.GONE);
            eventNoDataImage.setVisibility(View.VISIBLE);
        } else {
            eventPieChart.setVisibility(View.VISIBLE);
            eventNoDataImage.setVisibility(View.GONE);
            String[] eventColors = new String[]{colorRed, colorBlue, colorGreen};
            buildPieChart(eventColors, eventPieChart, pieValues);
        }
    }

    /**
     * The hidden hazard counts do not depend on eventType. The three count labels are written only
     * when the sum is non-zero, while the total label below is written in both cases.
     */
    private void renderHiddenPie
            (ElecTodayStatsVO todayStatsVO) {
        if (todayStatsVO == null) {
            return;
        }
        int[] pieValues = new int[]{todayStatsVO.getHiddenHazard().getUnprocessed(),
                todayStatsVO.getHiddenHazard().getInProcess(), todayStatsVO
                .getHiddenHazard().getProcessed()};
        if (pieValues[0] + pieValues[1] + pieValues[2] == 0) {
            hiddenPieChart.setVisibility(View.GONE);
            hiddenNoDataImage.setVisibility(View.VISIBLE);
        } else {
            hiddenPieChart.setVisibility(View.VISIBLE);
            hiddenNoDataImage.setVisibility(View.GONE);
            String[] eventColors = new String[]{colorRed, colorBlue, colorGreen};
            buildPieChart(eventColors, hiddenPieChart, pieValues);
            hiddenUnprocessedText.setText
                    (todayStatsVO.getHiddenHazard().getUnprocessed() + "");

            hiddenProcessingText.setText
                    (todayStatsVO.getHiddenHazard().getInProcess() + "");
            hiddenProcessedText.setText
                    (todayStatsVO.getHiddenHazard().getProcessed() + "");
        }
        pieCenterDownText.setText(todayStatsVO.getHiddenHazard().getTotalCount() + "\n隐患总数");
    }

    /**
     * 图表元素的样式设置
     */
    private PieChart stylePieChart
            (PieChart chart, boolean
                    showHole) {
        // Slices show absolute values, not percentages. The description, legend and entry labels
        // are turned off because the counts appear in separate text views. In MPAndroidChart, the
        // hole radius of 80 and the transparent circle radius of 61 are percentages of the pie
        // radius.
        chart.setUsePercentValues(false);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets
                (5f, 10f, 5f,
                        5f);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(showHole);
        chart.setHoleColor(Color.WHITE);

        chart.setHoleRadius(80);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(false);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.getLegend().setEnabled(false);
        chart.setDrawEntryLabels(false);
        return chart;
    }

    /**
     * colors and arrData must each have at least three entries, paired by index. Labels are empty
     * because the chart does not draw entry labels.
     */
    private void buildPieChart
            (String[] colors,
             PieChart pieChart, int[] arrData) {
        List<PieChartDataVO> pieChartData = new ArrayList<>();
        pieChartData.add(new PieChartDataVO(colors[0], "", arrData[0]));
        pieChartData.add(new PieChartDataVO(colors[1], "", arrData[1]));
        pieChartData.add(new PieChartDataVO(colors[2], "", arrData[2]));
        applyPieData(pieChartData, pieChart);
    }

    /**
     * Builds one data set from the list. Each hex colour string is parsed with Color.parseColor,
     * which throws IllegalArgumentException on a malformed value.
     */
    private void applyPieData
            (List<PieChartDataVO>
                     pieChartData,
             PieChart mChart) {
        ArrayList<PieEntry> values = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (PieChartDataVO origData : pieChartData) {
            values.add(new PieEntry(origData.getValue(), origData.getLabel()));
            colors.add(Color.parseColor(origData.getColor()));
        }

        PieDataSet set1 = new PieDataSet(values, "");
        set1.a(colors);

        PieData data = new PieData(set1);
        data.setValueFormatter(new DataValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clearing highlights keeps a slice that was selected on the old data from staying
        // highlighted after the data changes. invalidate then redraws the chart with the new set.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Requests the whole patrol list as one page of up to 10000 rows. The type given on first use
     * is stored in PatrolListCallback and used to filter the list once the response is parsed.
     */
    private void loadPatrolList(String type) {
        if (patrolListCallback == null) {
            patrolListCallback = new PatrolListCallback(type);
        } else if (patrolListQuery != null && !patrolListQuery.isIdle()) {
            return;
        }
        if (patrolListQuery ==
                null) {
            patrolListQuery = new QueryManager(this, patrolListCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setPageSize("10000");
        params.setCurrentPage("1");
        addOrgId(params);
        patrolListQuery.query(PATROL_LIST, params.toString());
    }

    /**
     * Filters warnEvents with the same key mapping as showHiddenHazards (0, 1, anything else) and
     * writes the result into the shared eventList.
     */
    void showWarnEvents(String type) {
        String warnState;
        if (TextUtils.equals(type, "0"))
            warnState = "未处理";
        else if (TextUtils.equals(type, "1")) {
            warnState = "已处理";
        } else {
            warnState = "处理中";
        }
        List<TodayEventVo> list = new ArrayList<>();
        if (warnEvents != null && warnEvents.size() > 0) {
            for (TodayEventVo todayEventVo : warnEvents) {
                if (TextUtils.equals(warnState, todayEventVo.getState())) {
                    list.add(todayEventVo);
                }
            }
            if (list.size() > 0) {
                float size;
                if (list.size() > 5)
                //大于5的时候都是*5，要换算成真实高度
                {
                    size = DensityUtils.dip2px(this, 150f) * 5;
                } else {
                    size = DensityUtils.dip2px(this, 150f) * list.size();
                }
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, (int) size);
                eventList.setLayoutParams(rl);
                eventList.setVisibility(View.VISIBLE);
                TodayEventAdapter adapter = new TodayEventAdapter();
                eventList.addItemDecoration
                        (new DividerItemDecoration(this, 1, DensityUtils.dip2px(this, 1), Color
                                .parseColor
                                        ("#E4E7ED"), true));
                eventList.setLayoutManager(new LinearLayoutManager
                        (this));
                eventList.setAdapter(adapter);
                adapter.setNewData(list);
            } else {
                eventList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows are matched by comparing the key with the state converted to text, so a numeric state 0
     * matches key 0. Keys 0, 1 and anything else choose the ongoing, completed and overdue titles,
     * with a no-data suffix when no row matches. When the cache is null or empty, nothing changes,
     * including the title.
     */
    private void showPatrolList(String type) {
        List<PatrolListVo> list = new ArrayList<>();
        if (patrolItems != null && patrolItems.size() > 0) {
            for (PatrolListVo patrolListVo : patrolItems) {
                if (TextUtils.equals(type, patrolListVo.getState() + "")) {
                    list.add(patrolListVo);
                }
            }
            if (list.size() > 0) {
                float size;
                if (TextUtils.equals(type, "0")) {
                    patrolTitleText.setText("进行中列表");
                } else if (TextUtils.equals(type, "1")) {
                    patrolTitleText.setText("已完成列表");
                } else {
                    patrolTitleText.setText("已超期列表");
                }
                // Four matching rows give a 600 dp list. Twelve rows give the five-row cap of 750
                // dp, and the rest are reached by scrolling.
                if (list.size() > 5)
                //大于5的时候都是*5，要换算成真实高度
                {
                    size = DensityUtils.dip2px(this, 150f) * 5;
                } else {
                    size = DensityUtils.dip2px(this, 150f) * list.size();
                }
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, (int) size);
                patrolList.setLayoutParams(rl);
                patrolList.setVisibility(View.VISIBLE);
                PatrolListAdapter adapter = new PatrolListAdapter();
                patrolList.addItemDecoration
                        (new DividerItemDecoration(this, 1, DensityUtils.dip2px(this, 1), Color
                                .parseColor
                                        ("#E4E7ED"), true));
                patrolList.setLayoutManager(new LinearLayoutManager
                        (this));
                patrolList.setAdapter(adapter);
                adapter.setNewData(list);
            } else {
                if (TextUtils.equals(type, "0")) {
                    patrolTitleText.setText("进行中列表 暂无数据");
                } else if (TextUtils.equals(type, "1")) {
                    patrolTitleText.setText("已完成列表 暂无数据");
                } else {
                    patrolTitleText.setText("已超期列表 暂无数据");
                }
                patrolList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same pattern as queryFireEvents, for warnings. The busy check applies only once the callback
     * exists, so the first call always sends.
     */
    void
    queryWarnEvents
            (String type) {
        if (warnCallback == null) {
            warnCallback = new WarnCallback(type);
        } else if (warnQuery != null && !warnQuery.isIdle()) {
            return;
        }
        if (warnQuery ==
                null) {
            warnQuery = new QueryManager(this, warnCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setDateType("day");
        params.setPageSize("10000");
        params.setCurrentPage("1");
        addOrgId(params);
        warnQuery.query(WARN_URL, params.toString());
    }

    /**
     * Sends today's fire request. The first call builds FireCallback with the given key. Later
     * calls reuse that callback and return early while fireQuery is still busy.
     */
    void queryFireEvents
            (String type) {
        if (fireCallback == null) {
            fireCallback = new FireCallback(type);
        } else if (fireQuery != null && !fireQuery.isIdle()) {
            return;
        }
        if (fireQuery ==
                null) {
            fireQuery = new QueryManager(this, fireCallback);
        }
        GeneralInfoParams params = new GeneralInfoParams();
        params.setDateType("day");
        params.setPageSize("10000");
        params.setCurrentPage("1");
        addOrgId(params);
        fireQuery.query(FIRE_URL,
                params.toString());
    }

    /**
     * Here key 0 selects 未处理, key 2 selects 已处理 and any other key selects 处理中. The filtered rows
     * go into the shared eventList.
     */
    void showFireEvents(String type) {
        String fireState;
        if (TextUtils.equals(type, "0") )
            fireState = "未处理";
        else if (TextUtils.equals(type, "2")) {
            fireState = "已处理";
        } else {
            fireState = "处理中";
        }
        List<TodayEventVo> list = new ArrayList<>();
        if (fireEvents != null && fireEvents.size() > 0) {
            for (TodayEventVo todayEventVo : fireEvents) {
                if (TextUtils.equals(fireState, todayEventVo.getState())) {
                    list.add(todayEventVo);
                }
            }
            if (list.size() > 0) {
                float size;
                if (list.size() > 5)
                //大于5的时候都是*5，要换算成真实高度
                {
                    size = DensityUtils.dip2px(this, 150f) * 5;
                } else {
                    size = DensityUtils.dip2px(this, 150f) * list.size();
                }
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, (int) size);
                eventList.setLayoutParams(rl);
                eventList.setVisibility(View.VISIBLE);
                TodayEventAdapter adapter = new TodayEventAdapter();
                eventList.addItemDecoration
                        (new DividerItemDecoration(this, 1, DensityUtils.dip2px(this, 1), Color
                                .parseColor
                                        ("#E4E7ED"), true));
                eventList.setLayoutManager(new LinearLayoutManager
                        (this));
                eventList.setAdapter(adapter);
                adapter.setNewData(list);
            } else {
                eventList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the server message when the code is not CODE_CREATED and otherwise does nothing.
     */
    class
    DefaultCallback implements TaskCallback {
        @Override
        public void onResult
                (ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }

        }

        @Override
        public void onFinished
                () {
        }
    }

    /**
     * 事件统计及电能统计
     */
    class EnergyHistogramCallback implements TaskCallback {
        @Override
        public void onResult(ResData data) {
            // On success, the payload must be an object holding a date array and a toDayValue
            // array whose elements are strings. Dates become bar labels, and values are parsed
            // with Float.valueOf, so "12.5" becomes 12.5f. A JSONException is only printed, and
            // the chart is left as it was.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            List<String> keys = new ArrayList<>();
            List<Float> values = new ArrayList<>();
            if (data.getData() != null) {
                try {
                    JSONObject dataJson = new JSONObject(data.getData());
                    JSONArray dateArr = dataJson.getJSONArray("date");
                    int dateLen = dateArr.length();
                    for (int i = 0; i < dateLen; i++) {
                        keys.add((String) dateArr.get(i));
                    }
                    JSONArray dataArr = dataJson.getJSONArray("toDayValue");
                    for (int i = 0; i < dataArr.length(); i++) {
                        values.add(Float.valueOf((String) dataArr.get(i)));
                    }
                    ChartHelper
                            .setupBarChart(eventBarChart,
                                    keys, values);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null payload still draws the chart: ten bars labelled 00:00, each with value
                // 0.
                for (int i = 0; i < 10; i++) {
                    keys.add("00:00");
                    values.add(0f);
                }
                ChartHelper
                        .setupBarChart
                                (eventBarChart, keys, values);
            }
        }

        @Override
        public void onFinished() {
        }
    }

    class PatrolStateCallback implements TaskCallback {
        @Override
        public void onResult
                (ResData data) {
            // Any code other than CODE_CREATED shows the server message and keeps the old
            // counters.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            PatrolStateStatisticsVO patrolStateStatisticsVO = parseJson(data.getData(),
                    PatrolStateStatisticsVO.class);
            // The unprocessed count fills the overdue tile, inprocessed fills the ongoing tile and
            // processed fills the finished tile.
            if (patrolStateStatisticsVO == null || patrolStateStatisticsVO.getStataValue() ==
                    null) {
                return;
            }
            patrolOverText.setText(patrolStateStatisticsVO.getStataValue().getUnprocessed() +
                    "");
            patrolIngText.setText(patrolStateStatisticsVO.getStataValue().getInprocessed
                    () + "");
            patrolFinishText.setText
                    (patrolStateStatisticsVO.getStataValue().
                            getProcessed() + "");
        }

        @Override
        public void onFinished
                () {
        }
    }

    class StateStatisticsCallback implements TaskCallback {
        @Override
        public void onResult(ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            // Each list pairs a dataState code with a count, and the count is written into the
            // text view that code selects. A code not listed leaves its views unchanged. If the
            // count is a number, MessageFormat formats it with the default locale, so 1234 appears
            // as 1,234 in an English locale.
            StateStatisticsVO stateStatisticsVO = parseJson(data.getData(),
                    StateStatisticsVO.class);
            if (stateStatisticsVO == null) {
                return;
            }
            List<StateStatisticsVO.StateCount> mtList = stateStatisticsVO.getMaintenance();
            if (mtList != null && mtList.size() > 0) {
                for (StateStatisticsVO.StateCount state : mtList) {
                    if (state.getDataState() == 0L) {
                        toBeMaintainedText.setText(MessageFormat.format("{0}", state.getCount()));
                    } else if (state.getDataState() == 1L) {
                        maintainedText.setText(MessageFormat.format("{0}", state.getCount()));
                    }
                }
            }
            List<StateStatisticsVO.StateCount> tjList = stateStatisticsVO.getDetection();
            if (tjList != null && tjList.size() > 0) {
                for (StateStatisticsVO.StateCount state : tjList) {
                    if (state.getDataState() == 0L) {
                        toBeDetectionText.setText(MessageFormat.format("{0}", state.getCount()));
                    } else if (state.getDataState() == 1L) {
                        detectedText.setText(MessageFormat.format("{0}", state.getCount()));
                    }
                }
            }
            // In the repair list, each code fills one view through separate ifs. If the same code
            // appears twice, in this list or the ones above, the later entry's count is the one
            // left on screen.
            List<StateStatisticsVO.StateCount> mnList = stateStatisticsVO.getRepair();
            if (mnList != null && mnList.size() > 0) {
                for (StateStatisticsVO.StateCount state : mnList) {
                    if (state.getDataState() == 11L) {
                        toBeRepairText.setText
                                (MessageFormat.format
                                        ("{0}", state.getCount()));
                    }
                    if (state.getDataState() == 1L) {
                        repairingText.setText
                                (MessageFormat.format
                                        ("{0}", state.getCount()));
                    }
                    if (state.getDataState() == 3L) {
                        auditText.setText(MessageFormat.format("{0}", state.getCount()));
                    }
                    if (state.getDataState() == 31L) {
                        verifyText.setText(MessageFormat.format("{0}", state.getCount()));
                    }
                    if (state.getDataState() == 21L) {
                        appraiseText.setText(MessageFormat.format("{0}", state.getCount()));
                    }
                    if (state.getDataState() == 2L) {
                        completedText.setText(MessageFormat.format("{0}", state.getCount()));
                    }
                }
            }
        }

        @Override
        public void onFinished
                () {
        }
    }

    class PatrolListCallback implements TaskCallback {
        private String type;

        public PatrolListCallback(String type) {
            this.type = type;
        }

        @Override
        public void onResult
                (ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            // The payload may be an object whose data field holds the list, or the bare list
            // itself. A bare array makes new JSONObject throw JSONException, and the catch then
            // parses the whole payload as the list; an object without a data array ends up there
            // too. showPatrolList tolerates a null patrolItems.
            try {
                JSONObject object = new JSONObject(data.getData());
                String array1 = object.getJSONArray("data").toString();
                patrolItems = parseJsonList(array1, PatrolListVo.class);
                showPatrolList(type);
            } catch (JSONException e) {
                e.printStackTrace();
                patrolItems = parseJsonList(data.getData(), PatrolListVo.class);
                showPatrolList(type);
            }
        }

        @Override
        public void onFinished() {
        }
    }

    class EventStatisticsCallback implements TaskCallback {
        @Override
        public void onResult
                (ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            // The parsed statistics are stored before rendering, so later event type changes can
            // redraw from todayStats. If parseJson returns null, both render methods return
            // without touching the views.
            todayStats = parseJson(data.getData(), ElecTodayStatsVO.class);
            renderEventPie(todayStats);
            renderHiddenPie(todayStats);
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * 功率曲线
     */
    class PowerGraphCallback implements TaskCallback {
        @Override
        public void onResult(ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            // The payload is parsed twice, into two value classes. Each parse is checked on its
            // own, so one can fall back to placeholders while the other draws real data.
            powerGraph = parseJson(data.getData(), PowerGraphVo.class);
            powerGraph1 = parseJson(data.getData(), PowerGraphVo1.class);
            List<List<Float>> graphs = new ArrayList<>();
            List<String> xLabels = new ArrayList<>();
            List<Float> graphData = new ArrayList<>();
            List<Float> graphData1 = new ArrayList<>();
            List<List<String>> graphs2 = new ArrayList<>();
            List<String> graphData2 = new ArrayList<>();
            List<String> graphData3 = new ArrayList<>();
            // Without today's values, the chart gets placeholders: ten 00:00 labels and two series
            // of ten zeros.
            if (powerGraph == null || powerGraph.getTodayPower() == null || powerGraph
                    .getTodayPower()
                    .getValue() == null) {
                for (int i = 0; i < 10; i++) {
                    xLabels.add("00:00");
                    graphData.add(0f);
                }
                graphs.add(graphData);
                for (int i = 0; i < 10; i++) {
                    graphData1.add(0f);
                }
                graphs.add(graphData1);
            } else {
                // X labels come from yesterday's dates, and the loop runs over yesterday's points
                // that have both a date and a value. Today's curve shares these labels even when
                // it is shorter.
                int yestCount = powerGraph.getYestdayPower() == null
                        || powerGraph.getYestdayPower().getValue() == null
                        || powerGraph.getYestdayPower().getDate() == null ? 0
                        : Math.min(powerGraph.getYestdayPower().getValue().size(),
                        powerGraph.getYestdayPower().getDate().size());
                // For example, 24 values and 20 dates for yesterday give 20 labels and 20 points.
                // The count never exceeds either list, and any exception while reading a value
                // becomes 0.
                for (int i = 0; i < yestCount; i++) {
                    xLabels.add(powerGraph.getYestdayPower().getDate().get(i));
                    try {
                        graphData.add(powerGraph
                                .getYestdayPower()
                                .getValue()
                                .get(i));
                    } catch (Exception e) {
                        graphData.add(0f);
                    }
                }
                graphs.add(graphData);
                // Today's series uses its own full length, with the same fallback to 0 for any
                // point that fails to read.
                for (int i = 0; i < powerGraph.getTodayPower().getValue().size(); i++) {
                    try {
                        graphData1.add(powerGraph.getTodayPower().getValue().get(i));
                    } catch (Exception e) {
                        graphData1.add(0f);
                    }
                }
                graphs.add(graphData1);
            }

            // The string series mirror the float ones but use "0" as filler. Yesterday's length
            // comes from its values alone, since this parse supplies no labels.
            if (powerGraph1 == null || powerGraph1.getTodayPower() == null ||
                    powerGraph1.getTodayPower().getValue() == null) {
                for (int i = 0; i < 10; i++) {
                    graphData2.add("0");
                }
                graphs2.add(graphData2);
                for (int i = 0; i < 10; i++) {
                    graphData3.add("0");
                }
                graphs2.add(graphData3);

            } else {
                int yestCount1 = powerGraph1.getYestdayPower() == null
                        || powerGraph1.getYestdayPower().getValue() == null ? 0
                        : powerGraph1.getYestdayPower().getValue().size();
                for (int i = 0; i < yestCount1; i++) {
                    try {
                        graphData2.add(powerGraph1.getYestdayPower().getValue().get
                                (i));
                    } catch (Exception e) {
                        graphData2.add("0");
                    }
                }
                graphs2.add(graphData2);
                for (int i = 0; i < powerGraph1.getTodayPower().getValue().size(); i++) {
                    try {
                        graphData3.add(powerGraph1.getTodayPower().getValue().get
                                (i));
                    } catch (Exception e) {
                        graphData3.add("0");
                    }
                }
                graphs2.add(graphData3);
            }
            // The series keys follow the same order as the lists added to graphs and graphs2:
            // yesterday first, today second.
            List<String> realGraphKeys = new ArrayList<>();
            realGraphKeys.add("昨日");
            realGraphKeys.add("今日");

            ChartHelper.setupMultiLineChart
                    (realPowerChart,
                            xLabels, graphs, graphs2,
                            realGraphKeys, null, false);
        }

        @Override
        public void onFinished
                () {
        }
    }

    /**
     * Reads the signed-in user from UserCache through the bean factory. With no user, or a null
     * org id, the parameter stays unset and the request goes out without it. The id is turned into
     * text by string concatenation.
     */
    private void addOrgId(BaseParams params) {
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId() + "");
        }
    }

    /**
     * Holds the state key used for filtering. On success, it replaces fireEvents with the parsed
     * list and shows it; on any other code it shows the server message and keeps the old list.
     */
    class FireCallback implements TaskCallback {
        private String type;

        public FireCallback(String type) {
            this.type = type;
        }

        @Override
        public void onResult
                (ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            fireEvents = parseJsonList(data.getData(), TodayEventVo.class);
            showFireEvents(type);
        }

        @Override
        public void onFinished
                () {
        }
    }

    /**
     * Holds the state key for warnings. On success, it replaces warnEvents and hands the list to
     * showWarnEvents.
     */
    class WarnCallback implements TaskCallback {
        private String type;

        public WarnCallback(String type) {
            this.type = type;
        }

        @Override
        public void onResult
                (ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            warnEvents = parseJsonList(data.getData(), TodayEventVo.class);
            showWarnEvents(type);
        }

        @Override
        public void onFinished
                () {
        }
    }

    /**
     * Holds the state key for faults. On success, it replaces faultEvents and hands the list to
     * showFaultEvents.
     */
    class FaultCallback implements TaskCallback {
        private String type;

        public FaultCallback(String type) {
            this.type = type;
        }

        @Override
        public void onResult
                (ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            faultEvents = parseJsonList(data.getData(), TodayEventVo.class);
            showFaultEvents(type);
        }

        @Override
        public void onFinished
                () {
        }
    }

    /**
     * Holds the state key for hidden hazards. On success, it replaces hiddenEvents and hands the
     * list to showHiddenHazards, which fills hiddenList.
     */
    class HiddenHazardCallback implements TaskCallback {
        private String type;

        public HiddenHazardCallback(String type) {
            this.type = type;
        }

        @Override
        public void onResult
                (ResData data) {
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            hiddenEvents = parseJsonList(data.getData(), TodayEventVo.class);
            showHiddenHazards(type);
        }

        @Override
        public void onFinished
                () {
        }
    }

    class EnergyStatsCallback implements TaskCallback {
        @Override
        public void onResult
                (ResData data) {
            // Every exit clears energyLoading: the server error path, the null parse and success
            // each reset it, and onFinished resets it once more.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                energyLoading = false;
                return;
            }
            ElecEnergyStatsVO energyStatsVO = parseJson(data.getData(),
                    ElecEnergyStatsVO.class);
            if (energyStatsVO == null) {
                energyLoading = false;
                return;
            }

            // BigDecimal.toPlainString keeps a large reading in plain digits, such as 12000000
            // rather than an exponent form. The comparison below colours the current value by
            // whether it is lower than, higher than or equal to the previous period's value.
            String frontValue = BigDecimal.valueOf(energyStatsVO.getFrontValue
                    ()).toPlainString();
            String currentValue = BigDecimal.valueOf(energyStatsVO.getCurrentValue
                    ()).toPlainString();

            if (energyStatsVO.getCurrentValue() < energyStatsVO.getFrontValue()) {
                todayElecText.setTextColor(Color.parseColor("#4A90E2"));
            } else if (energyStatsVO.getCurrentValue() > energyStatsVO.getFrontValue()) {
                todayElecText.setTextColor(Color.parseColor("#EC3A3A"));
            } else {
                todayElecText.setTextColor(Color.parseColor("#333333"));
            }

            // The values are written the same way for every period. Only the two captions change:
            // today and yesterday, this and last week, or this and last month.
            if (periodType == periodDay) {
                todayElecText.setText(currentValue + "kWh");
                yesterdayElecText .setText(frontValue + "kWh");
                todayElecDescText.setText("今日用电");
                yesterdayElecDescText.setText("昨日用电");
            } else if (periodType == periodWeek) {
                todayElecText .setText(currentValue + "kWh");
                yesterdayElecText .setText(frontValue + "kWh");
                todayElecDescText.setText("本周用电");
                yesterdayElecDescText.setText("上周用电");
            } else {
                todayElecText.setText(currentValue + "kWh");
                yesterdayElecText.setText(frontValue + "kWh");
                todayElecDescText.setText("本月用电");
                yesterdayElecDescText.setText("上月用电");
            }
            energyLoading = false;
        }

        @Override
        public void onFinished
                () {
            energyLoading = false;
        }
    }

    @Override
    protected void onDestroy
            () {
        // Cancels pending requests on the managers listed here that were created. A manager that
        // was never created is still null and is skipped. The superclass teardown runs last.
        if (eventStatisticsQuery != null) {
            eventStatisticsQuery.cancelAll();
        }
        if (energyHistogramQuery != null) {
            energyHistogramQuery.cancelAll();
        }
        if (energyStatsQuery != null) {
            energyStatsQuery.cancelAll();
        }
        if (faultQuery != null) {
            faultQuery.cancelAll();
        }
        if (fireQuery != null) {
            fireQuery.cancelAll();
        }
        if (hiddenHazardQuery != null) {
            hiddenHazardQuery.cancelAll();
        }
        if (defaultQuery != null) {
            defaultQuery.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Registers this activity as the click listener for the repair, maintenance and check tiles.
     * onClick maps each id to a detail screen and a key.
     */
    private void bindClickListeners
            () {
        findViewById(R.id.ll_wait_repair).setOnClickListener(this);
        findViewById(R.id.ll_repairing).setOnClickListener(this);
        findViewById(R.id.ll_audit).setOnClickListener(this);
        findViewById(R.id.ll_acceptance).setOnClickListener(this);
        findViewById(R.id.ll_evaluate).setOnClickListener(this);
        findViewById(R.id.ll_completed).setOnClickListener(this);
        findViewById(R.id.ll_repair).setOnClickListener(this);
        findViewById(R.id.ll_maintain_detail).setOnClickListener(this);
        findViewById(R.id.ll_to_maintain).setOnClickListener(this);
        findViewById(R.id.ll_already_maintain).setOnClickListener(this);
        findViewById(R.id.ll_test).setOnClickListener(this);
        findViewById(R.id.ll_un_test).setOnClickListener(this);
        findViewById(R.id.ll_test_finish).setOnClickListener(this);

    }

    /**
     * Two ids can open the same screen with the same key: ll_repair and ll_wait_repair give repair
     * key 0, ll_to_maintain and ll_maintain_detail give maintenance key 0, and ll_un_test and
     * ll_test give check key 0. Any other id does nothing.
     */
    @Override
    public void onClick
            (View v) {
        switch (v.getId()) {
            case R.id.ll_repair:
            case R.id.ll_wait_repair:
                startRepairDetail
                        (0);
                break;
            case R.id.ll_repairing:
                startRepairDetail
                        (1);
                break;
            case R.id.ll_audit:
                startRepairDetail
                        (2);
                break;
            case R.id.ll_acceptance:
                startRepairDetail
                        (3);
                break;
            case R.id.ll_evaluate:
                startRepairDetail
                        (4);
                break;
            case R.id.ll_completed:
                startRepairDetail
                        (5);
                break;
            case R.id.ll_to_maintain:
            case R.id.ll_maintain_detail:
                startMaintainDetail(0);
                break;
            case R.id.ll_already_maintain:
                startMaintainDetail(1);
                break;
            case R.id.ll_un_test:
            case R.id.ll_test:
                startCheckDetail(0);
                break;
            case R.id.ll_test_finish:
                startCheckDetail(1);
                break;
        }
    }

    /**
     * Each detail screen receives its key under the extra name key_repair, the maintenance and
     * check screens included, so a receiving screen must read that name.
     */
    private void startRepairDetail
            (int key) {
        Intent intent = new Intent(context, ElecGeneralRepairDetailActivity.class);
        intent.putExtra
                ("key_repair", key);
        startActivity(intent);
    }

    private void startMaintainDetail
            (int key) {
        Intent intent = new Intent(context, ElecGeneralMaintainDetailActivity.class);
        intent.putExtra
                ("key_repair", key);
        startActivity(intent);
    }

    private void startCheckDetail
            (int key) {
        Intent intent = new Intent(context, ElecGeneralCheckDetailActivity.class);
        intent.putExtra
                ("key_repair", key);
        startActivity(intent);
    }
}
