/*
 * Binds a summary JSON object of in-progress counts. It shows "processing", "todayProcessing" and
 * "historyProcessing", and sets a circular progress view to today's share of today plus history,
 * as a percentage. The constructor sets the circle's text, easing and start angle once, so each
 * bind only changes the progress.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;
import com.calratro.iot.user.widget.circleprogress.CircleProgressView;

/**
 * 处理中信息
 */

public class ProcessingInfoHolder extends BaseViewHolder2<JSONObject> {
    TextView processingNum;
    TextView todayNum;
    TextView historyNum;
    CircleProgressView rateCircle;

    public ProcessingInfoHolder(View itemView) {
        super(itemView);
        processingNum = (TextView) itemView.findViewById(R.id.tvProcessingNum);
        todayNum = (TextView) itemView.findViewById(R.id.tvTodayProcessingNum);
        historyNum = (TextView) itemView.findViewById(R.id.tvHistoryProcessingNum);
        rateCircle = (CircleProgressView) itemView.findViewById(R.id.cpGeneralInfoRate);
        // The circle's own text is turned off. The counts are shown in the separate text views.
        rateCircle.setTextEnabled(false);
        rateCircle.setInterpolator(new AccelerateDecelerateInterpolator());
        // The progress sweep starts at 180 degrees.
        rateCircle.setStartAngle(180.0f);
    }

    @Override
    public void bind(JSONObject item, Context context) {
        processingNum.setText(String.valueOf(item.getIntValue("processing")));
        // yesterdayProcessing holds the "historyProcessing" value. It is shown in historyNum and
        // used as the other part of the denominator.
        int yesterdayProcessing = item.getIntValue("historyProcessing");
        int todayProcessing = item.getIntValue("todayProcessing");
        todayNum.setText(String.valueOf(todayProcessing));
        historyNum.setText(String.valueOf(yesterdayProcessing));
        /*
         *   设置进度条
         */
        float rate = 0;
        // The guard avoids 0/0 when both counts are zero and gives 0 whenever today is 0. Casting
        // to float keeps the fraction. For example, today 3 and history 1 give 3 / 4 * 100 = 75.0.
        if (todayProcessing != 0) {
            rate = todayProcessing / (float) (yesterdayProcessing + todayProcessing) * 100;
        }
        Log.d("GeneralInfoViewHolder", "Processing-" + rate);
        rateCircle.setProgress(rate);
    }
}
