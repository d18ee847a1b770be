/*
 * Shows a paged, pull-to-refresh list of MALFUNCTION-type fire notifications, loaded through a
 * QueryManager from the fragment's own endpoint. The view tree is inflated once, and initView and
 * initData then run in that order: the first wires the views and listeners, the second reads the
 * tab id, builds the gateway menu and starts the first refresh. loadData is the single entry for
 * refresh and load-more. It fills EventParams from the adapter's paging, the cached user, the tab
 * id and the filter fields, then queries. The shared LoadCallback replaces or appends rows and
 * tells loadMoreHelper whether a full page came back.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow;
import com.calratro.iot.user.adapter.FireNotifyAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.FireType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.EventParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the swipe layout's refresh listener, so a pull and the first load from initData both end
 * in loadData with REFRESH.
 */
public class Fragment_SsjcHuoZai_GuZhang extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    /**
     * Wraps swipeLayout. LoadCallback passes it false on error or a short page, and true when the
     * page came back full.
     */
    private n loadMoreHelper;
    private FireNotifyAdapter adapter;
    /**
     * Made on the first loadData and kept for the fragment's life. isFinished on it blocks
     * overlapping queries.
     */
    private QueryManager httpRequest;
    /**
     * Shared by all queries. Its loadType is overwritten before each send, which is only
     * consistent because loadData never lets two queries overlap.
     */
    private LoadCallback loadCallback;
    /**
     * Taken from the "key_tab_id" argument and, when not blank, turned into the host id with
     * Long.parseLong, which throws NumberFormatException on non-numeric text.
     */
    private String tabId;

    private LinearLayout container;
    private PopMenuWindow gatewayPopMenu;
    private PopMenuWindow secondaryPopMenu;
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    private List<PopMenuVO> popMenuItemsBackup = new ArrayList<>();

    TextView gatewaySwitchView;
    TextView searchView;

    /**
     * Sent as-is as the sources filter. It matches the two menu ids "3" and "6,7" combined, and is
     * package-visible, read again on every load.
     */
    String sources = "3,6,7";
    /**
     * A value of 0 in either time field is sent as null.
     */
    Long beginTime = 0L;
    Long endTime = 0L;

    public Fragment_SsjcHuoZai_GuZhang() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup happen only on the first call; later calls hand back the same cached
        // tree with its rows intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe, container, false);
            initView();
            initData();
        }
        // The cached tree may still belong to the previous container, and Android rejects a child
        // that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    /**
     * Sets up the adapter for FireType.MALFUNCTION and builds loadMoreHelper on swipeLayout, which
     * therefore has to be looked up before it. Every listener gets this fragment.
     */
    private void initView() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = rootView.findViewById(R.id.viewDataNull);
        adapter = new FireNotifyAdapter(getActivity(), FireType.MALFUNCTION);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new GuZhangRefreshListener(this));
        loadMoreHelper.a(new GuZhangLoadMoreListener(this));

        container = (LinearLayout) rootView.findViewById(R.id.ll);


        gatewaySwitchView = (TextView) rootView.findViewById(R.id.tvGatewaySwitch);
        gatewaySwitchView.setOnClickListener(new GuZhangFilterClickListener(this));
        searchView = (TextView) rootView.findViewById(R.id.tvSearch);
        searchView.setOnClickListener(new GuZhangDateClickListener(this));

    }

    /**
     * Must run after initView, because it uses container, gatewaySwitchView and swipeLayout.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_tab_id")) {
            tabId = bundle.getString("key_tab_id");
        }

        container.setVisibility(View.VISIBLE);

        // The entry ids "3" and "6,7" together cover the default sources string.
        PopMenuVO xfzj = new PopMenuVO();
        PopMenuVO zjdw = new PopMenuVO();
        xfzj.setName("消防主机");
        xfzj.setId("3");
        zjdw.setName("主机点位");
        zjdw.setId("6,7");
        popMenuItems.add(xfzj);
        popMenuItems.add(zjdw);

        // Created once, because initData only runs while rootView is null.
        gatewayPopMenu = new PopMenuWindow(getContext(), popMenuItems, gatewaySwitchView);

        // onRefresh is invoked directly rather than by a swipe, so the indicator is turned on
        // here.
        swipeLayout.showRefreshIndicator();
        onRefresh();
    }

    void showPopMenu(View targetView) {
        gatewayPopMenu.setItemListener(new GuZhangPopMenuListener(this));
        gatewayPopMenu.dismiss();

    }


    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /** Same as loadData; some listeners use this name. */
    void loadDataFrom(LoadDataType loadType) {
        loadData(loadType);
    }

    /**
     * Sends one query per call. On the very first call the guard is skipped because the callback
     * is still null. After that, any call made while a query is running returns without effect, so
     * such a request is lost, not queued.
     */
    void loadData(LoadDataType loadDataType) {
        if (loadCallback == null) {
            loadCallback = new LoadCallback();
        } else if (httpRequest != null && !httpRequest.isFinished()) {
            return;
        }
        loadCallback.setLoadType(loadDataType);
        if (httpRequest == null) {
            httpRequest = new QueryManager(getActivity(), loadCallback);
        }

        EventParams params;
        // Load-more uses the next page and the normal page size. Anything else starts again at the
        // first page with the refresh page size, which LoadCallback later reuses as its threshold.
        if (loadDataType == LoadDataType.LOADMORE) {
            params = new EventParams(adapter.getNextPage(), adapter.getPageSize());
        } else {
            params = new EventParams(adapter.getFirstPage(), adapter.getRefreshPageSize());
        }
        // If there is no cached user or no org id, the org filter is left off.
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId());
        }

        // No host id is sent when tabId is blank or absent.
        if (StringUtils.isNotBlank(tabId)) {
            params.setHostId(Long.parseLong(tabId));
        }

        params.setSources(sources);
        // The Long is unboxed for this comparison; zero is replaced by null in the query.
        if (beginTime == 0L) {
            params.setBeginTime(null);
        } else {
            params.setBeginTime(beginTime);
        }
        if (endTime == 0L) {
            params.setEndTime(null);
        } else {
            params.setEndTime(endTime);
        }

        // Only org, host, sources and the time range are set for this endpoint; no sort field or
        // type is added.
        String url = "https://iot.example/app/fire_alarm/malfunction";
        httpRequest.query(url, params.toString());
    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding queries but keeps rootView and httpRequest, so a recreated view
        // shows the same rows without running initData again.
        if (httpRequest != null) {
            httpRequest.cancelAll();
        }
        super.onDestroyView();
    }


    /**
     * Handles every query result and uses loadType to decide whether rows are replaced or
     * appended.
     */
    class LoadCallback implements TaskCallback {
        LoadDataType loadType;

        public void setLoadType(LoadDataType type) {
            this.loadType = type;
        }

        @Override
        public void onResult(ResData data) {
            // Any code but CODE_CREATED is treated as failure: the message is shown as a toast, a
            // refresh clears the rows without touching emptyView, and loadMoreHelper receives
            // false.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            // Non-empty results are sorted in NotifiesVO's natural order. An empty or null result
            // on refresh clears the rows and shows emptyView, while on load-more it leaves the
            // list as it was.
            List<NotifiesVO> dataList = parseObjectList(data.getData(), NotifiesVO.class);
            if (dataList != null && dataList.size() > 0) {
                Collections.sort(dataList);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(dataList);
                    emptyView.setVisibility(View.GONE);
                } else {
                    adapter.appendDatas(dataList);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // The has-more flag depends on whether a full page returned. With a page size of 10,
            // for example, 10 items give true and 7 give false. Refresh tests against
            // getRefreshPageSize, load-more against getPageSize, and a null list gives false.
            if (loadType == LoadDataType.REFRESH) {
                if (dataList != null && adapter.getRefreshPageSize() <= dataList.size()) {
                    // 有更多，
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else { // 上拉加载时
                if (dataList != null && adapter.getPageSize() <= dataList.size()) {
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
