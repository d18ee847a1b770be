/*
 * Opens a player screen when a child view in a camera list row is tapped, choosing the target
 * activity from that row's stream address. The activity reference serves both as the Intent
 * context and as the caller of startActivity.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.vo.CameraMonitorVO;

class CameraOverviewItemClickListener implements BaseQuickAdapter.OnItemChildClickListener{
    final CameraOverviewActivity activity;
    CameraOverviewItemClickListener(CameraOverviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The null check below also skips positions that hold no item.
        CameraMonitorVO item = (CameraMonitorVO)adapter.getItem(position);
        if(item != null && item.getHlsAddr() != null){

            // Addresses containing "ezopen" or "rtmp" go to EZRealPlayActivity; any other address
            // goes to PorotectionShiPinInfoActivity. An item with no address is skipped above.
            if(item.getHlsAddr().contains("ezopen") ||
                    item.getHlsAddr().contains("rtmp")){
                // This branch sends the address, the item's code and the whole item; the item
                // itself goes under extra_data, while the other branch puts only the address under
                // that same key.
                Intent intent = new Intent(activity,EZRealPlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_RTSP_URL", item.getHlsAddr());
                intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", item.getCode());
                intent.putExtra("extra_data", item);
                activity.startActivity(intent);
            }else {
                // The contains checks above are case-sensitive, so an address holding "EZOPEN" or
                // "RTMP" in capitals lands here.
                Intent intent = new Intent(activity, PorotectionShiPinInfoActivity.class);
                intent.putExtra("extra_data", item.getHlsAddr());
                activity.startActivity(intent);
            }
        }
    }
}
