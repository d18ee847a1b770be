/*
 * Opens RiskCheckWayActivity for the task captured at construction, passing the task object itself
 * in the intent under the key DpRiskCheck. RiskCheckTaskHolder sets it as the map icon's click
 * handler.
 */
package com.calratro.iot.user.activity.index.adapter.riskcheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.deviceinspect.RiskCheckWayActivity;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;

class RiskCheckTaskClickListener implements View.OnClickListener {

    final Context context;
    final RiskCheckTaskHolder holder;
    final DpRiskCheckTaskVO task;
    RiskCheckTaskClickListener(RiskCheckTaskHolder holder, Context context, DpRiskCheckTaskVO task) {
        this.holder = holder;
        this.context = context;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The start call below casts context to Activity, so the holder must be bound with an
        // Activity context or the cast throws ClassCastException.
        Intent it = new Intent(context, RiskCheckWayActivity.class);
        it.putExtra("DpRiskCheck", task);
        ((Activity) context).startActivity(it);
    }
}
