/*
 * Shows a paged list of notification states with pull-to-refresh and load-more. onCreateView
 * builds the view once and starts a refresh. loadData builds pagination parameters from the
 * adapter and the cached user's organisation and sends them through one lazily created
 * QueryManager. RequestDataCallback is told the load type before each request. It replaces or
 * appends the sorted rows, toggles the empty view and passes loadMoreHelper a flag based on
 * whether a full page came back.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.NotifyStateAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.Collections;
import java.util.List;

public class Fragment_SsjcHuoZai_ZhuangTai extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private View rootView;
    private ListView listView;
    private ImprovedSwipeLayout swipeLayout;
    private View emptyView;
    private NotifyStateAdapter adapter;
    private QueryManager requestHelper;
    private RequestDataCallback callback;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across onCreateView calls, so setup and the first refresh happen only
        // once; later calls reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_h0_swipe, container, false);
            initView();
            startRefresh();
        }
        // A reused rootView can still be attached to its former parent, and Android rejects adding
        // a view that already has one, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }
    private void initView() {
        this.swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // 设置几个不同的颜色
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        adapter = new NotifyStateAdapter(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new ZhuangTaiRefreshListener(this));
        loadMoreHelper.a(new ZhuangTaiLoadMoreListener(this));
    }
    private void startRefresh() {
        swipeLayout.showRefreshIndicator();
        onRefresh();
    }
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }
    void loadData(LoadDataType loadDataType) {
        // The first call only creates the callback. Later calls return early while requestHelper
        // is not idle, so a refresh or load-more during a running request is dropped, not queued.
        if (callback == null) {
            callback = new RequestDataCallback();
        } else if (requestHelper != null && !requestHelper.isIdle()){
            return;
        }
        // The type is stored before the query because the callback reads it when the result
        // arrives, to choose between replacing and appending.
        callback.setLoadType(loadDataType);
        if (requestHelper == null) {
            requestHelper = new QueryManager(getActivity(), callback);
        }
        PaginationParams paginationParams;
        // LOADMORE asks for the next page from the adapter's load-more start. Any other type
        // refetches from the refresh start with the refresh size.
        if (loadDataType == LoadDataType.LOADMORE) {
            paginationParams = new PaginationParams(adapter.getLoadMoreStart(), adapter.getPageSize());
        } else {
            paginationParams = new PaginationParams(adapter.getRefreshStart(), adapter.getRefreshSize());
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // The organisation filter is added only when a user is cached and has an org id; otherwise
        // the query goes out without it.
        if (userVO != null && userVO.getOrgId() != null){
            paginationParams.setOrgId(userVO.getOrgId().toString());
        }
        requestHelper.query("https://iot.example/app/fire_alarm/state", paginationParams.toString());
    }
    @Override
    public void onDestroyView() {
        if (requestHelper != null) {
            requestHelper.cancelAll();
        }
        super.onDestroyView();
    }
    /**
     * 加载数据的回调
     *
     */
    class RequestDataCallback implements TaskCallback {
        /**
         * One instance is reused for every request, so this holds the type of the most recent
         * loadData call.
         */
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            // Any code other than CODE_CREATED counts as a failure. A message is shown, a refresh
            // empties the list, and loadMoreHelper gets false.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<NotifiesVO> notifies = parseObjectList(resData.getData(), NotifiesVO.class);
            // 判断是否有数据
            if (notifies != null && notifies.size() > 0) {
                // Uses NotifiesVO's natural order and sorts only this page, so appended pages are
                // not merged into one ordering.
                Collections.sort(notifies);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(notifies);
                    emptyView.setVisibility(View.GONE);
                } else {
                    adapter.appendDatas(notifies);
                }
            } else {
                // 刷新
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    // 显示暂无数据提示
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // 根据返回条数决定是否还能加载更多
            if (loadType == LoadDataType.REFRESH) {
                // 返回数据满一页时允许加载更多
                if (notifies != null && adapter.getRefreshSize() <= notifies.size()) {
                    // Example: with a refresh size of 20, a refresh returning 20 rows passes true,
                    // while 19 rows or a null result pass false.
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                // Load-more results are measured against getPageSize, the count that branch of
                // loadData requested.
                if (notifies != null && adapter.getPageSize() <= notifies.size()) {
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
