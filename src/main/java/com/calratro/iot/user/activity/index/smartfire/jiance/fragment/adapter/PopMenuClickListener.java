/*
 * Handles a pop-up menu pick by copying the chosen PopMenuVO's product number, sid and state into
 * a new FireFightingDeviceVO. It stores that object in a Bundle under "extra_data" and opens a
 * config screen with it through AirSwitchConfigActivity.launchActivity.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.smartfire.jiance.RemoteConfigActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchConfigActivity;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.PopMenuVO;

class PopMenuClickListener implements PopMenuWindow.OnMenuItemClickListener {

    PopMenuClickListener(GatewayAdapter adapter) {
        this.adapter = adapter;
    }

    final GatewayAdapter adapter;

    @Override
    public void onItemClick(PopMenuVO data, int position) {
        FireFightingDeviceVO vo=new FireFightingDeviceVO();
        vo.setProductNum(data.getProductNum());
        vo.setSid(data.getSid());
        vo.setPartStateCode(data.getState());
        Bundle bundle=new Bundle();
        bundle.putSerializable("extra_data", vo);
        // A menu entry whose num is "70" opens RemoteConfigActivity; any other num, null included,
        // opens AirSwitchConfigActivity.
        if(TextUtils.equals(data.getNum(),"70")){
            AirSwitchConfigActivity.launchActivity(adapter.mContext,RemoteConfigActivity.class,bundle,0);
        }else{
            AirSwitchConfigActivity.launchActivity(adapter.mContext,AirSwitchConfigActivity.class,bundle,0);
        }
    }
}
