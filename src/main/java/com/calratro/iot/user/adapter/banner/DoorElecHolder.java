/*
 * Banner page holder for a door device: it inflates a layout, shows the device name, the open or
 * closed state and an online icon, and forwards taps on the button view. createView inflates the
 * layout and caches the child views, so it must run before UpdateUI, which casts the page data to
 * DoorElecVO. Each bind attaches a new listener that carries that page's record.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.widget.convenientbanner.holder.Holder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.DoorElecVO;

/** 开关门限电状态栏样式 */
public class DoorElecHolder implements Holder {

    private View rootView;
    private TextView nameView;
    private TextView stateView;
    private TextView buttonView;
    private ImageView onlineIcon;
    private ImageView cameraIcon;



    @Override
    public View createView(Context context) {
        // With a null parent the layout params declared on the XML root are not applied; the
        // returned view is sized by whatever container adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.vp_door_item_layout, null);
        nameView = rootView.findViewById(R.id.tvDoorName);
        stateView = rootView.findViewById(R.id.tvState);
        buttonView = rootView.findViewById(R.id.tvButton);
        onlineIcon = rootView.findViewById(R.id.ivOline);
        cameraIcon = rootView.findViewById(R.id.ivCamera);
        return rootView;
    }

    /**
     * Optional; while null, button taps are ignored.
     */
    DoorElecItemListener itemListener;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        bindData(context, position, (DoorElecVO) data);
    }
    public void bindData(Context context, int position, final DoorElecVO vo) {
        nameView.setText(vo.getDeviceName());
        buttonView.setOnClickListener(new DoorElecClickListener(vo));
        // Only door state "0" counts as closed; any other value, null included, shows the on icon
        // and "开".
        if("0".equals(vo.getDoorState())) {
            cameraIcon.setImageResource(R.drawable.iv_door_off);
            stateView.setText("关");
        } else {
            cameraIcon.setImageResource(R.drawable.iv_door_on);
            stateView.setText("开");
        }

        // State "0" picks the zaixian drawable; every other value, null included, picks the lixian
        // one.
        if("0".equals(vo.getState())) {
            onlineIcon.setImageResource(R.drawable.ic_fire_state_zaixian);
        } else {
            onlineIcon.setImageResource(R.drawable.ic_camera_state_lixian);
        }

    }

    class DoorElecClickListener implements View.OnClickListener {
        DoorElecVO vo;
        public DoorElecClickListener(final DoorElecVO vo) {
            this.vo = vo;
        }

        @Override
        public void onClick(View view) {
            if(null!=itemListener) itemListener.onItemClick(view, vo);
        }
    }
    public  interface DoorElecItemListener {
        void onItemClick(View view, DoorElecVO vo);
    }

    public void setItemListener(DoorElecItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
