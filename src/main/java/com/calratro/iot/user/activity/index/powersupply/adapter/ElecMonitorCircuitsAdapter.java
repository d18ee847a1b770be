/*
 * Binds ElecTransformerVO items into rows with a name, registering clicks on both the row view and
 * its camera icon.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

public class ElecMonitorCircuitsAdapter extends BasePageQuickAdapter {

    public ElecMonitorCircuitsAdapter(int type) {
        super(R.layout.recycler_item_elec_monitor_circuits);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ElecTransformerVO) item);
    }

    protected void bindItem(BaseViewHolder holder, ElecTransformerVO vo) {
        holder.addOnClickListener(R.id.viewItem).addOnClickListener(R.id.ivCamera);
        holder.setText(R.id.tvName, vo.getName());
        // setGone's second argument means visible. A blank or null HLS address hides the camera
        // icon and any other value shows it, so only rows with an address offer the camera click.
        if (StringUtils.isBlank(vo.getHlsAddr())) {
            holder.setGone(R.id.ivCamera, false);
        } else {
            holder.setGone(R.id.ivCamera, true);
        }
    }
}
