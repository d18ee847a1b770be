/*
 * Shows one device's name together with two three-column grids of voltage and temperature values.
 * initData reads the device from "extra_data" and only shows the refresh indicator; the status and
 * real-time queries are issued from onRefresh through two QueryManagers, which are created on
 * first use and whose callbacks receive the results. Tapping a graph icon opens
 * ElecMonitorCircuitsGraphFullScreenActivity for the same device, with type "dy" for voltage or
 * "ptwd" for temperature.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorValueAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

/**
 * 智能配电、电位详情
 */
public class ElecMonitorCircuitsPtActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    ImprovedSwipeLayout swipeLayout;

    TextView nameText;
    TextView stateText;

    ImageView stateImage;

    ElecMonitorValueAdapter tempAdapter, voltageAdapter;

    /**
     * May stay null; requests are then sent without a deviceId.
     */
    private ElecTransformerVO transformer;
    /**
     * Created on the first refresh and reused by later refreshes; onDestroy cancels all of their
     * queries.
     */
    private QueryManager realTimeLoader, statusLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_monitor_circuits_pt);
        setupToolbar(true);
        initData();

    }

    @Override
    protected void setupToolbar(final boolean showHomeMenu) {
        super.setupToolbar(showHomeMenu);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        nameText = (TextView) findViewById(R.id.tvName);
        stateText = (TextView) findViewById(R.id.tvState);
        stateImage = (ImageView) findViewById(R.id.ivState);
        findViewById(R.id.ivVoltageGraph).setOnClickListener(this);
        findViewById(R.id.ivTempGraph).setOnClickListener(this);
        RecyclerView rvVoltage = (RecyclerView) findViewById(R.id.rvVoltage);
        RecyclerView rvTemp = (RecyclerView) findViewById(R.id.rvTemp);
        rvTemp.setLayoutManager(new GridLayoutManager(context, 3));
        tempAdapter = new ElecMonitorValueAdapter(0);
        rvTemp.setAdapter(tempAdapter);
        rvVoltage.setLayoutManager(new GridLayoutManager(context, 3));
        voltageAdapter = new ElecMonitorValueAdapter(0);
        rvVoltage.setAdapter(voltageAdapter);
    }

    private void initData() {
        setTitle(R.string.tab_menu_smart_elec_monitor_pt);
        final Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            this.transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        if (this.transformer != null) {
            this.nameText.setText(this.transformer.getName());
        }
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onClick(final View view) {
        // The device is always forwarded, even when null. The graph screen has no mapping for
        // "ptwd", so it keeps its default temperature title and requests the generic circuit graph
        // with the date.
        final Intent intent = new Intent();
        intent.setClass(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
        intent.putExtra("extra_data", transformer);
        if (view.getId() == R.id.ivVoltageGraph) {
            intent.putExtra("extra_type", "dy");
        } else if (view.getId() == R.id.ivTempGraph) {
            intent.putExtra("extra_type", "ptwd");
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Both queries go out together, and neither waits for the other.
        loadStatus();
        loadRealTimeData();
    }

    /**
     * 加载电位实时数据
     */
    private void loadRealTimeData() {
        if (realTimeLoader == null) {
            realTimeLoader = new QueryManager(context, new PtRealTimeDataCallback(this));
        }
        // Fresh parameters on each refresh, so no values carry over from an earlier query.
        final ElecParams params = new ElecParams();
        if (this.transformer != null) {
            params.setDeviceId(this.transformer.getId());
        }
        realTimeLoader.query("https://iot.example/api/circuit/realTime_data", params.toString());
    }

    /**
     * 加载设备状态信息
     */
    private void loadStatus() {
        // Built once; later refreshes reuse it with new parameters.
        if (statusLoader == null) {
            statusLoader = new QueryManager(context, new PtStatusCallback(this));
        }
        final ElecParams params = new ElecParams();
        if (transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        statusLoader.query("https://iot.example/api/circuit/status_information", params.toString());
    }

    @Override
    protected void onDestroy() {
        if (realTimeLoader != null) {
            realTimeLoader.cancelAll();
        }
        if (statusLoader != null) {
            statusLoader.cancelAll();
        }
        super.onDestroy();
    }
}
