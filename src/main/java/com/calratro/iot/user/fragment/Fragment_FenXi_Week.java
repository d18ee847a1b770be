/*
 * Shows a weekly risk report: an overall score banner and five device sections (electrical fire
 * monitoring, standalone detectors, fire water, visual monitoring, fire patrol), each with a
 * device count, a sentence of highlighted counts, a safe-operation verdict and a week-over-week
 * change. The layout is inflated and its widgets bound once. The date text is then set to the
 * Monday value from DateUtils, and the first load starts. The date row opens a picker preset to
 * the shown date, and the search row reloads. showReport writes a report into the widget fields
 * that initView filled, or shows the no-data view when the report is null.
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
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.RiskReportVO;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;

/**
 * Handles clicks for the date and search rows itself. All widget references live in instance
 * fields declared at the end of the class, and they last as long as the fragment instance because
 * rootView is reused.
 */
public class Fragment_FenXi_Week extends BaseFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is null only on the first call for this fragment instance. Later calls, for
        // example when the view is created again, reuse the inflated tree with whatever report it
        // last showed, so no widget lookup, picker setup or load happens on those calls.
        if (rootView == null){
            // With attachToRoot false, container only supplies layout parameters; the view is
            // attached by the fragment machinery when it is returned.
            rootView = inflater.inflate(R.layout.fragment_fenxi_week,container,false);
            // initView must run before initDatePicker, which writes to dateText and then calls
            // loadData, whose results go to these widgets.
            initView();
            initDatePicker();
        }
        // An Android view can have only one parent. A reused rootView may still hang under the
        // container from the previous view creation, and returning it still attached would make
        // adding it fail with IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Looks up every widget once and makes this fragment the click listener of the date and search
     * rows. Each cast assumes the widget type the layout uses for that id; a mismatch throws
     * ClassCastException here, on first creation.
     */
    private void initView(){//初始化控件元素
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
        smartElecCountText = (TextView) rootView.findViewById(R.id.tvsSmartDeviceCount);
        fireHostCountText = (TextView) rootView.findViewById(R.id.tvFireHostDeviceCount);
        fireWaterCountText = (TextView) rootView.findViewById(R.id.tvFireWaterDeviceCount);
        cameraCountText = (TextView) rootView.findViewById(R.id.tvCameraDeviceCount);
        firePatrolCountText = (TextView) rootView.findViewById(R.id.tvFirePatrolDeviceCount);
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
        smartElecTipText = (TextView) rootView.findViewById(R.id.tvTipYd);
        fireHostTipText = (TextView) rootView.findViewById(R.id.tvTipZj);
        fireWaterTipText = (TextView) rootView.findViewById(R.id.tvTipYs);
        cameraTipText = (TextView) rootView.findViewById(R.id.tvTipKs);
        firePatrolTipText = (TextView) rootView.findViewById(R.id.tvTipXc);
        // These five rows hold each section's details. showReport hides a row and shows the
        // matching tip text when that section reports zero devices.
        smartElecView = (LinearLayout) rootView.findViewById(R.id.viewSmartElec);
        fireHostView = (LinearLayout) rootView.findViewById(R.id.viewFireHost);
        fireWaterView = (LinearLayout) rootView.findViewById(R.id.viewFireWater);
        cameraView = (LinearLayout) rootView.findViewById(R.id.viewCarema);
        firePatrolView = (LinearLayout) rootView.findViewById(R.id.viewFirePatrol);
        // showReport swaps this bar's background drawable according to the score band.
        topBarView = (LinearLayout) rootView.findViewById(R.id.viewTopBar);
    }

    private void initDatePicker(){//初始化默认显示时间控件
        // The picker is limited to dates between these two bounds, converted to epoch milliseconds
        // by DateFormatUtils.toMillis.
        long minDate = DateFormatUtils.toMillis("2009-05-01", false);
        long maxDate = DateFormatUtils.toMillis("2100-05-01", false);
        // The initial text is whatever DateUtils.getMondayOfWeek returns. onClick passes this same
        // text to datePicker.show to preset the picker.
        dateText.setText(DateUtils.getMondayOfWeek());
        datePicker = new DatePickerDialog(getContext(),new WeekTimeSelectListener(this),minDate,maxDate);
        // With 24-hour mode off and the hour, minute and second columns hidden, the picker offers
        // only a date.
        datePicker.setUse24Hour(false);
        datePicker.setShowSeconds(false);
        datePicker.setShowMinutes(false);
        datePicker.setShowHours(false);
        // The first load is started here. This method runs only while rootView is still null, so
        // this automatic load happens once per fragment instance.
        loadData();
    }

    /**
     * Public entry for loading a report; the search row in onClick calls it too. Every call
     * executes the same manager instance.
     */
    public void loadData(){
        // The manager is built lazily, once, around a WeekRiskReportTask that holds this fragment.
        // Later calls reuse it instead of creating a new task.
        if(reportLoader == null){
            reportLoader = new GenericManager<>(new WeekRiskReportTask(this));
        }
        reportLoader.execute();
    }

    /**
     * Package-private, so classes in this package can hand it a report. Each of the five sections
     * is written only when its bean is non-null, so a missing section keeps the counts, icon and
     * sentences from the previous report, or the layout defaults on the first one.
     */
    void showReport(RiskReportVO vo){
        if(vo!=null){
            scrollView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // Concatenating with an empty string turns the score into text; an int passed straight
            // to setText would be read as a string resource id.
            scoreText.setText(vo.getScore()+"");
            depNameText.setText(vo.getDepName());
            recordDateText.setText("统计时间："+vo.getRecordDate());
            // Score bands: below 60 gets the red background, 60 up to but not including 80 gets
            // yellow, and 80 and above gets green. For example, 59 is red, 60 and 79 are yellow,
            // and 80 is green. The `>= 60` test in the middle branch always holds once the first
            // test has failed.
            if(vo.getScore() < 60){
                topBarView.setBackgroundResource(R.drawable.bg_fenxi_top_red);
            }else if(vo.getScore() >= 60 && vo.getScore() < 80){
                topBarView.setBackgroundResource(R.drawable.bg_fenxi_top_yellow);
            }else{
                topBarView.setBackgroundResource(R.drawable.bg_fenxi_top_green);
            }

            if(vo.getSmartElectricity()!=null){
                smartElecCountText.setText(vo.getSmartElectricity().getDeviceCount()+"套");
                // With zero devices the off icon and the tip are shown and the detail row is
                // hidden. The alarm, verdict and trend texts below are still filled in either way.
                if(vo.getSmartElectricity().getDeviceCount()==0) {
                    smartElecIcon.setImageResource(R.drawable.yd_off);
                    smartElecTipText.setVisibility(View.VISIBLE);
                    smartElecView.setVisibility(View.GONE);
                }else{
                    smartElecIcon.setImageResource(R.drawable.yd_nor);
                    smartElecTipText.setVisibility(View.GONE);
                    smartElecView.setVisibility(View.VISIBLE);
                }

                // Each count is turned into a string first, so its length in characters can be
                // used to find where it sits inside the sentence.
                String alarmCount = vo.getSmartElectricity().getAlarmCount()+"";
                String alarmProcessed = vo.getSmartElectricity().getAlarmProcessed()+"";
                String alarmProcessing = vo.getSmartElectricity().getAlarmProcessing()+"";
                String alarmUnhandledCount = vo.getSmartElectricity().getAlarmUnhandledCount()+"";

                // The sentence lists total alarms, processed, in progress and unhandled. Each
                // number's start offset is the sum of the lengths of the literals and numbers
                // before it. The literals repeated in the setSpan calls below must match these
                // character for character, including spaces, or the coloured ranges drift onto the
                // wrong characters.
                SpannableString spannableString = new SpannableString("电气火灾监控设备报警数量 "+alarmCount+" 条，" +
                        "处理 "+alarmProcessed+" 条，处理中 "+alarmProcessing+" 条，未处理 "+alarmUnhandledCount+"  条。");
                // Worked example with counts 25, 3, 2 and 20. The prefix is 12 characters plus a
                // space, which is 13, the same as the literal start here. " 条，处理 " adds 6 and the
                // other two separators add 7 each, so the spans are [13,15), [21,22), [29,30) and
                // [37,39). Each end is exclusive, as setSpan expects.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),13,"电气火灾监控设备报警数量 ".length()+alarmCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),"电气火灾监控设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length(),
                        "电气火灾监控设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length()+alarmProcessed.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),"电气火灾监控设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() +" 条，处理中 ".length(),
                        "电气火灾监控设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() + alarmProcessed.length() + " 条，处理中 ".length() + alarmProcessing.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Only the unhandled count is coloured #FF0000; the other three numbers use
                // #60A8F4.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),"电气火灾监控设备报警数量 ".length()+alarmCount.length() + " 条，处理 ".length() + alarmProcessed.length() + " 条，处理中 ".length() + alarmProcessing.length() + " 条，未处理 ".length(),
                        "电气火灾监控设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() + " 条，处理中 ".length() +alarmProcessing.length()+ " 条，未处理 ".length() +alarmUnhandledCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                smartElecAlarmText.setText(spannableString);

                RiskReportVO.SmartElectricityBean bean = vo.getSmartElectricity();
                // A verdict of "well", in #515A6E, needs at most 20 alarms and at most 5
                // unhandled; anything else gives "poor" in #ff0000. For example, 20 alarms with 5
                // unhandled is well, while 21 alarms with 0 unhandled, or 10 alarms with 6
                // unhandled, is poor.
                if(bean.getAlarmCount()<=20 && bean.getAlarmUnhandledCount()<=5){
                    smartElecSafeText.setText(getResources().getString(R.string.risk_report_elec_safe_operation_well));
                    smartElecSafeText.setTextColor(Color.parseColor("#515A6E"));
                }else{
                    smartElecSafeText.setText(getResources().getString(R.string.risk_report_elec_safe_operation_poor));
                    smartElecSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                // The wording defaults to the decrease word and #60A8F4; only a strictly positive
                // chain count switches it to the increase word and #ff0000, so zero reads as a
                // decrease of 0. Math.abs drops the sign because the word already carries the
                // direction.
                String increaseFlag = "下降 ";
                String alarmChainIncreaseCount = Math.abs(bean.getAlarmChainIncreaseCount())+"";
                String color = "#60A8F4";
                if(bean.getAlarmChainIncreaseCount() > 0){
                    increaseFlag = "增长 ";
                    color = "#ff0000";
                }
                SpannableString spannableString2 = new SpannableString("环比上周报警数量"+increaseFlag+alarmChainIncreaseCount+" 条。 ");
                // "环比上周报警数量" is 8 characters and the flag is 3, including its trailing space, so
                // the number starts at 11. A chain count of -4 becomes "4" and is coloured at
                // [11,12); a count of 12 becomes "12" and is coloured at [11,13).
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor(color)),"环比上周报警数量".length()+increaseFlag.length(),
                        "环比上周报警数量".length()+increaseFlag.length()+alarmChainIncreaseCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                smartElecChainText.setText(spannableString2);
            }

            // Same structure and rules as the electrical section, with its own drawables, strings
            // and widgets.
            if(vo.getFireHost()!=null){
                fireHostCountText.setText(vo.getFireHost().getDeviceCount()+"套");
                if(vo.getFireHost().getDeviceCount()==0){
                    fireHostIcon.setImageResource(R.drawable.zj_off);
                    fireHostTipText.setVisibility(View.VISIBLE);
                    fireHostView.setVisibility(View.GONE);
                }else{
                    fireHostIcon.setImageResource(R.drawable.zj_nor);
                    fireHostTipText.setVisibility(View.GONE);
                    fireHostView.setVisibility(View.VISIBLE);
                }

                String alarmCount = vo.getFireHost().getAlarmCount()+"";
                String alarmProcessed = vo.getFireHost().getAlarmProcessed()+"";
                String alarmProcessing = vo.getFireHost().getAlarmProcessing()+"";
                String alarmUnhandledCount = vo.getFireHost().getAlarmUnhandledCount()+"";

                SpannableString spannableString = new SpannableString("独立式探测器监测设备报警数量 "+alarmCount+" 条，处理 "+alarmProcessed+
                        " 条，处理中 "+alarmProcessing+" 条，未处理 "+alarmUnhandledCount+"  条。");
                // Here the first start comes from the prefix's length() instead of a literal.
                // "独立式探测器监测设备报警数量 " is 15 characters, so an alarm count of 7 is coloured at
                // [15,16).
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),"独立式探测器监测设备报警数量 ".length(),"独立式探测器监测设备报警数量 ".length()+alarmCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "独立式探测器监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length(),
                        "独立式探测器监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length()+alarmProcessed.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "独立式探测器监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() +" 条，处理中 ".length(),
                        "独立式探测器监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() + alarmProcessed.length() + " 条，处理中 ".length() + alarmProcessing.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                        "独立式探测器监测设备报警数量 ".length()+alarmCount.length() + " 条，处理 ".length() + alarmProcessed.length() + " 条，处理中 ".length() + alarmProcessing.length() + " 条，未处理 ".length(),
                        "独立式探测器监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() + " 条，处理中 ".length() +alarmProcessing.length()+ " 条，未处理 ".length() +alarmUnhandledCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireHostAlarmText.setText(spannableString);

                RiskReportVO.FireHostBean bean = vo.getFireHost();
                // Same thresholds as the other alarm sections, 20 alarms and 5 unhandled; only the
                // resource strings differ.
                if(bean.getAlarmCount()<=20 && bean.getAlarmUnhandledCount()<=5){
                    fireHostSafeText.setText(getResources().getString(R.string.risk_report_fire_host_safe_operation_well));
                    fireHostSafeText.setTextColor(Color.parseColor("#515A6E"));
                }else{
                    fireHostSafeText.setText(getResources().getString(R.string.risk_report_fire_host_safe_operation_poor));
                    fireHostSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                String increaseFlag = "下降 ";
                String alarmChainIncreaseCount = Math.abs(bean.getAlarmChainIncreaseCount())+"";
                String color = "#60A8F4";
                if(bean.getAlarmChainIncreaseCount() > 0){
                    increaseFlag = "增长 ";
                    color = "#ff0000";
                }
                SpannableString spannableString2 = new SpannableString("环比上周报警数量"+increaseFlag+alarmChainIncreaseCount+" 条。 ");
                // Uses the same 8-character trend prefix as the electrical section, so the
                // coloured range again starts at 11.
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor(color)),"环比上周报警数量".length()+increaseFlag.length(),
                        "环比上周报警数量".length()+increaseFlag.length()+alarmChainIncreaseCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireHostChainText.setText(spannableString2);
            }

            if(vo.getFireWater()!=null){
                fireWaterCountText.setText(vo.getFireWater().getDeviceCount()+"套");
                // Zero water-monitoring devices switch to the ys_off icon and the tip, as in the
                // sections above.
                if(vo.getFireWater().getDeviceCount()==0){
                    fireWaterIcon.setImageResource(R.drawable.ys_off);
                    fireWaterTipText.setVisibility(View.VISIBLE);
                    fireWaterView.setVisibility(View.GONE);
                }else{
                    fireWaterIcon.setImageResource(R.drawable.ys_nor);
                    fireWaterTipText.setVisibility(View.GONE);
                    fireWaterView.setVisibility(View.VISIBLE);
                }

                String alarmCount = vo.getFireWater().getAlarmCount()+"";
                String alarmProcessed = vo.getFireWater().getAlarmProcessed()+"";
                String alarmProcessing = vo.getFireWater().getAlarmProcessing()+"";
                String alarmUnhandledCount = vo.getFireWater().getAlarmUnhandledCount()+"";

                SpannableString spannableString = new SpannableString("消防用水监测设备报警数量 "+alarmCount+" 条，处理 "+alarmProcessed+
                        " 条，处理中 "+alarmProcessing+" 条，未处理 "+alarmUnhandledCount+"  条。");
                // "消防用水监测设备报警数量 " is 13 characters, like the electrical prefix, so equal counts
                // give the same offsets as in that section.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),"消防用水监测设备报警数量 ".length(),"消防用水监测设备报警数量 ".length()+alarmCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "消防用水监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length(),
                        "消防用水监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length()+alarmProcessed.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "消防用水监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() +" 条，处理中 ".length(),
                        "消防用水监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length()+" 条，处理中 ".length() + alarmProcessing.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                        "消防用水监测设备报警数量 ".length()+alarmCount.length() + " 条，处理 ".length() + alarmProcessed.length() + " 条，处理中 ".length() + alarmProcessing.length() + " 条，未处理 ".length(),
                        "消防用水监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() + " 条，处理中 ".length() +alarmProcessing.length()+ " 条，未处理 ".length() +alarmUnhandledCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireWaterAlarmText.setText(spannableString);

                RiskReportVO.FireWaterBean bean = vo.getFireWater();
                if(bean.getAlarmCount()<=20 && bean.getAlarmUnhandledCount()<=5){
                    fireWaterSafeText.setText(getResources().getString(R.string.risk_report_water_safe_operation_well));
                    fireWaterSafeText.setTextColor(Color.parseColor("#515A6E"));
                }else{
                    fireWaterSafeText.setText(getResources().getString(R.string.risk_report_water_safe_operation_poor));
                    fireWaterSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                String increaseFlag = "下降 ";
                // The absolute value is read through vo.getFireWater(), the same object that bean
                // holds, so it matches the sign test below.
                String alarmChainIncreaseCount = Math.abs(vo.getFireWater().getAlarmChainIncreaseCount())+"";
                String color = "#60A8F4";
                if(bean.getAlarmChainIncreaseCount() > 0){
                    increaseFlag = "增长 ";
                    color = "#ff0000";
                }
                SpannableString spannableString2 = new SpannableString("环比上周报警数量"+increaseFlag+alarmChainIncreaseCount+" 条。 ");
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor(color)),"环比上周报警数量".length()+increaseFlag.length(),
                        "环比上周报警数量".length()+increaseFlag.length()+alarmChainIncreaseCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fireWaterChainText.setText(spannableString2);
            }

            // The visual-monitoring section follows the same pattern with the ks drawables.
            if(vo.getCamera()!=null){
                cameraCountText.setText(vo.getCamera().getDeviceCount()+"套");
                if(vo.getCamera().getDeviceCount()==0){
                    cameraIcon.setImageResource(R.drawable.ks_off);
                    cameraTipText.setVisibility(View.VISIBLE);
                    cameraView.setVisibility(View.GONE);
                }else{
                    cameraIcon.setImageResource(R.drawable.ks_nor);
                    cameraTipText.setVisibility(View.GONE);
                    cameraView.setVisibility(View.VISIBLE);
                }

                String alarmCount = vo.getCamera().getAlarmCount()+"";
                String alarmProcessed = vo.getCamera().getAlarmProcessed()+"";
                String alarmProcessing = vo.getCamera().getAlarmProcessing()+"";
                String alarmUnhandledCount = vo.getCamera().getAlarmUnhandledCount()+"";

                SpannableString spannableString = new SpannableString("可视化监测设备报警数量 "+alarmCount+" 条，处理 "+alarmProcessed+
                        " 条，处理中 "+alarmProcessing+" 条，未处理 "+alarmUnhandledCount+"  条。");
                // "可视化监测设备报警数量 " is 12 characters, one fewer than the electrical prefix, so an
                // alarm count of 5 is coloured at [12,13).
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),"可视化监测设备报警数量 ".length(),"可视化监测设备报警数量 ".length()+alarmCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),"可视化监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length(),
                        "可视化监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length()+alarmProcessed.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "可视化监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() +" 条，处理中 ".length(),
                        "可视化监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() + alarmProcessed.length() + " 条，处理中 ".length() + alarmProcessing.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                        "可视化监测设备报警数量 ".length()+alarmCount.length() + " 条，处理 ".length() + alarmProcessed.length() + " 条，处理中 ".length() + alarmProcessing.length() + " 条，未处理 ".length(),
                        "可视化监测设备报警数量 ".length()+alarmCount.length()+" 条，处理 ".length() +alarmProcessed.length() + " 条，处理中 ".length() +alarmProcessing.length()+ " 条，未处理 ".length() +alarmUnhandledCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                cameraAlarmText.setText(spannableString);

                RiskReportVO.CameraBean bean = vo.getCamera();
                // Same 20-alarm and 5-unhandled thresholds as the other alarm sections.
                if(bean.getAlarmCount()<=20 && bean.getAlarmUnhandledCount()<=5){
                    cameraSafeText.setText(getResources().getString(R.string.risk_report_camera_safe_operation_well));
                    cameraSafeText.setTextColor(Color.parseColor("#515A6E"));
                }else{
                    cameraSafeText.setText(getResources().getString(R.string.risk_report_camera_safe_operation_poor));
                    cameraSafeText.setTextColor(Color.parseColor("#ff0000"));
                }
                String increaseFlag = "下降 ";
                String alarmChainIncreaseCount = Math.abs(bean.getAlarmChainIncreaseCount())+"";
                String color = "#60A8F4";
                if(bean.getAlarmChainIncreaseCount() > 0){
                    increaseFlag = "增长 ";
                    color = "#ff0000";
                }
                SpannableString spannableString2 = new SpannableString("环比上周报警数量"+increaseFlag+alarmChainIncreaseCount+" 条。 ");
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor(color)),"环比上周报警数量".length()+increaseFlag.length(),
                        "环比上周报警数量".length()+increaseFlag.length()+alarmChainIncreaseCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                cameraChainText.setText(spannableString2);
            }

            // The patrol section differs from the others. Its sentence has five numbers: the
            // failed-task count, counted in 次, then the hidden-danger total, processed, in
            // progress and unhandled. Its verdict and trend use failure and hidden-danger counts
            // rather than alarm counts.
            if(vo.getFirePatrol()!=null){
                firePatrolCountText.setText(vo.getFirePatrol().getDeviceCount()+"套");
                if(vo.getFirePatrol().getDeviceCount()==0){
                    firePatrolIcon.setImageResource(R.drawable.xc_off);
                    firePatrolTipText.setVisibility(View.VISIBLE);
                    firePatrolView.setVisibility(View.GONE);
                }else{
                    firePatrolIcon.setImageResource(R.drawable.xc_nor);
                    firePatrolTipText.setVisibility(View.GONE);
                    firePatrolView.setVisibility(View.VISIBLE);
                }

                // In this section alarmCount holds the failed-task count and alarmUnhandledCount
                // holds the unhandled hidden-danger count.
                String alarmCount = vo.getFirePatrol().getFailedCount()+"";
                String hiddenDangerCount = vo.getFirePatrol().getHiddenDangerCount()+"";
                String hiddenDangerProcessed = vo.getFirePatrol().getHiddenDangerProcessed()+"";
                String hiddenDangerProcessing = vo.getFirePatrol().getHiddenDangerProcessing()+"";
                String alarmUnhandledCount = vo.getFirePatrol().getHiddenDangerUnhandledCount()+"";

                // The separator before the in-progress count has two leading spaces ("  条，处理中 "),
                // and the span offsets below use the same two-space literal, so both must change
                // together.
                SpannableString spannableString = new SpannableString("消防巡检监测设备报警数量任务执率不合格次数 "+alarmCount+" 次，隐患数量 "+hiddenDangerCount+" 条，" +
                        "处理 "+hiddenDangerProcessed+"  条，处理中 "+hiddenDangerProcessing+" 条，未处理 "+alarmUnhandledCount+"  条。");
                // Worked example with 3 failed, 12 hidden dangers, 5 processed, 4 in progress and
                // 3 unhandled. The prefix is 22 characters, and the separators add 8, 6, 8 and 7,
                // so the spans are [22,23), [31,33), [39,40), [48,49) and [56,57). Only the last
                // one is red.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length(),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length()+" 次，隐患数量 ".length(),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length()+" 次，隐患数量 ".length()+hiddenDangerCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length()+" 次，隐患数量 ".length() +hiddenDangerCount.length() +" 条，处理 ".length(),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length()+" 次，隐患数量 ".length() +hiddenDangerCount.length()+" 条，处理 ".length() + hiddenDangerProcessed.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60A8F4")),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length() + " 次，隐患数量 ".length() + hiddenDangerCount.length() + " 条，处理 ".length() + hiddenDangerProcessed.length() + "  条，处理中 ".length(),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length()+" 次，隐患数量 ".length() +hiddenDangerCount.length()+ " 条，处理 ".length() +hiddenDangerProcessed.length()+ "  条，处理中 ".length() +hiddenDangerProcessing.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length() + " 次，隐患数量 ".length() + hiddenDangerCount.length() + " 条，处理 ".length() + hiddenDangerProcessed.length() + "  条，处理中 ".length() + hiddenDangerProcessing.length() + " 条，未处理 ".length(),
                        "消防巡检监测设备报警数量任务执率不合格次数 ".length()+alarmCount.length()+" 次，隐患数量 ".length() +hiddenDangerCount.length()+ " 条，处理 ".length() +hiddenDangerProcessed.length()+ "  条，处理中 ".length() +hiddenDangerProcessing.length()+ " 条，未处理 ".length() +alarmUnhandledCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                firePatrolAlarmText.setText(spannableString);

                RiskReportVO.FirePatrolBean bean = vo.getFirePatrol();
                // "Well" needs at most 20 failed tasks and at most 5 unhandled hidden dangers. For
                // example, 3 failed with 6 unhandled gives "poor".
                if(bean.getFailedCount()<=20 && bean.getHiddenDangerUnhandledCount()<=5){
                    firePatrolSafeText.setText(getResources().getString(R.string.risk_report_patrol_safe_operation_well));
                    firePatrolSafeText.setTextColor(Color.parseColor("#515A6E"));
                }else{
                    firePatrolSafeText.setText(getResources().getString(R.string.risk_report_patrol_safe_operation_poor));
                    firePatrolSafeText.setTextColor(Color.parseColor("#ff0000"));
                }

                String increaseFlag = "下降 ";
                // The trend comes from the hidden-danger chain count. Its prefix "环比上周隐患数量" is
                // also 8 characters, so the number again starts at 11.
                String alarmChainIncreaseCount = Math.abs(bean.getHiddenDangerChainIncreaseCount())+"";
                String color = "#60A8F4";
                if(bean.getHiddenDangerChainIncreaseCount() > 0){
                    increaseFlag = "增长 ";
                    color = "#ff0000";
                }
                SpannableString spannableString2 = new SpannableString("环比上周隐患数量"+increaseFlag+alarmChainIncreaseCount+" 条。 ");
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor(color)),"环比上周隐患数量".length()+increaseFlag.length(),
                        "环比上周隐患数量".length()+increaseFlag.length()+alarmChainIncreaseCount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                firePatrolChainText.setText(spannableString2);
            }

        }else{
            // With no report, the scroll content is hidden and the no-data view is shown. The
            // widgets inside keep their old values until a later non-null report overwrites them.
            scrollView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the date and search rows register this listener in initView; any other id falls
        // through to the empty default.
        switch (v.getId()) {
            case R.id.llDate://显示日历
                // The picker opens preset to the date currently shown in dateText.
                datePicker.show(dateText.getText().toString());
                break;
            case R.id.llSearch:
                // Starts a new load through the same manager. This method does not read dateText
                // itself.
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * The layout root is kept across onCreateView calls. It is non-null after the first call, and
     * that is what stops re-inflation and re-initialisation.
     */
    private View rootView;
    private ScrollView scrollView;
    private LinearLayout searchLayout;
    private LinearLayout noDataView;
    private LinearLayout dateLayout;//选时间的控件
    private LinearLayout topBarView;
    private ImageView smartElecIcon;
    private ImageView fireHostIcon;
    private ImageView fireWaterIcon;
    private ImageView cameraIcon;
    private ImageView firePatrolIcon;
    private TextView smartElecTipText;
    private TextView fireHostTipText;
    private TextView fireWaterTipText;
    private TextView cameraTipText;
    private TextView firePatrolTipText;
    private LinearLayout smartElecView;
    private LinearLayout fireHostView;
    private LinearLayout fireWaterView;
    private LinearLayout cameraView;
    private LinearLayout firePatrolView;
    private DatePickerDialog datePicker;//时间的插件
    /**
     * Raw-typed manager; it stays null until the first loadData call creates it.
     */
    private GenericManager reportLoader;
    // 控件
    private TextView scoreText;
    /**
     * Package-private, unlike its neighbours, so classes in the same package can read or set the
     * shown date.
     */
    TextView dateText;
    private TextView depNameText;
    private TextView recordDateText;
    private TextView smartElecCountText;
    private TextView fireHostCountText;
    private TextView fireWaterCountText;
    private TextView cameraCountText;
    private TextView firePatrolCountText;
    private TextView smartElecAlarmText;
    private TextView smartElecSafeText;
    private TextView smartElecChainText;
    private TextView fireHostAlarmText;
    private TextView fireHostSafeText;
    private TextView fireHostChainText;
    private TextView fireWaterAlarmText;
    private TextView fireWaterSafeText;
    private TextView fireWaterChainText;
    private TextView cameraAlarmText;
    private TextView cameraSafeText;
    private TextView cameraChainText;
    private TextView firePatrolAlarmText;
    private TextView firePatrolSafeText;
    private TextView firePatrolChainText;

    /**
     * datePicker is created only in initDatePicker, during the first onCreateView. It is released
     * here when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // datePicker is still null if the fragment is destroyed before its view was ever created,
        // since only the first onCreateView builds it.
        if (datePicker != null) {
            datePicker.destroy();
        }
    }

}
