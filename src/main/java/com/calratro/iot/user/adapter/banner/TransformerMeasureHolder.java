/*
 * List row holder that shows only the record's name in a single text view, found once in the
 * constructor and set on every bind.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.TransformerMeasureVo;

public class TransformerMeasureHolder extends BaseViewHolder2<TransformerMeasureVo> {
    TextView nameView;

    public TransformerMeasureHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvItemName);
    }

    @Override
    public void bind(TransformerMeasureVo order, Context context) {
        nameView.setText(order.name);
    }
}
