/*
 * Lists optical fiber devices of the user's organisation in a searchable, paged, pull-to-refresh
 * list. The view is inflated and wired once. Pulling down calls onRefresh, and other classes in
 * the package can call startLoad; both reach loadData. loadData sets the load type, page number
 * and size on one shared FragmentCallback and runs a single reused GenericManager. load2 builds
 * the request from those fields, the search text and a fixed device type id. onResult replaces or
 * appends rows and decides whether more pages remain. onFinished re-enables load-more and stops
 * the spinner.
 */
package com.calratro.iot.user.activity.index.power.electric;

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
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorCircuitsAdapter;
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
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

public class ElecOpticalFiberFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;

    private SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    ElecMonitorCircuitsAdapter adapter;

    private GenericManager<ResData> pageLoader;// 读取页面数据的异步任务
    private FragmentCallback dataCallback;// 读取页面数据的回调接口

    // 供包内其他类触发加载数据
    static void startLoad(ElecOpticalFiberFragment fragment, LoadDataType type) {
        fragment.loadData(type);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only once; later calls reuse the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_preview, container, false);
            initView();
            initData();
        }
        // A cached view may still have a parent from an earlier creation, and adding it again
        // would throw, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        searchEdit = ((SearchEditText) rootView.findViewById(R.id.edtSearch));
        swipeLayout = ((ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // The cast requires the swipe layout's parent to be a RelativeLayout. The margins are 10
        // dp on the left, right and bottom, and 0 on top.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dpToPx(getActivity(), 10.0F), 0, DensityUtils.dpToPx(getActivity(), 10.0F),
            DensityUtils.dpToPx(getActivity(), 10.0F));
        swipeLayout.setLayoutParams(layoutParams);

        recyclerView = ((RecyclerView) rootView.findViewById(R.id.recyclerView));
        emptyView = rootView.findViewById(R.id.viewDataNull);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1,
            DensityUtils.dpToPx(getActivity(), 1.0F),
            ContextCompat.getColor(getActivity(), R.color.sep_line),
            false));
        adapter = new ElecMonitorCircuitsAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new FiberLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new FiberItemClickListener(this));

        searchEdit.setOnSearchClickListener(new FiberSearchListener(this));
    }

    private void initData() {
        searchEdit.setHint("请输入设备名称");
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so a scroll to the bottom cannot queue a page load during the
        // refresh. onFinished switches it back on.
        adapter.setEnableLoadMore(false);//先关闭上拉加载更多
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Only one load runs at a time. A call made while the loader is busy is dropped along with its
     * type, so a refresh during a load-more is ignored.
     */
    void loadData(LoadDataType loadDataType) {
        if (dataCallback == null) {
            dataCallback = new FragmentCallback();
        } else if (pageLoader != null && !pageLoader.isIdle()) {
            return;
        }
        // The callback is shared between all loads. Its fields are changed only after the busy
        // check, so a running load never sees them change.
        dataCallback.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            dataCallback.setPageNum(adapter.nextPage());
            dataCallback.setPageSize(adapter.getPageSize());
        } else {
            // A refresh restarts at the first page, with a page size equal to the adapter's loaded
            // count. This way one request covers as many rows as getLoadedCount reports.
            dataCallback.setPageNum(adapter.getFirstPageIndex());
            dataCallback.setPageSize(adapter.getLoadedCount());
        }
        // The manager is built once with the shared callback and re-executed for each load.
        if (pageLoader == null) {
            pageLoader = new GenericManager<>(dataCallback);
        }
        pageLoader.execute();
    }

    class FragmentCallback implements LoadCallback<ResData> {
        LoadDataType loadType;
        int pageNum;
        int pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override public ResData load2() {
            ElecParams params = new ElecParams(pageNum, pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // The current search text filters by name, so empty text sends an empty name.
            params.setName(searchEdit.getText().toString());
            params.setDeviceTypeSid("36543212");
            return HttpUtil.getWithAuth(getActivity(), "https://service.example/api/ipsw_devices",
                params.toString());
        }

        // 绑定 查询列表数据
        @Override public void onResult(ResData result) {
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                List<ElecTransformerVO> economizers =
                    parseObjectList(result.getData(), ElecTransformerVO.class);
                if (economizers != null && economizers.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // A refresh replaces the whole list, while a load-more appends the new page
                    // below the existing rows.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(economizers);
                    } else {
                        adapter.addData(economizers);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (loadType == LoadDataType.REFRESH) {
                    // After a refresh, load-more stays on when the result has at least as many
                    // rows as getLoadedCount reports, read after setNewData. A null result always
                    // ends load-more.
                    if (economizers != null && adapter.getLoadedCount() <= economizers.size()) {
                        adapter.loadMoreComplete();//还有数据可以加载, 恢复上拉加载更多
                    } else {
                        adapter.loadMoreEnd(true);//已无数据可加载, 停止上拉加载更多
                    }
                } else {
                    // After a load-more, a full page means more may follow. For example, with a
                    // page size of 10, a return of 10 rows keeps load-more on, while 7 rows ends
                    // it.
                    if (economizers != null && adapter.getPageSize() <= economizers.size()) {
                        adapter.loadMoreComplete();//还有数据可以加载, 恢复上拉加载更多
                    } else {
                        adapter.loadMoreEnd(true);//已无数据可加载, 停止上拉加载更多
                    }
                }
            } else {
                // On any non-success code the message is shown. A refresh clears the list, while a
                // failed load-more keeps the rows already shown.
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            }
        }

        @Override public void onFinished() {
            // Re-enables the load-more that onRefresh switched off, and stops the spinner.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

    @Override public void onDestroy() {
        if (pageLoader != null) {
            // The loader may still be running, so it is cancelled before the fragment is
            // destroyed.
            pageLoader.cancelAll();
        }
        super.onDestroy();
    }
}
