/*
 * Smart fire summary screen: a collapsing header holds a column chart of alarm statistics, and
 * three tabs below it show Fragment_Process pages for alarm, warning and fault records. onCreate
 * sets the layout, then setupToolbar finds the views and hooks HeaderOffsetListener to the app
 * bar, then initData builds the tabs and starts loadGeneralInfo. Loading runs through
 * GenericManager: GeneralInfoTask.load2 fetches the statistics over HTTP, and onResult draws them
 * with drawChart. Other components can follow the header's scroll through addOffsetListener, whose
 * listeners HeaderOffsetListener calls on each offset change.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.zonghe.fragment.Fragment_Process;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.StatusBarUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NameValueVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.GeneralInfoType;
import com.calratro.iot.user.vo.params.BaseParams;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class SmartFireGeneralInfoActivity extends BaseCompatActivity {

    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private ColumnChartView columnChart;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Package-visible because HeaderOffsetListener reads its height to compute the scroll range.
     */
    LinearLayout headerLayout;
    private AppBarLayout appBarLayout;
    /**
     * Created lazily by addOffsetListener and null until the first listener is added;
     * HeaderOffsetListener checks for null before forwarding.
     */
    List<AppBarLayout.OnOffsetChangedListener> offsetListeners;

    public void addOffsetListener(AppBarLayout.OnOffsetChangedListener listener) {
        if(offsetListeners == null){
            offsetListeners = new ArrayList<>();
        }
        offsetListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index_smartfire_generalinfo_v1);
        // The override of setupToolbar also looks up the views, so it must run before initData,
        // which uses viewPager and tabLayout.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean setHome) {
        super.setupToolbar(setHome);

        //获取布局控件
        headerLayout = (LinearLayout)findViewById(R.id.viewHeader);
        appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new HeaderOffsetListener(this));
        columnChart = (ColumnChartView) findViewById(R.id.columnChartView);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);


    }

    /**
     * 按头部滚动进度在两种渐变色之间设置状态栏颜色
     */
    void updateStatusBarColor(int verticalOffset){
        int actionbarHeight = getSupportActionBar() != null ? getSupportActionBar().getHeight() : 0;
        int scrollRange = headerLayout.getHeight() - actionbarHeight;
        float offset = verticalOffset;
        // progress is the collapsed fraction of the header. Example: a header of 400px and an
        // action bar of 100px give scrollRange 300, so offset -150 gives 0.5 and a color halfway
        // between the gradient start and end.
        float progress = -(offset / scrollRange);
        ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        int statusBarColor = (Integer) colorEvaluator.evaluate(progress, ContextCompat.getColor(this, R.color.bg_generalinfo_header_gradient_start), ContextCompat.getColor(this, R.color.bg_generalinfo_header_gradient_end));
        StatusBarUtils.setStatusBarColor(this, statusBarColor, 0);
    }


    /**
     * 设置标题与分页标签，并加载统计数据
     */
    private void initData() {

        setTitle(R.string.title_menu_smart_fire_zonghe);
        // The three tabs all use Fragment_Process and differ only in their title and in the bundle
        // built by createNavBundle from a GeneralInfoType code.
        pagerAdapter = new FragmentPagerItemAdapter(
                fragmentManager, FragmentPagerItems.with(this)
                .add(R.string.tab_message_center_baojing, Fragment_Process.class, createNavBundle(GeneralInfoType.FIRE.getType()))
                .add(R.string.tab_message_center_yujing, Fragment_Process.class, createNavBundle(GeneralInfoType.WARN.getType()))
                .add(R.string.tab_message_center_guzhang, Fragment_Process.class, createNavBundle(GeneralInfoType.FAULT.getType()))
                .create());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        loadGeneralInfo();
    }

    /**
     * Builds one white column per entry, labelled on the X axis with the entry's name at index i,
     * then fixes the vertical range rather than letting the chart compute it. maxY starts at 10,
     * so small or all-zero data still gets a visible scale.
     */
    public void drawChart(List<NameValueVo> list) {
        int maxY = 10;
        List<AxisValue> axisValues = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NameValueVo vo = list.get(i);
            if (vo.getValue() > maxY) {
                maxY = vo.getValue();
            }
			/* X轴上的标签值 */
            axisValues.add(new AxisValue(i).setLabel(vo.getName()));
			/* 柱子的数值 */
            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
            subcolumnValues.add(new SubcolumnValue(vo.getValue(), Color.WHITE));
            Column column = new Column();
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            column.setValues(subcolumnValues);
            columns.add(column);
        }
        ColumnChartData data = new ColumnChartData(columns);
        Axis axisX = new Axis(axisValues);
        axisX.setHasLines(false);
        axisX.setLineColor(Color.WHITE);
        axisX.setTextColor(Color.WHITE);
        axisX.setTextSize(12);
        axisX.setHasTiltedLabels(false);
        axisX.setHasSeparationLine(true);
        data.setAxisXBottom(axisX);
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setHasTiltedLabels(false);
        axisY.setTextColor(Color.WHITE);
        axisY.setAutoGenerated(true);
        data.setAxisYLeft(axisY);
        data.setValueLabelTextSize(12);
        data.setValueLabelsTextColor(Color.WHITE);
        data.setValueLabelBackgroundAuto(false);
        data.setValueLabelBackgroundEnabled(false);
        data.setFillRatio(0.4f);
        columnChart.setInteractive(false);
        columnChart.setColumnChartData(data);
		
		/* viewport */
        columnChart.setViewportCalculationEnabled(false);
        // Copies the maximum viewport to keep its left and right bounds; only bottom and top are
        // replaced.
        Viewport port = new Viewport(columnChart.getMaximumViewport());
        port.bottom = 0f;
        // Adds headroom above the tallest column: maxY 12 gives a top of 17, and maxY 35 gives 35
        // + 35/3.5 = 45.
        port.top = maxY + (maxY < 20 ? 5f : maxY / 3.5f);
        columnChart.setMaximumViewport(port);
        columnChart.setCurrentViewport(port);
    }

    private GenericManager loader;
    private SmartFireGeneralInfoActivity.GeneralInfoTask loadTask;

    /**
     * Creates the task once and skips a new run while the existing loader is not idle. The
     * GenericManager is also created once and reused for later runs.
     */
    private void loadGeneralInfo() {
        if (loadTask == null) {
            loadTask = new SmartFireGeneralInfoActivity.GeneralInfoTask();
        } else if (loader != null && !loader.isIdle()) {
            return;
        }
        if (loader == null) {
            loader = new GenericManager(loadTask);
        }
        loader.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the loader to cancel its work when the screen is destroyed; the loader is null if
        // loading never started.
        if (loader != null) {
            loader.cancelAll();
        }
    }

    /**
     * Callback given to GenericManager: load2 produces the result, which is then passed to
     * onResult.
     */
    class GeneralInfoTask implements LoadCallback {

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public Object load2() {
            return fetchStats();
        }

        /**
         * Both branches return a ResData carrying a name/value list in its trans params. On
         * CODE_CREATED the list is the parsed data, replaced by three zero entries for alarm,
         * warning and fault when it is null or empty. On any other code it is the server response
         * itself, carrying those three zero entries, so the chart still has columns to draw.
         */
        public ResData fetchStats() {
            BaseParams baseParams = new BaseParams();
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // Without a user or an org id, the request goes out with no org id set.
            if(user!=null&&user.getOrgId()!=null){
                baseParams.setOrgId(user.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(SmartFireGeneralInfoActivity.this, "https://iot-platform.example/api/alarm_stats/safety_monitor_statics", baseParams.toString());
            if (res.getCode() == ErrorCodes.CODE_CREATED) {
                List<NameValueVo> list = parseJsonList(res.getData(), NameValueVo.class);
                if (list == null || list.size() == 0) {
                    if(list == null){
                        list = new ArrayList<>();
                    }
                    list.add(new NameValueVo(getString(R.string.tab_message_center_baojing), 0));
                    list.add(new NameValueVo(getString(R.string.tab_message_center_yujing), 0));
                    list.add(new NameValueVo(getString(R.string.tab_message_center_guzhang), 0));
                }
                // A new ResData holding only the code and message is returned, so the raw data
                // string is not passed on.
                ResData ret = new ResData(res.getCode(), res.getMessage());
                ret.setTransSparams(list);
                return ret;
            }else{
                List<NameValueVo> list = new ArrayList<>();
                list.add(new NameValueVo(getString(R.string.tab_message_center_baojing), 0));
                list.add(new NameValueVo(getString(R.string.tab_message_center_yujing), 0));
                list.add(new NameValueVo(getString(R.string.tab_message_center_guzhang), 0));
                res.setTransSparams(list);
                return res;
            }
        }

        /**
         * Draws whatever list is attached. On any code other than CODE_CREATED it also shows the
         * server message as a toast, so a failed fetch still draws zero-height columns.
         */
        public void handleResult(ResData res) {
            List<NameValueVo> list = (List<NameValueVo>) res.getTransSparams();
            if (list != null) {
                drawChart(list);
            }
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
            }
        }

        @Override
        public void onFinished() {

        }
    }
}
