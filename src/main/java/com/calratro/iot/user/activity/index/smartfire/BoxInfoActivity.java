/*
 * Shows live readings for one distribution box passed in by the intent: header labels, a state row
 * and a three-column grid of measurement points. initData reads the SwitchroomVO and model id,
 * then starts the first load through onRefresh. Every refresh goes through loadData, which reuses
 * one RealValueLoader and one GenericManager. The loader's load2 requests the box's real values
 * and wraps the parsed GatewayListVO in a ResData, its onResult passes that to showRealValue to
 * fill the views and grid, and onFinished stops the swipe spinner. The shared gatewayInfo field
 * holds the last result, which onClick uses to open the chart screen for that part.
 */
package com.calratro.iot.user.activity.index.smartfire;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.BoxInfoAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.GatewayListVO;
import com.calratro.iot.user.vo.RealValueBean;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.StatisticVO;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class BoxInfoActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;

    private BoxInfoAdapter adapter;

    private TextView nameText;
    private TextView todayText;
    private TextView shiText;

    private TextView towNameText;
    private TextView stateText;

    private ImageView stateIcon;
    private ImageView stateDot;

    private ImageView onlineIcon;

    private ImageView lineView;
    private LinearLayout stateLayout;
    private ImageView clickIcon;

    /**
     * Box taken from the "extra_data" intent extra; requestRealValue reads its org id, id and
     * important part type, so a load needs it set.
     */
    private SwitchroomVO switchroom;
    /**
     * Sent unchanged as the device id of every request; stays null when the intent has no
     * "key_model_id" extra.
     */
    private String modelId = null;

    /**
     * Overwritten by each successful load, even with null, so onClick always sees the latest
     * result.
     */
    private GatewayListVO gatewayInfo;



    /**
     * Created on the first loadData call and reused afterwards; only its load type changes between
     * loads.
     */
    private RealValueLoader loadTask;

    /**
     * Built once around loadTask; its idle state is what loadData checks to drop overlapping
     * refreshes.
     */
    private GenericManager<ResData> valueLoader;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_info);
        setupToolbar(true);
        initData();
    }

    /**
     * Overridden so the views are bound here; onCreate calls this before initData,
     * which needs them already bound.
     */
    @Override
    protected void setupToolbar(boolean clickClose) {
        super.setupToolbar(clickClose);

        nameText = (TextView) findViewById(R.id.tvName);
        towNameText = (TextView) findViewById(R.id.tvTowName);
        todayText = (TextView) findViewById(R.id.tvToady);
        shiText = (TextView) findViewById(R.id.tvShi);
        stateDot = (ImageView) findViewById(R.id.ivOnine);
        stateText = (TextView) findViewById(R.id.tvState);

        onlineIcon = (ImageView) findViewById(R.id.ivOline);

        clickIcon = (ImageView) findViewById(R.id.iv);
        stateIcon = (ImageView) findViewById(R.id.ivState);

        stateLayout = (LinearLayout) findViewById(R.id.llState);
        lineView = (ImageView) findViewById(R.id.line);

        clickIcon.setOnClickListener(this);

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new BoxInfoAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        // Three columns, so each reading fills one cell; seven points take three rows, the last
        // row holding one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {

        setTitle("配电箱监测");
        // The cast needs the extra to be a SwitchroomVO; a missing extra gives null and skips the
        // header setup below.
        switchroom = (SwitchroomVO) getIntent().getSerializableExtra("extra_data");
        modelId = getIntent().getStringExtra("key_model_id");

        if (switchroom != null){

            nameText.setText(switchroom.getName());
            // Only part type code "88" shows the state row and its divider; any other code,
            // including null, hides both.
            if ("88".equals(switchroom.getPartTypeCode())) {
                stateLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                stateLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }


        }

        // The first load runs here, after the views are bound and switchroom is read.
        onRefresh();
    }

    /***
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }


    /**
     * gatewayInfo is set only after a successful load, so a tap before that, or after a load with
     * no payload, is ignored. The part id is passed as the "id" extra that the chart screen
     * reads.
     */
    @Override
    public void onClick(View v) {
        if (gatewayInfo == null) {
            return;
        }
        Intent intent = new Intent(this, FireBoxPowerFullScreenActivity.class);
        intent.putExtra("id", gatewayInfo.getPartId());
        startActivity(intent);
    }

    /**
     * Adapts the screen to LoadCallback: load2 runs the request, onResult shows it and onFinished
     * ends the refresh spinner. The page and count setters only store values.
     */
    class RealValueLoader implements LoadCallback {

        LoadDataType loadType;
        int page;
        int count;

        @Override
        public void onResult(Object data) {
            showRealValue((ResData) data);
        }

        @Override
        public Object load2() {
            return requestRealValue();
        }

        public RealValueLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }
        public void setCount(int count) {
            this.count = count;
        }

        public ResData requestRealValue() {

            ElecParams params = new ElecParams();
            // Org id and part id come from the intent's box, so requests always target the box
            // this screen was opened with.
            params.setOrgId(switchroom.getOrgId());
            params.setImpPartId(switchroom.getId());
            // Set only when non-blank; a non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            if (StringUtils.isNotBlank(switchroom.getImportantPartType())) {
                params.setImportantPartType(Long.parseLong(switchroom.getImportantPartType()));
            }
            params.setDeviceId(modelId);
            String url = "https://iot-server.example/api/switch_box/device_real_value";
            ResData resData = HttpUtil.getWithAuth(BoxInfoActivity.this, url, params.toString());
            // Any code other than CODE_CREATED is returned as is, so showRealValue gets the server
            // message to toast.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            GatewayListVO gatewayInfo = parseJson(resData.getData(), GatewayListVO.class);

            // Code and message are copied to a fresh ResData that carries the parsed gateway as
            // its trans param instead of raw data; showRealValue reads it back from there.
            ResData transParamResData = new ResData(resData.getCode(), resData.getMessage());
            transParamResData.setTransParam(gatewayInfo);

            return transParamResData;
        }

        /**
         * On failure it toasts and resets the list; on success it fills the header views, then
         * rebuilds the grid from the reading groups. A null real value leaves the grid as it was.
         */
        public void showRealValue(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                // Only a refresh clears the grid, so a failed refresh never leaves stale points on
                // screen.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            // Stored before the null check, so a success with no payload sets gatewayInfo to null
            // and disables onClick.
            gatewayInfo = (GatewayListVO) result.getTransParam();
            if (gatewayInfo != null) {

                towNameText.setText(gatewayInfo.getDeviceName());
                // State "1" selects the red dot and offline label; every other value, including
                // null, shows the green dot and online label.
                if ("1".equals(gatewayInfo.getState())) {
                    stateDot.setImageResource(R.drawable.bg_point_red);
                    stateText.setText("离线");
                } else {
                    stateDot.setImageResource(R.drawable.ic_circle_dot_green);
                    stateText.setText("在线");
                }
                // The same "1" test drives the monitor icon and, below, the model icon; anything
                // else gets the other image.
                if ("1".equals(gatewayInfo.getAirState())) {
                    stateIcon.setImageResource(R.drawable.icon_state_monitor_stop);
                } else {
                    stateIcon.setImageResource(R.drawable.icon_state_monitor_start);
                }

                if ("1".equals(gatewayInfo.getModelState())) {
                    onlineIcon.setImageResource(R.drawable.icon_box_info_lixian);
                } else {
                    onlineIcon.setImageResource(R.drawable.icon_box_info_zaixian);
                }


                if (gatewayInfo.getRealValue() != null) {
                    if (gatewayInfo.getRealValue().getElectricityReading() != null && gatewayInfo.getRealValue().getElectricityReading().size() > 0) {
                        for (int i = 0; i < gatewayInfo.getRealValue().getElectricityReading().size(); i++) {
                            // The entry named "今日电量" feeds todayText; every other entry goes to
                            // shiText, so with several others the last one in the list is what
                            // stays shown.
                            if ("今日电量".equals(gatewayInfo.getRealValue().getElectricityReading().get(i).getName())) {
                                String unit = gatewayInfo.getRealValue().getElectricityReading().get(i).getName();
                                String value = gatewayInfo.getRealValue().getElectricityReading().get(i).getValue();

                                // Value and unit are joined with no space, e.g. value "12.5" and
                                // unit "kWh" give "12.5kWh"; a blank unit shows the value alone.
                                if (StringUtils.isNotBlank(gatewayInfo.getRealValue().getElectricityReading().get(i).getUnit())) {
                                    String unit1 = gatewayInfo.getRealValue().getElectricityReading().get(i).getUnit();
                                    todayText.setText(value + unit1);
                                } else {
                                    todayText.setText(value);
                                }
                            } else {
                                // Here the unit is appended without a blank check, so a null unit
                                // is concatenated as the text "null".
                                String unit = gatewayInfo.getRealValue().getElectricityReading().get(i).getName();
                                String value = gatewayInfo.getRealValue().getElectricityReading().get(i).getValue() + gatewayInfo.getRealValue().getElectricityReading().get(i).getUnit();
                                shiText.setText(value);
                            }
                        }
                    }

                    // Collects one grid cell per reading; each group is copied field by field
                    // (unit, name, value) in a fixed order.
                    List<StatisticVO.PointsVO> pointsVOList = new ArrayList<>();

                    if (gatewayInfo.getRealValue() != null) {
                        // Case-sensitive matches: only "3p", "3PN" and "3PNL" take the else
                        // branch; any other model, null included, takes this one.
                        if (!"3p".equals(gatewayInfo.getModel()) && !"3PN".equals(gatewayInfo.getModel()) && !"3PNL".equals(gatewayInfo.getModel())) {
                            // Order here is current, leakage, voltage, temperature, power; e.g. 3
                            // currents, 1 leakage and 3 voltages fill cells 1–3, 4 and 5–7 before
                            // temperature.
                            if (gatewayInfo.getRealValue().getElectricCurrent() != null && gatewayInfo.getRealValue().getElectricCurrent().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getElectricCurrent().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getElectricCurrent().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getElectricCurrent().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getElectricCurrent().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }

                            if (gatewayInfo.getRealValue().getLeakage() != null && gatewayInfo.getRealValue().getLeakage().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getLeakage().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getLeakage().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getLeakage().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getLeakage().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }

                            if (gatewayInfo.getRealValue().getVoltage() != null && gatewayInfo.getRealValue().getVoltage().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getVoltage().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getVoltage().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getVoltage().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getVoltage().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }

                            if (gatewayInfo.getRealValue().getTemperature() != null && gatewayInfo.getRealValue().getTemperature().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getTemperature().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getTemperature().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getTemperature().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getTemperature().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }

                            if (gatewayInfo.getRealValue().getPower() != null && gatewayInfo.getRealValue().getPower().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getPower().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getPower().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getPower().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getPower().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }


                            // Replaces the whole grid, so points from a previous load never mix
                            // with these.
                            adapter.setNewData(pointsVOList);
                        } else {
                            // 3p, 3PN and 3PNL models list no voltage points

                            if (gatewayInfo.getRealValue().getElectricCurrent() != null && gatewayInfo.getRealValue().getElectricCurrent().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getElectricCurrent().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getElectricCurrent().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getElectricCurrent().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getElectricCurrent().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }

                            if (gatewayInfo.getRealValue().getTemperature() != null && gatewayInfo.getRealValue().getTemperature().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getTemperature().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getTemperature().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getTemperature().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getTemperature().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }

                            if (gatewayInfo.getRealValue().getLeakage() != null && gatewayInfo.getRealValue().getLeakage().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getLeakage().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getLeakage().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getLeakage().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getLeakage().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }

                            if (gatewayInfo.getRealValue().getPower() != null && gatewayInfo.getRealValue().getPower().size() > 0) {
                                for (int i = 0; i < gatewayInfo.getRealValue().getPower().size(); i++) {
                                    StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();

                                    pointsVO.setUnit(gatewayInfo.getRealValue().getPower().get(i).getUnit());
                                    pointsVO.setName(gatewayInfo.getRealValue().getPower().get(i).getName());
                                    pointsVO.setValue(gatewayInfo.getRealValue().getPower().get(i).getValue());

                                    pointsVOList.add(pointsVO);
                                }
                            }


                            adapter.setNewData(pointsVOList);
                        }
                    }


                }
            }

        }

        @Override
        public void onFinished() {
            // Clears the spinner shown by the pull gesture or by the first load.
            swipeLayout.setRefreshing(false);
        }
    }


    /**
     * Single entry point for loads; the load type set here is what showRealValue checks to decide
     * whether to clear the grid.
     */
    private void loadData(LoadDataType loadType) {
        if (loadTask == null) {
            loadTask = new RealValueLoader();
        } else {
            // While the manager is still working a new request is dropped, not queued, so at most
            // one request runs at a time.
            if (valueLoader != null && !valueLoader.isIdle())
                return;
        }
        loadTask.setLoadType(loadType);
        // The manager is made once with the same loadTask and reused by every later execute call.
        if (valueLoader == null) {
            valueLoader = new GenericManager<>(loadTask);
        }
        valueLoader.execute();
    }
}
