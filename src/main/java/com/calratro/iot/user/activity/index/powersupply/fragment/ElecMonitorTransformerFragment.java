/*
 * Lists transformers in a two-column grid with pull-to-refresh, load-more paging and a name
 * search. Refresh, load-more and search all go through loadData. It sets the page number and size
 * on one reused TransformerDataLoader and runs it through one reused GenericManager. On the
 * result, the adapter's rows, the empty view and the load-more state are updated. onFinished
 * re-enables load-more and stops the spinner after every request.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorTransformerAdapter;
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
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * 变压器列表
 */
public class ElecMonitorTransformerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;

    private SearchEditText searchEdit;
    /**
     * Package-visible, with the adapter, presumably so the separate listener classes given this
     * fragment can reach them.
     */
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    ElecMonitorTransformerAdapter adapter;

    /**
     * 网络请求
     */
    private GenericManager<ResData> request;
    private TransformerDataLoader transformerLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached rootView means that initView and the first auto-refresh run only once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_preview, container, false);
            initView();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);

        // The swipe layout is given RelativeLayout params first so that the cast below succeeds;
        // margins of 10dp are then set on the left, right and bottom.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        swipeLayout.setLayoutParams(rl);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue,R.color.nred,R.color.green);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)swipeLayout.getLayoutParams();
        params.setMargins(DensityUtils.dp2px(getActivity(), 10),0, DensityUtils.dp2px(getActivity(), 10),  DensityUtils.dp2px(getActivity(), 10));
        swipeLayout.setLayoutParams(params);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The list gets 10dp padding on all sides and a rounded white background.
        recyclerView.setPadding(DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 10));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setBackgroundResource(R.drawable.bg_rc_radius8_white);

        emptyView = (View)rootView.findViewById(R.id.viewDataNull);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is created here before the load-more, item-click and search listeners are
        // attached to it.
        adapter = new ElecMonitorTransformerAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new TransformerLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new TransformerItemClickListener(this));
        searchEdit.setOnSearchClickListener(new TransformerSearchListener(this));
    }

    private void initData(){
        searchEdit.setHint("请输入变压器名称");
        // autoRefresh starts the refresh animation, and the first load goes through onRefresh.
        swipeLayout.autoRefresh();//触发数据加载
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh so the two cannot overlap; onFinished turns
        // it back on.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType type){
        // The first call only creates the loader. Later calls are dropped while a request is still
        // running, so a load-more during a refresh is ignored rather than queued.
        if(transformerLoader == null){
            transformerLoader = new TransformerDataLoader();
        }else if(request != null && !request.isIdle()){
            return;//正在加载
        }

        transformerLoader.setType(type);
        // Load-more asks for the next page at the normal page size. Refresh asks for the first
        // page sized to everything loaded so far, so a refresh keeps the same number of rows. For
        // example, after three pages of 10, it requests the first page with size 30.
        if(type == LoadDataType.LOADMORE){
            transformerLoader.setPageNum(adapter.nextPage());
            transformerLoader.setPageSize(adapter.getPageSize());
        }else{
            transformerLoader.setPageNum(adapter.getFirstPageIndex());
            transformerLoader.setPageSize(adapter.getLoadedCount());
        }

        if(request == null){
            request = new GenericManager<ResData>(transformerLoader);
        }
        request.execute();
    }

    /**
     * 请求网络返回的数据
     */
    class TransformerDataLoader implements LoadCallback<ResData> {

        LoadDataType type;

        public void setType(LoadDataType type) {
            this.type = type;
        }

        int pageNum, pageSize;

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load() {
            return fetchData();
        }

        @Override
        public void onResult(ResData result) {
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                // Reads the list that fetchData parsed and attached to the result, not the raw
                // data.
                List<ElecTransformerVO> data = result.getTransSparams();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (type == LoadDataType.REFRESH) {
                        adapter.setNewData(data);
                    } else {
                        adapter.addData(data);
                    }
                } else {
                    // An empty load-more page leaves the rows as they are; only an empty refresh
                    // clears the list and shows the empty view.
                    if (type == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                //返回数量不足一页时结束加载更多
                if (type == LoadDataType.REFRESH) {
                    if (data == null || adapter.getLoadedCount() > data.size()) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (data == null || adapter.getPageSize() > data.size()) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }else {
                showToast(result.getMessage());
                // On an error the message is shown, a refresh clears the list, and load-more is
                // marked failed in both cases.
                if (type == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onFinished() {
            // Runs after every request, successful or not, so load-more is re-enabled and the
            // spinner stopped even after an error.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        ResData fetchData(){
            ElecParams params = new ElecParams(pageNum, pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The organisation filter is added only when a cached user with an organisation id
            // exists.
            if(user!=null && user.getOrgId()!=null){
                params.setOrgId(user.getOrgId().toString());
            }
            // The search text is read when each request is built, so refresh and load-more both
            // use whatever is typed at that moment.
            params.setName(searchEdit.getText().toString());
            params.setDeviceTypeSids("36543210,36543211");

            Activity context = getActivity();
            ResData resData = HttpUtil.getWithAuth(context, "https://iot.example/app/ipsw_devices", params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }

            // On success the raw data is parsed into transformers and returned in a new ResData
            // that keeps the code and message. An error result is returned unchanged, and onResult
            // shows its message.
            List<ElecTransformerVO> data = parseObjectList(resData.getData(), ElecTransformerVO.class);
            ResData ret = new ResData(resData.getCode(), resData.getMessage());
            ret.setTransSparams(data);
            return ret;
        }
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.cancelAll();
        }
        super.onDestroyView();
    }
}
