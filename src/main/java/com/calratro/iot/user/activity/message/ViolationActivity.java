/*
 * Shows the paged list of violation messages with pull-to-refresh, load-more and a type filter.
 * Both refresh and load-more go through loadData, which sets a RecordLoader's load type and page
 * from the adapter and runs it in a GenericManager. The loader fetches violations for the current
 * filterType, then replaces or appends adapter rows and tells the swipe helper whether more pages
 * may follow. The filter popup's radio buttons reach ViolationFilterListener, which changes
 * filterType and refreshes, and list taps open AbnormalReportActivity through
 * ViolationItemClickListener. onDestroy cancels any request still held.
 */
package com.calratro.iot.user.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.third.bcache.BFactoryHelper;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.example.zhouwei.library.CustomPopWindow;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.adapter.ViolationNoticeAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DeviceUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.MsgRecordParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 违规消息列表页面
 *
 */
public class ViolationActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in setupToolbar, which onCreate calls, so it is non-null before showTitleAndRefreshing and
     * any refresh callback runs.
     */
    ImprovedSwipeLayout swipeLayout;

    /**
     * Holds the rows and supplies the page index and page size for both refresh and load-more
     * requests.
     */
    private ViolationNoticeAdapter adapter;
    /**
     * Created in setupToolbar around swipeLayout; it forwards swipe refreshes and load-more
     * requests to the two listeners registered there.
     */
    private SwipeRefreshHelper loadMoreHandler;
    /**
     * Runs recordLoader. It is kept while idle and reused, and set to null only when a refresh
     * cancels a busy request, so that a new manager is built around the new loader.
     */
    private GenericManager dataRequest;
    /**
     * Carries the load type and page for the next request; it is created lazily in loadData and
     * replaced when a refresh cancels a running load.
     */
    private RecordLoader recordLoader;

    /**
     * Made visible only when a refresh returns no rows, and hidden whenever rows arrive; an empty
     * load-more leaves it unchanged.
     */
    private View emptyView;

    private ListView listView;

    //筛选
    CustomPopWindow filterPopup;
    //筛选参数常量参数
    //消防="2";环保="1";特种设备="3";
    //"0"为全部
    String filterType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature request has to come before setContentView, hence this order.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh0);
        // This override also binds the list, adapter and swipe layout, so it must run after
        // setContentView and before showTitleAndRefreshing.
        setupToolbar(true);
        showTitleAndRefreshing();
    }

    @Override
    protected void setupToolbar(boolean displayHomeAsUpEnabled) {
        super.setupToolbar(displayHomeAsUpEnabled);
        // The activity itself is the layout's refresh listener, so a pull calls onRefresh and
        // loads with REFRESH.
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);
        adapter = new ViolationNoticeAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ViolationItemClickListener(this));


        // The helper also gets ViolationRefreshListener for its own refresh callback; both routes
        // end in onRefresh.
        loadMoreHandler = new SwipeRefreshHelper(swipeLayout);
        loadMoreHandler.setOnSwipeRefreshListener(new ViolationRefreshListener(this));
        loadMoreHandler.setOnLoadMoreListener(new ViolationLoadMoreListener(this));
    }

    private void showTitleAndRefreshing() {
        setTitle(R.string.message_center_violation);
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * load数据
     *
     */
    void loadData(LoadDataType loadDataType) {
        // Three cases. With no loader yet, one is built. If a request is still running, a
        // load-more is dropped, while a refresh cancels it and starts over with a new loader and
        // manager. If the request is idle, both are reused. For example, a pull during an
        // unfinished load-more restarts from the refresh page, but a load-more during a refresh is
        // ignored.
        if (recordLoader == null) {
            recordLoader = new RecordLoader();
        } else if (dataRequest != null && !dataRequest.isIdle()) {
            if (loadDataType != LoadDataType.REFRESH) {
                return;
            }
            dataRequest.cancelAll();
            dataRequest = null;
            recordLoader = new RecordLoader();
        }
        // The adapter decides the page for each load type at call time, so the loader's fields
        // always reflect the rows currently shown.
        recordLoader.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            recordLoader.setPageIndex(adapter.getLoadMorePageIndex());
            recordLoader.setPageSize(adapter.getLoadMorePageSize());
        } else {
            recordLoader.setPageIndex(adapter.getRefreshPageIndex());
            recordLoader.setPageSize(adapter.getRefreshPageSize());
        }
        // A manager is created only when none is held, so an idle one is executed again with the
        // updated loader fields.
        if (dataRequest == null) {
            dataRequest = new GenericManager<>(recordLoader);
        }
        dataRequest.execute();
    }

    /**
     * A new popup is built on every filter tap; its layout is inflated and the radio group
     * preselected before it is built.
     */
    private void showFilterPopup(View anchorView) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_villation_menu, null);
        //处理popWindow 显示内容
        initFilterChecks(view);
        // The vertical offset passed with the anchor is its measured height plus the status bar
        // height; for example, a 56 px toolbar and a 24 px status bar give 80.
        filterPopup = new CustomPopWindow.PopupWindowBuilder(this)
                //设置动画效果
                .b(R.style.PopupWindowAnimation)
                //设置要显示的view
                .a(view)
                .a(true)
                .b(true)
                .a()
                .b(anchorView, Gravity.TOP | Gravity.RIGHT, 0, anchorView.getMeasuredHeight() + DeviceUtils.getStatusBarHeight(this));
    }

    private void initFilterChecks(View view) {
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // The listener is attached before check, so the preselection fires
        // ViolationFilterListener. The matching filterType makes it skip the reload, and at that
        // moment filterPopup still holds the previous popup, or null the first time.
        radioGroup.setOnCheckedChangeListener(new ViolationFilterListener(this));
        // Any value other than "1", "2" or "3" selects rbAll, the same as "0".
        switch (filterType) {
            case "1":
                radioGroup.check(R.id.rbEnvir);
                break;
            case "2":
                radioGroup.check(R.id.rbFire);
                break;
            case "3":
                radioGroup.check(R.id.rbSpecial);
                break;
            default:
                radioGroup.check(R.id.rbAll);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_msg_remind_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_msg_filter) {
            // getToolbar may return null; the tap is then still consumed but no popup opens.
            View anchorView = getToolbar();
            if (anchorView != null) {
                showFilterPopup(anchorView);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One loader object is reused across loads. loadData sets its loadType, pageIndex and pageSize
     * before every execute; load2 builds and sends the request, and onResult updates the list.
     */
    class RecordLoader implements LoadCallback<ResData> {
        LoadDataType loadType; // 装载数据类型
        int pageIndex;
        int pageSize;

        public RecordLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            return request();
        }

        public ResData request() {
            // filterType is read when the request is built, so the filter in effect at that moment
            // decides the org id.
            MsgRecordParams params = new MsgRecordParams(pageIndex, pageSize);
            // The cached user may be null; then no org id is sent whatever the filter. With filter
            // "2" or "3", it is also left out for a user who has one.
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // 筛选为全部或环保时才传入OrgId
            if (user != null && user.getOrgId() != null
                    && (filterType.equals("0") || filterType.equals("1"))) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setType("violations");// 只加载违规类型
            new HttpUtil();
            // The response is returned whatever its code; handleResult decides success by
            // CODE_CREATED.
            ResData resData = HttpUtil.getWithAuth(ViolationActivity.this, "https://backend.example/api/message_center/fire_record", params.toString());
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        @Override
        public void onResult(ResData resData) {
            handleResult(resData);
        }

        public void handleResult(ResData resData) {
            // Any code other than CODE_CREATED is a failure: the server message is shown, a
            // refresh also empties the rows, and the helper is given false before returning.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHandler.a(false);
                return;
            }
            // A null and an empty parsed list are handled alike, as no rows.
            List<NotifiesVO> list = (List<NotifiesVO>) parseJsonList(resData.getData(), NotifiesVO.class);
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(list);
                } else {
                    adapter.appendDatas(list);
                }
            } else {
                // An empty load-more keeps the current rows and the empty view as they are.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // More pages are assumed once the returned count reaches the requested page size. For
            // example, page size 20 with 20 rows gives true, 13 rows gives false, and a null list
            // always gives false.
            if (loadType == LoadDataType.REFRESH) {
                if (list != null && adapter.getRefreshPageSize() <= list.size()) {
                    loadMoreHandler.a(true);
                } else {
                    loadMoreHandler.a(false);
                }
            } else {
                if (list != null && adapter.getLoadMorePageSize() <= list.size()) {
                    loadMoreHandler.a(true);
                } else {
                    loadMoreHandler.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHandler.b();
            loadMoreHandler.c(true);
        }

    }

    @Override
    protected void onDestroy() {
        // dataRequest is null until the first load, or right after a refresh drops it, hence the
        // check.
        if (dataRequest != null) {
            dataRequest.cancelAll();
        }
        super.onDestroy();
    }
}
