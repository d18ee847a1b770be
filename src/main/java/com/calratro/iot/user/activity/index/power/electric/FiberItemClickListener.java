/*
 * Opens the fiber details screen when a child view in a list row is clicked. The row's id, name
 * and state go into the intent as extras under the keys "id", "name" and "state".
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

class FiberItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ElecOpticalFiberFragment fragment;

    FiberItemClickListener(ElecOpticalFiberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast expects the adapter to hold ElecTransformerVO items; a null item opens nothing.
        ElecTransformerVO data = (ElecTransformerVO) adapter.getItem(position);
        if (data != null) {
            Intent intent = new Intent(fragment.getActivity(), ElecOpticalFiberDetailsActivity.class);
            intent.putExtra("id", data.getId());
            intent.putExtra("name", data.getName());
            intent.putExtra("state", data.getState());
            fragment.startActivity(intent);
        }
    }
}
