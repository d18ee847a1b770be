/*
 * Opens a circuit monitoring page for the tapped list item. The page is chosen by comparing the
 * item's device type against fixed lists of type codes, and the item is passed along under
 * "extra_data".
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 按设备类型跳转对应的回路监测页
 */
class CircuitItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ElecCircuitActivity activity;

    CircuitItemClickListener(ElecCircuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item, for example from a position outside the adapter's data, skips navigation
        // entirely.
        ElecTransformerVO vo = (ElecTransformerVO) adapter.getItem(position);
        if (vo != null) {
            List<String> listSids1 = Arrays.asList(new String[]{"36543204", "36543205", "36543206"});
            List<String> listSids2 = Arrays.asList(new String[]{"36543201", "36543202", "36543203"});
            List<String> busbarSids = Collections.singletonList("36543207");
            List<String> ptSids = Collections.singletonList("36543208");
            List<String> capacitorBankSids = Collections.singletonList("36543209");
            // Each branch sets the target page and the same "extra_data" extra, so a new branch
            // must also add the extra or the target page receives no item.
            Intent intent = new Intent();
            // Either condition selects the general circuit monitor page. The first is tested
            // against the type code and the second against the type name.
            if (listSids1.contains(vo.getDeviceTypeSid()) || listSids2.contains(vo.getDeviceTypeName())) {
                intent.setClass(activity.context, ElecMonitorCircuitsActivity.class);
                intent.putExtra("extra_data", vo);
            } else if (busbarSids.contains(vo.getDeviceTypeSid())) {
                intent.setClass(activity.context, ElecMonitorCircuitsBusbarActivity.class);
                intent.putExtra("extra_data", vo);
            } else if (ptSids.contains(vo.getDeviceTypeSid())) {
                intent.setClass(activity.context, ElecMonitorCircuitsPtActivity.class);
                intent.putExtra("extra_data", vo);
            } else if (capacitorBankSids.contains(vo.getDeviceTypeSid())) {
                intent.setClass(activity.context, ElecMonitorCircuitsCapacitorBankActivity.class);
                intent.putExtra("extra_data", vo);
            } else {
                intent.setClass(activity.context, ElecMonitorCircuitsActivity.class);
                intent.putExtra("extra_data", vo);
            }
            activity.startActivity(intent);
        }
    }
}
