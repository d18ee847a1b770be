/*
 * Opens the bus route detail screen when a result row is clicked. It passes the clicked path and
 * the adapter's full route result as the "bus_path" and "bus_result" extras.
 */
package com.calratro.iot.user.activity.message.position.baidu.busroute;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.route.BusPath;
import com.calratro.iot.user.activity.message.position.amp.BusRouteDetailActivity;

class PathClickListener implements View.OnClickListener {

    final BusResultAdapter adapter;
    final BusPath path;

    PathClickListener(BusResultAdapter adapter, BusPath path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on the application context and flagged FLAG_ACTIVITY_NEW_TASK, so
        // starting it does not depend on adapter.context being an Activity.
        Intent intent = new Intent(adapter.context.getApplicationContext(), BusRouteDetailActivity.class);
        intent.putExtra("bus_path", path);
        intent.putExtra("bus_result", adapter.routeResult);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
