/*
 * Opens ActivitySsjcHuoZai for a tapped item in Fragment_FireHost's list. The item's id, its name
 * as the title, and the item itself are passed as extras.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.ActivitySsjcHuoZai;
import com.calratro.iot.user.vo.ElecTransformerVO;

/**
 * 列表条目点击事件实现
 */
class FireHostItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final Fragment_FireHost host;

    FireHostItemClickListener(Fragment_FireHost host) {
        this.host = host;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ElecTransformerVO vo = (ElecTransformerVO) adapter.getItem(position);
        // A null item starts no activity.
        if (vo != null) {
            Intent intent = new Intent(host.getActivity(), ActivitySsjcHuoZai.class);
            intent.putExtra("key_tab_id",vo.getId());
            intent.putExtra("key_title",vo.getName());
            // Passing the whole object as an extra only compiles because ElecTransformerVO is
            // Serializable or Parcelable.
            intent.putExtra("extra_data",vo);
            host.startActivity(intent);
        }
    }
}
