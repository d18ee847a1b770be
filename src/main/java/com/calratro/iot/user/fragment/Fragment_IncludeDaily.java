/*
 * Shows an energy-management day or month report for the user's organization. On creation, on each
 * pull-to-refresh and on each setReportType call, loadReportData runs DataCallback through a
 * GenericManager. DataCallback requests report data for the current date and reportType and passes
 * the ResData to handleResult. Day reports and non-empty month reports are bound into native views
 * by bindDailyVo. Empty or failed month reports switch to the WebView and query a month-report
 * page through QueryManager, whose ReportCallback resolves an address and loads it with showPage;
 * url, reportParams, queryMode and queryType remember that request so clearCacheAndReload can
 * replay it.
 */
package com.calratro.iot.user.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.card.MaterialCardView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.android.third.widget.webview.ProgressWebView;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.ElecTopFiveAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.IncludeDailyVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.DateParams;
import com.calratro.iot.user.vo.params.IncludeDailyParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnRefreshListener so the swipe layout's pull gesture reloads the report through
 * onRefresh.
 */
public class Fragment_IncludeDaily extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Inflated once and kept across view recreations; onCreateView detaches it from any previous
     * parent before returning it again.
     */
    private View rootView;

    private TextView titleView;

    private ScrollView scrollView;

    /**
     * Holds yesterday's total for day reports but this month's total for any other type, as chosen
     * in bindDailyVo.
     */
    TextView yesterdayElec;

    TextView thisMonthElec;

    TextView lastMonthElec;

    /**
     * Label above yesterdayElec; setReportType switches its text so it matches what that field
     * holds.
     */
    TextView elecNameLabel;

    TextView avgValue;

    TextView maxValue;

    TextView maxValueTime;

    LinearLayout monthElecLayout;

    /**
     * Given a fixed top-5 text by setReportType, then rewritten by bindDailyVo with the actual
     * ranking count, which may be below five.
     */
    TextView curMonthElecLabel;

    TextView yesterdayElecLabel;

    /**
     * Hidden for month reports by setReportType.
     */
    MaterialCardView yesterdayCard;

    TextView alarmCount;

    TextView alarmProcessed;

    TextView warnCount;

    TextView warnProcessed;

    TextView repairCount;

    TextView repairedCount;

    TextView maintainCount;

    TextView maintainedCount;

    TextView detectionCount;

    TextView detectedCount;

    TextView patrolCount;

    TextView patrolledCount;

    /**
     * Shown instead of scrollView when a report is empty; in the month WebView fallback both are
     * hidden.
     */
    TextView noDataView;

    private RecyclerView elecTopFiveRecycler;

    private ElecTopFiveAdapter topFiveAdapter;

    private RecyclerView yesterdayTopFiveRecycler;

    private ElecTopFiveAdapter yesterdayTopFiveAdapter;

    private ImprovedSwipeLayout swipeLayout;

    /**
     * Built around swipeLayout in initView; DataCallback.onFinished calls its b() after every data
     * load.
     */
    private n loadMoreHelper;

    private ProgressWebView webView;


    /**
     * Last address passed to showPage, or the month-report query address set by handleResult;
     * clearCacheAndReload replays it with the next three fields.
     */
    private String url;

    private String reportParams;

    /**
     * When true, showPage treats url as a query endpoint whose response supplies the real page
     * address, rather than loading url itself.
     */
    private boolean queryMode;

    private QueryType queryType;

    /**
     * Created lazily; while it is busy it is neither reused nor replaced, so an overlapping
     * queryReport call is dropped.
     */
    private QueryManager reportTask;

    /**
     * Created once around dataCallback and executed again for every load.
     */
    private GenericManager dataTask;

    private DataCallback dataCallback;

    /**
     * Starts as today and is replaced by setReportType; the month fallback strips its dashes
     * before building DateParams.
     */
    String date = DateUtils.getToday();

    /**
     * Every value other than "day" is treated as a month report throughout the class.
     */
    String reportType = "day";// day:日报，month:月报

    /**
     * Wraps a message in a centred div below two line breaks; every message shown in the WebView
     * in place of a page is formatted through it.
     */
    public static final String htmlTemplate = "<br/><br/><div align='center'>%s</div>";

    /**
     * Report kind used on the page-query path; it decides which day or month message
     * ReportCallback shows when no page is found.
     */
    public enum QueryType {

        /**
         * 获取日报
         */
        REPORT_DAY(1),

        /**
         * 获取月报
         */
        REPORT_MONTH(2);

        private int type;

        public int getType() {
            return type;
        }

        QueryType(int type) {
            this.type = type;
        }

        /**
         * Reverse lookup by numeric code; any code other than 1 or 2 throws
         * IllegalArgumentException rather than returning null.
         */
        public static QueryType getType(int type) {
            if (type == REPORT_DAY.type) {
                return REPORT_DAY;
            } else if (type == REPORT_MONTH.type) {
                return REPORT_MONTH;
            } else {
                throw new IllegalArgumentException("参数类型不存在！");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating and initializing only when rootView is null keeps the views, adapters and
        // loaded data when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.include_daily, container, false);
            initView();
            initData();
        }
        // A retained rootView can still be attached to the old container; adding a view that
        // already has a parent throws, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        titleView = rootView.findViewById(R.id.tvTitle);
        scrollView = rootView.findViewById(R.id.scrollView);
        yesterdayElec = rootView.findViewById(R.id.tvYesterday);
        thisMonthElec = rootView.findViewById(R.id.tvThisMonth);
        lastMonthElec = rootView.findViewById(R.id.tvLastMonth);
        elecNameLabel = rootView.findViewById(R.id.tvElecName);
        avgValue = rootView.findViewById(R.id.tvAvgValue);
        maxValue = rootView.findViewById(R.id.tvMaxValue);
        maxValueTime = rootView.findViewById(R.id.tvMaxValueTime);
        monthElecLayout = rootView.findViewById(R.id.llMonthElec);
        yesterdayCard = rootView.findViewById(R.id.materialYesterDay);
        curMonthElecLabel = rootView.findViewById(R.id.tv_cur_month_elec);
        yesterdayElecLabel = rootView.findViewById(R.id.tv_yesterday_elec);
        alarmCount = rootView.findViewById(R.id.tvAlarmCount);
        alarmProcessed = rootView.findViewById(R.id.tvAlarmProcessed);
        warnCount = rootView.findViewById(R.id.tvWarnCount);
        warnProcessed = rootView.findViewById(R.id.tvWarnProcessed);
        repairCount = rootView.findViewById(R.id.tvRepairCount);
        repairedCount = rootView.findViewById(R.id.tvRepairedCount);
        maintainCount = rootView.findViewById(R.id.tvMaintainCount);
        maintainedCount = rootView.findViewById(R.id.tvMaintainedCount);
        detectionCount = rootView.findViewById(R.id.tvDetectionCount);
        detectedCount = rootView.findViewById(R.id.tvDetectedCount);
        patrolCount = rootView.findViewById(R.id.tvPatrolCount);
        patrolledCount = rootView.findViewById(R.id.tvPatrolledCount);
        noDataView = rootView.findViewById(R.id.tvNoData);
        elecTopFiveRecycler = rootView.findViewById(R.id.recyElecTopFive);
        // Each ranking list gets its own adapter so the month ranking and yesterday's ranking are
        // replaced independently.
        elecTopFiveRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        topFiveAdapter = new ElecTopFiveAdapter();
        elecTopFiveRecycler.setAdapter(topFiveAdapter);
        yesterdayTopFiveRecycler = rootView.findViewById(R.id.recyYesterdayElecTopFive);
        yesterdayTopFiveRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        yesterdayTopFiveAdapter = new ElecTopFiveAdapter();
        yesterdayTopFiveRecycler.setAdapter(yesterdayTopFiveAdapter);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new IncludeDailyRefreshListener(this));

        // 初始化WebView
        webView = rootView.findViewById(R.id.wvContent);

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.requestFocus();
        // Removes interfaces that older system WebViews register by default, before JavaScript is
        // enabled further down.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //允许webView对象 可以访问 cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from API 21, so the call is guarded by the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d("cookie", "setAcceptThirdPartyCookies=true");
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开窗口； 设置 js 可以直接打开窗口，如 window.open()
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setLoadWithOverviewMode(true);
        // The same files-dir webcache path is deleted by clearCacheAndReload, so both places must
        // change together.
        String appCaceDir = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
        webSetting.setDatabasePath(appCaceDir);
        webSetting.setAppCachePath(appCaceDir);
        webSetting.setAppCacheEnabled(true);
    }

    private void initData() {
        loadReportData();
    }


    /**
     * 加载报表数据
     */
    private void loadReportData() {
        // The callback is reused across loads because it reads the current date and reportType
        // fields at request time instead of keeping its own copy.
        if (dataCallback == null) {
            dataCallback = new DataCallback();
        }
        // A load still in progress is cancelled before the same manager instance is executed again
        // with the current date and reportType.
        if (dataTask != null && !dataTask.isFinished()) {
            dataTask.cancel();
        }
        if (dataTask == null) {
            dataTask = new GenericManager<>(dataCallback);
        }
        dataTask.execute();
    }


    @Override
    public void onRefresh() {
        loadReportData();
    }

    /**
     * Fills the native report views from vo; a null vo hides scrollView and shows noDataView with
     * a day or month message. A missing section or empty value is shown as "0", or as an empty
     * string for the peak time, so values from an earlier report never stay on screen.
     */
    private void bindDailyVo(IncludeDailyVo vo) {

        if (vo != null) {
            scrollView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            if (vo.getEnergyMonitoring() != null) {
                // The headline value follows vo's own type, not the fragment's reportType:
                // yesterday's total for "day", this month's total otherwise.
                if ("day".equals(vo.getType())) {
                    if (!TextUtils.isEmpty(vo.getEnergyMonitoring().getYesterday())) {
                        yesterdayElec.setText(vo.getEnergyMonitoring().getYesterday());
                    } else {
                        yesterdayElec.setText("0");
                    }
                } else {
                    if (!TextUtils.isEmpty(vo.getEnergyMonitoring().getThisMonth())) {
                        yesterdayElec.setText(vo.getEnergyMonitoring().getThisMonth());
                    } else {
                        yesterdayElec.setText("0");
                    }
                }

                if (!TextUtils.isEmpty(vo.getEnergyMonitoring().getThisMonth())) {
                    thisMonthElec.setText(vo.getEnergyMonitoring().getThisMonth());
                } else {
                    thisMonthElec.setText("0");
                }
                if (!TextUtils.isEmpty(vo.getEnergyMonitoring().getLastMonth())) {
                    lastMonthElec.setText(vo.getEnergyMonitoring().getLastMonth());
                } else {
                    lastMonthElec.setText("0");
                }
            } else {
                yesterdayElec.setText("0");
                thisMonthElec.setText("0");
                lastMonthElec.setText("0");
            }
            if (vo.getLoadMonitoring() != null) {
                if (!TextUtils.isEmpty(vo.getLoadMonitoring().getAvgValue())) {
                    avgValue.setText(vo.getLoadMonitoring().getAvgValue());
                } else {
                    avgValue.setText("0");
                }
                if (!TextUtils.isEmpty(vo.getLoadMonitoring().getMaxValue())) {
                    maxValue.setText(vo.getLoadMonitoring().getMaxValue());
                } else {
                    maxValue.setText("0");
                }
                if (!TextUtils.isEmpty(vo.getLoadMonitoring().getMaxValueTime())) {
                    maxValueTime.setText(vo.getLoadMonitoring().getMaxValueTime());
                } else {
                    maxValueTime.setText("");
                }
            } else {
                avgValue.setText("0");
                maxValue.setText("0");
                maxValueTime.setText("");
            }

            // Rankings arrive as five separate fields and only non-null ones are added, in order;
            // entries one, two and four present give a three-item list and a label count of 3.
            List topFiveList = new ArrayList<>();
            if (vo.getThisMonthRanking() != null) {
                if (vo.getThisMonthRanking().getOne() != null)
                    topFiveList.add(vo.getThisMonthRanking().getOne());
                if (vo.getThisMonthRanking().getTwo() != null)
                    topFiveList.add(vo.getThisMonthRanking().getTwo());
                if (vo.getThisMonthRanking().getThree() != null)
                    topFiveList.add(vo.getThisMonthRanking().getThree());
                if (vo.getThisMonthRanking().getFour() != null)
                    topFiveList.add(vo.getThisMonthRanking().getFour());
                if (vo.getThisMonthRanking().getFive() != null)
                    topFiveList.add(vo.getThisMonthRanking().getFive());
            }
            topFiveAdapter.replaceData(topFiveList);
            if (reportType.equals("day")) {
                curMonthElecLabel.setText(MessageFormat.format("当月累计电量前{0}位", topFiveList.size()));
            } else {
                curMonthElecLabel.setText(MessageFormat.format("月用电量前{0}位", topFiveList.size()));
            }

            List yesterdayTopFiveList = new ArrayList<>();
            if (vo.getYesterdayRanking() != null) {
                if (vo.getYesterdayRanking().getOne() != null)
                    yesterdayTopFiveList.add(vo.getYesterdayRanking().getOne());
                if (vo.getYesterdayRanking().getTwo() != null)
                    yesterdayTopFiveList.add(vo.getYesterdayRanking().getTwo());
                if (vo.getYesterdayRanking().getThree() != null)
                    yesterdayTopFiveList.add(vo.getYesterdayRanking().getThree());
                if (vo.getYesterdayRanking().getFour() != null)
                    yesterdayTopFiveList.add(vo.getYesterdayRanking().getFour());
                if (vo.getYesterdayRanking().getFive() != null)
                    yesterdayTopFiveList.add(vo.getYesterdayRanking().getFive());
            }
            yesterdayElecLabel.setText(MessageFormat.format("昨日电量前{0}位", yesterdayTopFiveList.size()));
            yesterdayTopFiveAdapter.replaceData(yesterdayTopFiveList);

            // Appending "" hands setText a String whatever type the getters return.
            if (vo.getSafetyMonitoring() != null) {
                alarmCount.setText(vo.getSafetyMonitoring().getAlarmCount() + "");
                alarmProcessed.setText(vo.getSafetyMonitoring().getAlarmProcessed() + "");
                warnCount.setText(vo.getSafetyMonitoring().getWarnCount() + "");
                warnProcessed.setText(vo.getSafetyMonitoring().getWarnProcessed() + "");
            } else {
                alarmCount.setText("0");
                alarmProcessed.setText("0");
                warnCount.setText("0");
                warnProcessed.setText("0");
            }
            if (vo.getDeviceManagement() != null) {
                repairCount.setText(vo.getDeviceManagement().getRepairCount() + "");
                repairedCount.setText(vo.getDeviceManagement().getRepairedCount() + "");
                maintainCount.setText(vo.getDeviceManagement().getMaintainCount() + "");
                maintainedCount.setText(vo.getDeviceManagement().getMaintainedCount() + "");
                detectionCount.setText(vo.getDeviceManagement().getDetectionCount() + "");
                detectedCount.setText(vo.getDeviceManagement().getDetectedCount() + "");
                patrolCount.setText(vo.getDeviceManagement().getPatrolCount() + "");
                patrolledCount.setText(vo.getDeviceManagement().getPatrolledCount() + "");
            } else {
                repairCount.setText("0");
                repairedCount.setText("0");
                maintainCount.setText("0");
                maintainedCount.setText("0");
                detectionCount.setText("0");
                detectedCount.setText("0");
                patrolCount.setText("0");
                patrolledCount.setText("0");
            }

        } else {
            scrollView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if (reportType.equals("day")) {
                noDataView.setText("您所选择的日期没有日报");
            } else {
                noDataView.setText("您所选择的月份没有月报");
            }
        }
    }

    /**
     * 设置页面类型
     *
     * @param reportType 类型day/month
     */
    public void setReportType(String reportType, String date) {
        this.reportType = reportType;
        this.date = date;
        if (reportType.equals("day")) {
            titleView.setText("设备能源管理日报");
            monthElecLayout.setVisibility(View.VISIBLE);
            elecNameLabel.setText("昨日总电量");
            curMonthElecLabel.setText("当月累计电量前5位");
            yesterdayCard.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("设备能源管理月报");
            monthElecLayout.setVisibility(View.GONE);
            elecNameLabel.setText("月用电量");
            curMonthElecLabel.setText("月用电量前5位");
            yesterdayCard.setVisibility(View.GONE);
        }
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        loadReportData();
    }

    /**
     * 加载页面
     *
     * @param url      页面地址
     * @param params   页面参数
     * @param isQuery  是否查询页面地址
     * @param reportTp 报表类型
     *                 true的时候params参数才有效
     */
    public void showPage(String url, String params, boolean isQuery, QueryType reportTp) {
        this.url = url;
        this.reportParams = params;
        this.queryMode = isQuery;
        this.queryType = reportTp;
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (isQuery) {
            queryReport(url, params, reportTp);
        } else {
            // This address is never loaded; a not-yet-available message is shown in its place.
            if (url.contains("http://member.example/vipcenter.php")) {
                String message = "暂未开通！";
                showToast(message);
                webView.loadDataWithBaseURL(null, String.format(Locale.CHINA, htmlTemplate, message), "text/html", "utf-8", null);
                return;
            }
            if (!AppUtils.isNetworkConnected(getActivity())) {
                String message = "没有检测到可用网络，请检查网络是否开启！";
                showToast(message);
                webView.loadDataWithBaseURL(null, String.format(Locale.CHINA, htmlTemplate, message), "text/html", "utf-8", null);
            } else {
                // Cookies are written only for /thinksaas/ pages and only when both stored values
                // are present; syncCookies checks the host again before writing.
                if (url.contains("/thinksaas/")) {
                    String accName = getPrefUtil().getString("accName", "");
                    String accPassword = getPrefUtil().getString("accPassword", "");
                    if (StringUtils.isNotBlank(accName) && StringUtils.isNotBlank(accPassword)) {
                        syncCookies(url);
                    }
                }
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 获取报表
     *
     * @param url        报表地址
     * @param queryParam 参数
     * @param reportTp   1:日报，2:月报
     */
    private void queryReport(String url, String queryParam, QueryType reportTp) {
        if (reportTask == null) {
            reportTask = new QueryManager(getActivity(), new ReportCallback(reportTp));
        } else if (reportTask.isIdle()) {
            reportTask.setListener(new ReportCallback(reportTp));
        } else {
            return;
        }
        reportTask.query(url, queryParam);
    }

    /**
     * 报表查询回调函数
     */
    class ReportCallback implements TaskCallback {

        private QueryType queryType;

        public ReportCallback(QueryType queryType) {
            this.queryType = queryType;
        }

        @Override
        public void onResult(ResData resp) {
            if (resp.getCode() == ErrorCodes.CODE_CREATED) {
                if (StringUtils.isBlank(resp.getData())) {
                    String msg = "未找到网页地址！";
                    if (queryType == QueryType.REPORT_DAY) {
                        msg = "您所选择的日期没有日报。";
                    } else if (queryType == QueryType.REPORT_MONTH) {
                        msg = "您所选择的月份没有月报。";
                    }
                    showToast(msg);
                    webView.loadDataWithBaseURL(null, String.format(Locale.CHINA, htmlTemplate, msg), "text/html", "utf-8", null);
                } else {
                    // isQuery false ends the query chain; this call also overwrites the saved url
                    // and query fields with the resolved address.
                    showPage(resp.getData(), "", false, queryType);
                }
            } else if (resp.getCode() == -7) {
                String msg = "未找到网页地址！";
                if (queryType == QueryType.REPORT_DAY) {
                    msg = "您所选择的日期没有日报。";
                } else if (queryType == QueryType.REPORT_MONTH) {
                    msg = "您所选择的月份没有月报。";
                }
                showToast(msg);
                webView.loadDataWithBaseURL(null, String.format(Locale.CHINA, htmlTemplate, msg), "text/html", "utf-8", null);
            } else {
                showToast(resp.getMessage());
                webView.loadDataWithBaseURL(null, String.format(Locale.CHINA, htmlTemplate, resp.getMessage()), "text/html", "utf-8", null);
            }
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * 直接加载页面地址
     *
     * @param url 页面地址
     */
    public void showUrl(String url) {
        // queryType becomes null, so a later replay through clearCacheAndReload also loads the
        // address directly.
        showPage(url, "", false, null);
    }

    /**
     * 设置accName和accPassword到页面中的cookie
     */
    private void syncCookies(String url) {
        try {
            String accName = getPrefUtil().getString("accName", "");
            String accPassword = getPrefUtil().getString("accPassword", "");
            if (StringUtils.isBlank(accName) || StringUtils.isBlank(accPassword)) {
                return;
            }
            String cookieDomain = "portal.example";
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return;
            }
            // Lower-casing with Locale.ROOT makes the domain comparison case-insensitive and
            // independent of the device locale.
            host = host.toLowerCase(Locale.ROOT);
            if (!host.equals(cookieDomain) && !host.endsWith("." + cookieDomain)) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(getActivity());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            //清除所有旧的cookies
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String oldCookie = cookieManager.getCookie(url);
            String newCookie = String.format(Locale.CHINA, "username=%s", accName)
                    + String.format(Locale.CHINA, ";password=%s", accPassword)
                    + String.format(Locale.CHINA, ";domain=%s", cookieDomain)
                    + String.format(Locale.CHINA, ";path=%s", "/thinksaas/")
                    + ";HttpOnly";
            cookieManager.setCookie(url, newCookie);
            CookieSyncManager.getInstance().sync();
            String currCookie = cookieManager.getCookie(url);
        } catch (Exception ex) {
        }
    }

    /**
     * 清除缓存
     */
    private void clearCacheAndReload() {
        try {
            webView.clearCache(true);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            try {
                //清除网页访问留下的缓存
                getActivity().deleteDatabase("webview.db");
                getActivity().deleteDatabase("webviewCache.db");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //清除存储的html5、css、js 缓存
            //webcache是本地存储的数据路径
            File webCacheDir = new File(getActivity().getFilesDir().getAbsolutePath() + "/webcache");
            //清除数据库缓存
            //webviewCache 是webview本身的缓存路径
            File webViewCacheDir = new File(getActivity().getCacheDir().getAbsolutePath() + "/webviewCache");

            if (webViewCacheDir.exists()) {
                deleteRecursive(webViewCacheDir);
            }

            if (webCacheDir.exists()) {
                deleteRecursive(webCacheDir);
            }

            // 重新加载前一个页面内容
            showPage(url, reportParams, queryMode, queryType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param fileOrDirectory 要删除的文件或文件夹
     */
    public void deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] childFile = fileOrDirectory.listFiles();
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursive(childFile[i]);
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Calls the WebView's onPause through reflection; a missing method or a failing call is
     * printed, and super.onPause runs either way.
     */
    @Override
    public void onPause() {
        try {
            Class<?> clazz = webView.getClass();
            Method method = clazz.getMethod("onPause");
            method.invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Mirrors onPause, resuming the WebView through reflection before super.onResume.
     */
    @Override
    public void onResume() {
        try {
            Class<?> clazz = webView.getClass();
            Method method = clazz.getMethod("onResume");
            method.invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Destroys the WebView first, then cancels all work of dataTask before the superclass call.
     */
    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception ext) {
            ext.printStackTrace();
        }
        if (dataTask != null) {
            dataTask.cancelAll();
        }
        super.onDestroy();
    }


    /**
     * Returns true only after stepping the visible WebView back one page in its history; in every
     * other case it returns false and leaves the event to the caller.
     */
    @Override
    public boolean hasTitleBar() {
        if (webView.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }
        } else {
            return false;
        }
        return false;
    }


    /**
     * Fetches report data and routes the response either to the native views or to the WebView
     * fallback. load2 builds the request from the fragment's current date and reportType, onResult
     * casts to ResData and calls handleResult, and onFinished calls loadMoreHelper.b() after each
     * load.
     */
    class DataCallback implements LoadCallback {

        @Override
        public void onResult(Object resp) {
            handleResult((ResData) resp);
        }

        @Override
        public Object load2() {
            return requestReport();
        }

        public ResData requestReport() {
            IncludeDailyParams params = new IncludeDailyParams();
            params.setDate(date);
            params.setType(reportType);
            // The organization id is added only when a cached user with a non-null org id exists;
            // otherwise the request is sent without it.
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData resp = httpUtil.getWithAuth(Fragment_IncludeDaily.this.getContext(), "https://report.example/page/report_data", params.toString());
            // Both branches return resp unchanged, so handleResult receives error codes as well as
            // successes.
            if (resp.getCode() == ErrorCodes.CODE_CREATED) {
                return resp;
            }
            return resp;
        }

        /**
         * Day reports always use the native views and bind null for an empty or failed response.
         * Month reports use them only when data is present; otherwise the swipe layout is pointed
         * at the WebView, the month-report query is stored in url, reportParams, queryMode and
         * queryType, and clearCacheAndReload replays it through showPage and queryReport.
         */
        public void handleResult(ResData resp) {
            if (resp.getCode() == ErrorCodes.CODE_CREATED) {
                if (reportType.equals("day")) {
                    swipeLayout.setScrollableChild(scrollView);
                    webView.setVisibility(View.GONE);
                    // A body of exactly "{}" counts as no report, the same as null.
                    if (resp.getData() != null && !resp.getData().equals("{}")) {
                        IncludeDailyVo vo = parseObject(resp.getData(), IncludeDailyVo.class);
                        bindDailyVo(vo);
                    } else {
                        bindDailyVo(null);
                    }
                } else {
                    if (resp.getData() != null && !resp.getData().equals("{}")) {
                        swipeLayout.setScrollableChild(scrollView);
                        webView.setVisibility(View.GONE);
                        IncludeDailyVo vo = parseObject(resp.getData(), IncludeDailyVo.class);
                        bindDailyVo(vo);
                    } else {
                        // The swipe layout is pointed at whichever view is being shown, here the
                        // WebView.
                        swipeLayout.setScrollableChild(webView);
                        scrollView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        url = "https://report.example/page/month_report";
                        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                        // DateParams receives the date with every dash removed.
                        DateParams params = new DateParams(date.replace("-", ""));
                        if (user != null && user.getOrgId() != null) {
                            params.setOrgId(user.getOrgId().toString());
                        }
                        reportParams = params.toString();
                        queryMode = true;
                        queryType = QueryType.REPORT_MONTH;
                        clearCacheAndReload();
                    }
                }
            } else {
                // The server message is shown first; the layout then falls back exactly as it does
                // for an empty response of the same type.
                showToast(resp.getMessage());
                if (reportType.equals("day")) {
                    swipeLayout.setScrollableChild(scrollView);
                    webView.setVisibility(View.GONE);
                    bindDailyVo(null);
                } else {
                    swipeLayout.setScrollableChild(webView);
                    scrollView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    url = "https://report.example/page/month_report";
                    UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                    DateParams params = new DateParams(date.replace("-", ""));
                    if (user != null && user.getOrgId() != null) {
                        params.setOrgId(user.getOrgId().toString());
                    }
                    reportParams = params.toString();
                    queryMode = true;
                    queryType = QueryType.REPORT_MONTH;
                    clearCacheAndReload();
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
        }
    }
}
