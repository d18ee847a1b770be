/*
 * Opens ElecDefendActivity for a tapped switch-room row, passing the room id under "id" and the
 * fragment's current deviceType under "type". Positions with no item are ignored, and the tap is
 * handled the same whichever child view of the row was hit.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.powersupply.ElecDefendActivity;
import com.calratro.iot.user.vo.SwitchroomVO;

class DefendItemClickListener  implements BaseQuickAdapter.OnItemChildClickListener {
    final ElecMonitorDefendFragment fragment;

    DefendItemClickListener(ElecMonitorDefendFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SwitchroomVO item = (SwitchroomVO) adapter.getItem(position);
        if (item != null) {
            Intent it = new Intent(fragment.getActivity(), ElecDefendActivity.class);
            it.putExtra("id", item.getId());
            it.putExtra("type", fragment.deviceType);
            fragment.startActivity(it);
        }
    }
}
