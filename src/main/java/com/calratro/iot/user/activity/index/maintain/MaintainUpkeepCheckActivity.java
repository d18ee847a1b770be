package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.CheckedMaintenanceAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.MaintenanceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.TodoType;
import com.calratro.iot.user.vo.params.DeviceIdStatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.Collections;
import java.util.List;

/**
 * 保养/检测：列出设备待办的保养或检测项，勾选已完成的项后保存
 */
public class MaintainUpkeepCheckActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String UPKEEP_URL = "https://iot.example/api/maintenance_records";
    private static final String CHECK_URL = "https://iot.example/api/detection_records";

    private TodoType todoType = TodoType.UPKEEP;
    private String deviceId;

    private ImprovedSwipeLayout swipeLayout;
    private SwipeRefreshHelper loadMoreHelper;
    private View emptyView;
    private CheckedMaintenanceAdapter adapter;

    private GenericManager<ResData> loadTask;
    private GenericManager<ResData> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_upkeep_check);
        setupToolbar(true);

        todoType = TodoType.getType(getIntent().getIntExtra("extra_navtype", TodoType.UPKEEP.getType()));
        setTitle(todoType == TodoType.CHECK ? "设备检测" : "设备保养");
        Object extra = getIntent().getSerializableExtra("extra_data");
        String deviceName = null;
        if (extra instanceof DeviceVO) {
            deviceId = ((DeviceVO) extra).getId();
            deviceName = ((DeviceVO) extra).getName();
        } else if (extra instanceof MaintenanceVO) {
            deviceId = ((MaintenanceVO) extra).getDeviceId();
            deviceName = ((MaintenanceVO) extra).getDeviceName();
        }
        ((TextView) findViewById(R.id.tvDeviceName)).setText(deviceName);

        emptyView = findViewById(R.id.viewDataNull);
        ListView listView = findViewById(R.id.listView);
        adapter = new CheckedMaintenanceAdapter(this);
        adapter.setTodoType(todoType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new MaintainUpkeepCheckRefreshListener(this));
        loadMoreHelper.setOnLoadMoreListener(new MaintainUpkeepCheckLoadMoreListener(this));
        loadMoreHelper.setLoadMoreEnable(false);
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /** Loads the device's open items (state 0): a refresh reloads all the pages shown so far. */
    void loadData(final LoadDataType loadType) {
        if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        final int page = loadType == LoadDataType.LOADMORE ? adapter.nextPage() : adapter.firstPage();
        final int pageSize = loadType == LoadDataType.LOADMORE ? adapter.getPageSize()
                : Math.max(adapter.getOffset(), adapter.getPageSize());
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                DeviceIdStatePaginationParams params = new DeviceIdStatePaginationParams(page, pageSize);
                params.setDeviceId(deviceId);
                params.setDataState("0");
                params.setOrgId(orgId());
                return HttpUtil.getWithAuth(MaintainUpkeepCheckActivity.this, recordsUrl(), JSON.toJSONString(params));
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != 201) {
                    showToast(result.getMessage());
                    loadMoreHelper.loadMoreComplete(false);
                    return;
                }
                List<MaintenanceVO> items = parseJsonList(result.getData(), MaintenanceVO.class);
                if (items != null && items.size() > 0) {
                    Collections.sort(items);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(items);
                    } else {
                        adapter.appendDatas(items);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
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

    private String recordsUrl() {
        return todoType == TodoType.CHECK ? CHECK_URL : UPKEEP_URL;
    }

    private String orgId() {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        return user != null && user.getOrgId() != null ? user.getOrgId().toString() : null;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_upkeep_record;
    }

    /** The device's done items (state 2) are listed by UpkeepCheckRecordActivity. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_upkeep_record) {
            Intent intent = new Intent(this, UpkeepCheckRecordActivity.class);
            intent.putExtra("extra_navtype", todoType.getType());
            intent.putExtra("extra_data", getIntent().getSerializableExtra("extra_data"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MaintenanceVO item = (MaintenanceVO) parent.getItemAtPosition(position);
        if (item != null) {
            item.setChecked(!item.isChecked());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            save();
        }
    }

    /** Sends the ticked items as done (state 2); MaintainUpkeepCheckSaveCallback closes the screen. */
    private void save() {
        final JSONArray done = new JSONArray();
        for (MaintenanceVO item : adapter.getDatas()) {
            if (item.isChecked()) {
                JSONObject record = (JSONObject) JSON.toJSON(item);
                record.put("dataState", "2");
                record.put("orgId", orgId());
                done.add(record);
            }
        }
        if (done.isEmpty()) {
            showToast("请勾选已完成的项目！");
            return;
        }
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        showProgressDialog("正在保存···");
        final MaintainUpkeepCheckSaveCallback callback = new MaintainUpkeepCheckSaveCallback(this);
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // Each ticked item is changed at its own path; the first failure stops the rest.
                ResData result = null;
                for (Object record : done) {
                    result = HttpUtil.putWithAuth(MaintainUpkeepCheckActivity.this,
                            recordsUrl() + "/" + ((JSONObject) record).getString("id"), ((JSONObject) record).toJSONString());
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
