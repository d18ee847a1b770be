/*
 * Binds each deviceListData row to its module name, point name, module sid and part product
 * number, with a delete tap on tvDelete reported through the item-child click listener. The row
 * background depends on its switch point state, and the adapter-wide edit mode decides whether
 * rows can be swiped.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.TimeFenVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class TimeDeviceAdapter extends BasePageQuickAdapter<TimeFenVO.deviceListData, BaseViewHolder> {
    /**
     * 0, the default, locks swiping on every row and any other value unlocks it, so set it before
     * rows are bound or refresh them afterwards.
     */
    private int editMode=0;
    private String label;

    public TimeDeviceAdapter(int commLayoutId) {
        super(R.layout.recycle_item_time_device);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeFenVO.deviceListData data) {
        bindItem(holder, data);
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public void setEditMode(int editMode) {
        this.editMode= editMode;
    }
    protected void bindItem(BaseViewHolder holder, TimeFenVO.deviceListData data) {
        SwipeMenuLayout mSwipeMenuLayout = holder.getView(R.id.swipeMenuLayout);
        if(editMode==0) {
            mSwipeMenuLayout.setSwipeEnable(false);
        }else {
            mSwipeMenuLayout.setSwipeEnable(true);
        }
        holder.setText(R.id.tvName, data.getModuleName());
        holder.setText(R.id.tvkong, data.getPointName());
        holder.setText(R.id.tvSsd,data.getModuleSid());
        holder.setText(R.id.tvpart, data.getPartProductNum());//型号
        holder.addOnClickListener(R.id.tvDelete);
        LinearLayout llItem=holder.getView(R.id.llItem);
        // Switch point state "0" gets defaultSkinColor; any other value, null included, gets
        // bbutton_danger_pressed.
        if("0".equals(data.getSwitchPointState())){
            llItem.setBackgroundResource(R.color.defaultSkinColor);
        }else {
            llItem.setBackgroundResource(R.color.bbutton_danger_pressed);
        }
    }

}
