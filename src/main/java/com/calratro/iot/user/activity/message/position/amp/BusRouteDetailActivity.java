/*
 * Bus route detail: reads the BusPath parcelable from extra "bus_path", shows its title and
 * description through BusPathFormatter, and lists one line per route step.
 */
package com.calratro.iot.user.activity.message.position.amp;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.RouteStep;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.util.map.BusPathFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线详情：所选方案的用时、步行与票价，以及逐段换乘说明
 */
public class BusRouteDetailActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route_detail);
        setupToolbar(true);
        setTitle("公交路线详情");

        BusPath path = getIntent().getParcelableExtra("bus_path");
        // Without a path the screen closes at once.
        if (path == null) {
            showToast("没有路线数据！");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(BusPathFormatter.getTitle(path));
        ((TextView) findViewById(R.id.tvDesc)).setText(BusPathFormatter.getDesc(path));

        List<String> steps = new ArrayList<>();
        // A path with no steps leaves the list empty instead of failing.
        if (path.getSteps() != null) {
            for (RouteStep step : path.getSteps()) {
                // Each step shows its instruction, or the road name when there is none; a step
                // with neither is skipped, e.g. instruction "" and road "X路" adds "X路".
                String line = !TextUtils.isEmpty(step.getInstruction()) ? step.getInstruction() : step.getRoad();
                if (!TextUtils.isEmpty(line)) {
                    steps.add(line);
                }
            }
        }
        ListView stepList = findViewById(R.id.lvSteps);
        stepList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, steps));
    }
}
