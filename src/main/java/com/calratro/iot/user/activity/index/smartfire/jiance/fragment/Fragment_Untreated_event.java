/*
 * Shows a paged, pull-to-refresh list of events whose kind comes from the fragment's arguments.
 * The view is inflated once; initView sets up the swipe layout and a vertical RecyclerView whose
 * adapter asks for more pages near the end, and initData reads the arguments and starts the first
 * refresh. loadData stores the page index, page size and load type on the single EventListCallback
 * and runs the shared GenericManager. The callback's load builds the request and picks the
 * endpoint from the event type, and its onResult feeds the adapter and settles the load-more
 * state.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.EventAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.EcentVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.EventParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

public class Fragment_Untreated_event extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;

    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;

    /**
     * Created once around the shared callback and executed again for each load.
     */
    private GenericManager<ResData> requestTask;
    private Fragment_Untreated_event.EventListCallback callback;

    EventAdapter adapter;

    /**
     * Chooses the endpoint in requestData: "1" for malfunctions, "806" for actions, anything else,
     * null included, for alarms.
     */
    private String eventType;

    /**
     * Parsed as a long for the tid parameter on every request, so it must be present and numeric.
     */
    private String keyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_point_list2, container, false);
            initView();
            initData();
        }
        // 缓存View需要判断是否已有parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.color.white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new EventAdapter(0, getContext());


        recyclerView.setAdapter(adapter);
        // The adapter calls this as the list scrolls to its end, asking for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(LoadDataType.LOADMORE);
            }
        }, recyclerView);

    }

    private void initData() {
        // The fragment must be created with arguments; a missing key leaves its field null.
        Bundle args = getArguments();
        if (args.containsKey("extra_type")) {
            eventType = args.getString("extra_type");
        }

        if (args.containsKey("key_type")) {
            keyType = args.getString("key_type");
        }

        // The first load is left to the swipe layout's auto refresh; initData issues no request
        // itself.
        swipeLayout.autoRefresh();
    }


    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadDataType) {
        // Any call while the manager is busy is dropped, a refresh included, so the page fields
        // and load type never change under a running request.
        if (callback == null) {
            callback = new Fragment_Untreated_event.EventListCallback();
        } else if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        callback.setLoadType(loadDataType);

        // Load-more takes the adapter's next page at the normal size; a refresh restarts at the
        // first page with the refresh size, which handleResult later compares with the row count.
        if (loadDataType == LoadDataType.LOADMORE) {
            callback.setPageIndex(adapter.getNextPageIndex());
            callback.setPageSize(adapter.getPageSize());
        } else {
            callback.setPageIndex(adapter.getFirstPageIndex());
            callback.setPageSize(adapter.getRefreshPageSize());
        }

        if (requestTask == null) {
            requestTask = new GenericManager<>(callback);
        }
        // The same manager runs each time, and the callback's load builds the request from the
        // page fields just set.
        requestTask.execute();
    }

    @Override
    public void onDestroy() {
        // Requests still running are cancelled when the fragment is destroyed.
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }

    class EventListCallback implements LoadCallback {
        // 下拉刷新=REFRESH，上拉加载=LOADMORE
        LoadDataType loadType;

        /**
         * Copied into EventParams by requestData for each request.
         */
        int pageIndex;
        int pageSize;

        public EventListCallback() {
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
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object args) {
            handleResult((ResData) args);
        }

        public ResData requestData() {
            EventParams params = new EventParams(pageIndex, pageSize);
            UserVO userVo = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (userVo != null && userVo.getOrgId() != null) {
                params.setOrgId(userVo.getOrgId());
            }

            params.setSources("4");
            params.setTid(Long.parseLong(keyType));
            // 默认请求火警列表
            String url = "https://iot-platform.example/odaw/fire_alarm/alarm";
            if ("0".equals(eventType)) {
                url = "https://iot-platform.example/odaw/fire_alarm/alarm";
            } else if ("1".equals(eventType)) {
                url = "https://iot-platform.example/odaw/fire_alarm/malfunction";
            } else if ("806".equals(eventType)) {
                url = "https://iot-platform.example/odaw/actions";
                // The actions query also carries 806 in its type parameter.
                params.setType(806L);
            }
            return HttpUtil.getWithAuth(getActivity(), url, params.toString());
        }

        public void handleResult(ResData resData) {

            // Any code other than CODE_CREATED is a failure: the message is shown, a failed
            // refresh empties the adapter, and load-more is marked as failed.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }

            List<EcentVO> list = parseObjectList(resData.getData(), EcentVO.class);

            // A null or empty page on load-more keeps the existing rows; on refresh it clears them
            // and shows the empty view.
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            } else if (loadType == LoadDataType.REFRESH) {
                adapter.setNewData(null);
                emptyView.setVisibility(View.VISIBLE);
            }

            // A full page leaves load-more open and a short one ends it: with a page size of 10, a
            // reply of 10 rows calls loadMoreComplete, while 4 rows or a null list calls
            // loadMoreEnd with its end view hidden.
            if (loadType == LoadDataType.REFRESH) {
                if (list != null
                        && adapter.getRefreshPageSize() <= list.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            } else {
                if (list != null
                        && adapter.getPageSize() <= list.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }

        @Override
        public void onFinished() {
            // Load-more is re-enabled and the refresh spinner stopped once each request finishes.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

}
