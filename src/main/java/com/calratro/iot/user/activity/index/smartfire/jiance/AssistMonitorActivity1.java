/*
 * Shows the current point values of one device passed in the "extra_data" extra. After the views
 * are bound, initData fills the name and online state from that ElecTransformerVO and calls
 * onRefresh. onRefresh runs a GenericManager around a single MonitorCallback: load fetches the
 * pointNowValue endpoint for the device id, onResult parses the body, and onFinished stops the
 * refresh spinner. The same response body is read twice: once by hand into pairs from the "mnl"
 * and "kg" arrays for the two lists, and once as an AssistMonitorVO for the mode icon and fault
 * row. A refresh that comes while a fetch is still running is dropped.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.WaterAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.WaterValueAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AssistMonitorVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.WaterAssistVO;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风机水泵监测界面
 */
public class AssistMonitorActivity1 extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;//刷新布局
    private com.chanven.lib.cptr.loadmore.n loadMore;
    private View dataNullView;
    private MonitorCallback callback;
    private RecyclerView recyclerView;//kg数据列表
    private RecyclerView secondRecyclerView;//mnl数据列表
    private WaterAdapter waterAdapter;
    private WaterValueAdapter waterValueAdapter;

    private ImageView pointTypeIcon;
    private ImageView stateIcon;
    private ImageView powerGraphIcon;
    private TextView nameText;
    private TextView stateText;
    private TextView faultText;
    private TextView valueText;
    /**
     * Rows built from the "kg" array, shown by waterAdapter in recyclerView.
     */
    private List<WaterAssistVO> secondaryWaterList = new ArrayList<>();
    /**
     * Rows built from the "mnl" array, shown by waterValueAdapter in secondRecyclerView.
     */
    private List<WaterAssistVO> primaryWaterList = new ArrayList<>();



    //传递来的实体对象
    ElecTransformerVO transformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assist_monitor1);
        setupToolbar(true);
        initData();
        if (getIntent() != null) {
            // onNewIntent is only called here on the first launch; the intent extras are actually
            // read later in initData, which runs after setupToolbar has bound the views
            // it writes to.
            onNewIntent(getIntent());
        }
    }


    @Override
    protected void setupToolbar(boolean forceSize) {
        super.setupToolbar(forceSize);
        dataNullView = findViewById(R.id.viewDataNull);//空布局View
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        waterAdapter = new WaterAdapter();
        recyclerView.setAdapter(waterAdapter);

        secondRecyclerView = findViewById(R.id.recyclerView1);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        secondRecyclerView.setLayoutManager(layoutManager1);
        waterValueAdapter = new WaterValueAdapter();
        secondRecyclerView.setAdapter(waterValueAdapter);
        waterValueAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {

        });


        loadMore = new com.chanven.lib.cptr.loadmore.n(this.swipeLayout);
        loadMore.a((com.chanven.lib.cptr.loadmore.n.a_2) this::onRefresh);
        pointTypeIcon = this.findViewById(R.id.img);
        nameText = this.findViewById(R.id.tvName);
        powerGraphIcon = this.findViewById(R.id.ivPowerGraph);
        stateText = this.findViewById(R.id.tvState);
        stateIcon = this.findViewById(R.id.ivState);
        faultText = this.findViewById(R.id.tvText);
        valueText = this.findViewById(R.id.tvText1);
    }


    /**
     * Reads the device from "extra_data" when the extra is present; without it, transformer keeps
     * its current value. Only a state code of "1" shows the grey offline dot, and any other code,
     * null included, shows the green online one. The method ends by starting the first fetch
     * through onRefresh.
     */
    private void initData() {
        setTitle("风机水泵监测");
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            this.transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        nameText.setText(transformer.getName());
        //在线和离线
        if ("1".equals(transformer.getPartStateCode())) {
            stateText.setText("离线");
            stateIcon.setImageResource(R.drawable.bg_point_grey);
        } else {
            stateText.setText("上线");
            stateIcon.setImageResource(R.drawable.bg_point_green);
        }

        onRefresh();
    }

    @Override
    public void onRefresh() {

        loadStatus();
    }

    private GenericManager<ResData> statusLoader;

    /**
     * The callback is created on the first call and the manager right after it, so the first call
     * always executes. Later calls return early while statusLoader is not idle, so a
     * pull-to-refresh during a fetch starts nothing new.
     */
    private void loadStatus() {
        if (callback == null) {
            callback = new MonitorCallback();
        } else if (statusLoader != null && !statusLoader.isIdle()) {
            return;
        }
        if (statusLoader == null) {
            statusLoader = new GenericManager<>(callback);
        }

        statusLoader.execute();
    }

    /**
     * Plugged into the GenericManager: load returns the ResData of the HTTP call, onResult casts
     * its argument back to that type, and onFinished resets the spinner.
     */
    class MonitorCallback implements LoadCallback {
        @Override
        public void onResult(Object result) {

            handleResponse((ResData) result);
        }

        @Override
        public Object load() {
            return fetchData();
        }

        @Override
        public void onFinished() {
            swipeLayout.setRefreshing(false);

        }

        /**
         * A null transformer leaves modelId null, and modelId + "" then puts the text "null" in
         * the path. The argument is a String, so MessageFormat inserts it as is: an id of "1024"
         * gives .../pointNowValue/1024 with no grouping comma.
         */
        public ResData fetchData() {

            String modelId = null;
            if (transformer != null) {
                modelId = transformer.getId();
            }

            return HttpUtil.getWithAuth(AssistMonitorActivity1.this,
                    MessageFormat.format("https://iot.example/api/network_monitor/grep/pointNowValue/{0}", modelId + ""), null);

        }

        public void handleResponse(ResData response) {
            // Only CODE_CREATED counts as success; any other code shows the server message and
            // leaves both lists with their previous rows.
            if (response.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(response.getMessage());
            } else {

                // Both lists are cleared and their adapters notified before parsing, so an adapter
                // that already holds one of these lists from an earlier response redraws empty
                // even if the parse below fails.
                primaryWaterList.clear();
                waterValueAdapter.notifyDataSetChanged();
                secondaryWaterList.clear();
                waterAdapter.notifyDataSetChanged();

                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    // getJSONArray throws when a key is missing or is not an array, which jumps to
                    // the catch. Both keys are read before either loop runs, so a missing "mnl" or
                    // "kg" leaves both lists empty.
                    JSONArray mnl = jsonObject.getJSONArray("mnl");
                    JSONArray kg = jsonObject.getJSONArray("kg");


                    // Each "mnl" entry must itself be an array of at least two objects; shorter
                    // entries are skipped and objects after the second are ignored. Example:
                    // [[a,b],[c],[d,e,f]] yields two rows, one from a,b and one from d,e.
                    for (int i = 0; i < mnl.length(); i++) {
                        JSONArray temp = mnl.getJSONArray(i);
                        if (temp != null && temp.length() >= 2) {
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            //取出第一个点位值
                            JSONObject modelObject = temp.getJSONObject(0);
                            // getString throws when pointValue, name or id is missing, which ends
                            // the whole parse at that entry; rows added before it stay in the
                            // list. Only the unit is optional, falling back to null through
                            // getStringOrNull.
                            String yaxisData0 = modelObject.getString("pointValue");
                            //取出名字
                            String name0 = modelObject.getString("name");
                            String id0 = modelObject.getString("id");
                            waterAssistVO.setId(id0);
                            waterAssistVO.setName(name0);
                            waterAssistVO.setPointValue(yaxisData0);
                            //取出单位
                            String unit0 = getStringOrNull(modelObject,"unit");
                            waterAssistVO.setUnit(unit0);

                            //取出第二个点位值
                            JSONObject modelObject1 = temp.getJSONObject(1);
                            String yaxisData1 = modelObject1.getString("pointValue");
                            //取出名字
                            String name1 = modelObject1.getString("name");
                            String id1 = modelObject1.getString("id");
                            waterAssistVO.setId1(id1);
                            waterAssistVO.setName1(name1);
                            waterAssistVO.setPointValue1(yaxisData1);
                            //取出单位
                            String unit1 = getStringOrNull(modelObject1,"unit");
                            waterAssistVO.setUnit1(unit1);
                            primaryWaterList.add(waterAssistVO);
                        }
                        // The adapter is handed the same list object on every pass, so after the
                        // loop it holds all rows. If "mnl" is empty the adapter only sees the
                        // cleared list.
                        waterValueAdapter.setNewData(primaryWaterList);
                    }
                    // Same pair shape as "mnl", but only name and pointValue are copied, so these
                    // rows carry no id or unit.
                    for (int i = 0; i < kg.length(); i++) {
                        JSONArray temp = kg.getJSONArray(i);
                        if (temp != null && temp.length() >= 2) {
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            //取出第一个点位值
                            JSONObject modelObject = temp.getJSONObject(0);
                            String yaxisData0 = modelObject.getString("pointValue");
                            //取出名字
                            String name0 = modelObject.getString("name");
                            waterAssistVO.setName(name0);
                            waterAssistVO.setPointValue(yaxisData0);


                            //取出第二个点位值
                            JSONObject modelObject1 = temp.getJSONObject(1);
                            String yaxisData1 = modelObject1.getString("pointValue");
                            //取出名字
                            String name1 = modelObject1.getString("name");
                            waterAssistVO.setName1(name1);
                            waterAssistVO.setPointValue1(yaxisData1);


                            secondaryWaterList.add(waterAssistVO);
                        }
                        // Same pattern as the "mnl" loop: an empty "kg" array leaves the adapter
                        // with the cleared list.
                        waterAdapter.setNewData(secondaryWaterList);
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged, and execution goes on to the typed parse
                    // below, so the header can still update when the lists fail.
                    e.printStackTrace();
                }

                // Reads the same body a second time, into AssistMonitorVO, for the header views
                // only.
                AssistMonitorVO monitorVO = parseJson(response.getData(), AssistMonitorVO.class);
                bindMonitorData(monitorVO);
            }
        }


    }

    /**
     * Returns null when the key is absent, and also when getString throws (after logging the
     * exception); otherwise it returns the value as a string. It is static, so it needs no
     * activity state.
     */
    public static String getStringOrNull(JSONObject jsonObject, String key) {
        String value = null;
        if (jsonObject.has(key)){
            try {
                 value = jsonObject.getString(key);
            }catch (Exception e){
                e.printStackTrace();
            }
            return value;
        }else{
            return null;
        }

    }

    /**
     * 绑定数据
     *
     * @param vo AssistMonitorVO对象
     */
    private void bindMonitorData(AssistMonitorVO vo) {
        // The header views keep their previous contents for a null VO, and for zs or gz when
        // either is null.
        if(vo == null) {
            return;
        }

        //手动/自动状态 配置点的类型
        if(vo.getZs() != null) {
            // A nonblank point type code shows pointTypeIcon and hides valueText: "20406" selects
            // icon_shoudong, "20407" selects icon_zidong, and any other code leaves the icon's
            // previous image. A blank code hides the icon and shows zs's raw pointValue instead.
            if(StringUtils.isNotBlank(vo.getZs().getPointTypeCode())) {
                pointTypeIcon.setVisibility(View.VISIBLE);
                valueText.setVisibility(View.GONE);
                if("20406".equals(vo.getZs().getPointTypeCode())) {
                    pointTypeIcon.setImageResource(R.drawable.icon_shoudong);
                } else if("20407".equals(vo.getZs().getPointTypeCode())) {
                    pointTypeIcon.setImageResource(R.drawable.icon_zidong);
                }
            } else {
                pointTypeIcon.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                valueText.setText(vo.getZs().getPointValue());
            }
        }
        //故障
        if(vo.getGz() != null) {
            // The fault value is compared as text, so "1" and "1.0" both select guzhang, while
            // "0", "0.0", null or anything else selects icon_assist_off. The fault label is set
            // from gz's name in both cases.
            if("1.0".equals(vo.getGz().getPointValue()) || "1".equals(vo.getGz().getPointValue())) {
                powerGraphIcon.setImageResource(R.drawable.guzhang);
            } else {
                powerGraphIcon.setImageResource(R.drawable.icon_assist_off);
            }
            faultText.setText(vo.getGz().getName());
        }
    }


}
