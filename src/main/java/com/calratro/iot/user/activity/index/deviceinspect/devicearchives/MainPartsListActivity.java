/*
 * Shows a paged list of parts for one archive. The archive id and type come from the launching
 * intent or from saved state. setupToolbar builds the views, the adapter and loadMoreHelper.
 * loadData fills one reused PartsLoader with the load type and the adapter's offset and size, then
 * runs it through one GenericManager. PartsLoader.fetchData makes the authenticated request and
 * turns a successful reply into DevicePartVO items. handleResult merges those items into the
 * adapter and tells loadMoreHelper whether a full page came back.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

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
import com.calratro.iot.user.adapter.DevicePartAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DidPaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 零部件
 */
public class MainPartsListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private GenericManager manager;
    private PartsLoader loader;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private n loadMoreHelper;
    private DevicePartAdapter adapter;

    /**
     * 关联档案ID
     */
    private String deviceId;

    /**
     * 档案类型
     */
    private int archivesType;

    /**
     * The keys match the intent extras that initData reads. A blank id or a type of 0 is not
     * stored, so on restore the value initData read from the intent stays in place.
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
     * Android calls this after onCreate, so a stored value overwrites the one initData took from
     * the intent. A missing key leaves that value unchanged.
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
     * Order matters here. The layout must be set before setupToolbar looks up its views, and
     * initData must follow setupToolbar because it uses swipeLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isHomeAsUp) {
        super.setupToolbar(isHomeAsUp);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        // A pull gesture lands in onRefresh, which starts a REFRESH load.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);

        adapter = new DevicePartAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PartsItemClickListener(this));

        // handleResult and onFinished call loadMoreHelper after every load. Both listeners receive
        // the activity itself.
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new PartsRefreshListener(this));
        loadMoreHelper.a(new PartsLoadMoreListener(this));
    }

    private void initData() {
        setTitle(R.string.list_item_alarm_archives_main_parts);
        deviceId = getIntent().getStringExtra("extra_deviceid");
        // A missing type extra becomes 0, the same value that onSaveInstanceState treats as unset.
        archivesType = getIntent().getIntExtra("extra_archivestype", 0);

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
        // The loader is created once and then reused. While the existing manager is not idle, the
        // call returns and the request is dropped, so a refresh during a load-more (or the
        // reverse) is ignored rather than queued.
        if (loader == null) {
            loader = new PartsLoader();
        } else if (manager != null && !manager.isIdle()) {
            return;
        }
        // The manager always holds this same loader, so these fields are the only thing that
        // changes between runs. Load-more asks the adapter where the next page starts and how big
        // a page is. Any other type reads from the refresh start with the refresh size.
        loader.setLoadType(loadType);
        if (loadType == LoadDataType.LOADMORE) {
            loader.setOffset(adapter.getLoadMoreStart());
            loader.setLimit(adapter.getPageSize());
        } else {
            loader.setOffset(adapter.getRefreshStart());
            loader.setLimit(adapter.getRefreshSize());
        }
        // The manager is built on the first call only, after the loader exists, so it always wraps
        // that one loader.
        if (manager == null) {
            manager = new GenericManager(loader);
        }
        manager.execute();
    }

    @Override
    public void onDestroy() {
        // The manager is null if no load was ever started. Otherwise its work is cancelled before
        // the activity tears down.
        if (manager != null) {
            manager.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Carries the parameters of the next request. load returns fetchData's ResData, which onResult
     * casts back, so the two methods must stay in step.
     */
    class PartsLoader implements LoadCallback {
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

        public PartsLoader() {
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
            // For device-patrol archives the id is sent as a card id; for every other type it is
            // sent as a device id.
            if (ArchivesType.getPointRecType(archivesType) == ArchivesType.DEVICEPATROL) {
                //设备巡检
                params.setCardId(deviceId);
            } else {
                params.setDeviceId(deviceId);
            }
            ResData resData = new HttpUtil().getWithAuth(MainPartsListActivity.this,
                    "https://iot-server.example/service/parts", params.toString());
            // A reply with any code other than CODE_CREATED is passed back unchanged, so
            // handleResult can show its message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            // On success the raw data is parsed into DevicePartVO items and placed in a new
            // ResData with the same code and message. handleResult reads only this list, never the
            // raw data.
            List<DevicePartVO> transSparams = (List<DevicePartVO>) parseJsonList(
                    resData.getData(), DevicePartVO.class);
            ResData transData = new ResData(resData.getCode(), resData.getMessage());
            transData.setTransSparams(transSparams);
            return transData;
        }

        public void handleResult(ResData resData) {
            // On failure, a refresh empties the list, while a failed load-more keeps the rows
            // already shown. The empty view is left as it was in both cases.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }

            List<DevicePartVO> transSparams = (List<DevicePartVO>) resData.getTransSparams();
            // A non-empty page hides the empty view, then replaces the rows on refresh or appends
            // them on load-more. An empty load-more result changes nothing.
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

            // A page counts as full when it holds at least as many items as were requested. With a
            // refresh size of 10, 10 items pass true to loadMoreHelper and 7 pass false. A null
            // list always passes false.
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
