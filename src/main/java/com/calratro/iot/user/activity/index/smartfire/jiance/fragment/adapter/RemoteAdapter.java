/*
 * Binds each ControlBean row to an icon and reports taps on the row's R.id.ll view through
 * BaseQuickAdapter's item-child click listener. The icon depends on the row's key and on three
 * adapter-wide strings, mode, deviceType and state, that apply to every row. The setters must
 * therefore run before rows are bound, or be followed by a refresh. Device type "88" uses its own
 * keys (110, 120, 88888 or 20300). Any other device type uses keys 40003 to 40006, the same keys
 * ChildClickListener acts on.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.GatewayListVO;

public class RemoteAdapter extends BaseQuickAdapter<GatewayListVO.ControlBean, BaseViewHolder> {

    private String deviceType;
    private String state;//0为未合闸,1为合闸
    private String mode;
    public RemoteAdapter() {
        super(R.layout.recycle_item_fire_remote);
    }

    @Override
    protected void convert(BaseViewHolder holder, GatewayListVO.ControlBean data) {
        setIcon(holder, data);
    }
    public void setState(String state){
        this.state = state;
    }

    public void setDeviceType(String deviceType){
        this.deviceType = deviceType;
    }

    public void setMode(String mode){
        this.mode = mode;
    }
    /**
     * Mode "1" and any other mode, including a null mode before setMode is called, differ only for
     * device type "88". Under mode "1", key 88888 gets icon_remote_new_hezha and every unlisted
     * key gets icon_remote_new_fenzha. In the other mode, key 20300 takes its icon from state.
     */
    protected void setIcon(BaseViewHolder holder, GatewayListVO.ControlBean data) {
         holder.addOnClickListener(R.id.ll);
        ImageView ivStatus = holder.getView(R.id.iv);
        if ("1".equals(mode)) {

            if ("88".equals(deviceType)) {
                if ("110".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_dingshi);
                } else if ("120".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_peizhi);
                } else if ("88888".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_hezha);
                }else {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_fenzha);
                }
            } else {
                // For device types other than "88", keys not listed here set no image, so the view
                // keeps the image it already holds.
                if ("40003".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_xiaoyin);
                } else if ("40004".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_fuwei);
                } else if ("40005".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_zijian);
                } else if ("40006".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_chongqi);
                }
            }
        } else {

            if ("88".equals(deviceType)) {
                if ("110".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_dingshi);
                } else if ("120".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_peizhi);
                } else if ("20300".equals(data.getKey())) {
                    // State "0" shows icon_remote_new_fenzha and any other state, null included,
                    // shows icon_remote_new_hezha; for example setState("1") gives hezha.
                    if ("0".equals(state)) {
                        ivStatus.setImageResource(R.drawable.icon_remote_new_fenzha);
                    } else {
                        ivStatus.setImageResource(R.drawable.icon_remote_new_hezha);

                    }
                }
            } else {
                if ("40003".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_xiaoyin);
                } else if ("40004".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_fuwei);
                } else if ("40005".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_zijian);
                } else if ("40006".equals(data.getKey())) {
                    ivStatus.setImageResource(R.drawable.icon_remote_new_chongqi);
                }
            }
        }
    }

}
