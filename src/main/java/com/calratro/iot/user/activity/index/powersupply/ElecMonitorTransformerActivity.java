/*
 * Shows the monitoring page for one transformer: a header with name, ratio and capacity, then six
 * 3-column grids of values, one per measurement group. The transformer arrives by intent.
 * Pull-to-refresh sends one status request and a batch of five value requests through two lazily
 * created loaders, whose listeners hold this activity. Tapping a graph icon opens a full-screen
 * chart screen and passes the transformer and a type string that picks what that screen shows.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorValueAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.task.ParallelQueryManager;
import com.calratro.iot.user.task.QueryManager;

import java.text.MessageFormat;

/**
 * 变压器监测
 */
public class ElecMonitorTransformerActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Left package-visible along with stateIcon and the adapters. Nothing in this class writes
     * them after the views are found.
     */
    TextView nameText;
    TextView stateText;
    private TextView ratioText;
    private TextView capacityText;
    ImageView stateIcon;

    /**
     * Stays null if the intent has no "extra_data". The header then stays empty, and requests go
     * out without a device id.
     */
    ElecTransformerVO transformer;

    ImprovedSwipeLayout swipeLayout;
    ElecMonitorValueAdapter powerAdapter;
    ElecMonitorValueAdapter electricityAdapter;
    ElecMonitorValueAdapter ironCoreTempAdapter;
    ElecMonitorValueAdapter oilTempAdapter;
    ElecMonitorValueAdapter contactTempAdapter;
    ElecMonitorValueAdapter quantityAdapter;
    private RecyclerView powerList;
    private RecyclerView electricityList;
    private RecyclerView ironCoreTempList;
    private RecyclerView oilTempList;
    private RecyclerView contactTempList;
    private RecyclerView quantityList;

    private LinearLayout oilTempLayout;
    private LinearLayout ironCoreTempLayout;

    /**
     * Both loaders are created on the first refresh and reused after that, so onDestroy must check
     * them for null.
     */
    private ParallelQueryManager batchLoader;
    private QueryManager singleLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_monitor_transformer);
        setupToolbar(true);
        // setupToolbar has already built the lists and adapters through initValueLists. This
        // call then reads the intent and starts the refresh indicator, so it must come last.
        initData();
    }

    @Override
    protected void setupToolbar(boolean useDefaultBack) {
        super.setupToolbar(useDefaultBack);
        nameText = (TextView) findViewById(R.id.tvName);
        stateText = (TextView) findViewById(R.id.tvState);
        ratioText = (TextView) findViewById(R.id.tvTransformationRatio);
        capacityText = (TextView) findViewById(R.id.tvRatedCapacity);
        stateIcon = (ImageView) findViewById(R.id.ivState);
        findViewById(R.id.ivPowerGraph).setOnClickListener(this);
        findViewById(R.id.ivElectricityGraph).setOnClickListener(this);
        findViewById(R.id.ivIronCreTempGraph).setOnClickListener(this);
        findViewById(R.id.ivOilTemp).setOnClickListener(this);
        findViewById(R.id.ivContactTempGraph).setOnClickListener(this);
        findViewById(R.id.ivQuantityGraph).setOnClickListener(this);
        powerList = (RecyclerView) findViewById(R.id.rvPower);
        electricityList = (RecyclerView) findViewById(R.id.rvElectricity);
        ironCoreTempList = (RecyclerView) findViewById(R.id.rvIronCoreTemp);
        oilTempList = (RecyclerView) findViewById(R.id.rvOilTemp);
        contactTempList = (RecyclerView) findViewById(R.id.rvContactTemp);
        quantityList = (RecyclerView) findViewById(R.id.rvQuantity);
        oilTempList = (RecyclerView) findViewById(R.id.rvOilTemp);

        oilTempLayout = (LinearLayout) findViewById(R.id.llOilTemp);
        ironCoreTempLayout = (LinearLayout) findViewById(R.id.llIronCreTemp);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // Runs last, so every RecyclerView field is already looked up before its layout manager
        // and adapter are set.
        initValueLists();
    }

    private void initValueLists() {
        // Each of the six lists gets its own 3-column vertical grid. A layout manager cannot be
        // shared between RecyclerViews.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        powerList.setLayoutManager(linearLayoutManager);
        electricityList.setLayoutManager(new GridLayoutManager(context, 3));
        ironCoreTempList.setLayoutManager(new GridLayoutManager(context, 3));
        oilTempList.setLayoutManager(new GridLayoutManager(context, 3));
        contactTempList.setLayoutManager(new GridLayoutManager(context, 3));
        quantityList.setLayoutManager(new GridLayoutManager(context, 3));

        powerAdapter = new ElecMonitorValueAdapter(0);
        electricityAdapter = new ElecMonitorValueAdapter(0);
        ironCoreTempAdapter = new ElecMonitorValueAdapter(0);
        oilTempAdapter = new ElecMonitorValueAdapter(0);
        contactTempAdapter = new ElecMonitorValueAdapter(0);
        quantityAdapter = new ElecMonitorValueAdapter(0);

        powerList.setAdapter(powerAdapter);
        electricityList.setAdapter(electricityAdapter);
        ironCoreTempList.setAdapter(ironCoreTempAdapter);
        oilTempList.setAdapter(oilTempAdapter);
        contactTempList.setAdapter(contactTempAdapter);
        quantityList.setAdapter(quantityAdapter);
    }

    private void initData() {
        setTitle(R.string.tab_menu_smart_elec_monitor_transformer);
        // Intent接收页面传参
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            this.transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        // 初始化信息
        if (this.transformer != null) {
            nameText.setText(transformer.getName());
            ratioText.setText(MessageFormat.format("电压变比：{0}", transformer.getVoltageVariation()));
            capacityText.setText(MessageFormat.format("额定功率：{0} kVA", transformer.getRatedCapacity()));
            // Only these two device type ids switch the temperature sections: the first shows only
            // the iron-core block, the second shows only the oil block. Any other id leaves both
            // as the layout defines them.
            if ("36543210".equals(transformer.getDeviceTypeSid())) {
                oilTempLayout.setVisibility(View.GONE);
                ironCoreTempLayout.setVisibility(View.VISIBLE);
            } else if ("36543211".equals(transformer.getDeviceTypeSid())) {
                oilTempLayout.setVisibility(View.VISIBLE);
                ironCoreTempLayout.setVisibility(View.GONE);
            }
        }
        // Runs even when transformer is null, after the header has been filled.
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onClick(View v) {
        // Only the six graph icons registered in setupToolbar use this listener, so each click
        // matches one branch and the intent always gets a target class.
        int viewId = v.getId();
        Intent intent = new Intent();
        // Device type "36543211" maps to "oil" and every other id maps to "dry".
        // ElecMonitorTempFullScreenActivity shows four tabs only for "dry", so for example
        // "36543210" gets the four-tab view.
        String troType = "dry";
        if ("36543211".equals(transformer.getDeviceTypeSid())) {
            troType = "oil";
        }
        if (viewId == R.id.ivPowerGraph) {
            // No "key_type" extra is sent, so the power screen falls into its default four-tab
            // set.
            intent.setClass(context, ElecMonitorPowerFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
        } else if (viewId == R.id.ivElectricityGraph) {
            intent.setClass(context, ElecMonitorTransformerFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "dl");
        } else if (viewId == R.id.ivIronCreTempGraph) {
            intent.setClass(context, ElecMonitorTempFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", troType);
        } else if (viewId == R.id.ivOilTemp) {
            // The oil icon opens the same temperature screen as the iron-core icon. troType alone
            // decides which tabs appear.
            intent.setClass(context, ElecMonitorTempFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", troType);
        } else if (viewId == R.id.ivContactTempGraph) {
            intent.setClass(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "jdwd");
        } else if (viewId == R.id.ivQuantityGraph) {
            // Same target as the electricity icon. Only "dd" versus "dl" decides what it shows.
            intent.setClass(context, ElecMonitorTransformerFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "dd");
        }
        startActivity(intent);
        // 过渡动画 拉伸拉伸消退效果
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    /**
     * Each refresh sends both the status query and the batch query. Each loader reports to its own
     * listener.
     */
    @Override
    public void onRefresh() {
        // 查询状态信息
        loadStatus();
        // 并行程序，获取多个接口信息
        loadMonitorValues();
    }

    /**
     * 并行加载功率、电压、温度和电量数据
     */
    private void loadMonitorValues() {
        if (batchLoader == null) {
            batchLoader = new ParallelQueryManager(context, new TransformerDataListener(this));
        }
        ElecParams params = new ElecParams();
        ElecParams junctionTempParams = new ElecParams();
        if (this.transformer != null) {
            params.setDeviceId(transformer.getId());
            junctionTempParams.setDeviceId(transformer.getId());
        }
        // Only the fourth request, junction temperature, uses junctionTempParams with type "byq". The other
        // four share params.
        junctionTempParams.setType("byq");
        // urls and jsons are parallel arrays of five entries, so the body at index i goes with the
        // URL at index i. Adding or reordering a URL means changing jsons at the same index.
        String[] urls = new String[]{"https://iot.example/service/transformers/latest_power",
                "https://iot.example/service/transformers/latest_electricVoltage",
                "https://iot.example/service/transformers/latest_ambientTemperature",
                "https://iot.example/service/transformers/latest_junctionTemperature",
                "https://iot.example/service/transformers/latest_electricity"
        };
        String[] jsons = new String[]{params.toString(), params.toString(), params.toString(), junctionTempParams.toString(), params.toString()};
        // Reusing batchLoader means a new refresh goes through the same manager and listener as
        // the previous one.
        batchLoader.query(urls, jsons);
    }

    /**
     * 加载状态信息
     */
    private void loadStatus() {
        if (singleLoader == null) {
            singleLoader = new QueryManager(context, new TransformerStatusListener(this));
        }
        ElecParams params = new ElecParams();
        if (this.transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        // A single request, sent with the same device-id-only parameters as the batch requests but
        // without a type.
        singleLoader.query("https://iot.example/service/circuit/status_information", params.toString());
    }

    @Override
    protected void onDestroy() {
        // Cancels any queries still running so no replies are delivered to the listeners after
        // this activity is destroyed. A loader that was never created is skipped.
        if (batchLoader != null) {
            batchLoader.cancelAll();
        }
        if (singleLoader != null) {
            singleLoader.cancelAll();
        }
        super.onDestroy();
    }

}
