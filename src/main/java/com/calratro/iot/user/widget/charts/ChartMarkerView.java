/*
 * A chart marker that shows the highlighted entry in a TextView from the given layout. Plain
 * entries get a category label from the given list, looked up at the entry's index, in front of
 * the value. Candle entries show a single value with no label.
 */
package com.calratro.iot.user.widget.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * 自定义图表markerview
 *
 */

public class ChartMarkerView extends MarkerView {
    private TextView contentView;

    private List<String> labels;

    private com.github.mikephil.charting.h.g offset;

    @SuppressLint("WrongViewCast")
    public ChartMarkerView(Context context, int layoutResource, List<String> labels) {
        super(context, layoutResource);
        this.labels = labels;
        // The layout must contain a view with id tvContent, and that view must be a TextView.
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void a(Entry e, com.github.mikephil.charting.c.d highlight) {
        if(e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            contentView.setText("" + ce.e());
        } else {
            String text = "";
            if(labels != null) {
                try {
                    // The index is truncated to an int. If it is out of range or the lookup fails,
                    // the prefix is empty. For labels [Mon, Tue] and index 1.0, the text becomes
                    // "Tue  " plus the value.
                    text = labels.get((int)e.k()) + "  ";
                } catch (Exception e1) {
                    text = "";
                }
            }
            text += e.c();
            contentView.setText(text);
        }
        super.a(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.h.g getOffset() {
        if (offset == null) {
            // The offset is computed once and cached, from the view size at the first call, so
            // later size changes do not update it.
            offset = new com.github.mikephil.charting.h.g(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }
}
