/*
 * Opens the switch box screen for the switch room whose child view was clicked in the monitor box
 * list, passing that room's id.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.powersupply.SwichBoxActivity;
import com.calratro.iot.user.vo.SwitchroomVO;

class ElecMonitorBoxItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ElecMonitorBoxFragment fragment;

    ElecMonitorBoxItemClickListener(ElecMonitorBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SwitchroomVO vo = (SwitchroomVO) adapter.getItem(position);
        // A null item is ignored, so the screen never opens without an id.
        if(vo != null){
            Intent intent = new Intent(fragment.getActivity(), SwichBoxActivity.class);
            intent.putExtra("id",vo.getId());
            fragment.startActivity(intent);
        }
    }
}
