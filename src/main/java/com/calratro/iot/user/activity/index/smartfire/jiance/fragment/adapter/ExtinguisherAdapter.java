/*
 * Binds fire-extinguisher rows for a paged list. Each item is cast to ExtinguisherVO, and its
 * name, building, battery, signal and temperature readings go into text views. A dashboard gauge
 * in the row is then configured and set to the pressure reading, and an icon shows the state from
 * the part state code. The gauge is set up in full on every bind, so each recycled row gets the
 * same gauge look whatever row it showed before.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.graphics.Color;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.ExtinguisherVO;
import com.calratro.iot.user.widget.dashboard.DashboardStripe;
import com.calratro.iot.user.widget.dashboard.DashboardView;

import java.util.ArrayList;
import java.util.List;

public class ExtinguisherAdapter extends BasePageQuickAdapter {

    public ExtinguisherAdapter(int deviceTypeCode) {
        super(R.layout.recycle_item_extinguisher_mie);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The adapter's data must hold only ExtinguisherVO objects, since this cast throws
        // ClassCastException for any other type.
        fillExtinguisherItem(baseViewHolder, (ExtinguisherVO) o);
    }

    protected void fillExtinguisherItem(BaseViewHolder recyclerViewHolder, ExtinguisherVO item) {
        //设备名称
        recyclerViewHolder.setText(R.id.tvName, item.getDeviceName());

        recyclerViewHolder.setText(R.id.tvPosition, item.getBuildingName());
        //电池电量
        if (StringUtils.isNotBlank(item.getEleUnit())) {
            recyclerViewHolder.setText(R.id.tvLowAlarmValue, item.getEleValue() + item.getEleUnit());
        } else {
            recyclerViewHolder.setText(R.id.tvLowAlarmValue, item.getEleValue());
        }
        //信号强度
        if (StringUtils.isNotBlank(item.getSignUnit())) {
            recyclerViewHolder.setText(R.id.tvHighAlarmValue, item.getSignValue() + item.getSignUnit());
        } else {
            recyclerViewHolder.setText(R.id.tvHighAlarmValue, item.getSignValue());
        }

        //环境温度
        recyclerViewHolder.setText(R.id.tvValue, item.getTemValue() + item.getTemUnit());

        // The gauge gets a start angle of 150, a sweep of 240, 8 big slices and a maximum value of
        // 2.5, plus fixed colors and sizes.
        DashboardView collectGaugeView = (DashboardView) recyclerViewHolder.getView(R.id.dashboardView);
        collectGaugeView.setRadius(110);
        collectGaugeView.setArcColor(Color.parseColor("#6EACE4"));
        collectGaugeView.setTextColor(Color.parseColor("#212121"));
        collectGaugeView.setBgColor(Color.parseColor("#ffffff"));
        collectGaugeView.setStartAngle(150);
        collectGaugeView.setPointerRadius(80);
        collectGaugeView.setCircleRadius(8);
        collectGaugeView.setSweepAngle(240);
        collectGaugeView.setBigSliceCount(8);
        collectGaugeView.setMaxValue(2.5f);
        collectGaugeView.setMeasureTextSize(14);
        collectGaugeView.setHeaderRadius(50);
        // MPa is only the default header; it is replaced further down when the item carries a
        // non-blank pressure unit.
        collectGaugeView.setHeaderTitle("MPa");
        collectGaugeView.setHeaderTextSize(16);
        collectGaugeView.setStripeWidth(20);
        // Three highlight stripes, all in the arc color, are passed to the gauge as one list.
        List<DashboardStripe> stripes = new ArrayList<>();
        stripes.add(new DashboardStripe(150, 90, Color.parseColor("#6EACE4")));
        stripes.add(new DashboardStripe(240, 90, Color.parseColor("#6EACE4")));
        stripes.add(new DashboardStripe(330, 89, Color.parseColor("#6EACE4")));
        collectGaugeView.setStripeHighlightColorAndRange(stripes);

        if (StringUtils.isNotBlank(item.getPressUnit())) {
            collectGaugeView.setHeaderTitle(item.getPressUnit());
        }
        // A blank value or the text "~" shows 0 on the gauge; for example, "1.2" is parsed to 1.2f
        // and shown as is.
        if (StringUtils.isNotBlank(item.getPressValue()) && !"~".equals(item.getPressValue())) {
            collectGaugeView.setRealTimeValue(Float.parseFloat(item.getPressValue()));
        } else {
            collectGaugeView.setRealTimeValue(0);
        }
        // Only the code "1" shows the offline icon; any other code, including null, shows the
        // online icon, because "1".equals(null) is false.
        if ("1".equals(item.getPartStateCode())) {
            recyclerViewHolder.setImageResource(R.id.ivState, R.drawable.icon_point_state_offline);
        } else {
            recyclerViewHolder.setImageResource(R.id.ivState, R.drawable.icon_point_state_online);
        }

    }
}
