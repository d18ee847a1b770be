/*
 * Shows a paged, pull-to-refresh list of the outlets of one pollution source. It works like
 * Fragment_Facilities, but it has no relation type, no saved state and no data type in the
 * request. onCreateView builds the view once and wires the swipe layout, OutletsAdapter and
 * SwipeRefreshHelper to the RowMouth listeners. Refresh and load-more both end in loadData, which
 * reuses one RowMouthLoader and one GenericManager. handleResult replaces or extends the rows and
 * sets the more-pages flag, and onDestroy cancels outstanding loads.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter.OutletsAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.OutletsVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FacilitiesParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 出水口
 */
public class Fragment_RowMouth extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;//当前视图
    private View placeholderView;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;//空数据显示图片
    private SwipeRefreshHelper loadMoreHelper;
    private OutletsAdapter adapter;
    private GenericManager loadTask;
    private RowMouthLoader loader;


    /**
     * Sent as a string in every request, and left at 0 when the arguments have no pollutionId.
     */
    private int pollutionId = 0;//污染源ID

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the indicator shown only on the first call. Later calls return the
        // cached tree, so loaded rows survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rowmouth, container, false);
            initViews();//初始化显示内容
            startRefresh();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化内容
     */
    private void initViews() {
        // Only pollutionId is read here; this screen needs no relation type.
        if (getArguments().containsKey("pollutionId")) {
            pollutionId = getArguments().getInt("pollutionId");
        }
        //初始化SwipeRefreshView
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        // A swipe reaches onRefresh and then loadData(REFRESH).
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        //初始化Adapter
        adapter = new OutletsAdapter(getActivity());
        //初始化ListView
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // A row tap opens RowMouthActivity with that row's OutletsVO.
        listView.setOnItemClickListener(new RowMouthItemClickListener(this));
        //加载更多
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        //设置下拉刷新监听器
        loadMoreHelper.setOnSwipeRefreshListener(new RowMouthRefreshListener(this));
        //设置加载更多事件监听器
        loadMoreHelper.setOnLoadMoreListener(new RowMouthLoadMoreListener(this));
    }

    /**
     * Only the indicator is shown here; no request is sent by this method.
     */
    private void startRefresh() {
        //显示刷新中
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 查询数据
     */
    void loadData(LoadDataType loadType) {
        // The first call creates the loader and skips the busy check. Later calls return while the
        // shared task is not idle, so a request that arrives mid-load is dropped.
        if (loader == null) {
            loader = new RowMouthLoader();
        } else if (loadTask != null && !loadTask.isIdle()) {
            //加载中
            return;
        }
        // The reused loader's type and page fields are overwritten here. handleResult relies on
        // loadType to choose between replace and append.
        loader.setLoadType(loadType);
        // Load-more uses the adapter's next page and load-more size. Refresh uses the refresh page
        // and refresh size.
        if (loadType == LoadDataType.LOADMORE) {
            loader.setPage(adapter.getLoadMorePage());
            loader.setPageSize(adapter.getLoadMorePageSize());
        } else {
            loader.setPage(adapter.getRefreshPage());
            loader.setPageSize(adapter.getRefreshPageSize());
        }
        // One manager wraps the single loader for the fragment's life.
        if (loadTask == null) {
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        // Nothing is cancelled if no load ever ran.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Callback handed to GenericManager. load sends the outlets request, onResult casts its
     * argument to ResData for handleResult, and onFinished calls b and then c(true) on the helper.
     */
    class RowMouthLoader implements LoadCallback {

        LoadDataType loadType;//刷新或加载更多
        int page;
        int pageSize;

        public RowMouthLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load() {
            return requestOutlets();
        }

        /**
         * 数据加载
         */
        public ResData requestOutlets() {
            // The request carries the page and size set by loadData; unlike the facilities
            // request, no data type is added.
            FacilitiesParams params = new FacilitiesParams(page, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            // The org ID is included only when a cached user has a non-null org ID.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // A pollution ID of 0 is sent as "0".
            params.setPollutionId("" + pollutionId);
            new HttpUtil();
            ResData res = HttpUtil.getWithAuth(getContext(), "https://server.example/app/outlets", params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) return res;
            return res;
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public void onFinished() {
            //加载结束
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }

        /**
         * 显示数据
         */
        public void handleResult(ResData result) {
            // Any code other than CODE_CREATED shows the message as a toast, clears the list on
            // refresh and passes false, leaving the empty view untouched.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            // The rows parse as OutletsVO; a null or empty result falls through to the else
            // branch.
            List<OutletsVO> mList = parseObjectList(result.getData(), OutletsVO.class);
            if (mList != null && mList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // A refresh replaces all rows, while a load-more appends to them.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(mList);
                } else {
                    adapter.appendDatas(mList);
                }
            } else {
                // An empty load-more keeps the existing rows, and only an empty refresh clears the
                // list and shows the empty image.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // True is passed only for a full page of the matching type. For example, a load-more
            // size of 20 with 20 rows gives true, 5 rows give false, and null gives false.
            if (loadType == LoadDataType.REFRESH) {
                if (mList != null && adapter.getRefreshPageSize() <= mList.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if (mList != null && adapter.getLoadMorePageSize() <= mList.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }
    }

}
