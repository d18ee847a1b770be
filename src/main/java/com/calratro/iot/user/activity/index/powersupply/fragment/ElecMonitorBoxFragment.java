/*
 * Shows a searchable, paged RecyclerView of places, fetched with a fixed device-type filter and
 * the cached user's organisation. onCreateView inflates once, initView sets up margins, divider,
 * adapter and listeners, and initData sets the search hint and shows the refresh indicator.
 * loadData copies the page index, size and load type onto a shared BoxDataCallback and runs a
 * GenericManager. The manager's load2 calls fetchData, which does the HTTP request, and onResult
 * applies the outcome to the adapter. Paging state is held by the adapter through
 * loadMoreComplete, loadMoreEnd and loadMoreFail.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorGasAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

/**
 * 有害气体
 *
 */
public class ElecMonitorBoxFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /** 根视图 */
    private View rootView;
    /** 刷新 */
    ImprovedSwipeLayout swipeLayout;
    /** 适配器 */
    ElecMonitorGasAdapter adapter;
    /** 列表 */
    private RecyclerView recyclerView;
    /** 数据为空 */
    private View dataNullView;
    /** 加载工具 */
    private GenericManager<ResData> dataLoader;
    /** 回调 */
    private BoxDataCallback callback;
    /** 查询搜索框 */
    private SearchEditText searchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_preview, container, false);
            this.initView();
            this.initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            // 防止addView已存在的view
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(){
        searchEditText = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)swipeLayout.getLayoutParams();
        // Gives the list 10 dp margins at the left, right and bottom, converted to pixels for the
        // current screen density, with none at the top.
        lp.setMargins(DensityUtils.dpToPx(getActivity(),10),0,DensityUtils.dpToPx(getActivity(),10),DensityUtils.dpToPx(getActivity(),10));
        swipeLayout.setLayoutParams(lp);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        dataNullView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1,
                DensityUtils.dpToPx(getActivity(), 1), ContextCompat.getColor(getActivity(), R.color.sep_line), false));
        // 初始化适配器
        adapter = new ElecMonitorGasAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ElecMonitorBoxLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new ElecMonitorBoxItemClickListener(this));
        searchEditText.setOnSearchClickListener(new ElecMonitorBoxSearchListener(this));
    }

    private void initData() {
        searchEditText.setHint("请输入场所名称");
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * As in other loaders here, the first call passes because the callback is new and no loader
     * exists yet. Later calls return while the loader is busy, so a pull-to-refresh during a
     * running page load is ignored.
     */
    void loadData(LoadDataType type){
        // 防止重复加载数据
        if(callback == null){
            callback = new BoxDataCallback();
        }else if(dataLoader != null && !dataLoader.isIdle()){
            return;
        }
        callback.setLoadType(type);
        // Load-more requests the next page at the normal page size. Any other type restarts from
        // the first page index and asks for getLoadedCount() rows, so a refresh reloads everything
        // already shown in one request.
        if(type == LoadDataType.LOADMORE) {
            callback.setPageIndex(adapter.nextPage());
            callback.setPageSize(adapter.getPageSize());
        }else{
            callback.setPageIndex(adapter.getFirstPageIndex());
            callback.setPageSize(adapter.getLoadedCount());
        }
        // The loader is created once with the shared callback and reused by each execute; the
        // callback's fields are set just above for this run.
        if(dataLoader == null){
            dataLoader = new GenericManager<ResData>(callback);
        }
        dataLoader.execute();
    }

    @Override
    public void onDestroy() {
        if(dataLoader != null){
            dataLoader.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 有害气体回调
     *
     */
    class BoxDataCallback implements LoadCallback {

        /** 加载类型 */
        LoadDataType loadType;
        int pageIndex;
        int pageSize;

        @Override
        public void onResult(Object result) {
            // Narrows the generic result to ResData; fetchData always returns a ResData, so the
            // cast holds for results from load2.
            onResult((ResData) result);
        }

        @Override
        public Object load2() {
            return fetchData();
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

        /**
         * Reads the search box text at request time, so a search uses whatever the box holds when
         * the load runs. On a non-CODE_CREATED code the raw response is returned; otherwise the
         * parsed list is carried in a new ResData through setTransSparams.
         */
        public ResData fetchData() {
            // 构造分页对象
            ElecParams pageParams = new ElecParams(this.pageIndex, this.pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(user != null && user.getOrgId() != null){
                pageParams.setOrgId(user.getOrgId().toString());
            }
            pageParams.setName(searchEditText.getText().toString());
            pageParams.setDeviceTypeSids("36543214");
            ResData result = HttpUtil.getWithAuth(getActivity(), "https://service.example/api/important_parts/imp_gas", pageParams.toString());
            if(result.getCode() != ErrorCodes.CODE_CREATED){
                return result;
            }
            // 提取数据
            List<SwitchroomVO> list = parseObjectList(result.getData(), SwitchroomVO.class);
            ResData newResult = new ResData(result.getCode(), result.getMessage());
            newResult.setTransSparams(list);
            return newResult;
        }

        /**
         * A non-empty list hides the empty view and replaces or appends rows by load type. An
         * empty refresh clears the adapter and shows the empty view, while an empty load-more
         * changes nothing but the paging state below.
         */
        public void onResult(ResData data) {
            if(data.getCode() == ErrorCodes.CODE_CREATED){
                // 重组数据
                List<SwitchroomVO> list = (List<SwitchroomVO>)data.getTransSparams();
                if(list != null && list.size() > 0){
                    dataNullView.setVisibility(View.GONE);
                    // 追加数据
                    if(loadType == LoadDataType.REFRESH){
                        adapter.setNewData(list);
                    }else{
                        adapter.addData(list);
                    }
                }else if(loadType == LoadDataType.REFRESH){
                    adapter.setNewData(null);
                    dataNullView.setVisibility(View.VISIBLE);
                }
                // 设置是否有更多数据
                if(loadType == LoadDataType.REFRESH){
                    // 如果是初始化加载，且加载成功，则可以执行加载更多
                    if(list != null && adapter.getLoadedCount() <= list.size()){
                        adapter.loadMoreComplete();
                    }else{
                        adapter.loadMoreEnd(true);
                    }
                }else{
                    if(list != null && adapter.getPageSize() <= list.size()){
                        adapter.loadMoreComplete();
                    }else{
                        adapter.loadMoreEnd(true);
                    }
                }
            }else{
                showToast(data.getMessage());
                if(loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                // Failure always marks the load-more as failed, and a refresh also clears the
                // rows.
                adapter.loadMoreFail();
            }
        }

        /**
         * Runs after every load, so paging is turned back on and the refresh spinner stops even
         * after a failure.
         */
        @Override
        public void onFinished() {
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }
}
