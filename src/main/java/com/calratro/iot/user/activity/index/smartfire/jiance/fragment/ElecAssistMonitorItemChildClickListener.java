/*
 * Opens the assist monitor screen when a child view in a list row is tapped, and passes that row's
 * transformer record to the new activity.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.AssistMonitorActivity;
import com.calratro.iot.user.vo.ElecTransformerVO;

class ElecAssistMonitorItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ElecAssistMonitorFragment fragment;

    ElecAssistMonitorItemChildClickListener(ElecAssistMonitorFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's item at the tapped position is cast to ElecTransformerVO, so the list must
        // hold only that type; a null item starts nothing.
        ElecTransformerVO item = (ElecTransformerVO) adapter.getItem(position);
        if(item!=null){
            Intent intent = new Intent(fragment.getContext(), AssistMonitorActivity.class);
            intent.putExtra("extra_data",item);
            fragment.getContext().startActivity(intent);
        }
    }
}
