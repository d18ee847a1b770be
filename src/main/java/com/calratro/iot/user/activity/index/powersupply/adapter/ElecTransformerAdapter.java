/*
 * Binds ElecTransformerVO items into paged list rows with name, model, position name, voltage
 * ratio and level, rated capacity and an online or offline state icon.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

public class ElecTransformerAdapter extends BasePageQuickAdapter {

    public ElecTransformerAdapter(int type) {
        super(R.layout.recycle_item_elec_transformer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ElecTransformerVO) item);
    }

    protected void bindItem(BaseViewHolder holder, ElecTransformerVO item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvModel, item.getModel());
        holder.setText(R.id.tvSwitchroom, item.getImpPositionName());
        holder.setText(R.id.tvRadio, item.getVoltageVariation());
        holder.setText(R.id.tvKv, item.getVoltageLevel());
        // A blank capacity clears the text in a recycled row; otherwise " kVA" is appended.
        if (StringUtils.isNotBlank(item.getRatedCapacity()))
            holder.setText(R.id.tvRatedCapacity, item.getRatedCapacity() + " kVA");
        else
            holder.setText(R.id.tvRatedCapacity, "");
        // State 0 selects the offline icon and every other value the online one. Both branches set
        // the image, so recycled rows never keep a stale icon.
        if (item.getState() == 0){
            //离线
            holder.setImageResource(R.id.ivState,R.drawable.icon_point_state_offline);
        }else{
            //在线
            holder.setImageResource(R.id.ivState,R.drawable.icon_point_state_online);
        }
    }
}
