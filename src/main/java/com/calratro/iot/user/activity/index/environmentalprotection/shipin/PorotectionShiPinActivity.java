/*
 * Shows a two-column grid of camera monitors loaded page by page, with pull-to-refresh, load-more
 * and a search box that filters the adapter. Refresh and load-more both go through loadData. It
 * reuses one QueryManager and one ListLoadCallback and skips a request while the previous one is
 * still busy. The callback replaces or extends the adapter's items, toggles the empty view, and
 * after each load applies the current search text again so new cameras are filtered too. Tapping a
 * cell opens EZRealPlayActivity with the selected CameraMonitorVO.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shipin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.j;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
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
import java.util.Objects;

/**
 * 功能：环保视频列表
 */
public class PorotectionShiPinActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImprovedSwipeLayout swipeLayout;

    private View emptyView;

    private SearchEditText searchEdit;

    /**
     * Package-visible so SearchTextWatcher can reach its filter.
     */
    CameraMonitorAdapter cameraAdapter;
    private ListLoadCallback callback;
    private n loadMoreHelper;
    private QueryManager loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_monitor_gridview);
        setupToolbar(true);
        // initData needs swipeLayout, which setupToolbar binds, so this order is required.
        initData();

        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void setupToolbar(boolean isChild) {
        super.setupToolbar(isChild);
        emptyView = findViewById(R.id.viewDataNull);
        searchEdit = findViewById(R.id.edtSearch);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        cameraAdapter = new CameraMonitorAdapter(this, getScreenWidth());
        //gridview列表
        GridViewWithHeaderAndFooter gridView = findViewById(R.id.gridView);
        gridView.setNumColumns(2);
        gridView.setAdapter(cameraAdapter);
        // The tapped item is read through adapterView.getItemAtPosition, and a null item is
        // ignored.
        gridView.setOnItemClickListener((adapterView, view, position, id) -> onGridItemClick(adapterView, view, position, id));
        loadMoreHelper = new n(swipeLayout);
        // Both this hook and the swipe listener lead to onRefresh, that is, a REFRESH load.
        loadMoreHelper.a((n.a_2) this::onRefresh);
        // The load-more trigger goes through loadNextPage, which simply requests the next
        // page.
        loadMoreHelper.a((j) () -> loadNextPage());
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void onGridItemClick(AdapterView adapterView, View view, int position, long id) {
        // The keyboard is hidden before the tap is handled, so it is not left open when the player
        // screen starts.
        hideSoftInput(searchEdit);
        CameraMonitorVO camera = (CameraMonitorVO) adapterView.getItemAtPosition(position);
        if (camera == null) {
            return;
        }
        Intent intent = new Intent(PorotectionShiPinActivity.this, EZRealPlayActivity.class);
        intent.putExtra("extra_data", camera);
        startActivity(intent);
    }

    private void loadNextPage() {
        loadData(LoadDataType.LOADMORE);
    }

    private void initData() {
        setTitle(R.string.title_menu_environmental_protection_shipin);
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    private void loadData(LoadDataType loadType) {
        // The first call only creates the callback and goes ahead. Later calls return early while
        // the loader is not idle, so a load-more that arrives during a refresh is dropped, not
        // queued.
        if (callback == null) {
            callback = new ListLoadCallback();
        } else if (loader != null && !loader.isIdle()) {
            return;
        }
        // The load type is stored on the shared callback, so onResult knows whether to replace or
        // append. For this reason, overlapping loads are refused above.
        callback.setLoadType(loadType);
        if (loader == null) {
            loader = new QueryManager(this, callback);
        }
        PaginationParams params;
        // LOADMORE asks for the next page at the normal page size; REFRESH uses the adapter's
        // refresh page number and refresh size.
        if (loadType == LoadDataType.LOADMORE) {
            params = new PaginationParams(cameraAdapter.getNextPageNo(), cameraAdapter.getPageSize());
        } else {
            params = new PaginationParams(cameraAdapter.getRefreshPageNo(), cameraAdapter.getRefreshPageSize());
        }
        //当前登录用户的orgId
        UserVO cache = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // The org id is added only when a cached user with an orgId exists; otherwise the query is
        // sent without it.
        if (cache != null && cache.getOrgId() != null) {
            params.setOrgId(cache.getOrgId().toString());
        }
        // The params' toString output is the query payload.
        loader.query("https://iot.example/odaw/cameras", params.toString());
    }

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * A single instance is shared by refresh and load-more; loadType is whatever the most recent
     * loadData set.
     */
    class ListLoadCallback implements TaskCallback {
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            // Only CODE_CREATED counts as success; any other code shows the server message.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<CameraMonitorVO> list = parseJsonList(resData.getData(), CameraMonitorVO.class);
                // A non-empty page hides the empty view. A null or empty page clears the grid and
                // shows the empty view on refresh, but leaves the existing items on load-more.
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // 添加数据
                    if (loadType == LoadDataType.REFRESH) {
                        cameraAdapter.clearAndAppendData(list);
                    } else {
                        cameraAdapter.appendDatas(list);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    cameraAdapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (loadType == LoadDataType.REFRESH) {// 下拉刷新业务逻辑判断
                    // The flag passed to loadMoreHelper.a is false for a null page or one shorter
                    // than requested, and true otherwise: with a page size of 20, 15 items give
                    // false and 20 give true.
                    if (list == null || cameraAdapter.getRefreshPageSize() > list.size()) {
                        loadMoreHelper.a(false);
                    } else {
                        loadMoreHelper.a(true);
                    }
                } else {
                    if (list == null || cameraAdapter.getPageSize() > list.size()) {
                        loadMoreHelper.a(false);
                    } else {
                        loadMoreHelper.a(true);
                    }
                }
            } else {
                showToast(resData.getMessage());
                // 下拉刷新失败，清空数据
                if (loadType == LoadDataType.REFRESH) {
                    cameraAdapter.clearDatas();
                }
                // A failed load always passes false, and only a failed refresh clears the grid.
                loadMoreHelper.a(false);
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
            //更新时重新过滤
            String keyword = Objects.requireNonNull(searchEdit.getText()).toString();
            // Blank text is skipped, so with an empty box the loaded items stay unfiltered.
            if (StringUtils.isNotBlank(keyword)) {
                cameraAdapter.getFilter().filter(keyword);
            }
        }
    }

}
