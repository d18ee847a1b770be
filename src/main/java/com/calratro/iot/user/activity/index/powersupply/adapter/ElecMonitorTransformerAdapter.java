/*
 * Binds ElecTransformerVO items into clickable rows with a name, a labelled voltage ratio and
 * rated capacity, and an icon chosen by device type.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

public class ElecMonitorTransformerAdapter extends BasePageQuickAdapter {

    public ElecMonitorTransformerAdapter(int type) {
        super(R.layout.recycler_item_elec_monitor_transfomer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ElecTransformerVO) item);
    }

    protected void bindItem(BaseViewHolder holder, ElecTransformerVO vo) {
        holder.addOnClickListener(R.id.viewItem);
        holder.setText(R.id.tvName, vo.getName());
        holder.setText(R.id.tvTransformationRatio, "电压变比：" + vo.getVoltageVariation());
        // Label, value and KVA unit are joined with no spaces; a capacity of 800 shows as the
        // label followed by 800KVA.
        holder.setText(R.id.tvRatedCapacity, "额定容量：" + vo.getRatedCapacity() + "KVA");
        // Only a device type name equal to this exact string picks the dry drawable; anything
        // else, null included, picks the oil drawable.
        if ("干式变压器".equals(vo.getDeviceTypeName()))
            holder.setImageResource(R.id.ivTransformer, R.drawable.ic_smart_elec_transformer_dry);
        else
            holder.setImageResource(R.id.ivTransformer, R.drawable.ic_smart_elec_transformer_oil);
    }
}
