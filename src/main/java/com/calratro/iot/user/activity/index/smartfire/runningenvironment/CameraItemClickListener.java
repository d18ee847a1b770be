package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.adapter.banner.CameraMonitorBannerHolder;
import com.calratro.iot.user.vo.CameraMonitorVO;

class CameraItemClickListener implements CameraMonitorBannerHolder.OnCameraItemClickListener {
    final CameraBannerHolderCreator creator;

    CameraItemClickListener(CameraBannerHolderCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onItemClick(View view, CameraMonitorVO cameraMonitorVO) {
        // Addresses containing "ezopen" go to the EZ player, which is given the HD address and the
        // camera code. Any other address opens the video page with the plain HLS address; a camera
        // with no address is skipped.
        if(cameraMonitorVO.getHlsAddr() == null) {
            return;
        }
        if(cameraMonitorVO.getHlsAddr().contains("ezopen")) {
            Intent intent = new Intent(creator.callback.activity, EZRealPlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_RTSP_URL",cameraMonitorVO.getHlsHdAddr());
            intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD",cameraMonitorVO.getCode());
            creator.callback.activity.startActivity(intent);
        }else {
            Intent intent = new Intent(creator.callback.activity, PorotectionShiPinInfoActivity.class);
            intent.putExtra("extra_data", cameraMonitorVO.getHlsAddr());
            creator.callback.activity.startActivity(intent);
        }
    }
}
