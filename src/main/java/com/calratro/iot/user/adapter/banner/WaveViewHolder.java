/*
 * Binds a level measurement record to a row showing name, building, reading time, online state,
 * level, water ratio, capacity and alarm limits, then drives an animated wave whose height and
 * colours reflect where the level sits relative to the low and high alarm values. bind parses the
 * level once into current and reads the high and low limits into max and min, which default to 0.
 * All three feed a three-way band choice that sets the wave height, the wave colours and the
 * high-mark styling.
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
import com.github.onlynight.waveview.WaveView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WaveViewHolder extends BaseViewHolder2<MeasurePointRec> {
    private WaveView waveView;
    private TextView capacityView;
    TextView positionView;
    TextView valueTimeView;
    TextView nameView;
    TextView waveValueView;
    private TextView valueView;
    private TextView highAlarmView;
    private TextView lowAlarmView;
    /** 在离线图标 */
    ImageView stateIcon;
    private View heightMarkView;
    private TextView waterRatioView;
    final NumberFormat numberFormat;
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00 ");
    {
        numberFormat = NumberFormat.getInstance();
        // 设置小数最大位数
        numberFormat.setMaximumFractionDigits(2);
    }
    public WaveViewHolder(Context context, View itemView) {
        super(itemView);
        positionView = itemView.findViewById(R.id.tvPosition);
        valueTimeView = itemView.findViewById(R.id.tvValueTime);
        nameView = itemView.findViewById(R.id.tvName);
        waveValueView = itemView.findViewById(R.id.tvWaveViewValue);
        stateIcon = itemView.findViewById(R.id.ivState);
        highAlarmView = itemView.findViewById(R.id.tvHighAlarmValue);
        lowAlarmView = itemView.findViewById(R.id.tvLowAlarmValue);
        waveView = itemView.findViewById(R.id.waveView);

        heightMarkView = itemView.findViewById(R.id.vHight);
        capacityView = itemView.findViewById(R.id.tvCapacity);
        valueView = itemView.findViewById(R.id.tvValue);
        waterRatioView = itemView.findViewById(R.id.tvWaterRatio);
    }



    @Override
    public void bind(MeasurePointRec order, Context context) {
        nameView.setText(order.getPartName());
        positionView.setText(order.getBuildingName());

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

        // 设定在离线图标
        if (!TextUtils.isEmpty(order.getStateName()) && order.getStateName().equals("离线")) {
            // Only a state name exactly equal to "离线" picks this drawable; null, empty or any
            // other name falls to the zaixian icon.
            stateIcon.setImageResource(R.drawable.ic_camera_state_lixian);
        } else {
            stateIcon.setImageResource(R.drawable.ic_fire_state_zaixian);
        }

        // current stays 0 when the value is blank or fails both parses. A failed first parse
        // retries with every "%" removed, so "1.5%" reads as 1.5; if that also fails both texts
        // show 0.0.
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
            valueView.setText(""+current + " m");
            waveValueView.setText(current+"m");

        } else {
            valueView.setText("~ m");
            waveValueView.setText("~ m");
        }


        // 当前含水率
        if(order.getWaterRatio()!=null) {
            // Water ratio and capacity are printed as they are, each with a "~" placeholder when
            // null; neither affects the wave.
            waterRatioView.setText(order.getWaterRatio()+" %");
        } else {
            waterRatioView.setText("~ %");
        }

        // 最大容积
        if(order.getCapacity()!=null) {
            capacityView.setText(order.getCapacity()+" m³");
        } else {
            capacityView.setText("~ m³");
        }

        // A null limit leaves max or min at 0, and the band tests below treat a max of 0 as having
        // no upper limit.
        float max = 0;
        // 预警值
        if(order.getHighAlarmValue()==null) {
            highAlarmView.setText("~ m");
        } else {
            max = order.getHighAlarmValue();
            highAlarmView.setText(order.getHighAlarmValue() + " m");
        }

        float min = 0;
        // 预警值
        if(order.getLowAlarmValue()==null) {
            lowAlarmView.setText("~ m");
        } else {
            min = order.getLowAlarmValue();
            lowAlarmView.setText(order.getLowAlarmValue()+"m");
        }

        waveView.setWaveSpeed(5);
        waveView.setWaveRange(15);
        // Above-limit band: a non-zero high limit reached or passed. Height is current over four
        // thirds of max, capped at 90 percent; for example max 3 and current 3.5 give 3.5 / 4 =
        // 0.875, truncated to 87, so 0.87.
        if (current >= max && max != 0f) { //超过预警值
            long per = (long) ((current / (max / 3 * 4)) * 100);
            if (per > 90) {
                per = 90;
            }
            // Only this band gives the high-limit label and mark their alarm styling; the other
            // two bands set them back, which a reused row needs.
            highAlarmView.setTextColor(Color.parseColor("#FFFFFF"));
            heightMarkView.setBackgroundResource(R.drawable.xu3);
            waveView.setWaveHeightPercent(per / 100f);
            waveView.setWave1Color(Color.parseColor("#F99100"));
            waveView.setWave2Color(Color.parseColor("#55F99100"));
        } else if ((current < max || max == 0f) && current > min) {
            // Middle band: below the high limit, or with no high limit, and above the low limit.
            // The same ratio is clamped to 25 to 75 percent, e.g. max 3 and current 2 give 50;
            // with max 0 the divisor is 0, a positive current gives an infinite ratio, the long
            // cast saturates and the clamp yields 75.
            long per = (long) ((current / (max / 3 * 4)) * 100);
            if (per > 75) {
                per = 75;
            } else if (per < 25) {
                per = 25;
            }
            highAlarmView.setTextColor(Color.parseColor("#F99100"));
            heightMarkView.setBackgroundResource(R.drawable.xu);
            waveView.setWaveHeightPercent(per / 100f);
            waveView.setWave1Color(Color.parseColor("#1B88F3"));
            waveView.setWave2Color(Color.parseColor("#551B88F3"));
        } else {
            // Low band: current at or below min. Height is current over four times min, clamped to
            // 10 to 25 percent; for example min 1 and current 0.5 give 12, and with min and
            // current both 0 the ratio is NaN, which casts to 0 and clamps to 10.
            long per = (long) ((current / (min / 1 * 4)) * 100);
            if (per > 25) {
                per = 25;
            } else if (per < 10) {
                per = 10;
            }
            highAlarmView.setTextColor(Color.parseColor("#F99100"));
            heightMarkView.setBackgroundResource(R.drawable.xu);
            waveView.setWaveHeightPercent(per / 100F);
            waveView.setWave1Color(Color.parseColor("#FF001A"));
            waveView.setWave2Color(Color.parseColor("#55FF001A"));
        }
        waveView.a();
    }
}
