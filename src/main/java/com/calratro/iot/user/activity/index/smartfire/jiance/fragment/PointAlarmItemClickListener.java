/*
 * Opens the optical fiber details screen for a tapped point alarm row, passing the row's id, name
 * and state under the extras id, name and state.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.power.electric.ElecOpticalFiberDetailsActivity;
import com.calratro.iot.user.vo.ElecTransformerVO;

/**
 * 单击事件
 */
class PointAlarmItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final PointAlarmFragment fragment;

    PointAlarmItemClickListener(PointAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ElecTransformerVO vo = (ElecTransformerVO)adapter.getItem(position);
        // A position with no item opens nothing. The view id is not checked, so every child view
        // registered for clicks leads to the same screen.
        if(vo != null){
            Intent intent = new Intent(fragment.getActivity(), ElecOpticalFiberDetailsActivity.class);
            intent.putExtra("id", vo.getId());
            intent.putExtra("name", vo.getName());
            intent.putExtra("state",vo.getState());
            fragment.startActivity(intent);
        }
    }
}
