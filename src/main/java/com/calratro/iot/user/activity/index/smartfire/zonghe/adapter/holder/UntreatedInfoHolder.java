/*
 * Binds a summary JSON object of untreated counts. It shows "unprocessed", "todayUnprocessed" and
 * "historyUnprocessed", and sets a progress bar to today's share of today plus history as a
 * whole-number percentage. Keys that are missing read as 0 through fastjson's getIntValue.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;

/**
 * 未处理信息
 */
public class UntreatedInfoHolder extends BaseViewHolder2<JSONObject> {
    TextView untreatedNum;
    TextView todayUntreatedNum;
    TextView historyUntreatedNum;
    ProgressBar rateBar;


    public UntreatedInfoHolder(View itemView) {
        super(itemView);
        untreatedNum = (TextView) itemView.findViewById(R.id.tvUntreatedNum);
        todayUntreatedNum = (TextView) itemView.findViewById(R.id.tvTodayUntreatedNum);
        historyUntreatedNum = (TextView) itemView.findViewById(R.id.tvHistoryUntreatedNum);
        rateBar = (ProgressBar) itemView.findViewById(R.id.pbGeneralInfoRate);
    }

    @Override
    public void bind(JSONObject item, Context context) {
        // yesterdayUntreated holds the "historyUnprocessed" value. It is shown in
        // historyUntreatedNum and is part of the rate's denominator.
        int yesterdayUntreated = item.getIntValue("historyUnprocessed");
        int todayUntreated = item.getIntValue("todayUnprocessed");
        int untreated = item.getIntValue("unprocessed");
        untreatedNum.setText(String.valueOf(untreated));
        todayUntreatedNum.setText(String.valueOf(todayUntreated));
        historyUntreatedNum.setText(String.valueOf(yesterdayUntreated));
        /*
        * 设置进度条
        * */
        int rate = 0;
        // The guard avoids 0/0 when both counts are zero. The int cast truncates the percentage
        // toward zero: today 1 and history 2 give 33.33, which is set as 33.
        if (todayUntreated != 0) {
            rate = (int) (todayUntreated / (float) (yesterdayUntreated + todayUntreated) * 100);
        }
        Log.d("GeneralInfoViewHolder", "Untreated-" + rate);
        rateBar.setProgress(rate);
    }
}
