/*
 * Binds a pressure measurement record to a row with name, building, reading time, online icon,
 * value text, low and high alarm text, and a gauge. The gauge's geometry, scale and three coloured
 * stripes are set once in the constructor; bind only sets the needle value and picks one of three
 * arc colours from it. The value is parsed once into current, which feeds both the value text and
 * the gauge.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.widget.dashboard.DashboardStripe;
import com.calratro.iot.user.widget.dashboard.DashboardView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 测点压力仪表盘样式
 */
public class MeasurePointDashboardHolder extends BaseViewHolder2<MeasurePointRec> {
    final NumberFormat numberFormat;
    TextView positionView;
    TextView valueTimeView;
    TextView nameView;
    private TextView valueView;
    private TextView lowAlarmView;
    private TextView highAlarmView;
    /** 在离线图标 */
    ImageView stateIcon;
    DashboardView dashboard;

    {
        // The instance initializer runs before the constructor body and limits this formatter to
        // two fraction digits.
        numberFormat = NumberFormat.getInstance();
        // 设置小数最大位数
        numberFormat.setMaximumFractionDigits(2);
    }

    public MeasurePointDashboardHolder(View itemView) {
        super(itemView);
        positionView = itemView.findViewById(R.id.tvPosition);
        valueTimeView = itemView.findViewById(R.id.tvValueTime);
        nameView = itemView.findViewById(R.id.tvName);
        stateIcon = itemView.findViewById(R.id.ivState);
        lowAlarmView = itemView.findViewById(R.id.tvLowAlarmValue);
        valueView = itemView.findViewById(R.id.tvValue);
        highAlarmView = itemView.findViewById(R.id.tvHighAlarmValue);
        dashboard = itemView.findViewById(R.id.dashboardView);

        // 默认设置
        dashboard.setRadius(110);
        dashboard.setArcColor(Color.parseColor("#6EACE4"));
        dashboard.setTextColor(Color.parseColor("#212121"));
        dashboard.setTvColor(Color.parseColor("#efab17"));
        dashboard.setBgColor(Color.parseColor("#ffffff"));
        // The scale starts at 150 degrees and sweeps 240 degrees, covering 0 up to the max value
        // of 2.5 in eight major slices; the arc colour set here is replaced on every bind.
        dashboard.setStartAngle(150);
        dashboard.setPointerRadius(80);
        dashboard.setCircleRadius(8);
        dashboard.setSweepAngle(240);
        dashboard.setBigSliceCount(8);
        dashboard.setMaxValue(2.5f);
        dashboard.setMeasureTextSize(14);
        dashboard.setHeaderRadius(50);
        dashboard.setHeaderTitle("MPa");
        dashboard.setHeaderTextSize(16);
        dashboard.setStripeWidth(20);

        // The first two stripe arguments chain: 150 + 61 = 211, 211 + 90 = 301, and 301 + 89 =
        // 390, which is the 150-degree start plus the 240-degree sweep.
        List<DashboardStripe> list = new ArrayList<>();
        list.add(new DashboardStripe(150, 61, Color.parseColor("#228B22")));
        list.add(new DashboardStripe(211, 90, Color.parseColor("#6EACE4")));
        list.add(new DashboardStripe(301, 89, Color.parseColor("#FF4400")));
        dashboard.setStripeHighlightColorAndRange(list);

    }

    @Override
    public void bind(MeasurePointRec order, Context context) {
        nameView.setText(order.getPartName());
        positionView.setText(order.getBuildingName());

        // 设定在离线图标
        if (!TextUtils.isEmpty(order.getStateName()) && order.getStateName().equals("离线")) {
            // Only a state name exactly equal to "离线" picks this drawable; null, empty or any
            // other name falls to the zaixian icon.
            stateIcon.setImageResource(R.drawable.ic_camera_state_lixian);
        } else {
            stateIcon.setImageResource(R.drawable.ic_fire_state_zaixian);
        }

        // The text is parsed as a long and formatted by DateUtils; a blank value or any exception
        // from parsing or formatting shows "~".
        if (StringUtils.isNotBlank(order.getValueTime())) {
            try {
                valueTimeView.setText(DateUtils.formatDateTime(Long.parseLong(order.getValueTime())));
            } catch (Exception ex) {
                valueTimeView.setText("~");
            }
        } else {
            valueTimeView.setText("~");
        }

        // current stays 0 when the value is blank or fails both parses. A failed first parse
        // retries with every "%" removed, so "0.8%" reads as 0.8; if that also fails the text
        // shows "0.0 Mpa" and the needle sits at 0.
        float current = 0;
        if (StringUtils.isNotBlank(order.getValue())) {
            try {
                current = Float.parseFloat(order.getValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                try {
                    current = Float.parseFloat(order.getValue().replace("%",""));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
            valueView.setText(current+" Mpa");

        } else {
            valueView.setText("~ Mpa");
        }
        // 预警值
        if(order.getLowAlarmValue()!=null) {
            // Alarm limits are printed as they are, with "~ Mpa" when null, and do not affect the
            // gauge.
            lowAlarmView.setText(order.getLowAlarmValue()+" Mpa");
        } else {
            lowAlarmView.setText("~ Mpa");
        }
        // 压力上限
        if(order.getHighAlarmValue()!=null) {
            highAlarmView.setText(order.getHighAlarmValue()+" Mpa");
        } else {
            highAlarmView.setText("~ Mpa");
        }

        // Arc colour bands: at or below 0.4 takes the first colour, above 0.4 up to 1.0 the
        // second, above 1.0 the third; for example 0.75 takes the second, and a 0 from a failed
        // parse takes the first.
        dashboard.setRealTimeValue(current);
        if (current<=0.4f) {
            dashboard.setArcColor(Color.parseColor("#228B22"));
        } else {
            if (current>0.4f && current <= 1.0f) {
                dashboard.setArcColor(Color.parseColor("#6EACE4"));
            } else {
                dashboard.setArcColor(Color.parseColor("#FF4400"));
            }
        }
    }
}
