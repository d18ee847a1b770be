/*
 * Lists repair records (event type "3") for a check type given as an int under "extra_navtype",
 * with pull-to-refresh, paging and a search box that filters loaded rows. Every request goes
 * through loadData, which reuses one QueryManager and one RepairListCallback. The callback is told
 * the load type before each query, so it knows whether to replace or append. The check type
 * round-trips through saved state, and a sticky EventBus value can ask for a refresh.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecCheckAdapter;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.MaintainAndCheckVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.CheckType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.State2PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情-日常巡检-维修
 */
public class ElecCheckDetailChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    private QueryManager dataLoader;
    private RepairListCallback repairCallback;
    ElecCheckAdapter repairAdapter;
    private CheckType checkType;
    private SearchEditText searchEdit;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The arguments win over this value: initView replaces it whenever they carry the key.
        if (savedInstanceState.containsKey("extra_navtype")) {
            checkType = CheckType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (checkType != null) {
            // Saved as its int so restoreState can rebuild it with CheckType.getType.
            outState.putInt("extra_navtype", checkType.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe, container, false);
            initView();
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        // Registration happens once per instance because initView runs only while rootView is
        // null; onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        Bundle args = getArguments();
        // The adapter and every request read checkType.getType(), so the type has to be known by
        // this point, from the arguments or from restored state.
        if (args != null && args.containsKey("extra_navtype")) {
            checkType = CheckType.getType(args.getInt("extra_navtype"));
        }
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        repairAdapter = new ElecCheckAdapter(getContext(), checkType.getType());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(repairAdapter);
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new CheckRefreshListener(this));
        loadMoreHelper.a(new CheckLoadMoreListener(this));
        // Typing filters rows already loaded; onFinished reapplies the current text after each
        // request.
        searchEdit.addTextChangedListener(new CheckFilterTextWatcher(this));
    }

    private void initData() {
        // Only the indicator is shown here; data arrives through loadData, which onRefresh calls
        // with REFRESH.
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     *
     * @param loadType
     */
    void loadData(LoadDataType loadType) {
        // The first call creates the callback. Later calls return early while the loader is busy,
        // so an overlapping refresh or load-more is dropped, not queued.
        if (repairCallback == null) {
            repairCallback = new RepairListCallback();
        } else {
            if (dataLoader != null && !dataLoader.isIdle()) return;
        }
        // Set before querying because one callback serves both load types.
        repairCallback.setLoadType(loadType);
        if (dataLoader == null) {
            dataLoader = new QueryManager(getContext(), repairCallback);
        }
        State2PaginationParams params;
        // Load-more uses the adapter's next page and page size; refresh uses its refresh page and
        // refresh page size.
        if (loadType == LoadDataType.LOADMORE) {
            params = new State2PaginationParams(repairAdapter.getNextPage(), repairAdapter.getPageSize());
        } else {
            params = new State2PaginationParams(repairAdapter.getRefreshPage(), repairAdapter.getRefreshPageSize());
        }
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // Without a cached user or org id, the request carries no org id.
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setDataState(checkType.getType());
        params.setEventType("3");//维修记录
        dataLoader.query("https://iot-platform.example/api/synthetical/repair_list", params.toString());
    }

    class RepairListCallback implements TaskCallback {
        LoadDataType loadType;

        public RepairListCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            // Any code other than CODE_CREATED is a failure: the message is toasted, a refresh
            // empties the list, and false goes to loadMoreHelper.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH){
                    repairAdapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<MaintainAndCheckVO> datas = parseObjectList(resData.getData(), MaintainAndCheckVO.class);
            // A null or empty page leaves the list untouched on load-more. On refresh it clears
            // the list and shows the empty view.
            if (datas != null && datas.size() > 0) {
                if (loadType == LoadDataType.REFRESH) {
                    repairAdapter.clearAndAppendData(datas);
                    emptyView.setVisibility(View.GONE);
                } else {
                    repairAdapter.appendDatas(datas);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    repairAdapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // A full page means more may follow. With a refresh page size of 10, ten rows pass
            // true and seven pass false; a null list always passes false.
            if (loadType == LoadDataType.REFRESH) {
                //是否启用加载更多
                if (datas != null && repairAdapter.getRefreshPageSize() <= datas.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                //是否启用加载更多
                if (datas != null && repairAdapter.getPageSize() <= datas.size()) {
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
            // Reapplying the search text keeps newly loaded rows consistent with the active
            // filter; blank text leaves the list unfiltered.
            String filterString = searchEdit.getText().toString();
            if(StringUtils.isNotBlank(filterString)){
                repairAdapter.getFilter().filter(filterString);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (dataLoader != null) {
            // Pending queries are cancelled so no callback updates views after destruction.
            dataLoader.cancelAll();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Because the subscription is sticky, the latest NamedValue posted before registration is
     * delivered on registering, on the main thread. Only the "event_refrsh" key triggers a
     * refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(NamedValue namedValue) {
        if ("event_refrsh".equals(namedValue.key)) {
            swipeLayout.showRefreshIndicator();
        }
    }
}
