/*
 * Lists repair records with data state "0" for the user's organisation, with pull-to-refresh,
 * load-more, search and a total count. onCreate sets the layout, setupToolbar wires the views and
 * registers with EventBus, and startRefresh loads the first page. loadData builds
 * StatePaginationParams from the adapter's positions and sends them through one reused
 * QueryManager, whose callback is the single RepairClaimLoader. A sticky TextHolder whose text is
 * "ORDERUP" starts another refresh.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.WaitingRepairAdapter;
import com.calratro.iot.user.event.TextHolder;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维修处置

 */
public class DeviceRepairClaimActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /* 刷新控件 */
    private ImprovedSwipeLayout swipeLayout;

    private EditText searchEdit;
    /* 维修列表 */
    private ListView listView;
    WaitingRepairAdapter adapter;
    /* 待认领数量 */
    private TextView countText;
    /* 空数据视图 */
    private ImageView emptyView;

    /**
     * Wraps swipeLayout and receives the refresh and load-more listeners; after every load it is
     * also given a flag that says whether a full page arrived.
     */
    private com.chanven.lib.cptr.loadmore.n loadMoreWrapper;

    private QueryManager requester;
    private RepairClaimLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_repair_claim);
        setupToolbar(true);
        startRefresh();
    }

    @Override
    protected void setupToolbar(boolean hasActionBar) {
        super.setupToolbar(hasActionBar);
        // 设置toolbar的标题
        setTitle("待认领");
        // Paired with the unregister call in onDestroy; because the subscription is sticky, an
        // event posted earlier is delivered when this registers.
        EventBus.getDefault().register(this);

        countText = findViewById(R.id.tvTaskCount);
        emptyView = findViewById(R.id.viewDataNull);
        searchEdit = (EditText) findViewById(R.id.edtSearch);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        adapter = new WaitingRepairAdapter(this, getScreenWidth());
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RepairClaimItemClickListener(this));

        loadMoreWrapper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreWrapper.a(new RepairClaimRefreshListener(this));
        loadMoreWrapper.a(new RepairClaimLoadMoreListener(this));
        searchEdit.addTextChangedListener(new RepairClaimSearchWatcher(this));
    }

    private void startRefresh() {
        swipeLayout.showRefreshIndicator();
        // Unlike showing the indicator alone, this calls onRefresh directly, so the first page
        // loads as soon as the screen is created.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * After the first call, requests made while the requester is busy are dropped. LOADMORE uses
     * the adapter's load-more start and page size, and any other type uses the refresh values.
     */
    void loadData(LoadDataType loadType) {
        if(loader == null) {
            loader = new RepairClaimLoader();
        } else {
            if(requester != null && !requester.isIdle()) {
                return;
            }
        }
        loader.setLoadType(loadType);
        if(requester == null) {
            // Bound to this loader only once, so later changes to loadType are what the callback
            // reads.
            requester = new QueryManager(this, loader);
        }
        StatePaginationParams params;
        if(loadType == LoadDataType.LOADMORE) {
            params = new StatePaginationParams(adapter.getLoadMoreStart(), adapter.getPageSize());
        } else {
            params = new StatePaginationParams(adapter.getRefreshStart(), adapter.getRefreshSize());
        }
        // Every request, refresh or load-more, is filtered to data state "0".
        params.setDataState("0");
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if(user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        String url = "https://iot.example/odaw/device_repair";
        requester.query(url, params.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requester != null) {
            requester.cancelAll();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(TextHolder holder) {
        // Only the exact text "ORDERUP" triggers a reload, and the reload is a refresh, so the
        // list is replaced, not appended.
        if (holder.text.equals("ORDERUP")) {
            this.onRefresh();
        }
    }

    /**
     * Handles the query result on this screen: it parses the list itself, updates the adapter, the
     * empty view and the count, and sets the load-more flag.
     */
    class RepairClaimLoader implements TaskCallback {

        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<DeviceRepairVO> repairs = parseJsonList(resData.getData(), DeviceRepairVO.class);
                // A non-empty refresh replaces the rows and hides the empty view; an empty refresh
                // clears them and shows it; an empty load-more leaves them as they are.
                if(repairs != null && repairs.size() > 0) {
                    if(loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(repairs);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        adapter.appendDatas(repairs);
                    }
                } else {
                    if(loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // The total comes from the response, not from the list size, and is updated on
                // every successful load, even an empty one.
                countText.setText(String.valueOf(resData.getTotalCount()));
                if(loadType == LoadDataType.REFRESH) {
                    // True only for a full page: with a refresh size of 20, 20 records give true
                    // and 12 give false.
                    if(repairs != null && adapter.getRefreshSize() <= repairs.size()) {
                        loadMoreWrapper.a(true);
                    } else {
                        loadMoreWrapper.a(false);
                    }
                } else {
                    if(repairs != null && adapter.getPageSize() <= repairs.size()) {
                        loadMoreWrapper.a(true);
                    } else {
                        loadMoreWrapper.a(false);
                    }
                }
            } else {
                // On failure the message is toasted, a refresh clears the rows, and false is
                // passed to the wrapper.
                showToast(resData.getMessage());
                if(loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreWrapper.a(false);
            }
        }

        @Override
        public void onFinished() {
            // Runs after every result, success or failure; unlike the device list, it does not
            // reapply the search text.
            loadMoreWrapper.b();
            loadMoreWrapper.c(true);
        }
    }
}
