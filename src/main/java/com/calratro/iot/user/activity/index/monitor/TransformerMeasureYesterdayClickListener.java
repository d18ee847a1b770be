/*
 * Reuses all of TransformerMeasureTodayClickListener's tab handling; it differs only by passing
 * "yesterDay" as the fourth constructor argument.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.widget.TextView;

/**
 * 昨日曲线：选中昨日标签，取消另一个标签，并按昨日重新加载当前曲线
 */
class TransformerMeasureYesterdayClickListener extends TransformerMeasureTodayClickListener {

    TransformerMeasureYesterdayClickListener(TransformerMeasureActivity activity, TextView selectedText, TextView otherText) {
        super(activity, selectedText, otherText, "yesterDay");
    }
}
