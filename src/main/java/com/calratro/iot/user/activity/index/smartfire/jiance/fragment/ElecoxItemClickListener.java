/*
 * Opens PowerNetActivity for a distribution room when one of the child views of its list item is
 * tapped in ElecoxFragment.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.PowerNetActivity;
import com.calratro.iot.user.vo.SwitchroomVO;

/**
 * 配电房列表子项点击事件监听器
 */
class ElecoxItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ElecoxFragment fragment;

    ElecoxItemClickListener(ElecoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter item at the position is cast to SwitchroomVO, and a null item opens nothing.
        // Otherwise the whole object goes into the intent under "extra_data", so SwitchroomVO has
        // to be a type that Intent.putExtra accepts.
        SwitchroomVO vo = (SwitchroomVO) adapter.getItem(position);
        if (vo != null) {
            Intent intent = new Intent(fragment.getActivity(), PowerNetActivity.class);
            intent.putExtra("extra_data", vo);
            fragment.startActivity(intent);
        }
    }

}
