/*
 * Shows a paged, pull-to-refresh list of the devices for one pollution source, filtered by
 * relation type. onCreateView builds the view once and wires up the swipe layout, the adapter and
 * SwipeRefreshHelper. Refresh and load-more events both end in loadData, which fills one reused
 * FacilitiesLoader with the page the adapter reports and runs it through one GenericManager. The
 * loader sends an authenticated GET with the org ID, the pollution ID and a data type.
 * handleResult then replaces or extends the adapter rows and sets the helper's more-pages flag.
 * onDestroy cancels outstanding loads.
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
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter.DevicesAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.RelationType;
import com.calratro.iot.user.vo.params.FacilitiesParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 设施信息
 */
public class Fragment_Facilities extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;//当前视图
    private View placeholderView;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;//空数据显示图片
    private SwipeRefreshHelper loadMoreHelper;
    private DevicesAdapter adapter;
    private GenericManager loadTask;
    private FacilitiesLoader loader;

    /**
     * Sent as a string in every request. It stays 0, so "0" is sent, unless the arguments carry
     * both pollutionId and extra_navtype.
     */
    private int pollutionId = 0;//污染源ID
    /**
     * Chooses the data type sent to the server: PRODUCTION gives "1" and any other value gives
     * "3". saveState keeps it under extra_navtype.
     */
    private RelationType relationType = RelationType.PRODUCTION;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The default is overridden only when saveState wrote the key. RelationType.getType turns
        // the stored int back into a RelationType.
        if (savedInstanceState.containsKey("extra_navtype")) {
            relationType = RelationType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // A null type is not written, so a later restore finds no key and keeps the PRODUCTION
        // default.
        if (relationType != null) {
            outState.putInt("extra_navtype", relationType.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, adapter and rows are built once per fragment instance. Later calls reuse the
        // cached tree, so loaded rows survive and the refresh indicator appears only on first
        // creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_h0_swipe, container, false);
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
        // Both keys must be present. If only one is present, neither is read and the current type
        // and pollution ID 0 stay in place.
        if (getArguments().containsKey("extra_navtype") && getArguments().containsKey("pollutionId")) {
            relationType = RelationType.getType(getArguments().getInt("extra_navtype"));
            pollutionId = getArguments().getInt("pollutionId");
        }
        //初始化SwipeRefreshView
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        // The fragment is its own refresh listener, so a swipe reaches onRefresh and then
        // loadData(REFRESH).
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        //初始化空数据显示图
        emptyView = rootView.findViewById(R.id.viewDataNull);
        //初始化Adapter
        adapter = new DevicesAdapter(getActivity());
        //初始化ListView
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // A row tap opens FacilitiesInfoActivity with that row's DevicesVO.
        listView.setOnItemClickListener(new FacilitiesItemClickListener(this));

        //加载更多
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        //设置下拉刷新监听器
        loadMoreHelper.setOnSwipeRefreshListener(new FacilitiesRefreshListener(this));
        //设置加载更多事件监听器
        loadMoreHelper.setOnLoadMoreListener(new FacilitiesLoadMoreListener(this));
    }

    /**
     * Only the indicator is shown here; this method sends no request itself.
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
        // The first call creates the loader and skips the busy check, because loadTask is still
        // null then. Later calls return early while the shared task is not idle, so a refresh or
        // load-more that arrives mid-request is dropped, not queued.
        if (loader == null) {
            loader = new FacilitiesLoader();
        } else if (loadTask != null && !loadTask.isIdle()) {
            //加载中
            return;
        }
        // The same loader is reused, so its type, page and size are overwritten before each run.
        // handleResult later reads loadType to decide whether to replace or append rows.
        loader.setLoadType(loadType);
        // Load-more asks the adapter for its next page and load-more size. Refresh asks for its
        // refresh page and refresh size, which can differ.
        if (loadType == LoadDataType.LOADMORE) {
            loader.setPage(adapter.getLoadMorePage());
            loader.setPageSize(adapter.getLoadMorePageSize());
        } else {
            loader.setPage(adapter.getRefreshPage());
            loader.setPageSize(adapter.getRefreshPageSize());
        }
        // One manager wraps the single loader for the fragment's whole life, and execute is called
        // on it for every load.
        if (loadTask == null) {
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        // loadTask is still null if no load ever ran. Otherwise its loads are cancelled before
        // super.onDestroy.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Callback handed to GenericManager. load builds and sends the request, onResult expects a
     * ResData and passes it to handleResult, and onFinished calls b and then c(true) on the
     * helper. It reads the fragment's pollutionId, relationType, adapter and views directly.
     */
    class FacilitiesLoader implements LoadCallback {

        LoadDataType loadType;//刷新或加载更多
        int page;
        int pageSize;

        public FacilitiesLoader() {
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
            return requestFacilities();
        }

        /**
         * 数据加载
         */
        public ResData requestFacilities() {
            // Page and size are the values loadData set just before the run.
            FacilitiesParams params = new FacilitiesParams(page, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            // The org ID is added only when a cached user with a non-null org ID exists; otherwise
            // the request is sent without it.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // String concatenation turns the int into text, for example 0 becomes "0".
            params.setPollutionId("" + pollutionId);
            // PRODUCTION maps to "1". Every other relation type, including null, maps to "3".
            if (relationType == RelationType.PRODUCTION) {
                params.setDataType("1");
            } else {
                params.setDataType("3");
            }
            new HttpUtil();
            // params.toString() supplies the query. The response code and data are checked later
            // in handleResult.
            ResData res = HttpUtil.getWithAuth(getContext(), "https://server.example/app/devices/pe", params.toString());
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
            // Any code other than CODE_CREATED is a failure. The server message is shown as a
            // toast, a refresh empties the list, and false is passed to loadMoreHelper.a. The
            // empty view is left as it was.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            // A null or empty parse result is handled in the else branch below.
            List<DevicesVO> mList = parseObjectList(result.getData(), DevicesVO.class);
            if (mList != null && mList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // A refresh replaces all rows. A load-more appends after the existing ones.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(mList);
                } else {
                    adapter.appendDatas(mList);
                }
            } else {
                // An empty load-more page leaves the current rows and the empty view unchanged.
                // Only an empty refresh clears the list and shows the empty image.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // The flag for loadMoreHelper.a is true only when a full page came back, measured
            // against the page size of the same load type. Example: with a refresh size of 10, 10
            // rows give true, 7 rows give false, and a null list gives false.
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
