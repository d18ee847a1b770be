/*
 * Shows a pull-to-refresh, paged list of spray statistics that can be narrowed by building, online
 * state and a name search. The view is inflated once and cached. initView wires the filter menu,
 * swipe layout, list adapter and load-more helper. initData asks the base class for buildings,
 * whose titles fill the filter menu in onBuildingsLoaded, and then starts a refresh. Each filter
 * pick stores its value in one of three fields and refreshes, and loadData reads those fields into
 * the query parameters; replies reach the single SprayStatisticCallback, which replaces or appends
 * adapter rows according to the load type set before each query.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.SprayStatisticAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SprayStatisticVo;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.SimpleSprayParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>喷淋统计列表页面</p>
 */
public class Fragment_SimpleSpray extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private View rootView;

    RFilterQueryDropDownMenu dropDownMenu;
    private View emptyView;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private SprayStatisticAdapter adapter;
    private SwipeRefreshHelper loadMoreHelper;

    /**
     * Created on the first loadData and reused for every later query; its load type is rewritten
     * before each request so onResult knows whether to replace or append rows.
     */
    private Fragment_SimpleSpray.SprayStatisticCallback callback;
    /**
     * Built once around the shared callback, so every refresh and load-more goes through the same
     * manager and can be checked for idleness or cancelled.
     */
    QueryManager requestTask;

    /**
     * Building id chosen in the filter menu; it stays "0" until a building is picked.
     */
    String buildingId = "0";

    /**
     * Null means no state filter, both before any pick and after the status menu returns "0".
     */
    String partStateCodes = null;

    /**
     * Search text from the search menu, passed on as it is, including null before any search.
     */
    String deviceName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_filterquery, container, false);
            initView();
            initData();
        }
        // 缓存View需要判断是否已有parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        emptyView = rootView.findViewById(R.id.viewDataNull);

        dropDownMenu = (RFilterQueryDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        // Any pick from any of the three menus ends in a refresh from the first page, so rows from
        // different filter settings are never mixed in the list.
        dropDownMenu.addMenuSelectListener(new RFilterQueryDropDownMenu.MenuSelectListener() {
            @Override
            public void onSelected(String title, String value, String other) {
                // 判断标题为所属建筑
                if (TextUtils.equals("所属建筑", title)) {
                    // The third argument carries the building id; the title compared here is the
                    // menu heading and must equal the heading given in onBuildingsLoaded.
                    buildingId = other;
                }
                // 判断标题为所有状态
                if (TextUtils.equals("所有状态", title)) {
                    // The status menu reports "0" for all states, which is stored as null so no
                    // state code is sent.
                    if (TextUtils.equals("0", other)) {
                        partStateCodes = null;
                    } else {
                        partStateCodes = other;
                    }
                }
                // 判断标题为搜索
                if (TextUtils.equals("搜索", title)) {
                    deviceName = value; // EditText的内容
                }
                // 刷新喷淋统计列表
                onRefresh();
            }
        });

        dropDownMenu.addMenuToggleListener(new RFilterQueryDropDownMenu.MenuToggleListener() {
            @Override
            public void onToggled(boolean opened) {
                // opened true 打开   false 关闭

            }
        });
        dropDownMenu.setConditionListener(new RFilterQueryDropDownMenu.ConditionListener() {
            @Override
            public void onConditionChanged() {
            }
        });

        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        adapter = new SprayStatisticAdapter(getContext());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // Both the helper's refresh listener and the swipe layout's own OnRefreshListener end in
        // onRefresh, while the helper's load-more listener asks for the next page.
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.a(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                onRefresh();
            }
        });
        loadMoreHelper.a(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(LoadDataType.LOADMORE);
            }
        });

    }

    private void initData() {
        // Building titles for the filter are built in onBuildingsLoaded from the list this call
        // yields.
        loadBuildings();

        swipeLayout.autoRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadDataType) {
        // The first call creates the callback; later load-more calls are dropped while a request
        // is still running, and a refresh cancels the running request first, so a refresh and a
        // load-more never overlap and the shared load type is not overwritten mid-request.
        if (callback == null) {
            callback = new Fragment_SimpleSpray.SprayStatisticCallback();
        } else if (requestTask != null && !requestTask.isIdle()) {
            if (loadDataType != LoadDataType.REFRESH) {
                return;
            }
            requestTask.cancelAll();
        }
        callback.setLoadType(loadDataType);

        if (requestTask == null) {
            requestTask = new QueryManager(getActivity(), callback);
        }

        SimpleSprayParams params;
        // Load-more asks for the adapter's next page at the normal page size; a refresh restarts
        // at the first page with the refresh page size, which the callback later compares with the
        // row count.
        if (loadDataType == LoadDataType.LOADMORE) {
            params = new SimpleSprayParams(adapter.getNextPageIndex(), adapter.getPageSize());
        } else {
            params = new SimpleSprayParams(adapter.getFirstPageIndex(), adapter.getRefreshPageSize());
        }

        // For the initial "0" no building parameter is set.
        if (!buildingId.equals("0")) {
            params.setBuildingId(String.valueOf(buildingId));
        }

        // The organisation id is read from the cached user on every query and left out when no
        // user or organisation id is cached.
        UserVO userVo = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (userVo != null && userVo.getOrgId() != null) {
            params.setOrgId(userVo.getOrgId().toString());
        }
        // These fixed values go with every query, whatever the filters.
        params.setSystemForm("4");
        params.setDeviceTypeSid("36540904");

        params.setPartStateCodes(partStateCodes);
        params.setDeviceName(deviceName);

        // The query string is the params object's toString output.
        requestTask.query("https://iot-platform.example/odaw/device_parts/spray_statistic", params.toString());
    }

    @Override
    protected void onBuildingsLoaded(List<BuildingVO> buildingList) {
        String[] buildingTitles;
        //建筑的title列表
        if (buildingList != null && buildingList.size() > 0) {
            // Entry 0 is the all-buildings title and building i sits at index i+1, so 3 buildings
            // give 4 titles; a null or empty list offers only the all-buildings title.
            buildingTitles = new String[buildingList.size() + 1];
            //第一个一定是{全部建筑}
            buildingTitles[0] = "全部建筑";

            for (int i = 0, count = buildingList.size(); i < count; i++) {
                buildingTitles[i + 1] = buildingList.get(i).getName();
            }
        } else {
            buildingTitles = new String[]{"全部建筑"};
        }

        //在线状态的title列表
        String[] installTitles = {"所有状态", "上线", "离线"};


        //设置显示的Filter
        List<ConditionVo> edittextFilterList = new ArrayList<>();
        // The search menu gets one condition entry whose map pairs the key edittext with the
        // spray-name label; id 1 and widget 4 are passed through unchanged.
        ConditionVo vo = new ConditionVo();
        vo.setId(1L);

        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("edittext", "喷淋名称");
        vo.setMap(map);
        vo.setWidget(4);

        edittextFilterList.add(vo);


        // Headings pair in order with the title arrays that follow, and they must equal the
        // strings onSelected compares, or a pick from that menu only triggers a refresh.
        dropDownMenu.setMenus(new String[]{
                        "所属建筑",
                        "所有状态",
                        "搜索"},
                buildingTitles,
                installTitles,
                edittextFilterList);

    }

    @Override
    public void onDestroyView() {
        // The cached rootView outlives onDestroyView, but any request still running is cancelled
        // here.
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroyView();
    }

    class SprayStatisticCallback implements TaskCallback {

        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            // Any code other than CODE_CREATED is a failure: the message is shown, a failed
            // refresh clears the adapter rows, and the helper is given false.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<SprayStatisticVo> list = parseObjectList(resData.getData(), SprayStatisticVo.class);
            // A null or empty page on load-more leaves the existing rows; on refresh it clears
            // them and shows the empty view.
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(list);
                } else {
                    adapter.appendDatas(list);
                }
            } else if (loadType == LoadDataType.REFRESH) {
                adapter.clearDatas();
                emptyView.setVisibility(View.VISIBLE);
            }

            // A page at least as large as the requested size means more rows may follow: with a
            // refresh page size of 20, a reply of 20 rows passes true to the helper, while 12 rows
            // or a null list passes false.
            if (loadType == LoadDataType.REFRESH) {
                if (list != null
                        && adapter.getRefreshPageSize() <= list.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if (list != null
                        && adapter.getPageSize() <= list.size()) {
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
        }
    }
}
