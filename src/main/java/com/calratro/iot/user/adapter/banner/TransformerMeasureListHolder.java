/*
 * List row holder for a selectable transformer entry: the record supplies the three labels as well
 * as their three values, so one layout can show different measures. bind writes the type as the
 * row name, puts each title and value into its pair of views, and shows the check mark only when
 * the record is selected.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.TransformerMeasureListVo;

public class TransformerMeasureListHolder extends BaseViewHolder2<TransformerMeasureListVo> {
    TextView nameView;
    TextView ratedCapacityTitleView;
    TextView loadFactorTitleView;
    TextView inspectingPowerTitleView;
    TextView ratedCapacityView;
    TextView loadFactorView;
    TextView inspectingPowerView;
    ImageView checkIcon;
    public TransformerMeasureListHolder(View itemView) {
        super(itemView);
        checkIcon = itemView.findViewById(R.id.iv_check_status);
        nameView = itemView.findViewById(R.id.tvLoadItemDeviceName);
        ratedCapacityTitleView = itemView.findViewById(R.id.tvTransFormerItemTitle1);
        ratedCapacityView = itemView.findViewById(R.id.tvTransFormerItemValue1);
        loadFactorTitleView = itemView.findViewById(R.id.tvTransFormerItemTitle2);
        loadFactorView = itemView.findViewById(R.id.tvTransFormerItemValue2);
        inspectingPowerTitleView = itemView.findViewById(R.id.tvTransFormerItemTitle3);
        inspectingPowerView = itemView.findViewById(R.id.tvTransFormerItemValue3);
    }

    @Override
    public void bind(TransformerMeasureListVo order, Context context) {
        // The type field, not a name field, fills the name view.
        nameView.setText(order.type);
        ratedCapacityTitleView.setText(order.ratedCapacityTitle);
        loadFactorTitleView.setText(order.loadFactorTitle);
        inspectingPowerTitleView.setText(order.inspectingPowerTitle);
        ratedCapacityView.setText(order.ratedCapacity);
        loadFactorView.setText(order.loadFactor);
        inspectingPowerView.setText(order.inspectingPower);
        // GONE rather than INVISIBLE, so an unselected row takes no space for the mark.
        checkIcon.setVisibility(order.isSelect?View.VISIBLE:View.GONE);
    }
}
