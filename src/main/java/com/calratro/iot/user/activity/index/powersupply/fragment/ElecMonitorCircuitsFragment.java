/*
 * Shows a searchable, pull-to-refresh, paged list of circuit devices for the signed-in user's
 * organisation, narrowed by a switchroom picked from a popup menu. onCreateView inflates the
 * layout once and wires the views, then initData sends the menu query and starts the first
 * refresh. Refreshes and scroll-triggered load-more both go through loadData, which sets up one
 * reused CircuitsLoader and runs it through one reused GenericManager. The loader builds its query
 * from the search text and selectedMenu and parses the response, and its handleResult and
 * onFinished update the adapter, the empty-data view and the refresh spinner.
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
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorCircuitsAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ElecMonitorCircuitsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private View rootView;
    TextView tvLeftMenu;
    private SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View nullDataView;
    ElecMonitorCircuitsAdapter adapter;
    private GenericManager<ResData> task;
    private CircuitsLoader loader;
    /**
     * Entry picked in the popup; when non-null its name is sent as a filter by fetchCircuits, when
     * null no such filter is sent.
     */
    PopMenuVO selectedMenu;
    private PopMenuWindow menuPopup;
    private QueryManager requester;
    /**
     * Backing list for the popup, seeded in initData with one entry before loadSwitchrooms sends
     * its query.
     */
    List<PopMenuVO> menuItems = new ArrayList<>();
    int menuIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so inflation, initView and initData run
        // only on the first call and the list keeps its rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_preview, container, false);
            initView();
            initData();
        }
        // A cached view can still be attached to an earlier container, and Android refuses to add
        // a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        tvLeftMenu = (TextView) rootView.findViewById(R.id.tvLeftMenu);
        tvLeftMenu.setOnClickListener(this);
        tvLeftMenu.setVisibility(View.VISIBLE);

        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        // Insets the list card 10dp on the left, right and bottom with no top margin; the cast
        // needs the swipe layout's parent to be a RelativeLayout.
        layoutParams.setMargins(DensityUtils.dpToPx(getActivity(), 10.0F), 0, DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 10.0F));
        swipeLayout.setLayoutParams(layoutParams);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        nullDataView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, DensityUtils.dpToPx(getActivity(), 1.0F), ContextCompat.getColor(getActivity(), R.color.sep_line), true));
        adapter = new ElecMonitorCircuitsAdapter(0);
        recyclerView.setAdapter(adapter);
        // Load-more, item-child clicks and search submissions go to separate listener classes that
        // are given this fragment.
        adapter.setOnLoadMoreListener(new ElecMonitorCircuitsLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new CircuitsItemClickListener(this));
        searchEdit.setOnSearchClickListener(new CircuitsSearchListener(this));
    }

    private void initData() {
        searchEdit.setHint("请输入设备名称");
        menuItems.add(new PopMenuVO("全部", "0", true));
        loadSwitchrooms();

        // Starts the first load without a user gesture; the menu query above is sent separately
        // and is not waited for.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeftMenu:
                showMenu(v);
                break;
            default:
                break;
        }
    }

    private void showMenu(View anchor) {
        // The popup is built once, with the menuItems list and the anchor from the first click;
        // later clicks reuse it.
        if (menuPopup == null) {
            menuPopup = new PopMenuWindow(getActivity(), menuItems, anchor);
        }
        menuPopup.setOnMenuItemClickListener(new CircuitsMenuSelectListener(this));
        menuPopup.show();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the list is being replaced so a scroll can't start a
        // page load at the same time; onFinished turns it back on.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType) {
        if (loader == null) {
            loader = new CircuitsLoader();
        } else {
            // skip while a previous load is still running
            if (task != null && !task.isIdle()) {
                return;
            }
        }
        // Loader and task are shared, so the load type and page bounds are overwritten here before
        // each run; a request dropped by the guard above leaves the running load's settings
        // untouched.
        loader.setLoadType(loadType);
        if (loadType == LoadDataType.LOADMORE) {
            // Load-more asks for the adapter's next page, with the page size as the second bound.
            int page = adapter.nextPage();
            loader.setPageStart(page);
            loader.setPageEnd(adapter.getPageSize());
        } else {
            // A refresh restarts at the adapter's first page index and passes getLoadedCount() as
            // the second bound instead of the page size.
            int fromIndex = adapter.getFirstPageIndex();
            loader.setPageStart(fromIndex);
            loader.setPageEnd(adapter.getLoadedCount());
        }

        // Created once and bound to the single loader, then re-executed for every later load.
        if (task == null) {
            task = new GenericManager<>(loader);
        }
        task.execute();
    }

    private void loadSwitchrooms() {
        // The switchroom list arrives through CircuitsSwitchroomLoadCallback; the organisation id
        // is added only when a cached user has one.
        requester = new QueryManager(getActivity(), new CircuitsSwitchroomLoadCallback(this));
        ElecParams params = new ElecParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setImportantPartType(12L);
        requester.query("https://iot-server.example/api/important_parts", params.toString());
    }

    @Override
    public void onDestroyView() {
        // Cancels pending loads when the view is torn down; the cached rootView stays for the next
        // onCreateView.
        if (task != null) {
            task.cancelAll();
        }
        super.onDestroyView();
    }

    /**
     * Holds the settings for one load; loadData rewrites its fields before each execute.
     */
    class CircuitsLoader implements LoadCallback {
        LoadDataType loadType;
        int pageStart;
        int pageEnd;

        public CircuitsLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageStart(int pageStart) {
            this.pageStart = pageStart;
        }

        public void setPageEnd(int pageEnd) {
            this.pageEnd = pageEnd;
        }

        @Override
        public Object doInBackground() {
            return fetchCircuits();
        }

        /**
         * Reads the search box when the fetch runs, not when the load was requested, and adds the
         * organisation id only if a cached user has one.
         */
        public ResData fetchCircuits() {
            // 参数
            ElecParams parameter = new ElecParams(pageStart, pageEnd);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                parameter.setOrgId(user.getOrgId().toString());
            }
            parameter.setName(searchEdit.getText().toString());
            parameter.setType("hl");
            if (selectedMenu != null) {
                parameter.setImportantName(selectedMenu.getName());
            }
            ResData response = HttpUtil.getWithAuth(getActivity(), "https://iot-server.example/api/ipsw_devices", parameter.toString());
            // Only CODE_CREATED counts as success; any other response is passed back unchanged so
            // handleResult can show its message.
            if (response.getCode() != ErrorCodes.CODE_CREATED) {
                return response;
            }
            // On success the parsed rows are carried in a new ResData that keeps the original code
            // and message.
            List<ElecTransformerVO> list = parseObjectList(response.getData(), ElecTransformerVO.class);
            ResData parsed = new ResData(response.getCode(), response.getMessage());
            parsed.setTransSparams(list);
            return parsed;
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public void handleResult(ResData result) {
            // On failure the list is cleared only for a refresh; a failed load-more keeps the rows
            // already shown.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            } else {
                List<ElecTransformerVO> list = result.getTransSparams();
                if (list != null && list.size() > 0) {
                    nullDataView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    nullDataView.setVisibility(View.VISIBLE);
                }
                // Decides whether more pages may follow. On refresh the row count is compared with
                // getLoadedCount() as read after setNewData: if that returns 20 and 20 rows came
                // back, load-more stays open; with 12 rows it ends. A null list always ends it.
                if (loadType == LoadDataType.REFRESH) {
                    if (list != null && adapter.getLoadedCount() <= list.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // On load-more the rows are compared with the page size: 20 rows against a
                    // page size of 20 allow another load, 7 rows end the list.
                    if (list != null && adapter.getPageSize() <= list.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }
}
