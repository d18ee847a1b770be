/*
 * Shows a searchable, pageable list of fire-fighting devices for the signed-in user's
 * organisation, fetched over HTTP. setupToolbar wires the swipe layout, adapter, item click,
 * load-more wrapper and search watcher, then initData sets the title and shows the refresh
 * indicator. loadData fills one reused DeviceListLoader with an offset and limit taken from the
 * adapter and runs it through one reused GenericManager. The loader's load fetches and parses the
 * page, onResult puts the rows into the adapter, and onFinished resets the wrapper and reapplies
 * any search text.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.FireFightingDeviceAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * 设备列表
 *
 */
public class ChoiceDeviceListActivity extends BaseCompatActivity  implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    SearchEditText searchEdit;
    private ListView listView;

    /* 标题 */
    private String title;

    /* 空数据视图 */
    private View emptyView;
    FireFightingDeviceAdapter adapter;

    /**
     * Wraps swipeLayout and receives the refresh and load-more listeners; after every load it is
     * also given a flag that says whether a full page came back.
     */
    private com.chanven.lib.cptr.loadmore.n loadMoreWrapper;
    /**
     * Created on the first load and reused for every later one; while it is not idle, loadData
     * drops new requests.
     */
    private GenericManager dataTask;
    /**
     * A single instance is changed before each run, so its type, offset and limit describe only
     * the most recent request.
     */
    private DeviceListLoader loader;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (StringUtils.isNotBlank(title)) {
            outState.putSerializable("key_title", title);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key exists only if a non-blank title was saved, so a blank title is never restored
        // over the current one.
        if (savedInstanceState.containsKey("key_title")) {
            this.title = savedInstanceState.getString("key_title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh1_search_edit);
        // setupToolbar looks up views, so it must run after setContentView, and before initData,
        // which uses swipeLayout.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean hasActionBar) {
        super.setupToolbar(hasActionBar);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        searchEdit = (SearchEditText) findViewById(R.id.edtSearch);

        emptyView = findViewById(R.id.viewDataNull);
        adapter = new FireFightingDeviceAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChoiceDeviceItemClickListener(this));

        loadMoreWrapper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreWrapper.a(new ChoiceDeviceRefreshListener(this));
        loadMoreWrapper.a(new ChoiceDeviceLoadMoreListener(this));
        searchEdit.addTextChangedListener(new ChoiceDeviceSearchWatcher(this));
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent.hasExtra("key_title")) {
            title = intent.getStringExtra("key_title");
        }
        if(StringUtils.isBlank(title)) {
            setTitle("设施列表");
        } else {
            setTitle(title);
        }

        // Only the indicator is shown here; this method does not call loadData itself.
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Overlapping requests are dropped, not queued: after the first call, a busy dataTask makes
     * this return at once. LOADMORE takes its start and size from the adapter's load-more values,
     * and any other type uses the refresh values.
     */
    void loadData(LoadDataType loadType) {
        if(loader == null) {
            loader = new DeviceListLoader();
        } else {
            if(dataTask != null && !dataTask.isIdle()) {
                return;
            }
        }
        loader.setLoadType(loadType);
        if(loadType == LoadDataType.LOADMORE) {
            loader.setOffset(adapter.getLoadMoreStart());
            loader.setLimit(adapter.getPageSize());
        } else {
            loader.setOffset(adapter.getRefreshStart());
            loader.setLimit(adapter.getRefreshSize());
        }
        // The manager is bound to this same loader object, so the fields set above take effect on
        // each execute.
        if(dataTask == null) {
            dataTask = new GenericManager<>(loader);
        }
        dataTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Pending work is cancelled before super.onDestroy so that no callback runs against a
        // destroyed screen.
        if(dataTask != null) {
            dataTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * LoadCallback whose fields must be set before dataTask.execute; load reads them, and onResult
     * and onFinished update this activity's views.
     */
    class DeviceListLoader implements LoadCallback {

        LoadDataType loadType;
        int offset;
        int limit;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        @Override
        public Object load() {
            return fetchDevices();
        }

        @Override
        public void onResult(Object result) {
            ResData resData = (ResData) result;
            onDataLoaded(resData);
        }

        @Override
        public void onFinished() {
            loadMoreWrapper.b();
            loadMoreWrapper.c(true);
            // New rows are filtered again with the current search text, so a refresh does not show
            // matches the user has hidden; blank text leaves the list unfiltered.
            String key = searchEdit.getText().toString();
            if (StringUtils.isNotBlank(key)) {
                adapter.getFilter().filter(key);
            }
        }

        /**
         * Adds the org id only when both the cached user and its org id exist. On CODE_CREATED it
         * returns a new ResData that holds the code, the message and the parsed list, without the
         * raw data; any other code returns the response unchanged.
         */
        public ResData fetchDevices() {
            PaginationParams params = new PaginationParams(offset, limit);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if(user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            final String url = "https://iot.example/odaw/devices";
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(ChoiceDeviceListActivity.this, url,  params.toString());
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<FireFightingDeviceVO> devices = parseJsonList(resData.getData(), FireFightingDeviceVO.class);
                // A null or empty list skips the pinyin step but is still returned as a success.
                if(devices != null && devices.size() > 0) {
                    for (FireFightingDeviceVO fd : devices) {
                        fd.buildPinyin();
                    }
                }
                resData = new ResData(resData.getCode(), resData.getMessage());
                resData.setTransSparams(devices);
                return resData;
            }
            return resData;
        }

        /**
         * A non-empty list replaces the rows on refresh and is appended on load-more. An empty
         * refresh clears the rows and shows the empty view; an empty load-more keeps the rows
         * already shown.
         */
        public void onDataLoaded(ResData resData) {
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<FireFightingDeviceVO> devices = resData.getTransSparams();
                if (devices != null && devices.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(devices);
                    } else {
                        adapter.appendDatas(devices);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Passes true only when a full page arrived: with a refresh size of 20, 20 devices
                // give true and 15 give false; a null list always gives false.
                if (loadType == LoadDataType.REFRESH) {
                    if (devices != null && adapter.getRefreshSize() <= devices.size()) {
                        loadMoreWrapper.a(true);
                    } else {
                        loadMoreWrapper.a(false);
                    }
                } else {
                    if (devices != null && adapter.getPageSize() <= devices.size()) {
                        loadMoreWrapper.a(true);
                    } else {
                        loadMoreWrapper.a(false);
                    }
                }
            } else {
                // On failure the message is toasted, a refresh also clears the old rows, and false
                // is passed to the wrapper.
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreWrapper.a(false);
            }
        }
    }
}
