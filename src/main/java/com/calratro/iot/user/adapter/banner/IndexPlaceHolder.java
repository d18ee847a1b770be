/*
 * List row holder for a place: the constructor finds the name, position and area text views once,
 * and bind copies the record's device name, position and important part type name into them. A
 * null field leaves its view empty.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.IndexPlaceVo;

public class IndexPlaceHolder extends BaseViewHolder2<IndexPlaceVo> {
    TextView nameView;
    TextView positionView;
    TextView areaView;
    public IndexPlaceHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvPlaceItemName);
        positionView = itemView.findViewById(R.id.tvPlaceItemPos);
        areaView = itemView.findViewById(R.id.tvPlaceItemArea);
    }



    @Override
    public void bind(IndexPlaceVo order, Context context) {
        nameView.setText(order.deviceName);
        positionView.setText(order.position);
        areaView.setText(order.importantPartTypeName);
    }
}
