/*
 * Styles a date tab pair and reloads TransformerMeasureActivity's measure data. The caller passes
 * both tabs; the three-argument constructor fixes the date type to "toDay", while the
 * four-argument form takes any type. A click makes the selected tab white on the blue shape and
 * the other blue on white, stores the date type, and calls loadMeasureData. loadDataType is left
 * untouched, so the same curve type reloads for the new date.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * 今日曲线：选中今日标签，取消另一个标签，并按今日重新加载当前曲线
 */
class TransformerMeasureTodayClickListener implements View.OnClickListener {

    final TransformerMeasureActivity activity;
    final TextView selectedText;
    final TextView otherText;
    final String dateType;

    TransformerMeasureTodayClickListener(TransformerMeasureActivity activity, TextView selectedText, TextView otherText) {
        this(activity, selectedText, otherText, "toDay");
    }

    TransformerMeasureTodayClickListener(TransformerMeasureActivity activity, TextView selectedText, TextView otherText,
                                         String dateType) {
        this.activity = activity;
        this.selectedText = selectedText;
        this.otherText = otherText;
        this.dateType = dateType;
    }

    @Override
    public void onClick(View v) {
        selectedText.setTextColor(Color.parseColor("#ffffff"));
        selectedText.setBackgroundResource(R.drawable.shape_color_147ae1_radius_7);
        otherText.setTextColor(Color.parseColor("#147AE1"));
        otherText.setBackgroundResource(R.color.white);
        // Set before loadMeasureData so that the reload uses the new type.
        activity.dateType = dateType;
        activity.loadMeasureData();
    }
}
