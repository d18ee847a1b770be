/*
 * Shows a paged, pull-to-refresh list of switch boxes for the current user's organisation,
 * filtered by one fixed important-part type and by the name typed in the search box. loadData sets
 * the load type, page index and page size on the reused SwitchRoomLoader, then runs it through a
 * single GenericManager. On success, requestData parses the rows into SwitchroomVO objects and
 * passes them on inside a new ResData. onResult then stamps each row with the same part type and
 * updates the adapter, the empty overlay and the load-more state.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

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
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorBoxAdapter;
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
 * 重点部位配电箱列表
 */
public class ElecoxFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inflated once and cached, so later onCreateView calls return the same tree with its loaded
     * rows.
     */
    private View rootView;
    private SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;    // 下拉刷新
    private RecyclerView recyclerView;      // 数据列表
    private View emptyView; // 数据提示蒙层
    private GenericManager<ResData> loadTask;     // 数据加载任务
    private ElecoxFragment.SwitchRoomLoader loader;
    ElecMonitorBoxAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run only for the first inflation.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_elec_preview, container, false);
            initView();
            initData();
        }
        // A View can have only one parent, so a cached view still attached to an earlier container
        // is removed from it first.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        return this.rootView;
    }

    // 初始化控件等
    private void initView() {
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dip2px(getActivity(), 10.0F), 0, DensityUtils.dip2px(getActivity(), 10.0F), DensityUtils.dip2px(getActivity(), 10.0F));
        swipeLayout.setLayoutParams(layoutParams);

        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, DensityUtils.dip2px(getActivity(), 1.0F), ContextCompat.getColor(getActivity(), R.color.sep_line), false));
        adapter = new ElecMonitorBoxAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ElecoxLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new ElecoxItemClickListener(this));
        searchEdit.setOnSearchClickListener(new ElecoxSearchListener(this));
    }

    private void initData() {
        searchEdit.setHint("请输入重点部位名称");
        // Only starts the refresh animation; initData does not call loadData itself.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays enabled during a refresh; any request that arrives while this one is
        // running is dropped by loadData.
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     */
    void loadData(LoadDataType loadType) {

        // Any request that arrives while the task is busy is dropped, refresh included; a running
        // request is never cancelled here.
        if(loader == null) {
            loader = new ElecoxFragment.SwitchRoomLoader();
        } else {
            if(loadTask != null && !loadTask.isIdle()) {
                return;
            }
        }
        loader.setLoadType(loadType);
        // Load-more asks for the next page at the normal page size. Refresh starts from the first
        // page, sized to the adapter's loaded count; for example, 20 loaded rows become one 20-row
        // request.
        if(loadType == LoadDataType.LOADMORE) {
            loader.setPageIndex(adapter.nextPage());
            loader.setPageSize(adapter.getPageSize());
        } else {
            loader.setPageIndex(adapter.getFirstPageIndex());
            loader.setPageSize(adapter.getLoadedCount());
        }
        if(loadTask == null) {
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        // Cancels any list request still in flight before the fragment is destroyed.
        if(loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 设备数据加载器
     */
    class SwitchRoomLoader implements LoadCallback<ResData> {
        /**
         * Written by loadData before each execute and read back both in requestData and in
         * onResult.
         */
        LoadDataType loadType;
        int pageIndex;
        int pageSize;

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
        public ResData load2() {
            return this.requestData();
        }

        /**
         * 加载数据
         */
        public ResData requestData() {
            // 封装查询参数
            ElecParams params = new ElecParams(pageIndex , pageSize);

            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // The name is sent as typed, even when empty; there is no blank check here.
            params.setName(searchEdit.getText().toString());
            // The same value, 65, is sent as a filter here and written onto every returned row in
            // onResult.
            params.setImportantPartType(65L);
            String url = "https://iot-server.example/api/switch_box/imp_box";
            ResData res = HttpUtil.getWithAuth(getActivity(), url, params.toString());
            // A failed response is returned unchanged so that onResult can show its message.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            // 解析服务器返回的数据
            List<SwitchroomVO> lst = parseObjectList(res.getData(), SwitchroomVO.class);
            ResData resData = new ResData(res.getCode(), res.getMessage());
            resData.setTransSparams(lst);
            return resData;
        }
        @Override
        public void onResult(ResData resData) {
            // Only CODE_CREATED counts as success; on failure the message is shown, a refresh
            // empties the list, and loadMoreFail is reported.
            if(resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }

            List<SwitchroomVO> lst = resData.getTransSparams();
            // Stamps each row with the part type as the string "65" before the rows reach the
            // adapter.
            if(lst != null) {
                for (int i = 0; i < lst.size(); i++) {
                    lst.get(i).setImportantPartType(String.valueOf(65));
                }
            }
            // A non-empty result hides the empty overlay and replaces or appends rows. An empty
            // refresh clears the list and shows the overlay, while an empty load-more changes
            // nothing.
            if(lst != null && lst.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if(loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(lst);
                } else {
                    adapter.addData(lst);
                }
            } else if(loadType == LoadDataType.REFRESH){
                adapter.setNewData(null);
                emptyView.setVisibility(View.VISIBLE);
            }
            // Paging ends when fewer rows come back than were asked for: after a load-more with
            // page size 10, 6 rows call loadMoreEnd(true) and 10 call loadMoreComplete. A refresh
            // is compared against the adapter's loaded count instead.
            if(loadType == LoadDataType.REFRESH) {
                if(lst == null || adapter.getLoadedCount() > lst.size()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                if(lst == null || adapter.getPageSize() > lst.size()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
        @Override
        public void onFinished() {
            // Re-enables load-more and stops the pull-to-refresh spinner.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

}
