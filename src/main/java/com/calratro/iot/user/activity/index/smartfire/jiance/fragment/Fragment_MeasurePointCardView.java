/*
 * Shows measure points in a ListView according to measureType (FIRECOCK, SPRAY, or the
 * water_source list for any other type), with pull-to-refresh, paging, and a building menu with a
 * search field. onCreateView inflates the layout once and runs initView and then initData, which
 * calls loadBuildings and starts a refresh. onBuildingsLoaded turns a building list into the
 * filter menu. loadData builds PaginationParams from the adapter's page values, the building and
 * the cached user's org, picks the endpoint by measureType and sends the query through one
 * QueryManager. Its single MeasurePointCardCallback replaces or appends rows and tells the
 * load-more helper whether a full page came back.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.MeasurePointAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.MeasureType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_MeasurePointCardView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View          rootView;
    private View          emptyView;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    /**控制滚动视图的分页加载**/
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    MeasurePointAdapter adapter;
    /**查询类实例**/
    QueryManager dataRequest;
    /**
     * Created on the first loadData call and reused afterwards; each call overwrites its
     * requestType before querying.
     */
    private MeasurePointCardCallback dataCallback;
    private MeasureType measureType = MeasureType.WATERSOURCE;
    /**控制筛选条件**/
    RFilterQueryDropDownMenu dropDownMenu;

    /**
     * "0" stands for all buildings, because loadData adds the building id only when the value
     * differs from it.
     */
    String buildingId = "0";

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if(savedInstanceState.containsKey("extra_navtype")) {
            this.measureType = MeasureType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // A null type is left out, so restoreState keeps the WATERSOURCE default.
        if(measureType != null) {
            outState.putInt("extra_navtype", measureType.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept after onDestroyView, so setup and the first refresh happen only the
        // first time the view is created.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.listview_divider_null_h10_filterquery, container, false);
            initView();
            initData();
        }
        // Detaches the cached view from any previous parent, because Android does not allow a view
        // that has a parent to be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        this.emptyView = rootView.findViewById(R.id.viewDataNull);
        this.dropDownMenu = rootView.findViewById(R.id.dropDownMenu);
        dropDownMenu.addMenuSelectListener(new MeasurePointBuildingSelectListener(this));
        dropDownMenu.addMenuToggleListener(new MeasurePointMenuToggleListener(this));
        dropDownMenu.setFilterListener(new MeasurePointFilterListener(this));

        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adapter = new MeasurePointAdapter(getActivity());
        listView = (ListView)rootView.findViewById(R.id.listView);
        // The adapter is set directly on the ListView, and onResult updates it through
        // clearAndAppendData, appendDatas and clearDatas.
        listView.setAdapter(adapter);
        loadMoreHelper  = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new MeasurePointRefreshListener(this));
        loadMoreHelper.a(new MeasurePointLoadMoreListener(this));
    }

    private void initData() {
        // Needs an arguments Bundle, since getArguments() is not null-checked. An "extra_navtype"
        // argument overrides a type from restoreState.
        if (this.getArguments().containsKey("extra_navtype")) {
            measureType = MeasureType.getType(this.getArguments().getInt("extra_navtype"));
        }
        loadBuildings();
        // The spinner is shown by hand because onRefresh is invoked directly rather than by a
        // swipe.
        swipeLayout.showRefreshIndicator();
        onRefresh();
    }

    @Override
    protected void onBuildingsLoaded(List<BuildingVO> buildings) {
        String[] buidingNames;
        // Index 0 always holds the all-buildings label, and building i goes to index i+1. Two
        // buildings give a three-entry array, and a null or empty list gives the label alone.
        if(buildings != null && buildings.size() > 0) {
            buidingNames = new String[buildings.size() + 1];
            buidingNames[0] = "全部建筑";
            for(int i=0;i<buildings.size();i++) {
                buidingNames[i+1] = buildings.get(i).getName();
            }
        } else {
            buidingNames = new String[]{"全部建筑"};
        }
        List<ConditionVo> mValues = new ArrayList<>();
        // The search field condition has id 1 and widget 4, with an "edittext" hint for the water
        // source name or location.
        ConditionVo vo = new ConditionVo();
        vo.setId(1L);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("edittext","水源名称、位置");
        vo.setMap(hashMap);
        vo.setWidget(4);
        mValues.add(vo);
        dropDownMenu.initBuildingMenus(buidingNames, mValues);

    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 请求数据
     */
    void loadData(LoadDataType requestType) {
        // Requests are not queued. A new load-more is ignored while the previous request is still
        // running, and a refresh cancels it, except on the first call, before the callback exists.
        if (dataCallback == null) {
            dataCallback = new MeasurePointCardCallback();
        } else if (dataRequest != null && !dataRequest.isIdle()) {
            // 上一次请求正在执行，忽略本次请求
            if (requestType != LoadDataType.REFRESH) {
                return;
            }
            dataRequest.cancelAll();
        }
        // The shared callback reads this type when the result comes in.
        dataCallback.setRequestType(requestType);
        if (dataRequest == null) {
            dataRequest = new QueryManager(this.getActivity(), dataCallback);
        }
        PaginationParams params;
        // The adapter supplies the page number and size for both a refresh and a load-more.
        if(requestType == LoadDataType.LOADMORE) {
            params = new PaginationParams(adapter.getLoadMorePage(), adapter.getLoadMorePageSize());
        } else {
            params = new PaginationParams(adapter.getRefreshPage(), adapter.getRefreshPageSize());
        }
        if (!this.buildingId.equals("0")) {
            params.setBuildingId(String.valueOf(buildingId));    // 楼宇
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        // The org id is added only for a cached user whose org id is not null.
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        // A building id set above goes out with every endpoint, and any type other than FIRECOCK
        // or SPRAY uses the water_source endpoint.
        if(this.measureType == MeasureType.FIRECOCK) {
            dataRequest.query("https://iot.example/odaw/fireCock", params.toString());
        } else if(this.measureType == MeasureType.SPRAY) {
            dataRequest.query("https://iot.example/odaw/spray", params.toString());
        } else {
            dataRequest.query("https://iot.example/odaw/water_source", params.toString());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending query as the view goes away, while the cached rootView stays for
        // reuse.
        if (dataRequest != null) {
            dataRequest.cancelAll();
        }
        super.onDestroyView();
    }

    /**
     * callback
     */
    class MeasurePointCardCallback implements TaskCallback {

        LoadDataType requestType;

        public void setRequestType(LoadDataType requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onResult(ResData result) {
            // Success means CODE_CREATED only; other codes show the message as a toast.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                List<MeasurePointRec> mpoints = parseObjectList(result.getData(), MeasurePointRec.class);
                // Non-empty results hide the empty view, and they replace the list on a refresh or
                // are appended on a load-more.
                if (mpoints != null && mpoints.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (requestType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(mpoints);
                    } else {
                        adapter.appendDatas(mpoints);
                    }
                } else {
                    // 刷新
                    if (requestType == LoadDataType.REFRESH) {
                        // An empty refresh clears the list and shows the empty view; an empty
                        // load-more leaves both alone.
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // 加载更多则不需要处理
                }
                if (requestType == LoadDataType.REFRESH) {
                    // The helper gets true only when the batch fills the requested page size. With
                    // a page size of 20, 20 rows give true, and 12 rows or a null list give false.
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
                // A failed refresh empties the list without showing emptyView, and the helper gets
                // false for either request type.
                if (requestType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
            }
        }

        @Override
        public void onFinished() {
            // These helper calls run whatever the result code or request type was.
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }
}
