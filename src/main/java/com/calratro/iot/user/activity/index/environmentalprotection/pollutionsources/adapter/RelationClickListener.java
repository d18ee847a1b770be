/*
 * Opens PollutionSourcesRelationActivity when a pollution source's relation view is tapped. Unlike
 * ConfigureClickListener, it passes only the source's id, under "pollutionId", and starts the
 * activity from the adapter's context.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.PollutionSourcesRelationActivity;
import com.calratro.iot.user.vo.PollutionSourceVO;

class RelationClickListener implements View.OnClickListener {
    final PollutionSourceAdapter adapter;
    final PollutionSourceVO item;

    RelationClickListener(PollutionSourceAdapter adapter, PollutionSourceVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), PollutionSourcesRelationActivity.class);
        intent.putExtra("pollutionId", item.getId());
        adapter.getContext().startActivity(intent);
    }
}
