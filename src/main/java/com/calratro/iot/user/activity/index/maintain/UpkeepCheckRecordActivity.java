/*
 * Lists maintenance (UPKEEP) or detection records for one device, with pull-to-refresh and paged
 * load-more. The intent's "extra_navtype" picks the record type, and "extra_data" carries a
 * DeviceVO or MaintenanceVO that supplies the device id. Both are written to and read back from
 * saved state under the same keys. Refresh and load-more events all reach loadData, which sets one
 * reused RecordLoadTask's page and size from the adapter and runs it through one GenericManager.
 * The task fetches in load2, then updates the adapter, empty view and load-more footer in onResult
 * and onFinished.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.MaintenanceRecordAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.MaintenanceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UpkeepCheckRecordVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.TodoType;
import com.calratro.iot.user.vo.params.DeviceIdStatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Needed for the cast of transSparams back to a record list in handleRecords.
 */
@SuppressWarnings("unchecked")
public class UpkeepCheckRecordActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImprovedSwipeLayout swipeLayout;
    private View emptyView;
    private MaintenanceRecordAdapter adapter = null;
    private RecordLoadTask recordLoadTask;
    private GenericManager asyncLoader;
    private SwipeRefreshHelper loadMoreHelper;
    private ListView listView;

    /**
     * UPKEEP stays in force when the intent has no "extra_navtype".
     */
    private TodoType todoType = TodoType.UPKEEP;

    /**
     * At most one of device and maintenance is set from "extra_data". device is checked first,
     * both when saving state and when building the request.
     */
    private DeviceVO device;

    private MaintenanceVO maintenance;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the intent's own keys so restore can read them back as initData reads the
        // intent.
        if (todoType != null) {
            outState.putInt("extra_navtype", todoType.getType());
        }
        if (device != null) {
            outState.putSerializable("extra_data", device);
        } else if (maintenance != null) {
            outState.putSerializable("extra_data", maintenance);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so values restored here overwrite the ones initData
        // took from the intent.
        if (savedInstanceState.containsKey("extra_navtype")) {
            todoType = TodoType.getType(savedInstanceState.getInt("extra_navtype"));
        }
        if (savedInstanceState.containsKey("extra_data")) {
            Serializable data = savedInstanceState.getSerializable("extra_data");
            if (data instanceof DeviceVO) {
                device = (DeviceVO) data;
            } else if (data instanceof MaintenanceVO) {
                maintenance = (MaintenanceVO) data;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        // Must run before initData, which uses the adapter and swipeLayout created
        // here.
        setupToolbar(true);
        initData();
    }


    /**
     * Beyond the toolbar, this builds the swipe layout, empty view, adapter and load-more helper
     * that initData and loadData use.
     */
    @Override
    protected void setupToolbar(boolean navigateUpEnabled) {
        super.setupToolbar(navigateUpEnabled);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // 无数据提示
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new MaintenanceRecordAdapter(this, getScreenWidth());
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The helper wraps swipeLayout. Its refresh listener and the layout's own listener (this)
        // both lead to onRefresh, and load-more leads to loadData(LOADMORE).
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new UpkeepCheckRecordRefreshListener(this));
        loadMoreHelper.setOnLoadMoreListener(new UpkeepCheckRecordLoadMoreListener(this));
    }

    private void initData() {
        Intent intent = getIntent();
        // 维保记录还是点检记录
        if (intent.hasExtra("extra_navtype")) {
            todoType = TodoType.getType(intent.getIntExtra("extra_navtype", TodoType.UPKEEP.getType()));
        }
        adapter.setTodoType(todoType);
        // Display type 2 is passed as given to the adapter.
        adapter.setDisplayType(2);
        // Any other type keeps the layout's default title.
        if (todoType == TodoType.UPKEEP) {
            setTitle(R.string.list_item_alarm_archives_upkeep_record);
        } else if (todoType == TodoType.CHECK) {
            setTitle(R.string.list_item_alarm_archives_check_record);
        }

        Serializable serializable = intent.getSerializableExtra("extra_data");
        if (serializable instanceof DeviceVO) {
            device = (DeviceVO) serializable;
        } else if (serializable instanceof MaintenanceVO) {
            maintenance = (MaintenanceVO) serializable;
        }
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Runs one page load. If a load is still running, the call returns and the request is dropped,
     * so a load-more during a refresh is ignored. A refresh asks the adapter for its refresh page
     * and size, and a load-more asks for the next page.
     */
    void loadData(LoadDataType dataType) {
        if (recordLoadTask == null) {
            recordLoadTask = new RecordLoadTask();
        } else if (asyncLoader != null && !asyncLoader.isIdle()) {
            return;
        }
        recordLoadTask.setLoadType(dataType);
        if (dataType == LoadDataType.LOADMORE) {
            recordLoadTask.setPage(adapter.getLoadMorePage());
            recordLoadTask.setPageSize(adapter.getLoadMorePageSize());
        } else {
            recordLoadTask.setPage(adapter.getRefreshPage());
            recordLoadTask.setPageSize(adapter.getRefreshPageSize());
        }
        if (asyncLoader == null) {
            // The manager is built once around the single task; later calls change that task's
            // fields and run it again.
            asyncLoader = new GenericManager(recordLoadTask);
        }
        asyncLoader.execute();
    }

    /**
     * The one page request reused by loadData. page, pageSize and loadType are overwritten before
     * each execute, and fetchRecords and handleRecords read them.
     */
    class RecordLoadTask implements LoadCallback<ResData> {
        int page;// 当前页
        int pageSize;// 每页个数
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            return fetchRecords();
        }

        @Override
        public void onResult(ResData result) {
            handleRecords(result);
        }

        @Override
        public void onFinished() {
            // Runs after each load, successful or not, ending the refresh spinner and turning
            // load-more back on.
            loadMoreHelper.refreshComplete();
            loadMoreHelper.setLoadMoreEnable(true);
        }

        public ResData fetchRecords() {
            DeviceIdStatePaginationParams paramsObj = new DeviceIdStatePaginationParams(page, pageSize);
            if (device != null) {
                paramsObj.setDeviceId(device.getId() == null ? null : device.getId());
            } else if (maintenance != null) {
                paramsObj.setDeviceId(maintenance.getDeviceId().toString());
            }
            // dataState "2" and the device id are sent with the adapter's page and size.
            paramsObj.setDataState("2");
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO vo = userCache.getUser();
            if (vo != null && vo.getOrgId() != null) {
                paramsObj.setOrgId(vo.getOrgId().toString());
            }
            ResData resData;

            // UPKEEP queries maintenance_records, and every other type, CHECK included, queries
            // detection_records.
            if (todoType == TodoType.UPKEEP) {
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(UpkeepCheckRecordActivity.this, "https://iot-api.example/api/maintenance_records", paramsObj.toString());
            } else {
                HttpUtil httpUtil = new HttpUtil();
                resData = httpUtil.getWithAuth(UpkeepCheckRecordActivity.this, "https://iot-api.example/api/detection_records", paramsObj.toString());
            }

            // A failed reply is returned unchanged so handleRecords can show its message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            List<UpkeepCheckRecordVO> upkeepCheckRecords = parseJsonList(resData.getData(), UpkeepCheckRecordVO.class);
            // On success only the code, the message and the parsed list are passed on; the raw
            // data string is dropped.
            ResData result = new ResData(resData.getCode(), resData.getMessage());
            result.setTransSparams(upkeepCheckRecords);
            return result;
        }

        public void handleRecords(ResData resData) {
            // On failure a refresh empties the list, a load-more keeps the rows already shown, and
            // the footer is marked as having no further pages.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    UpkeepCheckRecordActivity.this.adapter.clearDatas();
                }
                loadMoreHelper.loadMoreComplete(false);
                return;
            }
            // The cast relies on fetchRecords storing a List<UpkeepCheckRecordVO> whenever the
            // code is CODE_CREATED.
            List<UpkeepCheckRecordVO> upkeepCheckRecords = (List<UpkeepCheckRecordVO>) resData.getTransSparams();

            if (upkeepCheckRecords != null && upkeepCheckRecords.size() > 0) {
                // Sorting is done one page at a time, so records are never reordered across pages
                // already shown.
                Collections.sort(upkeepCheckRecords);
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    UpkeepCheckRecordActivity.this.adapter.clearAndAppendData(upkeepCheckRecords);
                } else {
                    UpkeepCheckRecordActivity.this.adapter.appendDatas(upkeepCheckRecords);
                }
            } else if (loadType == LoadDataType.REFRESH) {
                UpkeepCheckRecordActivity.this.adapter.clearDatas();
                emptyView.setVisibility(View.VISIBLE);
            }

            // A full page means more may follow. With a refresh page size of 10, 10 records gives
            // true, while 7 records or a null list gives false.
            if (loadType == LoadDataType.REFRESH) {
                if (upkeepCheckRecords != null && UpkeepCheckRecordActivity.this.adapter.getRefreshPageSize() <= upkeepCheckRecords.size()) {
                    loadMoreHelper.loadMoreComplete(true);
                } else {
                    loadMoreHelper.loadMoreComplete(false);
                }
            } else {
                if (upkeepCheckRecords != null && UpkeepCheckRecordActivity.this.adapter.getLoadMorePageSize() <= upkeepCheckRecords.size()) {
                    loadMoreHelper.loadMoreComplete(true);
                } else {
                    loadMoreHelper.loadMoreComplete(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending loads are cancelled before the activity is torn down.
        if (asyncLoader != null) {
            asyncLoader.cancelAll();
        }
        super.onDestroy();
    }
}
