/*
 * Shows one camera in a banner carousel as its name plus an online or offline image, and forwards
 * page clicks to an optional listener. The listener is read when the click happens, so it may be
 * set before or after pages are bound; without one, clicks do nothing.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.widget.convenientbanner.holder.Holder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.CameraMonitorVO;

public class CameraMonitorBannerHolder implements Holder {

    private TextView nameView;
    private ImageView stateView;
    OnCameraItemClickListener listener;
    private View rootView;

    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.vp_camera_item_layout,null);
        nameView = rootView.findViewById(R.id.tvCameraName);
        stateView = rootView.findViewById(R.id.ivOline);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object o) {
        bind(context,position,(CameraMonitorVO) o);
    }

    public void bind(Context context, int position, CameraMonitorVO camera) {
        nameView.setText(camera.getName());
        // Only a state of exactly "0" shows the online image; null or any other value shows the
        // offline one.
        if ("0".equals(camera.getState())) {
            stateView.setImageResource(R.drawable.ic_fire_state_zaixian);
        }else {
            stateView.setImageResource(R.drawable.ic_camera_state_lixian);
        }
        // 绑定事件
        rootView.setOnClickListener(new CameraClickListener(camera));
    }

    public void setOnItemClickListener(OnCameraItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Captures the camera passed to bind, so each click reports the camera the page showed when it
     * was last bound.
     */
    class CameraClickListener implements View.OnClickListener {

        CameraMonitorVO camera;
        public CameraClickListener(CameraMonitorVO camera) {
            this.camera = camera;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, camera);
            }
        }
    }

    public interface OnCameraItemClickListener {
        void onItemClick(View view,CameraMonitorVO camera);
    }
}
