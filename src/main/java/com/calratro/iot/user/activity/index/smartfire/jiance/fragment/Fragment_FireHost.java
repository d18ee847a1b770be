/*
 * Lists fire control hosts for the user's organisation in a RecyclerView inside a pull-to-refresh
 * layout, paging them over HTTP. The swipe layout's refresh leads to loadData, which configures
 * one reused FireHostLoader and runs it through one GenericManager. The loader fetches a page in
 * load(), then handleResult parses it into ElecTransformerVOs, replaces or extends the adapter's
 * data and tells the adapter whether more pages may follow; onFinished re-enables load-more and
 * stops the refresh spinner.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.FireHostAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

/**
 * 消控主机
 */
public class Fragment_FireHost extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private GenericManager<ResData> taskManager;
    private FireHostLoader loadTask;
    FireHostAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when the fragment's view is recreated, so setup and the
        // automatic first refresh run once; it is detached from any previous parent because a view
        // can have only one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_point_list2, container, false);
            initView();
            startRefresh();
        }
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
            DensityUtils.dpToPx(getActivity(), 1.0F), ContextCompat.getColor(getActivity(), R.color.sep_line), false));
        adapter = new FireHostAdapter(0, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new FireHostLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new FireHostItemClickListener(this));
    }

    private void startRefresh() {
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * A new load is refused while the manager is busy, since the same loader object holds the type
     * and page settings the running load still reads. A refresh starts at the adapter's first page
     * index with adapter.getLoadedCount() as the page size; load-more uses the next page and the
     * normal page size.
     */
    void loadData(LoadDataType refresh) {
        if (loadTask == null) {
            loadTask = new FireHostLoader();
        } else {
            if (taskManager != null && !taskManager.isIdle()) {
                return;
            }
        }
        loadTask.setLoadType(refresh);
        if (refresh == LoadDataType.LOADMORE) {
            loadTask.setPageNum(adapter.nextPage());
            loadTask.setPageSize(adapter.getPageSize());
        } else {
            loadTask.setPageNum(adapter.getFirstPageIndex());
            loadTask.setPageSize(adapter.getLoadedCount());
        }
        // The manager is built once around the loader and reused for every later execute call.
        if (taskManager == null) {
            taskManager = new GenericManager<ResData>(loadTask);
        }
        taskManager.execute();
    }

    @Override
    public void onDestroy() {
        // Cancels queued or running loads through the manager before the fragment is destroyed.
        if (taskManager != null) {
            taskManager.cancelAll();
        }
        super.onDestroy();
    }

    class FireHostLoader implements LoadCallback {

        LoadDataType loadType;
        int pageNum;
        int pageSize;

        public FireHostLoader() {}

        @Override
        public void onResult(Object result) {
            handleResult((ResData)result);
        }

        @Override
        public Object load() {
            return fetchHosts();
        }

        @Override
        public void onFinished() {
            // Re-enables load-more on the adapter and hides the refresh spinner once the load is
            // done.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Requests one page of hosts, filtered by the "fire_contr_host" type and, when the cached
         * user has one, the organisation id; the raw response goes back unparsed, and parsing
         * happens in handleResult.
         */
        public ResData fetchHosts() {
            String url = "https://iot.example/api/homes/depType/list";
            ElecParams param = new ElecParams(pageNum, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                param.setOrgId(user.getOrgId().toString());
            }
            // 设备
            param.setType("fire_contr_host");
            return HttpUtil.getWithAuth(getActivity(), url, param.toString());
        }

        /**
         * An empty successful page clears the adapter and shows the empty view only on a refresh;
         * on a load-more it leaves the rows unchanged.
         */
        public void handleResult(ResData resData) {
            List hostVOs;
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                hostVOs = parseObjectList(resData.getData(), ElecTransformerVO.class);
                if (hostVOs != null && hostVOs.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(hostVOs);
                    } else {
                        adapter.addData(hostVOs);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }

                // A refresh compares the returned count with getLoadedCount and a load-more with
                // getPageSize; a count at least that large calls loadMoreComplete, while a smaller
                // count or a missing list calls loadMoreEnd(true). With a page size of 10, a
                // load-more returning 10 hosts keeps paging while 7 ends it, since only the new
                // page is counted.
                if (loadType == LoadDataType.REFRESH) {
                    if (hostVOs != null && adapter.getLoadedCount() <= hostVOs.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else if (hostVOs != null && adapter.getPageSize() <= hostVOs.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            } else {
                // On any other code the server message is toasted, a refresh also clears the list,
                // and loadMoreFail is called in either case; the empty view is not changed.
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            }

        }
    }

}
