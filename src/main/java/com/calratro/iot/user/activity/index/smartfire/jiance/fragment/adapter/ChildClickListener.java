/*
 * Runs the action for a tap on a child view inside a list row, chosen by that row's ControlBean
 * key. Key 110 opens AirSwitchTimingActivity. Key 120 hands the listener's LinearLayout to
 * GatewayAdapter.setSetting. The other listed keys call GatewayAdapter.remoteControl with the
 * row's value and a fixed command string. The GatewayAdapter, the layout and the GatewayListVO are
 * fixed at construction, so one listener serves one row set.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchTimingActivity;
import com.calratro.iot.user.vo.GatewayListVO;

    class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        private final LinearLayout layout;
        private final GatewayListVO vo;

        ChildClickListener(GatewayAdapter adapter, LinearLayout layout, GatewayListVO vo) {
            this.adapter = adapter;
            this.layout = layout;
            this.vo = vo;
        }

        /**
         * Distinct from the adapter parameter of onItemChildClick: that parameter is the list
         * whose row was tapped and supplies the ControlBean, while this field supplies the context
         * and the remote actions.
         */
        final GatewayAdapter adapter;

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item's key picks the branch, and a key matching none of the listed strings does
            // nothing; keys 40003 to 40006 send the command strings 3, 4, 9 and 15.
            GatewayListVO.ControlBean data = (GatewayListVO.ControlBean) adapter.getItem(position);
            if ("110".equals(data.getKey())) {
                //定时
                Bundle bundle = new Bundle();
                // The timing screen gets only this fixed model id in its Bundle, and 0 as the last
                // launch argument.
                bundle.putString("key_model_id","defaultModelId");
                AirSwitchTimingActivity.launchActivity(this.adapter.mContext, AirSwitchTimingActivity.class, bundle,0);
            }else if("120".equals(data.getKey())){
                //配置
              this.adapter.setSetting(layout);
            }else if("40003".equals(data.getKey())){//远程消音
                this.adapter.remoteControl(data.getValue(), "3");
            }else if("40004".equals(data.getKey())){
                //远程复位
                this.adapter.remoteControl(data.getValue(), "4");
            }else if("40005".equals(data.getKey())){
                //远程自检
                this.adapter.remoteControl(data.getValue(), "9");
            }else if("40006".equals(data.getKey())){
                //远程重启
                this.adapter.remoteControl(data.getValue(), "15");
            }else if("20300".equals(data.getKey())){
                //合分闸
                if("0".equals(vo.getAirState())){
                    // Key 20300 sends the opposite of the airState held in the VO: airState "0"
                    // sends "1", and any other airState, null included, sends "0".
                    this.adapter.remoteControl(data.getValue(), "1");
                }else {
                    this.adapter.remoteControl(data.getValue(), "0");
                }
            }else if("88888".equals(data.getKey())){
                //合闸
                this.adapter.remoteControl(data.getValue(), "0");
            }
        }
    }
