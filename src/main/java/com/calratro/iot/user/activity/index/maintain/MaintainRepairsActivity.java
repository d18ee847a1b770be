package com.calratro.iot.user.activity.index.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.CheckedRepairBusiAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DeviceIdStatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.List;

/**
 * 设备维修：列出设备待修的报修单，勾选已修好的单后保存
 */
public class MaintainRepairsActivity extends BaseCompatActivity implements View.OnClickListener {

    private static final String REPAIRS_URL = "https://iot.example/api/repair_records";

    private String deviceId;
    EditText deviceEditText;

    private ImprovedSwipeLayout swipeLayout;
    private SwipeRefreshHelper loadMoreHelper;
    private View emptyView;
    CheckedRepairBusiAdapter repairAdapter;

    private GenericManager<ResData> loadTask;
    private GenericManager<ResData> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_repairs);
        setupToolbar(true);

        setTitle("设备维修");
        Object extra = getIntent().getSerializableExtra("extra_data");
        deviceEditText = findViewById(R.id.edtDevice);
        deviceEditText.addTextChangedListener(new MaintainRepairsSearchWatcher(this));
        if (extra instanceof DeviceVO) {
            deviceId = ((DeviceVO) extra).getId();
            deviceEditText.setText(((DeviceVO) extra).getName());
        }

        emptyView = findViewById(R.id.viewDataNull);
        ListView listView = findViewById(R.id.listView);
        repairAdapter = new CheckedRepairBusiAdapter(this);
        listView.setAdapter(repairAdapter);
        listView.setOnItemClickListener(new MaintainRepairsItemClickListener(this));
        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new MaintainRepairsRefreshListener(this));
        loadMoreHelper.setOnLoadMoreListener(new MaintainRepairsLoadMoreListener(this));
        loadMoreHelper.setLoadMoreEnable(false);
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /** Loads the device's open repair orders (state 0): a refresh reloads all the pages shown so far. */
    void loadData(final LoadDataType loadType) {
        if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        final int page = loadType == LoadDataType.LOADMORE ? repairAdapter.nextPage() : repairAdapter.firstPage();
        final int pageSize = loadType == LoadDataType.LOADMORE ? repairAdapter.getPageSize()
                : Math.max(repairAdapter.getOffset(), repairAdapter.getPageSize());
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                DeviceIdStatePaginationParams params = new DeviceIdStatePaginationParams(page, pageSize);
                params.setDeviceId(deviceId);
                params.setDataState("0");
                params.setOrgId(orgId());
                return HttpUtil.getWithAuth(MaintainRepairsActivity.this, REPAIRS_URL, JSON.toJSONString(params));
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != 201) {
                    showToast(result.getMessage());
                    loadMoreHelper.loadMoreComplete(false);
                    return;
                }
                List<DeviceRepairVO> items = parseJsonList(result.getData(), DeviceRepairVO.class);
                if (items != null && items.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        repairAdapter.clearAndAppendData(items);
                    } else {
                        repairAdapter.appendDatas(items);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    repairAdapter.clearDatas();
                }
                emptyView.setVisibility(repairAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                loadMoreHelper.loadMoreComplete(items != null && items.size() >= pageSize);
            }

            @Override
            public void onFinished() {
                swipeLayout.setRefreshing(false);
                loadMoreHelper.setLoadMoreEnable(true);
            }
        });
        loadTask.execute();
    }

    private String orgId() {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        return user != null && user.getOrgId() != null ? user.getOrgId().toString() : null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            save();
        }
    }

    /** Sends the ticked orders as repaired (state 2); MaintainRepairsSaveCallback closes the screen. */
    private void save() {
        if (TextUtils.isEmpty(deviceEditText.getText().toString().trim())) {
            deviceEditText.setError("请填写设备");
            return;
        }
        final JSONArray done = new JSONArray();
        for (DeviceRepairVO item : repairAdapter.getDatas()) {
            if (item.isChecked()) {
                JSONObject record = (JSONObject) JSON.toJSON(item);
                record.put("dataState", "2");
                record.put("orgId", orgId());
                done.add(record);
            }
        }
        if (done.isEmpty()) {
            showToast("请勾选已修好的报修单！");
            return;
        }
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        showProgressDialog("正在保存···");
        final MaintainRepairsSaveCallback callback = new MaintainRepairsSaveCallback(this);
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // Each ticked order is changed at its own path; the first failure stops the rest.
                ResData result = null;
                for (Object record : done) {
                    result = HttpUtil.putWithAuth(MaintainRepairsActivity.this,
                            REPAIRS_URL + "/" + ((JSONObject) record).getString("id"), ((JSONObject) record).toJSONString());
                    if (result.getCode() != 201) {
                        break;
                    }
                }
                return result;
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() == 201) {
                    setResult(RESULT_OK);
                }
                callback.onResult(result);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
        saveTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        if (saveTask != null) {
            saveTask.cancelAll();
        }
        super.onDestroy();
    }
}
