/*
 * Opens ElecMonitorTransformerActivity for a tapped transformer row and passes the whole
 * ElecTransformerVO as the extra_data extra; a null item opens nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

class TransformerItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ElecTransformerActivity activity;

    TransformerItemClickListener(ElecTransformerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ElecTransformerVO vo = (ElecTransformerVO) adapter.getItem(position);
        if (vo != null) {
            Intent intent = new Intent(activity.context, ElecMonitorTransformerActivity.class);
            // putExtra accepts an object only through its Serializable or Parcelable overload, so
            // the VO has to remain one of those.
            intent.putExtra("extra_data", vo);
            activity.startActivity(intent);
        }
    }

}
