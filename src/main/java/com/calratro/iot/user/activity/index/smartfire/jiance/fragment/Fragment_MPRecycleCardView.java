/*
 * Shows measure points of the WATERSOURCE, FIRECOCK or SPRAY type as cards in a RecyclerView, with
 * pull-to-refresh, paging and a filter bar of three menus. onCreateView inflates the layout once
 * and runs initView and then initData, which sets up the filter menus and starts a refresh.
 * loadData builds WaterParams from the adapter's page values, the building and the cached user's
 * org, plus the filter fields for water sources only, and sends them through one QueryManager. A
 * shared RecycleCardCallback remembers which kind of load was issued, then replaces or appends the
 * adapter rows and tells the load-more helper whether a full page arrived.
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

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.MeasurePointWaterAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.MeasureType;
import com.calratro.iot.user.vo.params.WaterParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_MPRecycleCardView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View          rootView;
    private View          emptyView;
    /**
     * Built on swipeLayout in initView, before initData starts the first query, so it exists when
     * onResult and onFinished call it.
     */
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    private ImprovedSwipeLayout swipeLayout;
    private MeasurePointWaterAdapter adapter;
    /**查询类实例**/
    QueryManager dataRequest;
    /**
     * One instance serves every request, and each loadData call overwrites its requestType before
     * querying.
     */
    private RecycleCardCallback dataCallback;

    private MeasureType measureType = MeasureType.WATERSOURCE;
    /**
     * "0" means no building filter, because loadData adds buildingId to the params only when the
     * value differs from "0".
     */
    private String buildingId = "0";

    RFilterQueryDropDownMenu dropDownMenu;
    /**
     * These filter values are sent only by the water-source branch of loadData, and empty strings
     * are passed as they are. Being package-private, they can be set from classes in this package,
     * such as the listeners that receive this fragment.
     */
    String pointType = "";
    String partStateCodes = "";
    String searchName = "";

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Restored state overrides the default WATERSOURCE. initData then reads the
        // arguments, so an "extra_navtype" argument wins over it on first creation.
        if(savedInstanceState.containsKey("extra_navtype")) {
            this.measureType = MeasureType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // A null type is not saved, so restoreState then leaves the default in place.
        if(measureType != null) {
            outState.putInt("extra_navtype", measureType.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so initView and initData run once per fragment
        // instance, and a recreated view does not start a new refresh.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.recycler_view_swipe_filterquery, container, false);

            initView();
            initData();
        }
        // A cached view may still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        this.emptyView = rootView.findViewById(R.id.viewDataNull);
        this.dropDownMenu = rootView.findViewById(R.id.dropDownMenu);
        dropDownMenu.addMenuSelectListener(new McRecycleDefaultMenuSelectListener(this));
        dropDownMenu.addMenuToggleListener(new McRecycleMenuToggleListener(this));
        dropDownMenu.setFilterListener(new McRecycleFilterListener(this));
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adapter = new MeasurePointWaterAdapter(getActivity());
        // The RecyclerView is given this object built around adapter, while onResult writes rows
        // to adapter itself.
        com.chanven.lib.cptr.b.a_2 wrapperAdapter = new com.chanven.lib.cptr.b.a_2(adapter);
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Separates the cards with a 10dp gap drawn in the transparent colour.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, DensityUtils.dp2px(getActivity(), 10.0F), ContextCompat.getColor(getActivity(),R.color.transparent),false));
        recyclerView.setAdapter(wrapperAdapter);
        loadMoreHelper  = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new McRecycleRefreshListener(this));
        loadMoreHelper.a(new McRecycleLoadMoreListener(this));
    }

    private void initData() {
        // getArguments() is not null-checked, so the fragment must be created with an arguments
        // Bundle. When present, "extra_navtype" replaces any type restored from saved state.
        if (this.getArguments().containsKey("extra_navtype")) {
            measureType = MeasureType.getType(this.getArguments().getInt("extra_navtype"));
        }
        // The menus are set up before the first refresh. showRefreshIndicator is called by hand
        // because onRefresh is invoked directly here rather than by a swipe.
        loadFilterConditions();
        swipeLayout.showRefreshIndicator();
        onRefresh();
    }

    protected void loadFilterConditions() {
        // The three titles and the two option arrays line up by position: each option array starts
        // with the same text as its menu's title, and the third menu holds the search field.
        String[] partStates = new String[]{"所有检测类型","水位","水压"};
        String[] deviceTypes = new String[]{"所有部件状态","上线","离线"};
        List<ConditionVo> mValues = new ArrayList<>();
        // A single search condition with id 1 and widget 4, whose "edittext" entry carries the
        // hint text for the part name.
        ConditionVo vo = new ConditionVo();
        vo.setId(1L);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("edittext","部件名称");
        vo.setMap(hashMap);
        vo.setWidget(4);
        mValues.add(vo);
        dropDownMenu.initMenus(new String[]{"所有检测类型","所有部件状态","搜索"},partStates, deviceTypes,mValues);
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 请求数据
     */
    void loadData(LoadDataType requestType) {
        // Only one request runs at a time. A load-more issued while one is in flight is dropped,
        // not queued; a refresh cancels the one in flight. The idle check is skipped on the very first call because
        // dataCallback is still null.
        if (dataCallback == null) {
            dataCallback = new RecycleCardCallback();
        } else if (dataRequest != null && !dataRequest.isIdle()) {
            // 上一次请求正在执行，忽略本次请求
            if (requestType != LoadDataType.REFRESH) {
                return;
            }
            dataRequest.cancelAll();
        }
        // Set before the query so that the shared callback treats the coming result as this kind
        // of load.
        dataCallback.setRequestType(requestType);
        if (dataRequest == null) {
            dataRequest = new QueryManager(this.getActivity(), dataCallback);
        }
        WaterParams params;
        // The adapter supplies the page number and size for each kind of load, and the fragment
        // keeps no page counter of its own.
        if(requestType == LoadDataType.LOADMORE) {
            params = new WaterParams(adapter.getLoadMorePage(), adapter.getLoadMorePageSize());
        } else {
            params = new WaterParams(adapter.getRefreshPage(), adapter.getRefreshPageSize());
        }
        if (!this.buildingId.equals("0")) {
            params.setBuildingId(buildingId);    // 楼宇
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        // The org filter is added only when a user is cached and has an org id; otherwise the
        // query is sent without it.
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        if(this.measureType == MeasureType.FIRECOCK) {
            dataRequest.query("https://iot.example/odaw/fireCock", params.toString());
        } else if(this.measureType == MeasureType.SPRAY) {
            dataRequest.query("https://iot.example/odaw/spray", params.toString());
        } else {
            // The water-source query drops any building id set above and sends the filter fields
            // instead, together with fixed sort, system-form, device-type and part-type values.
            params.setBuildingId(null);
            params.setName(searchName);
            params.setSort("2");
            params.setPointType(pointType);
            params.setPartStateCodes(partStateCodes);
            params.setSystemForms("2,4");
            params.setDeviceTypeSids("36540101,36540102,36540104,36540105,36540106,36540110,36540113,36540901");
            params.setPartTypeCodes(new String[]{"13","14","15","16","17","18","19","21","103"});
            dataRequest.query("https://iot.example/odaw/water_source/water", params.toString());
        }
    }

    @Override
    public void onDestroyView() {
        if (dataRequest != null) {
            dataRequest.cancelAll();
        }
        super.onDestroyView();
    }

    /**
     * callback
     */
    class RecycleCardCallback implements TaskCallback {

        LoadDataType requestType;

        public void setRequestType(LoadDataType requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onResult(ResData result) {
            // Only CODE_CREATED counts as success; any other code shows the server message as a
            // toast.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                List<MeasurePointRec> mpoints = parseObjectList(result.getData(), MeasurePointRec.class);
                // When rows arrive, the empty view is hidden, and a refresh replaces the list
                // while a load-more appends to it.
                if (mpoints != null && mpoints.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (requestType == LoadDataType.REFRESH) {
                        adapter.replaceData(mpoints);
                    } else {
                        adapter.addData(mpoints);
                    }
                } else {
                    // 刷新
                    if (requestType == LoadDataType.REFRESH) {
                        // An empty refresh clears the list and shows the empty view. An empty
                        // load-more keeps the current rows and leaves the empty view as it is.
                        adapter.clearData();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // 加载更多则不需要处理
                }
                // The helper gets true only when the batch is at least the requested page size.
                // With a page size of 10, 10 rows give true, and 7 rows or a null list give false.
                if (requestType == LoadDataType.REFRESH) {
                    if (mpoints != null && adapter.getRefreshPageSize() <= mpoints.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                } else {
                    if (mpoints != null && adapter.getLoadMorePageSize() <= mpoints.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                }
            } else {
                showToast(result.getMessage());
                // A failed refresh clears the rows but leaves emptyView's visibility unchanged,
                // and the helper gets false for either request type.
                if (requestType == LoadDataType.REFRESH) {
                    adapter.clearData();
                }
                loadMoreHelper.a(false);
            }
        }

        @Override
        public void onFinished() {
            // These helper calls run regardless of the result code or the request type.
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }
}
