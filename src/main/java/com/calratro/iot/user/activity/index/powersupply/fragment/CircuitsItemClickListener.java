/*
 * Handles taps on child views of a power-circuit list row. A tap on viewItem opens a detail screen
 * picked from the row's device type id or name, and hands that screen the whole row object. A tap
 * on ivCamera opens a video player picked from the form of the row's stream address. Taps on other
 * child views, and positions with no item, do nothing.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsBusbarActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsCapacitorBankActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsPtActivity;
import com.calratro.iot.user.vo.ElecTransformerVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 电力监控
 * 智能设备
 * 电力回路
 *
 */
class CircuitsItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ElecMonitorCircuitsFragment fragment;

    CircuitsItemClickListener(ElecMonitorCircuitsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter.getItem returns null for a position outside its data, so such a click
        // is dropped here.
        ElecTransformerVO item = (ElecTransformerVO) adapter.getItem(position);
        if (item == null){
            return;
        }
        if (view.getId() == R.id.viewItem){
            // These device type ids and names pick each detail screen; circuits match on either id
            // or name, and the other three kinds match on id only.
            List<String> circuitTypeId =  Arrays.asList("36543204", "36543205", "36543206");
            List<String> circuitTypeName =  Arrays.asList("36543201", "36543202", "36543203");
            List<String> busbarTypeId =  Collections.singletonList("36543207");
            List<String> ptTypeId =  Collections.singletonList("36543208");
            List<String> capacitorTypeId =  Collections.singletonList("36543209");

            Intent intent = new Intent();
            // Branches are tried in order, so the circuit lists are checked first; a type that
            // matches none of the lists falls back to the plain circuit screen.
            if (circuitTypeId.contains(item.getDeviceTypeSid()) || circuitTypeName.contains(item.getDeviceTypeName())) {
                intent.setClass(fragment.getActivity(), ElecMonitorCircuitsActivity.class);
                // ElecTransformerVO must be Serializable or Parcelable for this putExtra call to
                // compile, and every branch uses the same extra_data key.
                intent.putExtra("extra_data", item);
            }else if (busbarTypeId.contains(item.getDeviceTypeSid())) {
                intent.setClass(fragment.getActivity(), ElecMonitorCircuitsBusbarActivity.class);
                intent.putExtra("extra_data", item);
            }else if (ptTypeId.contains(item.getDeviceTypeSid())) {
                intent.setClass(fragment.getActivity(), ElecMonitorCircuitsPtActivity.class);
                intent.putExtra("extra_data", item);
            }else if (capacitorTypeId.contains(item.getDeviceTypeSid())) {
                intent.setClass(fragment.getActivity(), ElecMonitorCircuitsCapacitorBankActivity.class);
                intent.putExtra("extra_data", item);
            }else {
                intent.setClass(fragment.getActivity(), ElecMonitorCircuitsActivity.class);
                intent.putExtra("extra_data", item);
            }
            fragment.startActivity(intent);
        }else if (view.getId() == R.id.ivCamera) {
            // Addresses containing ezopen or rtmp go to EZRealPlayActivity with the item's code as
            // the videogo safe-password extra; any other address goes to
            // PorotectionShiPinInfoActivity as a plain string.
            if (item.getHlsAddr().contains("ezopen") || item.getHlsAddr().contains("rtmp")) {
                Intent intent = new Intent(fragment.getActivity(), EZRealPlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_RTSP_URL", item.getHlsAddr());
                intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", item.getCode());
                fragment.startActivity(intent);
            }else {
                Intent intent = new Intent(fragment.getActivity(), PorotectionShiPinInfoActivity.class);
                intent.putExtra("extra_data", item.getHlsAddr());
                fragment.startActivity(intent);
            }
        }
    }
}
