/*
 * Shows a two-column grid of cameras for the current user's organization. It loads them page by
 * page from a camera endpoint through one reused QueryManager and one reused CameraListCallback.
 * onCreate builds the views in setupToolbar, then initData starts an automatic swipe refresh,
 * whose onRefresh runs loadData with REFRESH; the load-more helper asks for LOADMORE pages. The
 * callback is given the load type just before each query, then replaces or appends adapter rows
 * and decides from the page size whether more pages may follow. Typing filters the adapter, and
 * tapping a camera opens a player chosen by its address.
 */
package com.calratro.iot.user.activity.index.inspect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.j;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.InspectRecordsActivity;
import com.calratro.iot.user.adapter.CameraMonitorAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * 视频监控
 */
public class VideoListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SearchEditText searchEdit;
    private View emptyView;

    private ImprovedSwipeLayout swipeLayout;
    private n loadMoreHelper;

    /**
     * Created on the first load and reused afterwards. Its idle state gates new loads, and
     * onDestroy cancels its work.
     */
    private QueryManager requestTask;
    private CameraListCallback callback;
    /**
     * Package-visible so SearchTextWatcher can reach its filter.
     */
    CameraMonitorAdapter adapter;

    @Override
    protected int getMenuResId() {
        return R.menu.menu_inspect_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_monitor_gridview);
        setupToolbar(true);
        // initData uses swipeLayout, which setupToolbar assigns, so setupToolbar has to run first.
        initData();
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void setupToolbar(boolean navigateUpEnabled) {
        super.setupToolbar(navigateUpEnabled);
        emptyView = findViewById(R.id.viewDataNull);
        searchEdit = (SearchEditText) findViewById(R.id.edtSearch);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // The screen width is handed to the adapter, presumably to size the two grid columns.
        adapter = new CameraMonitorAdapter(this, getScreenWidth());
        GridViewWithHeaderAndFooter gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        gridView.setNumColumns(2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        loadMoreHelper = new n(swipeLayout);
        // The helper gets onRefresh and loadNextPage as its two callbacks, so both its paths end
        // in loadData.
        loadMoreHelper.a((n.a_2) this::onRefresh);
        loadMoreHelper.a((j) () -> loadNextPage());
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideSoftInput(searchEdit);
        CameraMonitorVO vo = (CameraMonitorVO) parent.getItemAtPosition(position);
        if (vo == null || vo.getHlsAddr() == null) return;
        // Addresses containing "ezopen" or "rtmp" open the EZ player with the code as the password
        // extra; any other address opens the generic video page. A camera with no address is skipped.
        if (vo.getHlsAddr().contains("ezopen") || vo.getHlsAddr().contains("rtmp")) {
            Intent intent = new Intent(this, EZRealPlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_RTSP_URL", vo.getHlsAddr());
            intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", vo.getCode());
            // The full camera object is passed as well, alongside the address and code.
            intent.putExtra("extra_data", vo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PorotectionShiPinInfoActivity.class);
            intent.putExtra("extra_data", vo.getHlsAddr());
            startActivity(intent);
        }
    }

    private void loadNextPage() {
        loadData(LoadDataType.LOADMORE);
    }

    private void initData() {
        setTitle(R.string.title_menu_smart_fire_jiankong);
        swipeLayout.autoRefresh();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false when the launch intent has extra_type keeps the options menu, and with
        // it the inspect-records action, from showing.
        if (getIntent().hasExtra("extra_type")) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_inspect_records) {
            Intent intent = new Intent(this, InspectRecordsActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The first call creates the callback and skips the busy check. Later calls return early while
     * the request task is still running, so a refresh or load-more made during an active query is
     * dropped, not queued. Example: pulling to refresh while page 2 loads does nothing.
     */
    private void loadData(LoadDataType loadDataType) {
        if (this.callback == null) {
            this.callback = new CameraListCallback();
        } else {
            if (this.requestTask != null && !this.requestTask.isIdle()) return;
        }
        // The shared callback reads this type when the result comes back. The busy check keeps a
        // second load from changing it mid-request.
        this.callback.setLoadType(loadDataType);
        if (this.requestTask == null) {
            this.requestTask = new QueryManager(this, this.callback);
        }
        PaginationParams params;
        // Paging state lives in the adapter. LOADMORE uses its next page index and page size;
        // REFRESH uses its refresh index and refresh size.
        if (loadDataType == LoadDataType.LOADMORE) {
            params = new PaginationParams(adapter.getNextPageIndex(), adapter.getPageSize());
        } else {
            params = new PaginationParams(adapter.getRefreshPageIndex(), adapter.getRefreshPageSize());
        }
        // The org id is added only when a cached user with an org id exists; otherwise the query
        // is sent without it.
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        this.requestTask.query(("https://iot-service.example/service/cameras"), params.toString());
    }

    /**
     * Inner rather than static so it can reach the activity's adapter, empty view and load-more
     * helper.
     */
    class CameraListCallback implements TaskCallback {
        LoadDataType loadType;

        public CameraListCallback() {

        }

        public void setLoadType(LoadDataType type) {
            this.loadType = type;
        }

        @Override
        public void onResult(ResData resData) {
            // On any code other than CODE_CREATED, the server message is shown. A failed refresh
            // empties the grid without showing the empty view, while a failed load-more keeps the
            // existing rows. Either way, false is passed to a.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<CameraMonitorVO> list = parseJsonList(resData.getData(), CameraMonitorVO.class);
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(list);
                } else {
                    adapter.appendDatas(list);
                }
            } else {
                // An empty load-more page leaves both the rows and the empty view as they were.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // True is passed only for a full page. If the refresh size were 20, then 20 rows would
            // pass true, and 19 rows or a null list would pass false.
            if (loadType == LoadDataType.REFRESH) {
                if (list != null && adapter.getRefreshPageSize() <= list.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if (list != null && adapter.getPageSize() <= list.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }

        /**
         * Runs after each query whatever the result, so b and c(true) follow both success and
         * failure.
         */
        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending queries are cancelled through cancelAll before the activity is torn down.
        if (this.requestTask != null) this.requestTask.cancelAll();
        super.onDestroy();
    }
}
