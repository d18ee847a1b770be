/*
 * Shows a paged list of repair records for one device or patrol card. onCreate builds the list,
 * the adapter and the SwipeRefreshHelper, reads the target from the intent and shows the refresh
 * indicator. Pulls and load-more requests both go through loadData, which configures the single
 * RepairRecordLoader and runs it on one GenericManager. The loader fetches a page in requestData
 * and turns the JSON into DeviceRepairVO objects. handleResult then replaces or extends the
 * adapter rows and passes the helper a flag based on whether a full page came back.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.thermal.RepairRecordAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ApiUtils;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DeviceIdStatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 报修记录
 */
public class RepairRecordActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** 设备ID */
    private String deviceId;
    /** 档案类型 */
    private int archivesType;

    /** 下拉刷新控件 */
    private ImprovedSwipeLayout swipeLayout;
    /** 列表控件 */
    private ListView listView;
    /** 列表数据显示控制控件 */
    private View nullDataView;

    /** 列表适配器 */
    private RepairRecordAdapter adapter = null;
    /** 刷新加载控件 */
    private SwipeRefreshHelper loadMoreHelper;

    /** 异步加载任务 */
    private GenericManager requestTask;
    /** 执行数据加载逻辑处理对象 */
    private RepairRecordLoader loader;

    /** 重写保存方法 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only values that are set get written, under the same keys as the intent extras. A blank
        // id or a zero type is left out of the bundle.
        if(StringUtils.isNotBlank(deviceId)) {
            outState.putString( "extra_deviceid", deviceId );
        }
        if(archivesType != 0) {
            outState.putInt( "extra_archivestype", archivesType );
        }
    }

    /** 重写还原方法 */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so saved values replace those initData took from the
        // intent; keys that were not saved leave the fields unchanged.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
        if (savedInstanceState.containsKey("extra_archivestype")) {
            archivesType = savedInstanceState.getInt("extra_archivestype");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the no-title
        // request comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        // The swipe layout and adapter are built here, and initData calls
        // showRefreshIndicator on swipeLayout, so this call must come first.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean enableHomeAsUp) {
        super.setupToolbar(enableHomeAsUp);
        swipeLayout = (ImprovedSwipeLayout) this.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        nullDataView = this.findViewById(R.id.viewDataNull);
        // The adapter supplies the page index and page size for every request, so it must exist
        // before the first loadData.
        adapter = new RepairRecordAdapter(this,getScreenWidth());
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.a(new RepairRecordRefreshListener(this));
        loadMoreHelper.a(new RepairRecordLoadMoreListener(this));
    }

    /** 初始化标题及参数，并开始刷新 */
    private void initData() {
        setTitle(R.string.list_item_alarm_archives_repair_record);
        Intent intent = getIntent();
        // Extras are read only when present, so a missing one leaves the field at null or zero.
        if(intent.hasExtra("extra_deviceid")) {
            deviceId = intent.getStringExtra("extra_deviceid");
        }
        if(intent.hasExtra("extra_archivestype")) {
            archivesType = intent.getIntExtra("extra_archivestype",0);
        }
        swipeLayout.showRefreshIndicator();
    }

    /** 实现下拉刷新加载方法 */
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /** 加载数据的统一接口 */
    void loadData(LoadDataType loadDataType) {
        // The first call only creates the loader. Later calls return at once while the task is not
        // idle, so a pull or scroll during a running request is dropped, not queued. This guard
        // also keeps the shared loader's fields fixed while a request is running.
        if (loader == null) {
            loader = new RepairRecordLoader();
        } else {
            if(requestTask != null && !requestTask.isIdle()) {
                return;
            }
        }
        loader.setLoadType(loadDataType);
        // 设定分页请求参数
        if(loadDataType == LoadDataType.LOADMORE) {
            // LOADMORE takes the adapter's load-more index and size; every other type, REFRESH
            // included, takes its refresh index and size.
            loader.setPageIndex(adapter.getLoadMorePageIndex());
            loader.setPageSize(adapter.getLoadMorePageSize());
        } else {
            loader.setPageIndex(adapter.getRefreshPageIndex());
            loader.setPageSize(adapter.getRefreshPageSize());
        }
        // One GenericManager is created for the life of the activity and re-executed with the same
        // loader on each call.
        if(requestTask == null){
            requestTask = new GenericManager(loader);
        }
        requestTask.execute();
    }

    /** 重写销毁方法 */
    @Override
    public void onDestroy() {
        // requestTask stays null until the first loadData, hence the check before cancelAll.
        if(requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }

    /** 请求数据及数据处理封装类 */
    class RepairRecordLoader implements LoadCallback {

        int pageIndex;
        int pageSize;
        LoadDataType loadType;

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object obj) {
            handleResult((ResData)obj);
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }

        /** 初始化加载类型 */
        public void setLoadType(LoadDataType loadDataType) {
            this.loadType = loadDataType;
        }

        /** 设定加载请求参数-从第几页加载数据 */
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        /** 设定加载请求参数-每页加载多少条数据 */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** 耗时的方法，所有的网络请求都在这里面完成 */
        public ResData requestData() {
            DeviceIdStatePaginationParams requestParams = new DeviceIdStatePaginationParams(pageIndex,pageSize); // 分页对象
            requestParams.setState("2");//设置状态
            // For a DEVICEPATROL archive type the stored id is sent as the card id; for every
            // other type it is sent as the device id.
            if(ArchivesType.getPointRecType(archivesType) == ArchivesType.DEVICEPATROL) {
                requestParams.setCardId(deviceId);
            } else {
                requestParams.setDeviceId(deviceId);
            }
            ApiUtils.HttpUtil httpUtil = new ApiUtils.HttpUtil();
            ResData resData = httpUtil.getWithAuth(RepairRecordActivity.this,"https://api.example/iot/repair_records", requestParams.toString());
            // Any code other than CODE_CREATED is passed back untouched, so handleResult sees the
            // server's own code and message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            // On success the JSON list is parsed here. A new ResData with the same code and
            // message carries the typed list in its trans params.
            List<DeviceRepairVO> vos = RepairRecordActivity.this.parseJsonList(resData.getData(), DeviceRepairVO.class);
            ResData res = new ResData(resData.getCode(), resData.getMessage());
            res.setTransSparams(vos);
            return res;
        }

        /** UI线程更新数据 */
        public void handleResult(ResData resData) {
            // A failure keeps existing rows on load-more but clears them on refresh, and always
            // passes false to the helper. The empty-data view is not changed on this path.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                RepairRecordActivity.this.showToast(resData.getMessage());
                if(loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();//如果刷新时加载失败也给清空数据
                }
                loadMoreHelper.a(false);
                return;
            }
            // 要刷新UI的逻辑处理，主要是adapter指定正确就可以了
            List<DeviceRepairVO> data = (List<DeviceRepairVO>) resData.getTransSparams();
            // A non-empty page hides the empty-data view, then replaces the rows on refresh or
            // appends them on load-more.
            if (data != null && data.size() > 0) {
                nullDataView.setVisibility(View.GONE);
                if(loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(data);
                } else {
                    adapter.appendDatas(data);
                }
            } else {
                // A null or empty page clears the rows and shows the empty-data view only on
                // refresh; on load-more the list is left as it is.
                if(loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    nullDataView.setVisibility(View.VISIBLE);
                }
            }
            // 提示继续加载更多的逻辑处理
            if (loadType == LoadDataType.REFRESH) {
                // The flag is true only for a full page. With a refresh page size of 10, 10 rows
                // give true, while 7 rows or a null list give false.
                if (data!= null && adapter.getRefreshPageSize() <= data.size()) {
                    //需要提示继续加载更多
                    loadMoreHelper.a(true);
                } else {
                    //不需要提示继续加载更多
                    loadMoreHelper.a(false);
                }
            } else {
                // The same rule applies with the load-more page size: at a size of 20, 20 rows
                // give true and 19 give false.
                if (data!= null && adapter.getLoadMorePageSize() <= data.size()) {
                    //需要提示继续加载更多
                    loadMoreHelper.a(true);
                } else {
                    //不需要提示继续加载更多
                    loadMoreHelper.a(false);
                }
            }
        }
    }

}
