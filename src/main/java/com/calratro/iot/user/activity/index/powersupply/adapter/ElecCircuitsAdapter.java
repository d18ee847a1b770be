/*
 * Binds each ElecTransformerVO into a paged quick-adapter row, setting name, type, model, position
 * name, voltage ratio and level, rated current and a state icon.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

public class ElecCircuitsAdapter extends BasePageQuickAdapter {

    public ElecCircuitsAdapter(int type) {
        super(R.layout.recycle_item_elec_circuits);
    }

    /**
     * The untyped item is cast here, so any item that is not an ElecTransformerVO throws
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ElecTransformerVO) item);
    }

    protected void bindItem(BaseViewHolder helper, ElecTransformerVO item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvType, item.getDeviceTypeName());
        helper.setText(R.id.tvModel, item.getModel());
        helper.setText(R.id.tvSwitchroom, item.getImpPositionName());
        helper.setText(R.id.tvRadio, item.getVoltageVariation());
        helper.setText(R.id.tvKv, item.getVoltageLevel());
        // A blank rated current clears the view; otherwise a unit is appended, e.g. "630" shows
        // as "630 A".
        if (StringUtils.isNotBlank(item.getRatedCurrent()))
            helper.setText(R.id.tvRatedCurrent, item.getRatedCurrent() + " A");
        else
            helper.setText(R.id.tvRatedCurrent, "");
        // State 0 picks the offline icon and any other value the online one. Both branches set the
        // image, so a recycled row never keeps the old icon.
        if (item.getState() == 0){
            //离线
            helper.setImageResource(R.id.ivState,R.drawable.icon_point_state_offline);
        }else{
            //在线
            helper.setImageResource(R.id.ivState,R.drawable.icon_point_state_online);
        }
    }
}
