/*
 * Opens AssistLineActivity for the tapped pump parameter, passing the activity's elecTransformer
 * and the tapped WaterAssistVO as extras.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.WaterAssistVO;

// 消火泵参数：点击查看该测点曲线
class AssistMonitorItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final AssistMonitorActivity activity;

    AssistMonitorItemClickListener(AssistMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WaterAssistVO item = (WaterAssistVO) adapter.getItem(position);
        // When the adapter has no item at this position the tap does nothing.
        if (item == null) {
            return;
        }
        Intent intent = new Intent(activity, AssistLineActivity.class);
        // The two keys differ by one letter: "extra_datas" carries the activity's elecTransformer,
        // "extra_data" the chosen point.
        intent.putExtra("extra_datas", activity.elecTransformer);
        intent.putExtra("extra_data", item);
        // Type 3: titled by name and unit, queried by the point id and its type code.
        intent.putExtra("key_type", "3");
        activity.startActivity(intent);
    }

}
