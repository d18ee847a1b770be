/*
 * Binds SwitchroomVO items into clickable rows showing a name and a camera state icon chosen from
 * the state text.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.SwitchroomVO;

public class ElecMonitorBoxAdapter extends BasePageQuickAdapter {

    public ElecMonitorBoxAdapter(int type) {
        super(R.layout.recycler_item_elec_monitor_box);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SwitchroomVO) item);
    }

    protected void bindItem(BaseViewHolder holder, SwitchroomVO vo) {
        holder.addOnClickListener(R.id.viewItem);
        holder.setText(R.id.tvName, vo.getName());
        ImageView ivState = (ImageView) holder.getView(R.id.ivCamera);
        // Only the exact string "1" selects ic_camera_state_lixian. Any other value selects
        // ic_fire_state_zaixian; because equals is called on the constant, a null state takes the
        // else branch instead of throwing.
        if ("1".equals(vo.getState())) {
            ivState.setImageResource(R.drawable.ic_camera_state_lixian);
        } else {
            ivState.setImageResource(R.drawable.ic_fire_state_zaixian);
        }
    }
}
