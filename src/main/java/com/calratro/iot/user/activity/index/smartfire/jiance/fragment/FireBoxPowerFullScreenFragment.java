/*
 * Fetches one kind of electrical or temperature graph over HTTP and draws it full screen. The type
 * string from the fragment arguments chooses the unit label, which chart is visible, the request
 * parameters and how the reply is parsed. onCreateView inflates the view once, then initView binds
 * the widgets and initData configures them by type and calls loadGraph. loadGraph runs
 * GraphRequestCallback through a reusable GenericManager, whose requestData builds the request and
 * whose handleResponse routes the parsed data to one draw method. A sticky EventBus NamedValue
 * replaces the date and reloads, and onDestroyView cancels loading and unregisters.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DDGraphVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.EnergyGraphVO;
import com.calratro.iot.user.vo.FireBoxFullVO;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.ElecParams;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用电能耗横屏展示图
 */
public class FireBoxPowerFullScreenFragment extends BaseFragment {

    /**
     * Drives the layout, the request and the parse path. Values handled are "dd", "dl", "dy",
     * "zldy", "wd", "ld", "gl", "fh" and "pl"; any other value gets a bare line chart. Read from
     * arguments in initData or from saved state.
     */
    private String type;
    /**
     * Read only from the arguments and not written by saveState. requestData formats it in as the
     * last URL segment, and a null value is formatted by MessageFormat as the text "null".
     */
    private String keyType;
    /**
     * Starts as today in initData and is replaced by each refresh event. requestData sends it for
     * every type except "fh" and "ld", and always reads the value current when the load starts.
     */
    private String date;
    private View rootView;
    private ElecTransformerVO transformer;
    /**
     * Read only in handleResponse's final branch, as the name of the JSON array to plot. The
     * values set for "dd" and "fh" are never read, because those types take other branches.
     */
    private String dataKey; //服务器上返回的key值
    private TextView unitView;   //纵坐标单位
    private LineChart lineChart;
    private BarChart barChart;
    /**
     * Created lazily by loadGraph and reused for every later load; cancelAll is called on it in
     * onDestroyView.
     */
    private GenericManager<ResData> dataLoader;
    /**
     * Also serves as loadGraph's marker: while it is null, the call is the first one and the busy
     * check is skipped.
     */
    private GraphRequestCallback callback;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A key is missing when its field was null at save time, because saveState skips null
        // values. That leaves the field at its default here.
        if (savedInstanceState.containsKey("extra_data")) {
            transformer = (ElecTransformerVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("extra_type")) {
            type = savedInstanceState.getString("extra_type");
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (transformer != null) {
            outState.putSerializable("extra_data", transformer);
        }
        if (type != null) {
            outState.putString("extra_type", type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and loaded only once, and registered with EventBus on every view
        // creation. Later calls reuse rootView, and it is detached from any old parent first so it
        // can be added to a new container without an already-has-parent error.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_monitor_power_full_screen, container, false);
            initView();
            initData();   //判断哪个横屏图
        }
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a teardown before any load has been started.
        if (dataLoader != null) {
            dataLoader.cancelAll();
        }
        // Unregistering runs on every view destroy; onCreateView registers again when the view
        // is shown anew.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 初始化当前view中各个控件
     */
    private void initView() {
        unitView = (TextView) rootView.findViewById(R.id.tvUnit);
        lineChart = (LineChart) rootView.findViewById(R.id.chart);
        barChart = (BarChart) rootView.findViewById(R.id.barChart);
    }

    /**
     * 根据type值显示不同视图
     */
    private void initData() {
        // Arguments are required, because a null bundle fails at containsKey. The "extra_type"
        // value here takes precedence over a restored type.
        Bundle bundle = getArguments();
        if (bundle.containsKey("extra_type")) {
            type = bundle.getString("extra_type");
        }
        if (bundle.containsKey("key_type")) {
            keyType = bundle.getString("key_type");
        }
        // Reset to today on every first inflation, so a recreated fragment starts from today until
        // a refresh event arrives.
        date = DateUtils.getToday();
        // Only "dd" shows the bar chart; every other branch shows the line chart. "ld" and the
        // final else leave dataKey unset. "fh" sets a key, but its reply is drawn by
        // drawEnergyChart and never reads it.
        if (TextUtils.equals(type, "dd")) {    //当为用电量时
            dataKey = "sss";
            unitView.setText("单位：kWh");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(type, "dl")) {
            dataKey = "电流I";
            unitView.setText("单位：A");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "dy") || TextUtils.equals(type, "zldy")) {
            dataKey = "电压U";
            unitView.setText("单位：V");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "wd")) {    //当为温度时
            dataKey = "内部温度T";
            unitView.setText("单位：℃");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "ld")) {
            unitView.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "gl")) {    //当为功率时（功率因数）
            dataKey = "功率因数COS";
            unitView.setText("单位：kW");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "fh")) {
            dataKey = "sss";
            unitView.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "pl")) {    //当为频率
            dataKey = "频率F";
            unitView.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else {
            unitView.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
        // Called last, so the first request sees the type, keyType and date set just above.
        loadGraph();
    }

    private void loadGraph() {
        // On the first call the callback is created and the busy check is skipped. On later calls
        // a load still in progress makes this return. A refresh that arrives mid-load therefore
        // starts nothing, and its date waits in the field for the next load.
        if (callback == null) {
            callback = new GraphRequestCallback();
        } else if (dataLoader != null && !dataLoader.isIdle()) {
            return;
        }
        if (dataLoader == null) {
            // Built once with the callback bound at construction; later calls only call execute
            // again.
            dataLoader = new GenericManager<>(callback);
        }
        dataLoader.execute();
    }


    /**
     * 折线图界面显示
     */
    private void drawPowerChart(List<FireBoxFullVO> list) {
        List<List<Float>> dataList = new ArrayList<List<Float>>();
        List<String> timeList = new ArrayList<>();
        List<Float> valueList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (StringUtils.isNotBlank(list.get(i).getTime())) {
                    String[] str = list.get(i).getTime().split(" ");
                    if (StringUtils.isNotBlank(str[1])) {
                        timeList.add(str[1]);  //x轴将所有时间取出
                    }
                }
                // As in the other draw methods, a value that does not parse is plotted as 0.
                try {
                    valueList.add(Float.parseFloat(list.get(i).getValue()));
                } catch (Exception e) {
                    valueList.add(0F);
                }
            }
            dataList.add(valueList);
            nameList.add(list.get(0).getName());
        } else {
            for (int i = 0; i < 10; i++) {
                timeList.add("00:00");
                valueList.add(0F);
            }
            dataList.add(valueList);
            nameList.add("");
        }
        // Only these types get the fixed three colours. "xdy" is never assigned in initData
        // and "dy" is routed to drawMultiSeriesChart, so in practice only the listed keys reach
        // this check.
        if ("dl".equals(type) || "dy".equals(type) || "xdy".equals(type)) {
            // Three colours are passed for a single series, and true goes with them into
            // ChartHelper.setupLineChart; the other path passes null and false.
            int[] colors = new int[]{Color.parseColor("#f8e71c"), Color.parseColor("#2fc25b"), Color.parseColor("#d0021b")};
            ChartHelper.setupLineChart(lineChart, timeList, dataList, nameList, colors, true);
        } else {
            ChartHelper.setupLineChart(lineChart, timeList, dataList, nameList, null, false);
        }
    }

    /**
     * 能耗界面显示
     */
    private void drawEnergyChart(EnergyGraphVO vo) {
        List<List<Float>> dataList = new ArrayList<List<Float>>();
        List<String> timeList = new ArrayList<>();
        List<Float> yesterdayQxList = new ArrayList<>();
        List<Float> todayQxList = new ArrayList<>();
        List<List<String>> qxList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        List<String> stringList1 = new ArrayList<>();
        if (vo != null) {
            int size = 0;
            int size1 = 0;
            if (vo.getYesterday() != null) {
                size = vo.getYesterday().size();
            }
            if (vo.getToday() != null) {
                size1 = vo.getToday().size();
            }
            // Both series empty: ten "00:00" labels and ten zeros in every list, mirroring the
            // empty case of the other draw methods.
            if (size == 0 && size1 == 0) {    //昨日今日数据都为空时
                for (int i = 0; i < 10; i++) { //x轴显示时间
                    timeList.add("00:00");
                }
                for (int j = 0; j < 10; j++) {//昨日今日Y轴坐标数据全为0
                    yesterdayQxList.add(0F);   //昨日数据Y轴坐标
                    todayQxList.add(0F);       //今日数据Y轴坐标

                    stringList.add("0");  //昨日真实数据
                    stringList1.add("0");  //今日真实数据
                }
            } else if (size != 0 && size1 == 0) {   //昨日数据不为空，今日为空时
                for (int i = 0; i < vo.getYesterday().size(); i++) {
                    timeList.add(DateUtils.formatTime(vo.getYesterday().get(i).getTime()));  //x坐标取出时间
                    try {
                        yesterdayQxList.add(Float.parseFloat(vo.getYesterday().get(i).getValue()));   //昨日数据Y轴坐标
                        stringList.add(vo.getYesterday().get(i).getValue());
                    } catch (Exception e) {
                        yesterdayQxList.add(0F);
                        stringList.add("0");
                    }
                    todayQxList.add(0F);   //今日数据Y轴坐标
                    stringList1.add("0");  //今日真实数据
                }
            } else if (size == 0 && size1 != 0) {   //昨日数据为空，今日不为空时
                for (int i = 0; i < vo.getToday().size(); i++) {
                    timeList.add(DateUtils.formatTime(vo.getToday().get(i).getTime()));  //x轴显示时间
                    try {
                        todayQxList.add(Float.parseFloat(vo.getToday().get(i).getValue()));   //今日数据Y轴坐标
                        stringList1.add(vo.getToday().get(i).getValue());
                    } catch (Exception e) {
                        todayQxList.add(0F);   //今日数据Y轴坐标
                        stringList1.add("0");
                    }
                    yesterdayQxList.add(0F);//昨日数据Y轴坐标
                    stringList.add("0");  //昨日真实数据
                }
            } else if (size == size1) {     //昨日今日数据个数相同时
                for (int i = 0; i < vo.getYesterday().size(); i++) {   //x轴显示时间
                    timeList.add(DateUtils.formatTime(vo.getYesterday().get(i).getTime()));  //x坐标取出时间
                    try {
                        yesterdayQxList.add(Float.parseFloat(vo.getYesterday().get(i).getValue()));
                        stringList.add(vo.getYesterday().get(i).getValue());
                    } catch (Exception e) {
                        yesterdayQxList.add(0F);
                        stringList.add("0");
                    }
                }
                for (int j = 0; j < vo.getToday().size(); j++) {//昨日今日Y轴坐标数据个数相同时，vo.getYesterday().size()==vo.getToday().size()
                    try {
                        todayQxList.add(Float.parseFloat(vo.getToday().get(j).getValue()));
                        stringList1.add(vo.getToday().get(j).getValue());
                    } catch (Exception e) {
                        todayQxList.add(0F);   //今日数据Y轴坐标
                        stringList1.add("0");
                    }
                }
            } else if (size > size1) {   //昨日数据多，今日数据少时
                for (int i = 0; i < vo.getYesterday().size(); i++) {    //x轴显示时间
                    timeList.add(DateUtils.formatTime(vo.getYesterday().get(i).getTime()));  //x坐标取出时间
                    try {
                        yesterdayQxList.add(Float.parseFloat(vo.getYesterday().get(i).getValue()));    //昨日数据Y轴坐标
                        stringList.add(vo.getYesterday().get(i).getValue());
                    } catch (Exception e) {
                        yesterdayQxList.add(0F);
                        stringList.add("0");
                    }
                }

                for (int j = 0; j < vo.getToday().size(); j++) {        //今日数据列表
                    try {
                        todayQxList.add(Float.parseFloat(vo.getToday().get(j).getValue()));
                        stringList1.add(vo.getToday().get(j).getValue());
                    } catch (Exception e) {
                        todayQxList.add(0F);
                        stringList1.add("0");
                    }
                }

                for (int k = 0; k < (size - size1); k++) {//今日数据不够个数时，补为0
                    todayQxList.add(0F);   //今日数据Y轴坐标
                    stringList1.add("0");
                }
            } else if (size < size1) { //昨日数据少，今日数据多时
                for (int j = 0; j < vo.getYesterday().size(); j++) {    //昨日数据列表
                    try {
                        yesterdayQxList.add(Float.parseFloat(vo.getYesterday().get(j).getValue()));
                        stringList.add(vo.getYesterday().get(j).getValue());
                    } catch (Exception e) {
                        yesterdayQxList.add(0F);
                        stringList.add("0");
                    }
                }

                for (int i = 0; i < vo.getToday().size(); i++) {    //x轴显示时间
                    timeList.add(DateUtils.formatTime(vo.getToday().get(i).getTime()));  //x坐标取出时间
                    try {
                        todayQxList.add(Float.parseFloat(vo.getToday().get(i).getValue()));    //今日数据Y轴坐标
                        stringList1.add(vo.getToday().get(i).getValue());
                    } catch (Exception e) {
                        todayQxList.add(0F);
                        stringList1.add("0");
                    }
                }

                for (int k = 0; k < (size1 - size); k++) {//昨日数据不够个数时，补为0
                    yesterdayQxList.add(0F);   //昨日数据Y轴坐标
                    stringList.add("0");
                }
            }
        }
        // Index 0 is yesterday and index 1 is today in both the float and the string lists,
        // matching the order of nameList below.
        dataList.add(yesterdayQxList);
        dataList.add(todayQxList);
        qxList.add(stringList);
        qxList.add(stringList1);//真实数据
        List<String> nameList = new ArrayList<>();
        nameList.add("昨日");
        nameList.add("今日");
        ChartHelper.setupMultiLineChart(lineChart, timeList, dataList, qxList, nameList, null, false);
    }

    /**
     * 多条线图显示
     */
    private void drawMultiSeriesChart(List<String> nameList, List<List<FireBoxFullVO>> mdataList) {
        List<List<Float>> dataList = new ArrayList<List<Float>>();
        List<List<String>> qxData = new ArrayList<>();  //真实数据
        List<String> timeList = new ArrayList<>();
        int listSize = 0;

        for (int i = 0; i < mdataList.size(); i++) {
            List<FireBoxFullVO> tempLightList = mdataList.get(i);
            if (tempLightList != null && listSize < tempLightList.size()) {
                listSize = tempLightList.size();
            }
        }
        // No list has any points: ten "00:00" labels, and one zero series per entry so each name
        // still gets a line.
        if (listSize == 0) {
            for (int i = 0; i < 10; i++) { //x轴显示时间
                timeList.add("00:00");
            }
            for (int i = 0; i < mdataList.size(); i++) {
                List<Float> valueList = new ArrayList<>();
                List<String> strList = new ArrayList<>();
                for (int j = 0; j < 10; j++) {
                    valueList.add(0F);
                    strList.add("0");
                }
                dataList.add(valueList);
                qxData.add(strList);
            }

        } else {
            for (int i = 0; i < mdataList.size(); i++) {
                List<FireBoxFullVO> tempLightList = mdataList.get(i);
                List<Float> valueList = new ArrayList<>();
                List<String> strList = new ArrayList<>();
                if (tempLightList != null && tempLightList.size() > 0) {
                    for (int k = 0; k < tempLightList.size(); k++) {
                        // Labels come only from a list of maximum length, and the size guard stops
                        // a second list of that length from adding them again.
                        if (tempLightList.size() == listSize && timeList.size() < listSize) {    //为最大时，取出X轴时间
                            timeList.add(DateUtils.formatTime(tempLightList.get(k).getTime()));  //x轴将所有时间取出
                        }
                        try {
                            valueList.add(Float.parseFloat(tempLightList.get(k).getValue()));
                            strList.add(tempLightList.get(k).getValue());
                        } catch (Exception e) {//将没有值的地方设为0
                            valueList.add(0F);
                            strList.add("0");
                        }
                    }
                    if (tempLightList.size() < listSize) {
                        for (int m = 0; m < (listSize - tempLightList.size()); m++) {//明细list长度小于最大list长度时，将不够个数的补为0
                            valueList.add(0F);
                            strList.add("0");
                        }
                    }
                } else {
                    for (int p = 0; p < listSize; p++) {
                        valueList.add(0F);
                        strList.add("0");
                    }
                }
                dataList.add(valueList);
                qxData.add(strList);
            }
        }
        ChartHelper.setupMultiLineChart(lineChart, timeList, dataList, qxData, nameList, null, false);
    }

    /**
     * 温度显示
     */
    private void drawTemperatureChart(List<FireBoxFullVO> vo1, List<FireBoxFullVO> vo2) {
        List<List<Float>> dataList = new ArrayList<List<Float>>();
        List<String> timeList = new ArrayList<>();
        List<Float> vo2List = new ArrayList<>();
        List<Float> vo3List = new ArrayList<>();
        List<List<String>> realList = new ArrayList<>();
        List<String> str1 = new ArrayList<>();
        List<String> str2 = new ArrayList<>();
        if (vo1 != null && vo2 != null && vo1.size() > 0 && vo2.size() > 0) {
            for (int i = 0; i < vo1.size(); i++) {//T1，为X轴坐标
                if (StringUtils.isNotBlank(vo1.get(i).getTime())) {
                    String[] str = vo1.get(i).getTime().split(" ");
                    if (StringUtils.isNotBlank(str[1])) {
                        timeList.add(str[1]);  //x轴将所有时间取出
                        try {
                            str1.add(str[1]);
                        } catch (Exception e) {
                            str1.add("0");
                        }
                    }
                }
                try {
                    vo2List.add(Float.parseFloat(vo1.get(i).getValue()));    //T1,Y坐标
                } catch (Exception e) {
                    vo2List.add(0F);
                }
            }
            dataList.add(vo2List);
            realList.add(str1);
            for (int j = 0; j < vo2.size(); j++) {
                try {
                    vo3List.add(Float.parseFloat(vo2.get(j).getValue()));    //T2,Y坐标
                } catch (Exception e) {
                    vo3List.add(0F);
                }
                try {
                    str2.add(vo2.get(j).getValue());
                } catch (Exception e) {
                    str2.add("0");
                }
            }
            dataList.add(vo3List);
            realList.add(str2);
        } else {
            for (int i = 0; i < 10; i++) { //x轴显示时间
                timeList.add("00:00");
                vo2List.add(0F);   //温度T1Y轴坐标
            }
            dataList.add(vo2List);
            for (int j = 0; j < 10; j++) {
                vo3List.add(0F);   //温度T2Y轴坐标
            }
            dataList.add(vo3List);
        }
        List<String> nameList = new ArrayList<>();
        nameList.add("温度T1");//自定义值
        nameList.add("温度T2");

        ChartHelper.setupMultiLineChart(lineChart, timeList, dataList, realList, nameList, null, false);
    }

    /**
     * 用电量显示
     */
    private void drawDdChart(DDGraphVO vo) {
        List valueList = new ArrayList();
        List dateList = new ArrayList();
        if (vo != null) {
            if (vo.getDate() != null && vo.getDate().size() > 0) {
                for (int i = 0; i < vo.getDate().size(); i++) { //x轴显示时间
                    dateList.add(vo.getDate().get(i));
                }
            }
            if (vo.getValue() != null && vo.getValue().size() > 0) {
                for (int j = 0; j < vo.getDate().size(); j++) {
                    valueList.add(vo.getValue().get(j)); //Y轴坐标数据
                }
            }
            ChartHelper.setupBarChart(barChart, dateList, valueList);
        }
    }

    /**
     * 选择日期返回的字符串
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEvent(NamedValue nv) {//刷新数据
        if (nv != null) {
            if ("event_refrsh".equals(nv.key)) {
                date = nv.getValue();
                if (date == null) return;
                // For types other than "dd", a value of 7 characters or fewer is stored but starts
                // no load; 8 or more characters reload. For "dd", any non-null value reloads.
                if (!TextUtils.equals(type, "dd")) {
                    if (date.length() > 7) {
                        loadGraph();
                    }
                } else {
                    loadGraph();
                }
            }
        }
    }

    /**
     * The LoadCallback handed to GenericManager. It reads the fragment's type, keyType and date
     * when a load runs, not when it is created.
     */
    class GraphRequestCallback implements LoadCallback {

        @Override
        public Object load2() {
            return requestData();
        }

        @Override
        public void onResult(Object o) {
            handleResponse((ResData) o);
        }

        @Override
        public void onFinished() {

        }

        /**
         * Example: with keyType "abc", the URL ends in "/graph/abc", and params carries type plus
         * date, except for "fh" and "ld", which send no date. Both return paths hand back the same
         * response, so handleResponse does the status check.
         */
        public ResData requestData() {
            ElecParams params = new ElecParams();
            params.setType(type);
            if (!"fh".equals(type) && !"ld".equals(type)) {
                params.setDate(date);
            }
            ResData resData = HttpUtil.getWithAuth(getActivity(), MessageFormat.format("https://iot.example/app/network_monitor/graph/{0}", keyType), params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        /**
         * Any code other than ErrorCodes.CODE_CREATED shows the server message as a toast and
         * draws nothing. Otherwise the type chooses the parser: "fh" and "ld" go to
         * drawEnergyChart; "wd", "gl", "dl", "dy" and "zldy" go to drawMultiSeriesChart; "dd" goes
         * to drawDdChart; and "pl" or any other type goes to drawPowerChart using dataKey.
         */
        public void handleResponse(ResData resData) {
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            if (TextUtils.equals(type, "fh") || TextUtils.equals(type, "ld")) { //为能耗的界面显示
                EnergyGraphVO vo = parseObject(resData.getData(), EnergyGraphVO.class);
                drawEnergyChart(vo);
            } else if (TextUtils.equals(type, "wd") || TextUtils.equals(type, "gl") || TextUtils.equals(type, "dl") || TextUtils.equals(type, "dy") || TextUtils.equals(type, "zldy")) {//温度,电流界面显示(作为多条显示处理)
                try {
                    List<String> nameList = new ArrayList<>();
                    List<List<FireBoxFullVO>> mdataList = new ArrayList<>();
                    // Expects an object whose keys are line names and whose values are record
                    // arrays. Any exception in this block, from the JSON or from parseObjectList,
                    // ends it silently, and no chart is drawn for this reply.
                    JSONObject json = new JSONObject(resData.getData());
                    Iterator<String> it = json.keys();
                    // 遍历jsonObject数据，每个key为一条线
                    while (it.hasNext()) {
                        String key = String.valueOf(it.next());
                        nameList.add(key);
                        // optString gives the member as JSON text, which parseObjectList then
                        // turns into FireBoxFullVO records for that line.
                        String value = json.optString(key);
                        List<FireBoxFullVO> tempobj = parseObjectList(value, FireBoxFullVO.class);
                        mdataList.add(tempobj);
                    }
                    drawMultiSeriesChart(nameList, mdataList);
                } catch (Exception e) {
                }
            } else if (TextUtils.equals(type, "dd")) {//用电量
                DDGraphVO vo = parseObject(resData.getData(), DDGraphVO.class);
                drawDdChart(vo);
            } else {   //（用电性能界面子分类显示）
                try {
                    JSONObject jsonObject = new JSONObject(resData.getData());
                    // dataKey is set in initData. For types that reach this branch without
                    // setting it (for example "pl" sets it but an unknown type does not), dataKey
                    // is null, getJSONArray throws JSONException, and nothing is drawn.
                    JSONArray jsonArray = jsonObject.getJSONArray(dataKey);
                    //调用公共抽取的方法
                    List<FireBoxFullVO> vo1 = parseObjectList(jsonArray.toString(), FireBoxFullVO.class);
                    drawPowerChart(vo1);
                } catch (JSONException e) {
                    // A missing or wrongly typed array only logs the stack trace, and the chart
                    // keeps its previous content.
                    e.printStackTrace();
                }
            }
        }
    }
}
