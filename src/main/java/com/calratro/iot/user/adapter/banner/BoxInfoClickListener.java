/*
 * Click handler that opens BoxInfo2Activity for one monitor record, passing it under the
 * "extra_data" key, which the opened screen must read back with the same key. Context and record
 * are fixed at construction, so each tap sends the record given then.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.smartfire.BoxInfo2Activity;
import com.calratro.iot.user.vo.MonitorNewVO;

class BoxInfoClickListener implements View.OnClickListener {
    final Context context;
    final MonitorNewVO.DataDTO data;
    final BannerViewHolder adapter;

    BoxInfoClickListener(BannerViewHolder holder, Context context, MonitorNewVO.DataDTO data) {
        this.adapter = holder;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, BoxInfo2Activity.class);
        intent.putExtra("extra_data", data);
        context.startActivity(intent);
    }
}
