package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.StatisticVO;

import java.util.List;

/**
 * Detail of a monitoring mark point (type 1) of the fire box list, opened from
 * {@link FireBoxActivity}'s right-hand button with the row's StatisticVO in extra "extra_data".
 * It shows what the row already holds, no request is made: name, online state ("1" = offline, as
 * in FireBoxAdapter), fault point, every monitored value (pointValue + unit, "~" when blank, the
 * list row's convention) and the control points with their state.
 */
public class FireBoxPoint extends BaseCompatActivity {

    private LinearLayout infoLayout;
    private LinearLayout pointsLayout;
    private LinearLayout controlsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_box_point);
        setupToolbar(true);
        infoLayout = (LinearLayout) findViewById(R.id.llPointInfo);
        pointsLayout = (LinearLayout) findViewById(R.id.llPoints);
        controlsLayout = (LinearLayout) findViewById(R.id.llControls);

        StatisticVO point = null;
        // When the extra is missing or null, the screen keeps a generic title and a toast, and
        // shows no rows.
        if (getIntent() != null && getIntent().hasExtra("extra_data")) {
            point = (StatisticVO) getIntent().getSerializableExtra("extra_data");
        }
        if (point == null) {
            setTitle("点位详情");
            showToast("点位数据为空");
            // The three layouts stay empty and the section titles stay visible.
            return;
        }
        bind(point);
    }

    /**
     * Rows are appended without clearing the layouts, so a second call would duplicate them.
     */
    void bind(StatisticVO point) {
        // A blank name falls back to the generic title. The name row is still added, showing ""
        // for null.
        setTitle(StringUtils.isNotBlank(point.getName()) ? point.getName() : "点位详情");
        addRow(infoLayout, "名称", point.getName());
        // Only "1" shows as offline. A null code or any other code shows online.
        addRow(infoLayout, "状态", "1".equals(point.getPartStateCode()) ? "离线" : "在线");
        if (StringUtils.isNotBlank(point.getFaultPoint())) {
            addRow(infoLayout, "故障点位", point.getFaultPoint());
        }

        List<StatisticVO.PointsVO> points = point.getPoints();
        if (points == null || points.isEmpty()) {
            // An empty or missing list hides the section heading rather than showing an empty
            // block.
            findViewById(R.id.tvPointsTitle).setVisibility(View.GONE);
        } else {
            for (StatisticVO.PointsVO p : points) {
                addRow(pointsLayout, p.getName(), valueText(p.getPointValue(), p.getUnit()));
            }
        }

        List<MeasurePointVO> controls = point.getControl();
        if (controls == null || controls.isEmpty()) {
            findViewById(R.id.tvControlTitle).setVisibility(View.GONE);
        } else {
            for (MeasurePointVO c : controls) {
                // A non-blank state wins over the value. A blank state falls back to value plus
                // unit, such as "~" or "0A".
                String value = StringUtils.isNotBlank(c.getState()) ? c.getState()
                        : valueText(c.getPointValue(), c.getUnit());
                addRow(controlsLayout, c.getName(), value);
            }
        }
    }

    /** value + unit; a blank value shows "~" (still followed by the unit when there is one). */
    static String valueText(String value, String unit) {
        // ("12", "A") gives "12A", ("", "A") gives "~A", and (null, null) gives "~".
        String shown = StringUtils.isNotBlank(value) ? value : "~";
        return StringUtils.isNotBlank(unit) ? shown + unit : shown;
    }

    private void addRow(LinearLayout parent, String label, String value) {
        // The row is inflated against the parent for its layout params but not attached, so it is
        // added exactly once below.
        View row = LayoutInflater.from(this).inflate(R.layout.listitem_basic_info_row, parent, false);
        ((TextView) row.findViewById(R.id.tvLabel)).setText(label == null ? "" : label);
        ((TextView) row.findViewById(R.id.tvValue)).setText(value == null ? "" : value);
        parent.addView(row);
    }
}
