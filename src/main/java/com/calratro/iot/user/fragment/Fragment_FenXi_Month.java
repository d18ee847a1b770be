/*
 * Shows a monthly risk report screen with a month selector, a search button, an overall score
 * header and five device sections (electrical fire monitoring, detector host, fire water, camera
 * and fire patrol). onCreateView inflates the layout once, binds every widget in initView and then
 * calls initDatePicker, which sets the month label and starts the first load through a lazily
 * created GenericManager wrapping a MonthRiskReportTask. showReport takes a loaded RiskReportVO
 * and either shows the no-data panel or fills the score, header background and each section whose
 * bean is present. Tapping the date row opens the picker at the first day of the shown month, and
 * tapping search reloads. The inflated view and all widget fields are kept for the fragment's
 * lifetime, so each later report overwrites the same widgets.
 */
package com.calratro.iot.user.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.RiskReportVO;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

/**
 * The fragment is its own click listener, so the date row and the search row share one onClick
 * that tells them apart by view id.
 */
public class Fragment_FenXi_Month extends BaseFragment implements View.OnClickListener {
    /**
     * Cached inflated view, built on the first onCreateView and returned again on later calls, so
     * the widget fields below stay bound to it.
     */
    private View rootView;
    //日期选择
    private LinearLayout dateLayout;
    /**
     * Row that starts a reload of the report when tapped.
     */
    private LinearLayout searchLayout;
    /**
     * Holds the selected month as yyyy-MM; onClick appends "-01 00:00" to it when it opens the
     * picker, so its text must keep that shape.
     */
    TextView dateText;

    /**
     * Created in initDatePicker and released in onDestroy; it is null until onCreateView has run
     * once.
     */
    private DatePickerDialog datePicker;


    /**
     * Header widgets: the score, the department name and the "统计时间：" record-date line.
     */
    private TextView scoreText;
    /**
     * Filled from getDepName of each report.
     */
    private TextView depNameText;
    private TextView recordDateText;
    /**
     * Per-section device counts, shown with the "套" suffix.
     */
    private TextView smartDeviceCountText;
    private TextView fireHostDeviceCountText;
    private TextView fireWaterDeviceCountText;
    private TextView cameraDeviceCountText;
    private TextView firePatrolDeviceCountText;

    /**
     * Electrical section: alarm summary sentence, operation verdict and change against the
     * previous period.
     */
    private TextView smartElecAlarmText;
    private TextView smartElecSafeText;
    private TextView smartElecChainText;

    /**
     * Detector host section, same three lines as the electrical section.
     */
    private TextView fireHostAlarmText;
    private TextView fireHostSafeText;
    private TextView fireHostChainText;

    /**
     * Fire water section, same three lines as the electrical section.
     */
    private TextView fireWaterAlarmText;
    private TextView fireWaterSafeText;
    private TextView fireWaterChainText;

    /**
     * Camera section, same three lines as the electrical section.
     */
    private TextView cameraAlarmText;
    private TextView cameraSafeText;
    private TextView cameraChainText;

    /**
     * Patrol section; its summary counts failed tasks and hidden dangers instead of alarms.
     */
    private TextView firePatrolAlarmText;
    private TextView firePatrolSafeText;
    private TextView firePatrolChainText;

    /**
     * Section icons, switched between the "_off" and "_nor" drawables by whether the section has
     * any devices.
     */
    private ImageView smartElecIcon;
    private ImageView fireHostIcon;
    private ImageView fireWaterIcon;
    private ImageView cameraIcon;
    private ImageView firePatrolIcon;

    /**
     * Tips made visible only when a section's device count is 0.
     */
    private TextView smartElecTip;
    private TextView fireHostTip;
    private TextView fireWaterTip;
    private TextView cameraTip;
    private TextView firePatrolTip;

    /**
     * Detail containers hidden when a section's device count is 0 and shown otherwise.
     */
    private LinearLayout smartElecView;
    private LinearLayout fireHostView;
    private LinearLayout fireWaterView;
    private LinearLayout cameraView;
    private LinearLayout firePatrolView;

    /**
     * Shown for a non-null report; noDataView is the panel shown instead when the report is null.
     */
    private ScrollView scrollView;
    private LinearLayout noDataView;
    /**
     * Header bar whose background is red, yellow or green according to the score.
     */
    private LinearLayout topBarView;

    /**
     * Created on the first loadRiskReport call and reused afterwards, so every load goes through
     * the same manager and task.
     */
    private GenericManager riskReportLoader;


    /**
     * The null check keeps inflation, binding and the first load to one run per fragment instance,
     * even when the fragment's view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false because the fragment host adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_fenxi_week, container, false);
            // initView must run before initDatePicker, which writes to dateText and then loads a
            // report whose result is drawn into the bound widgets.
            initView();
            initDatePicker();
        }
        // A reused rootView may still be attached to the container of an earlier view; a View can
        // have only one parent, and adding it again while attached throws IllegalStateException,
        // so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Binds every widget field by id and registers this fragment as the click listener of the date
     * and search rows; the casts assume the layout declares those ids with the matching view
     * types.
     */
    private void initView() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        noDataView = (LinearLayout) rootView.findViewById(R.id.llNoData);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.llDate);
        dateLayout.setOnClickListener(this);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.llSearch);
        searchLayout.setOnClickListener(this);
        dateText = (TextView) rootView.findViewById(R.id.tvDate);

        scoreText = (TextView) rootView.findViewById(R.id.tvScore);
        depNameText = (TextView) rootView.findViewById(R.id.tvDepName);
        recordDateText = (TextView) rootView.findViewById(R.id.tvRecordDate);

        smartDeviceCountText = (TextView) rootView.findViewById(R.id.tvsSmartDeviceCount);
        fireHostDeviceCountText = (TextView) rootView.findViewById(R.id.tvFireHostDeviceCount);
        fireWaterDeviceCountText = (TextView) rootView.findViewById(R.id.tvFireWaterDeviceCount);
        cameraDeviceCountText = (TextView) rootView.findViewById(R.id.tvCameraDeviceCount);
        firePatrolDeviceCountText = (TextView) rootView.findViewById(R.id.tvFirePatrolDeviceCount);

        smartElecAlarmText = (TextView) rootView.findViewById(R.id.tvSmartElectricityAlarm);
        smartElecSafeText = (TextView) rootView.findViewById(R.id.tvSmartElectricitySafeOperation);
        smartElecChainText = (TextView) rootView.findViewById(R.id.tvSmartElectricityChainIncrease);

        fireHostAlarmText = (TextView) rootView.findViewById(R.id.tvFireHostAlarm);
        fireHostSafeText = (TextView) rootView.findViewById(R.id.tvFireHostSafeOperation);
        fireHostChainText = (TextView) rootView.findViewById(R.id.tvFireHostAlarmChainIncrease);

        fireWaterAlarmText = (TextView) rootView.findViewById(R.id.tvFireWaterAlarm);
        fireWaterSafeText = (TextView) rootView.findViewById(R.id.tvFireWaterSafeOperation);
        fireWaterChainText = (TextView) rootView.findViewById(R.id.tvFireWaterChainIncrease);

        cameraAlarmText = (TextView) rootView.findViewById(R.id.tvCameraAlarm);
        cameraSafeText = (TextView) rootView.findViewById(R.id.tvCameraSafeOperation);
        cameraChainText = (TextView) rootView.findViewById(R.id.tvCameraChainIncrease);

        firePatrolAlarmText = (TextView) rootView.findViewById(R.id.tvFirePatrolAlarm);
        firePatrolSafeText = (TextView) rootView.findViewById(R.id.tvFirePatrolSafeOperation);
        firePatrolChainText = (TextView) rootView.findViewById(R.id.tvFirePatrolChainIncrease);

        smartElecIcon = (ImageView) rootView.findViewById(R.id.ivYd);
        fireHostIcon = (ImageView) rootView.findViewById(R.id.ivZj);
        fireWaterIcon = (ImageView) rootView.findViewById(R.id.ivYs);
        cameraIcon = (ImageView) rootView.findViewById(R.id.ivKs);
        firePatrolIcon = (ImageView) rootView.findViewById(R.id.ivXj);
        smartElecTip = (TextView) rootView.findViewById(R.id.tvTipYd);
        fireHostTip = (TextView) rootView.findViewById(R.id.tvTipZj);
        fireWaterTip = (TextView) rootView.findViewById(R.id.tvTipYs);
        cameraTip = (TextView) rootView.findViewById(R.id.tvTipKs);
        firePatrolTip = (TextView) rootView.findViewById(R.id.tvTipXc);
        smartElecView = (LinearLayout) rootView.findViewById(R.id.viewSmartElec);
        fireHostView = (LinearLayout) rootView.findViewById(R.id.viewFireHost);
        fireWaterView = (LinearLayout) rootView.findViewById(R.id.viewFireWater);
        cameraView = (LinearLayout) rootView.findViewById(R.id.viewCarema);
        firePatrolView = (LinearLayout) rootView.findViewById(R.id.viewFirePatrol);

        topBarView = (LinearLayout) rootView.findViewById(R.id.viewTopBar);


    }

    private void initDatePicker() {
        // Selectable range passed to the picker; the false argument is handed to
        // DateFormatUtils.toMillis unchanged.
        long minDate = DateFormatUtils.toMillis("2009-05-01", false);

        long maxDate = DateFormatUtils.toMillis("2100-05-01", false);

        // show the current month as yyyy-MM
        dateText.setText(DateUtils.getToday().substring(0, 7));
        // The picker is built with a MonthTimeSelectListener that is given this fragment.
        datePicker = new DatePickerDialog(getContext(), new MonthTimeSelectListener(this), minDate, maxDate);
        // Date-only picker without time columns, scroll looping or show animation, and it can be
        // dismissed with back or an outside tap.
        datePicker.setShowTime(false);
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(false);

        // Starts the first report load right after the month label is set, so the screen fills
        // without user input.
        loadRiskReport();
    }

    /**
     * Lazily builds the manager around a MonthRiskReportTask on the first call and calls load on
     * every call; the search row calls this too, so repeated searches reuse the same manager.
     */
    public void loadRiskReport() {
        if (this.riskReportLoader == null) {
            this.riskReportLoader = new GenericManager<>(new MonthRiskReportTask(this));
        }
        this.riskReportLoader.load();
    }

    /**
     * Fills the screen from a report, or shows only the no-data panel when the report is null. A
     * section whose bean is null is skipped and keeps what an earlier report left in it, since the
     * widgets are reused.
     */
    void showReport(RiskReportVO riskReportVO) {
        if (riskReportVO != null) {
            scrollView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // Appending "" turns the score into its string form for setText.
            scoreText.setText(riskReportVO.getScore() + "");
            depNameText.setText(riskReportVO.getDepName());
            recordDateText.setText("统计时间：" + riskReportVO.getRecordDate());

            // Score bands pick the header colour: below 60 is red, 60 to 79 is yellow, 80 and
            // above is green; a score of 75, for example, fails the first test and passes the
            // second, so it gets yellow.
            if(riskReportVO.getScore() < 60){
                topBarView.setBackgroundResource(R.drawable.bg_fenxi_top_red);
            } else if(riskReportVO.getScore() >= 60 && riskReportVO.getScore() < 80){
                topBarView.setBackgroundResource(R.drawable.bg_fenxi_top_yellow);
            } else {
                topBarView.setBackgroundResource(R.drawable.bg_fenxi_top_green);
            }

            // Each section follows the same pattern: device count and icon state, a coloured alarm
            // summary, a verdict line and a change line against the previous period.
            if (riskReportVO.getSmartElectricity() != null) {
                smartDeviceCountText.setText(riskReportVO.getSmartElectricity().getDeviceCount() + "套");
                // A count of 0 switches the icon to its "_off" drawable, shows the tip and hides
                // the detail container; any other count does the reverse.
                if (riskReportVO.getSmartElectricity().getDeviceCount() == 0) {
                    smartElecIcon.setImageResource(R.drawable.yd_off);
                    smartElecTip.setVisibility(View.VISIBLE);
                    smartElecView.setVisibility(View.GONE);
                } else {
                    smartElecIcon.setImageResource(R.drawable.yd_nor);
                    smartElecTip.setVisibility(View.GONE);
                    smartElecView.setVisibility(View.VISIBLE);
                }


                // The counts are turned into strings first, so the same strings can both build the
                // sentence and measure the span offsets.
                String alarmCount = riskReportVO.getSmartElectricity().getAlarmCount() + "";
                String alarmProcessed = riskReportVO.getSmartElectricity().getAlarmProcessed() + "";
                String alarmProcessing = riskReportVO.getSmartElectricity().getAlarmProcessing() + "";
                String alarmUnhandledCount = riskReportVO.getSmartElectricity().getAlarmUnhandledCount() + "";
                // Sentence of the total, processed, in-progress and unhandled alarm counts, each
                // figure set between spaces.
                SpannableString ss = new SpannableString("电气火灾监控设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount + "  条。");

                // 设置指定位置文字的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), 13, ("电气火灾监控设备报警数量 " + alarmCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("电气火灾监控设备报警数量 " + alarmCount + " 条，处理 ").length(), ("电气火灾监控设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("电气火灾监控设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 ").length(), ("电气火灾监控设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The unhandled count is coloured red, while the other three figures use the blue
                // shade.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ("电气火灾监控设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 ").length(), ("电气火灾监控设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                smartElecAlarmText.setText(ss);


                RiskReportVO.SmartElectricityBean bean = riskReportVO.getSmartElectricity();

                // The verdict is the "well" string in grey only when there are at most 20 alarms
                // and at most 5 unhandled ones; 21 alarms with none unhandled already gives the
                // red "poor" string.
                if (bean.getAlarmCount() <= 20 && bean.getAlarmUnhandledCount() <= 5) {
                    smartElecSafeText.setText(getResources().getString(R.string.risk_report_elec_safe_operation_well));
                    smartElecSafeText.setTextColor(Color.parseColor("#515A6E"));
                } else {
                    smartElecSafeText.setText(getResources().getString(R.string.risk_report_elec_safe_operation_poor));
                    smartElecSafeText.setTextColor(Color.parseColor("#ff0000"));
                }


                // The blue "下降" wording is the default; only a positive change switches it to red
                // "增长", so a change of 0 reads "下降 0".
                String chainWord = "下降 ";
                String chainColor = "#60A8F4";
                if (bean.getAlarmChainIncreaseCount() > 0) {
                    chainWord = "增长 ";
                    chainColor = "#ff0000";
                }
                // The sign is carried by the word, so only the absolute value is printed: a change
                // of -3 reads "下降 3".
                String chainCount = Math.abs(bean.getAlarmChainIncreaseCount()) + "";
                SpannableString ss1 = new SpannableString("环比上周报警数量" + chainWord + chainCount + " 条。 ");
                // Colours only the number, from the end of the "环比上周报警数量" prefix plus the word up
                // to the end of the figure.
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor(chainColor)), ("环比上周报警数量" + chainWord).length(), ("环比上周报警数量" + chainWord + chainCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                smartElecChainText.setText(ss1);
            }

            if (riskReportVO.getFireHost() != null) {
                fireHostDeviceCountText.setText(riskReportVO.getFireHost().getDeviceCount() + "套");
                // Same device-count switch as the electrical section, using the "zj" drawables.
                if (riskReportVO.getFireHost().getDeviceCount() == 0) {
                    fireHostIcon.setImageResource(R.drawable.zj_off);
                    fireHostTip.setVisibility(View.VISIBLE);
                    fireHostView.setVisibility(View.GONE);
                } else {
                    fireHostIcon.setImageResource(R.drawable.zj_nor);
                    fireHostTip.setVisibility(View.GONE);
                    fireHostView.setVisibility(View.VISIBLE);
                }

                String alarmCount = riskReportVO.getFireHost().getAlarmCount() + "";
                String alarmProcessed = riskReportVO.getFireHost().getAlarmProcessed() + "";
                String alarmProcessing = riskReportVO.getFireHost().getAlarmProcessing() + "";
                String alarmUnhandledCount = riskReportVO.getFireHost().getAlarmUnhandledCount() + "";
                // The prefix before the first figure here is 15 characters (14 characters plus a
                // space), which is why the first span starts at 15.
                SpannableString ss = new SpannableString("独立式探测器监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount + "  条。");

                // The first span starts at the fixed offset 15 and the others are measured from
                // the sentence text, as in the electrical section.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), 15, ("独立式探测器监测设备报警数量 " + alarmCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("独立式探测器监测设备报警数量 " + alarmCount + " 条，处理 ").length(), ("独立式探测器监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("独立式探测器监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 ").length(), ("独立式探测器监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ("独立式探测器监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 ").length(), ("独立式探测器监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireHostAlarmText.setText(ss);

                RiskReportVO.FireHostBean bean = riskReportVO.getFireHost();

                // Same thresholds as the electrical section: at most 20 alarms and at most 5
                // unhandled give the "well" verdict.
                if (bean.getAlarmCount() <= 20 && bean.getAlarmUnhandledCount() <= 5) {
                    fireHostSafeText.setText(getResources().getString(R.string.risk_report_fire_host_safe_operation_well));
                    fireHostSafeText.setTextColor(Color.parseColor("#515A6E"));
                } else {
                    fireHostSafeText.setText(getResources().getString(R.string.risk_report_fire_host_safe_operation_poor));
                    fireHostSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                // Same word and colour choice as the electrical section, driven by this bean's
                // alarm change count.
                String chainWord = "下降 ";
                String chainColor = "#60A8F4";
                if (bean.getAlarmChainIncreaseCount() > 0) {
                    chainWord = "增长 ";
                    chainColor = "#ff0000";
                }
                String chainCount = Math.abs(bean.getAlarmChainIncreaseCount()) + "";
                SpannableString ss1 = new SpannableString("环比上周报警数量" + chainWord + chainCount + " 条。 ");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor(chainColor)), ("环比上周报警数量" + chainWord).length(), ("环比上周报警数量" + chainWord + chainCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireHostChainText.setText(ss1);
            }

            if (riskReportVO.getFireWater() != null) {
                fireWaterDeviceCountText.setText(riskReportVO.getFireWater().getDeviceCount() + "套");
                // Same device-count switch, using the "ys" drawables.
                if (riskReportVO.getFireWater().getDeviceCount() == 0) {
                    fireWaterIcon.setImageResource(R.drawable.ys_off);
                    fireWaterTip.setVisibility(View.VISIBLE);
                    fireWaterView.setVisibility(View.GONE);
                } else {
                    fireWaterIcon.setImageResource(R.drawable.ys_nor);
                    fireWaterTip.setVisibility(View.GONE);
                    fireWaterView.setVisibility(View.VISIBLE);
                }

                String alarmCount = riskReportVO.getFireWater().getAlarmCount() + "";
                String alarmProcessed = riskReportVO.getFireWater().getAlarmProcessed() + "";
                String alarmProcessing = riskReportVO.getFireWater().getAlarmProcessing() + "";
                String alarmUnhandledCount = riskReportVO.getFireWater().getAlarmUnhandledCount() + "";
                // The prefix before the first figure is 13 characters (12 characters plus a
                // space), matching the fixed start 13 on the first span.
                SpannableString ss = new SpannableString("消防用水监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount + "  条。");

                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), 13, ("消防用水监测设备报警数量 " + alarmCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("消防用水监测设备报警数量 " + alarmCount + " 条，处理 ").length(), ("消防用水监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("消防用水监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 ").length(), ("消防用水监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ("消防用水监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 ").length(), ("消防用水监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireWaterAlarmText.setText(ss);

                RiskReportVO.FireWaterBean bean = riskReportVO.getFireWater();

                // Same 20-alarm and 5-unhandled thresholds as the other alarm sections.
                if (bean.getAlarmCount() <= 20 && bean.getAlarmUnhandledCount() <= 5) {
                    fireWaterSafeText.setText(getResources().getString(R.string.risk_report_water_safe_operation_well));
                    fireWaterSafeText.setTextColor(Color.parseColor("#515A6E"));
                } else {
                    fireWaterSafeText.setText(getResources().getString(R.string.risk_report_water_safe_operation_poor));
                    fireWaterSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                String chainWord = "下降 ";
                String chainColor = "#60A8F4";
                if (bean.getAlarmChainIncreaseCount() > 0) {
                    chainWord = "增长 ";
                    chainColor = "#ff0000";
                }
                // Reads the change through getFireWater again; it is the same object as bean, so
                // the figure matches the word chosen above.
                String chainCount = Math.abs(riskReportVO.getFireWater().getAlarmChainIncreaseCount()) + "";
                SpannableString ss1 = new SpannableString("环比上周报警数量" + chainWord + chainCount + " 条。 ");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor(chainColor)), ("环比上周报警数量" + chainWord).length(), ("环比上周报警数量" + chainWord + chainCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireWaterChainText.setText(ss1);
            }

            if (riskReportVO.getCamera() != null) {
                cameraDeviceCountText.setText(riskReportVO.getCamera().getDeviceCount() + "套");
                // Same device-count switch, using the "ks" drawables.
                if (riskReportVO.getCamera().getDeviceCount() == 0) {
                    cameraIcon.setImageResource(R.drawable.ks_off);
                    cameraTip.setVisibility(View.VISIBLE);
                    cameraView.setVisibility(View.GONE);
                } else {
                    cameraIcon.setImageResource(R.drawable.ks_nor);
                    cameraTip.setVisibility(View.GONE);
                    cameraView.setVisibility(View.VISIBLE);
                }

                String alarmCount = riskReportVO.getCamera().getAlarmCount() + "";
                String alarmProcessed = riskReportVO.getCamera().getAlarmProcessed() + "";
                String alarmProcessing = riskReportVO.getCamera().getAlarmProcessing() + "";
                String alarmUnhandledCount = riskReportVO.getCamera().getAlarmUnhandledCount() + "";
                // The prefix before the first figure is 12 characters (11 characters plus a
                // space), so the first span starts at 12.
                SpannableString ss = new SpannableString("可视化监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount + "  条。");

                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), 12, ("可视化监测设备报警数量 " + alarmCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("可视化监测设备报警数量 " + alarmCount + " 条，处理 ").length(), ("可视化监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("可视化监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 ").length(), ("可视化监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ("可视化监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 ").length(), ("可视化监测设备报警数量 " + alarmCount + " 条，处理 " + alarmProcessed + " 条，处理中 " + alarmProcessing + " 条，未处理 " + alarmUnhandledCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                cameraAlarmText.setText(ss);

                RiskReportVO.CameraBean bean = riskReportVO.getCamera();

                // Same 20-alarm and 5-unhandled thresholds as the other alarm sections.
                if (bean.getAlarmCount() <= 20 && bean.getAlarmUnhandledCount() <= 5) {
                    cameraSafeText.setText(getResources().getString(R.string.risk_report_camera_safe_operation_well));
                    cameraSafeText.setTextColor(Color.parseColor("#515A6E"));
                } else {
                    cameraSafeText.setText(getResources().getString(R.string.risk_report_camera_safe_operation_poor));
                    cameraSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                // Same word and colour choice, driven by the camera alarm change count.
                String chainWord = "下降 ";
                String chainColor = "#60A8F4";
                if (bean.getAlarmChainIncreaseCount() > 0) {
                    chainWord = "增长 ";
                    chainColor = "#ff0000";
                }
                String chainCount = Math.abs(bean.getAlarmChainIncreaseCount()) + "";
                SpannableString ss1 = new SpannableString("环比上周报警数量" + chainWord + chainCount + " 条。 ");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor(chainColor)), ("环比上周报警数量" + chainWord).length(), ("环比上周报警数量" + chainWord + chainCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                cameraChainText.setText(ss1);
            }

            if (riskReportVO.getFirePatrol() != null) {
                firePatrolDeviceCountText.setText(riskReportVO.getFirePatrol().getDeviceCount() + "套");

                // Same device-count switch, using the "xc" drawables.
                if (riskReportVO.getFirePatrol().getDeviceCount() == 0) {
                    firePatrolIcon.setImageResource(R.drawable.xc_off);
                    firePatrolTip.setVisibility(View.VISIBLE);
                    firePatrolView.setVisibility(View.GONE);
                } else {
                    firePatrolIcon.setImageResource(R.drawable.xc_nor);
                    firePatrolTip.setVisibility(View.GONE);
                    firePatrolView.setVisibility(View.VISIBLE);
                }

                // The patrol section reports failed task runs and hidden dangers with their
                // processing states instead of alarm counts.
                String failedCount = riskReportVO.getFirePatrol().getFailedCount() + "";
                String hiddenDangerCount = riskReportVO.getFirePatrol().getHiddenDangerCount() + "";
                String hiddenDangerProcessed = riskReportVO.getFirePatrol().getHiddenDangerProcessed() + "";
                String hiddenDangerProcessing = riskReportVO.getFirePatrol().getHiddenDangerProcessing() + "";
                String hiddenDangerUnhandledCount = riskReportVO.getFirePatrol().getHiddenDangerUnhandledCount() + "";
                // Two spaces follow the processed figure; the span offsets below repeat that exact
                // text, so it must change in all of them together.
                SpannableString ss = new SpannableString("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount + " 条，处理 " + hiddenDangerProcessed + "  条，处理中 " + hiddenDangerProcessing + " 条，未处理 " + hiddenDangerUnhandledCount + "  条。");

                // The prefix before the failed count is 22 characters (21 characters plus a
                // space), matching the fixed start 22. The five spans colour failed, total,
                // processed, in-progress and unhandled figures, and only the last is red.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), 22, ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 ").length(), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount + " 条，处理 ").length(), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount + " 条，处理 " + hiddenDangerProcessed).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount + " 条，处理 " + hiddenDangerProcessed + "  条，处理中 ").length(), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount + " 条，处理 " + hiddenDangerProcessed + "  条，处理中 " + hiddenDangerProcessing).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount + " 条，处理 " + hiddenDangerProcessed + "  条，处理中 " + hiddenDangerProcessing + " 条，未处理 ").length(), ("消防巡检监测设备报警数量任务执率不合格次数 " + failedCount + " 次，隐患数量 " + hiddenDangerCount + " 条，处理 " + hiddenDangerProcessed + "  条，处理中 " + hiddenDangerProcessing + " 条，未处理 " + hiddenDangerUnhandledCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                firePatrolAlarmText.setText(ss);


                RiskReportVO.FirePatrolBean bean = riskReportVO.getFirePatrol();

                // The verdict here tests the failed-task count against 20 and the unhandled hidden
                // dangers against 5; 6 unhandled dangers with no failures already gives "poor".
                if (bean.getFailedCount() <= 20 && bean.getHiddenDangerUnhandledCount() <= 5) {
                    firePatrolSafeText.setText(getResources().getString(R.string.risk_report_patrol_safe_operation_well));
                    firePatrolSafeText.setTextColor(Color.parseColor("#515A6E"));
                } else {
                    firePatrolSafeText.setText(getResources().getString(R.string.risk_report_patrol_safe_operation_poor));
                    firePatrolSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                // The change line uses the hidden-danger change count and the "环比上周隐患数量" prefix,
                // and the span offsets are measured on that prefix.
                String chainWord = "下降 ";
                String chainColor = "#60A8F4";
                if (bean.getHiddenDangerChainIncreaseCount() > 0) {
                    chainWord = "增长 ";
                    chainColor = "#ff0000";
                }
                String chainCount = Math.abs(bean.getHiddenDangerChainIncreaseCount()) + "";
                SpannableString ss1 = new SpannableString("环比上周隐患数量" + chainWord + chainCount + " 条。 ");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor(chainColor)), ("环比上周隐患数量" + chainWord).length(), ("环比上周隐患数量" + chainWord + chainCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                firePatrolChainText.setText(ss1);
            }
        } else {
            // A null report hides the whole scroll content and shows only the no-data panel; the
            // widgets inside keep their earlier values.
            scrollView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Both listened rows are told apart by id; any other view that is given this listener
        // falls through without effect.
        switch (v.getId()) {
            case R.id.llDate:
                // Opens the picker at the first day of the shown month in the "yyyy-MM-01 00:00"
                // form, which relies on dateText holding exactly yyyy-MM.
                datePicker.show(dateText.getText().toString() + "-01" + " 00:00");
                break;
            case R.id.llSearch:
                // Search reloads through the shared manager.
                loadRiskReport();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the picker before the fragment is torn down. The picker is created only
        // together with the view, so it is still null if onCreateView never ran.
        if (datePicker != null) {
            datePicker.destroy();
        }
        super.onDestroy();
    }
}
