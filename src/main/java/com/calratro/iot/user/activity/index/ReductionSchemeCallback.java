/*
 * Turns the reduction-scheme server response into a scrolling reminder banner on the
 * environmental-protection grid screen. Only the first scheme in the returned list is used. Its
 * begin and end days are reformatted, and the banner colour shows whether the current day falls
 * inside that range. A failed request, an empty list or an unparsable day hides the banner.
 */
package com.calratro.iot.user.activity.index;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ReductionSchemesVO;
import com.calratro.iot.user.vo.ResData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** 削减方案回调 */
class ReductionSchemeCallback implements TaskCallback {
    final EnvironmentalProtectionGridActivity activity;

    ReductionSchemeCallback(EnvironmentalProtectionGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData res) {
        // Any code other than CODE_CREATED counts as failure: the server message is shown as a
        // toast and the banner is hidden.
        if (res.getCode() != ErrorCodes.CODE_CREATED){
            activity.showToast(res.getMessage());
            activity.remindText.setVisibility(View.GONE);
        }else{
            List<ReductionSchemesVO> datas = activity.parseJsonList(res.getData(), ReductionSchemesVO.class);
            if(datas != null && datas.size() > 0) {
                ReductionSchemesVO reduction = datas.get(0);
                //格式化起止日期
                try {
                    // M and d are unpadded, so month 3 day 5 prints as 3月5号; the input strings
                    // must match DateUtils.dayFormat, otherwise parse throws and the catch below
                    // hides the banner.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d号", Locale.CHINA);
                    String tryOutStart = formatter.format(DateUtils.dayFormat.parse(reduction.getBeginTime()));
                    String tryOutEnd = formatter.format(DateUtils.dayFormat.parse(reduction.getEndTime()));
                    // 是否处于有效期内
                    boolean isValid = DateUtils.isInDateRange(reduction.getBeginTime(),reduction.getEndTime());
                    // Red marks a scheme currently in force; orange marks one outside its range.
                    if (isValid){
                        activity.remindText.setBackgroundColor(Color.parseColor("#F33C3C"));
                    }else{
                        activity.remindText.setBackgroundColor(Color.parseColor("#F4A522"));
                    }
                    // The resource format takes four arguments in this order: start day, end day,
                    // reduction type and percent.
                    String tryOut = String.format(Locale.CHINA,
                            activity.getString(R.string.reduction_plan_temporary), tryOutStart, tryOutEnd, reduction.getReductionType(),
                            reduction.getPercent());
                    // If the formatted text is blank, the banner's visibility is left as it was
                    // before this call.
                    if(StringUtils.isNotBlank(tryOut)) {
                        activity.remindText.setText(tryOut);
                        activity.remindText.setVisibility(View.VISIBLE);
                        activity.remindText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // A marquee only scrolls while the TextView is selected, so
                        // setSelected(true) is what starts the scrolling.
                        activity.remindText.setSelected(true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    activity.remindText.setVisibility(View.GONE);
                }
            } else {
                activity.remindText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinished() {

    }
}
