/*
 * Opens ElecMonitorTransformerActivity for a tapped transformer row, passing the whole
 * ElecTransformerVO under "extra_data", which needs it to be Serializable or Parcelable. Positions
 * with no item are ignored, whichever child view was tapped.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorTransformerActivity;
import com.calratro.iot.user.vo.ElecTransformerVO;

class TransformerItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ElecMonitorTransformerFragment fragment;

    TransformerItemClickListener(ElecMonitorTransformerFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ElecTransformerVO item = (ElecTransformerVO) adapter.getItem(position);
        if (item != null) {
            Intent it = new Intent(fragment.getActivity(), ElecMonitorTransformerActivity.class);
            it.putExtra("extra_data", item);
            fragment.startActivity(it);
        }
    }
}
