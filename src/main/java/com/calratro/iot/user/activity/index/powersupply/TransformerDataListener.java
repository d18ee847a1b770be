/*
 * Spreads a batch of measure point responses over the transformer screen's adapters by array
 * position: 0 power, 1 electricity, 2 core or oil temperature by device type, 3 contact
 * temperature and 4 quantity. Null entries are skipped, and indexes past 4 are parsed but not
 * shown. onFinished stops the refresh spinner.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.task.BatchCallback;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * 变压器数据监听实现
 *
 */
class TransformerDataListener implements BatchCallback {

    final ElecMonitorTransformerActivity activity;

    TransformerDataListener(ElecMonitorTransformerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResults(ResData[] data) {
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                ResData result = data[i];
                // A null entry skips only its own slot; the remaining indexes keep their meaning.
                if(result == null){
                    continue;
                }
                List<MeasurePointVO> items = activity.parseJsonList(result.getData(), MeasurePointVO.class);
                if (i == 0) {
                    activity.powerAdapter.setNewData(items);
                } else if (i == 1) {
                    activity.electricityAdapter.setNewData(items);
                } else if (i == 2) {
                    // Index 2 goes to the iron core adapter for one device type sid and to the oil
                    // adapter for the other; any other sid leaves both unchanged.
                    if ("36543210".equals(activity.transformer.getDeviceTypeSid())) {
                        activity.ironCoreTempAdapter.setNewData(items);
                    } else if ("36543211".equals(activity.transformer.getDeviceTypeSid())) {
                        activity.oilTempAdapter.setNewData(items);
                    }
                } else if (i == 3) {
                    activity.contactTempAdapter.setNewData(items);
                } else if (i == 4) {
                    activity.quantityAdapter.setNewData(items);
                }
            }

        }
    }

    @Override
    public void onResult(ResData data) {
    }

    @Override
    public void onFinished() {
        activity.swipeLayout.setRefreshing(false);

    }
}
