/*
 * Shows camera monitors in a two-column grid that pages through a remote list, with
 * pull-to-refresh and load-more. onCreateView inflates and wires the views once, then starts a
 * refresh. requestData is the single entry point for both REFRESH and LOADMORE loads, and it
 * reuses one QueryManager and one VideoListCallback across requests. Before each query the load
 * type is stored on that shared callback. onResult then uses it to decide whether to replace or
 * append the adapter rows and whether to show the empty view.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.CameraMonitorAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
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

public class Fragment_VideoList extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    private ImprovedSwipeLayout swipeLayout;
    private GridViewWithHeaderAndFooter gridView;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;

    CameraMonitorAdapter adapter;
    SearchEditText searchEdit;
    private View rootView;
    private View emptyView;
    private QueryManager requestTask;
    private VideoListCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the first load started only on the first call. Later calls
        // return the same cached view, so the grid keeps its rows and no second initial request is
        // made.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.gridview_video_monitor, container, false);
            initView();
            startRefresh();
        }
        //因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入到Activity中
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        emptyView = rootView.findViewById(R.id.viewDataNull);
        searchEdit = rootView.findViewById(R.id.edtSearch);
        // 给组件设置属性
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adapter = new CameraMonitorAdapter(getActivity(), getScreenWidth());
        gridView = rootView.findViewById(R.id.gridView);
        gridView.setNumColumns(2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new VideoListItemClickListener(this ));
        // The helper wraps the swipe layout. After each result VideoListCallback hands it a
        // boolean, and it receives the b and c calls when a request finishes.
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new VideoListRefreshListener(this ));
        loadMoreHelper.a(new VideoListLoadMoreListener(this ));
        searchEdit.addTextChangedListener(new VideoSearchTextWatcher(this));
    }

    /**
     * 初始化数据加载
     */
    private void startRefresh() {
        // onRefresh is called directly here rather than through a swipe gesture, so the indicator
        // is shown first by hand.
        swipeLayout.showRefreshIndicator();
        //下拉刷新
        onRefresh();
    }

    /**
     * 第一次加载和手势刷新都会触到这个方法
     */
    @Override
    public void onRefresh() {
        requestData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     */
    void requestData(LoadDataType loadType){
        // On the very first call only the callback is created. On later calls, a request that is
        // still running makes this one return at once, so a refresh during a load-more, or the
        // reverse, cannot overwrite the load type on the shared callback.
        if(callback == null){
            callback = new VideoListCallback();
        }else if(requestTask != null && requestTask.isIdle() == false){
            return;
        }
        callback.setLoadType(loadType);
        if(requestTask == null){
            requestTask = new QueryManager(getActivity(), callback);
        }
        PaginationParams params;
        // A load-more asks for the adapter's next page at its normal page size. A refresh starts
        // from the first page index with a size of getLoadedCount(); if that returns 20, a single
        // request for 20 rows is sent.
        if(loadType == LoadDataType.LOADMORE){
            params = new PaginationParams(adapter.nextPage(), adapter.getPageSize());
        }else{
            params = new PaginationParams(adapter.getFirstPageIndex(), adapter.getLoadedCount());
        }
        // The organisation filter is added only when the cache holds a user with an org id;
        // otherwise the query is sent without it.
        UserCache userCache =  BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if(userVO != null && userVO.getOrgId()!=null){
            params.setOrgId(userVO.getOrgId().toString());
        }
        requestTask.query("https://iot.example/service/cameras", params.toString());
    }

    @Override
    public void onDestroyView() {
        // Outstanding requests are cancelled before the view is torn down, because their callback
        // writes to this fragment's adapter, empty view and loadMoreHelper.
        if(requestTask != null){
            requestTask.cancelAll();
        }
        super.onDestroyView();
    }


    /**
     * 加载数据的回调处理对象</p>
     * 重写onResult()方法获取数据
     */
    class VideoListCallback implements TaskCallback{

        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType){
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData result) {
            // Any code other than CODE_CREATED counts as a failure. A failed refresh empties the
            // grid, while a failed load-more keeps the rows already shown.
            if(result.getCode() != ErrorCodes.CODE_CREATED){
                showToast(result.getMessage());
                if(loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
            }else{
                List<CameraMonitorVO> objArray = parseObjectList(result.getData(), CameraMonitorVO.class);
                if(objArray != null && objArray.size() > 0){
                    emptyView.setVisibility(View.GONE);
                    if(loadType == LoadDataType.REFRESH){
                        adapter.clearAndAppendData(objArray);
                    }else{
                        adapter.appendDatas(objArray);
                    }
                }else{
                    // An empty or null list changes nothing on load-more. On refresh it clears the
                    // grid and shows the empty view.
                    if(loadType == LoadDataType.REFRESH){
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.clearDatas();
                    }
                }
                // The boolean comes from comparing the rows returned with the rows asked for. For
                // a load-more with page size 10, 10 rows give true and 7 give false. A refresh
                // compares against getLoadedCount() instead, and a null list gives false in both
                // cases.
                if(loadType == LoadDataType.REFRESH){
                    if(objArray != null && adapter.getLoadedCount() <= objArray.size()){
                        loadMoreHelper.a(true);
                    }else{
                        loadMoreHelper.a(false);
                    }
                }else{
                    if(objArray != null && adapter.getPageSize() <= objArray.size()){
                        loadMoreHelper.a(true);
                    }else{
                        loadMoreHelper.a(false);
                    }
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
