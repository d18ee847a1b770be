/*
 * Lists the patrol records of one archive, page by page, with the same refresh and load-more cycle
 * as the parts list. The archive id and type come from the intent or from saved state, and an
 * optional intent extra sets the title. loadData sets the offset and size on one reused
 * RecordLoader and runs it through a single GenericManager. RecordLoader.fetchData requests the
 * records and parses them into PatrolRecordVO items. handleResult replaces or appends the rows and
 * tells loadMoreHelper whether the page was full.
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
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.thermal.PatrolRecordAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PatrolRecordVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DidPaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 档案-巡检记录
 */
public class PatrolRecordActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private GenericManager manager;
    private RecordLoader loader;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private n loadMoreHelper;
    private PatrolRecordAdapter adapter;


    /**
     * 关联档案ID
     */
    private String deviceId;

    /**
     * 档案类型
     */
    private int archivesType;

    /**
     * An id is saved only when it is not blank, and a type only when it is not 0. Otherwise the
     * intent values read in initData remain after a restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (StringUtils.isNotBlank(deviceId)) {
            savedInstanceState.putString("extra_deviceid", deviceId);
        }
        if (archivesType != 0) {
            savedInstanceState.putInt("extra_archivestype", archivesType);
        }
    }

    /**
     * This runs after onCreate, so stored values take priority over the intent extras. Absent keys
     * change nothing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
        if (savedInstanceState.containsKey("extra_archivestype")) {
            archivesType = savedInstanceState.getInt("extra_archivestype");
        }
    }

    /**
     * setContentView must come before setupToolbar, which looks up views. initData must come last
     * because it uses swipeLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);    // 去除标题
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isHomeAsUp) {
        super.setupToolbar(isHomeAsUp);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);

        // The adapter receives the screen width along with the context. No item click listener is
        // set on this list.
        adapter = new PatrolRecordAdapter(this, getScreenWidth());
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // handleResult and onFinished report to loadMoreHelper after every load.
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new PatrolRecordRefreshListener(this));
        loadMoreHelper.a(new PatrolRecordLoadMoreListener(this));
    }

    private void initData() {
        Intent intent = getIntent();
        // A caller-supplied title takes precedence; without it the default patrol-record title is
        // used.
        if (intent.hasExtra("key_title")) {
            setTitle(intent.getStringExtra("key_title"));
        } else {
            setTitle(R.string.list_item_alarm_archives_patrol_record);
        }

        deviceId = intent.getStringExtra("extra_deviceid");
        // A missing type becomes 0, which onSaveInstanceState then skips.
        archivesType = intent.getIntExtra("extra_archivestype", 0);

        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 从服务器获取档案信息
     */
    void loadData(LoadDataType loadType) {
        // The first call creates the loader and skips the busy check. Later calls return at once
        // while the manager is not idle, so overlapping requests are dropped.
        if (loader == null) {
            loader = new RecordLoader();
        } else if (manager != null && !manager.isIdle()) {
            return;
        }
        // Because the manager reuses this loader, the fields set here decide each run. LOADMORE
        // continues from the adapter's load-more start with one page size. Every other type
        // restarts at the refresh start with the refresh size.
        loader.setLoadType(loadType);
        if (loadType == LoadDataType.LOADMORE) {
            loader.setOffset(adapter.getLoadMoreStart());
            loader.setLimit(adapter.getPageSize());
        } else {
            loader.setOffset(adapter.getRefreshStart());
            loader.setLimit(adapter.getRefreshSize());
        }
        // The manager is created once and is bound to the loader that already exists.
        if (manager == null) {
            manager = new GenericManager(loader);
        }
        manager.execute();
    }

    @Override
    protected void onDestroy() {
        // The manager is null if no load ever started. Otherwise its work is cancelled before
        // super.onDestroy.
        if (manager != null) {
            manager.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Holds the type, offset and limit of the pending request. onResult casts load's return value
     * to ResData, which fetchData always supplies.
     */
    class RecordLoader implements LoadCallback {
        LoadDataType loadType;
        int offset;
        int limit;

        @Override
        public Object load() {
            return fetchData();
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public RecordLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public ResData fetchData() {
            DidPaginationParams params = new DidPaginationParams(offset, limit);
            // A device-patrol archive sends its id as a card id; any other type sends it as a
            // device id.
            if (ArchivesType.getPointRecType(archivesType) == ArchivesType.DEVICEPATROL) {
                //设备巡检
                params.setCardId(deviceId);
            } else {
                params.setDeviceId(deviceId);
            }
            ResData resData = new HttpUtil().getWithAuth(PatrolRecordActivity.this,
                    "https://iot-server.example/service/patrol_records", params.toString());
            // An unsuccessful reply is returned as received, keeping its message for the toast in
            // handleResult.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            // Success replaces the raw data with a parsed PatrolRecordVO list inside a new ResData
            // with the same code and message. handleResult reads only that list.
            List<PatrolRecordVO> transSparams = (List<PatrolRecordVO>) parseJsonList(
                    resData.getData(), PatrolRecordVO.class);
            ResData transData = new ResData(resData.getCode(), resData.getMessage());
            transData.setTransSparams(transSparams);
            return transData;
        }

        public void handleResult(ResData resData) {
            // After a failure, a refresh clears the rows but a load-more keeps them, and
            // loadMoreHelper always receives false. The empty view is not changed.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }

            List<PatrolRecordVO> transSparams = (List<PatrolRecordVO>) resData.getTransSparams();
            // Rows arrive: the empty view hides, and a refresh replaces the rows while a load-more
            // appends. No rows on refresh: the list clears and the empty view shows. No rows on
            // load-more: nothing changes.
            if (transSparams != null && transSparams.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(transSparams);
                } else {
                    adapter.appendDatas(transSparams);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // True is passed only when the page is at least as large as requested. For example,
            // with a page size of 20, a load-more that returns 20 passes true and one that returns
            // 12 passes false. A null list passes false.
            if (loadType == LoadDataType.REFRESH) {
                if (transSparams != null && adapter.getRefreshSize() <= transSparams.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if (transSparams != null && adapter.getPageSize() <= transSparams.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }
}
