/*
 * Opens ConfigureInfoActivity for one pollution source when its row's configure view is tapped. It
 * builds an explicit intent from the adapter's context, puts the whole PollutionSourceVO under
 * "extra_data", and starts the activity from that same context.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.ConfigureInfoActivity;
import com.calratro.iot.user.vo.PollutionSourceVO;

class ConfigureClickListener implements View.OnClickListener {
    final PollutionSourceAdapter adapter;
    final PollutionSourceVO item;

    ConfigureClickListener(PollutionSourceAdapter adapter, PollutionSourceVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), ConfigureInfoActivity.class);
        intent.putExtra("extra_data", item);
        adapter.getContext().startActivity(intent);
    }
}
