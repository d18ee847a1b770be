package com.calratro.iot.user.activity.index.monitor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * 昨日曲线：选中昨日标签，取消另一个标签，并按昨日重新加载当前曲线
 */
class TransformerMeasureYesterdayClickListener implements View.OnClickListener {

    final TransformerMeasureActivity activity;
    final TextView selectedText;
    final TextView otherText;

    TransformerMeasureYesterdayClickListener(TransformerMeasureActivity activity, TextView selectedText, TextView otherText) {
        this.activity = activity;
        this.selectedText = selectedText;
        this.otherText = otherText;
    }

    @Override
    public void onClick(View v) {
        selectedText.setTextColor(Color.parseColor("#ffffff"));
        selectedText.setBackgroundResource(R.drawable.shape_color_147ae1_radius_7);
        otherText.setTextColor(Color.parseColor("#147AE1"));
        otherText.setBackgroundResource(R.color.white);
        activity.dateType = "yesterDay";
        activity.checkDoubleClick();
    }
}
