/*
 * Shows the processing-history list for one info type in a refreshable RecyclerView. The layout is
 * inflated once and then reused. On that first build, initView wires the swipe layout, adapter and
 * refresh helper, and initData hooks the host's app bar, reads the type and starts loading. Every
 * refresh path ends in loadStatistics, whose ProcessDataCallback fills the adapter or the empty
 * view and stops the spinner; onDestroyView cancels the query.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.zonghe.SmartFireGeneralInfoActivity;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.GeneralInfoAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.GeneralInfoType;
import com.calratro.iot.user.vo.params.TypeParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

/**
 * 历史处理
 */
public class Fragment_Process extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so AppBarOffsetListener can enable or disable the refresh gesture as the app
     * bar scrolls.
     */
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    // recyclerView数据为空时显示的View
    private View emptyView;
    // 加载更多帮助类
    private SwipeRefreshHelper loadMoreHelper;
    // 列表适配器
    private GeneralInfoAdapter adapter;
    // 请求任务管理
    private QueryManager requestTask;
    /**
     * Created on the first load; once it exists, later loads first check whether the previous
     * request is still running.
     */
    private ProcessDataCallback callback;
    // 处理信息类型
    private GeneralInfoType infoType;
    private View rootView;

    /**
     * Keeps the current infoType when the key is absent; savedState must be non-null, since
     * containsKey is called on it.
     */
    @Override
    protected void restoreState(final Bundle savedState) {
        super.restoreState(savedState);
        if (savedState.containsKey("extra_navtype")) {
            infoType = GeneralInfoType.getType(savedState.getInt("extra_navtype"));
        }
    }

    /**
     * Uses the same key and integer form as the arguments, so restoreState converts it back with
     * GeneralInfoType.getType; a null type is not saved.
     */
    @Override
    protected void saveState(final Bundle toSave) {
        super.saveState(toSave);
        if (infoType != null) {
            toSave.putInt("extra_navtype", infoType.getType());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view tree is built and loaded only once per fragment instance; later calls return
        // the same tree with its adapter data intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.recycler_view_swipe, container, false);
            initView();
            initData();
        }
        // A View can have only one parent, so the cached tree is detached from its previous
        // container before it is returned for re-attachment.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化
     */
    private void initView() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        adapter = new GeneralInfoAdapter(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, DensityUtils.dp2px(getActivity(), 10.0F), ContextCompat.getColor(getActivity(), R.color.transparent), true));
        recyclerView.setAdapter(adapter);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new RefreshForwarder(this));
        // Load-more stays off because the request carries no page number, so each load fetches the
        // whole list.
        loadMoreHelper.setLoadMoreEnable(false);
    }

    /**
     * 注册头部偏移监听，读取类型并加载数据
     */
    private void initData() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SmartFireGeneralInfoActivity) {
            SmartFireGeneralInfoActivity homeActivity = (SmartFireGeneralInfoActivity) activity;
            homeActivity.addOffsetListener(new AppBarOffsetListener(this));
        }
        Bundle args = getArguments();
        // getArguments() must not return null here; the argument value overrides any type already
        // set, and a missing key leaves infoType as it was.
        if (args.containsKey("extra_navtype")) {
            infoType = GeneralInfoType.getType(args.getInt("extra_navtype"));
        }
        // onRefresh is called directly below rather than by a swipe, so the indicator is shown
        // here first.
        swipeLayout.showRefreshIndicator();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadStatistics();
    }

    private void loadStatistics() {
        if (callback == null)
            callback = new ProcessDataCallback();
        else {
            // A call while a request is still busy is dropped, so repeated swipes do not stack
            // duplicate queries; the very first call skips this check.
            if (requestTask != null && !requestTask.isIdle()) return;
        }
        if (requestTask == null) {
            requestTask = new QueryManager(getActivity(), callback);
        }
        TypeParams params = new TypeParams();
        // A null or unmatched infoType leaves the type unset, so the query is sent without one.
        if (infoType == GeneralInfoType.FIRE)
            params.setType("fire");
        else if (infoType == GeneralInfoType.WARN)
            params.setType("warn");
        else if (infoType == GeneralInfoType.FAULT)
            params.setType("fault");
        else if (infoType == GeneralInfoType.HIDDENDANGER)
            params.setType("hiddenDanger");
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (null != user && null != user.getOrgId())
            params.setOrgId(user.getOrgId().toString());
        requestTask.query("https://server.example/api/alarm_stats/general_information_processed", params.toString());
    }

    class ProcessDataCallback implements TaskCallback {

        public ProcessDataCallback() {
        }

        @Override
        public void onResult(ResData data) {
            // Only CODE_CREATED counts as success. A null or empty parsed list clears the adapter
            // and shows the empty view, while a non-empty one hides it and goes to setData.
            if (data.getCode() == ErrorCodes.CODE_CREATED) {
                List<JSONObject> list = parseObjectList(data.getData(), JSONObject.class);
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.setData(list);
                } else {
                    adapter.clear();
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // On an error code the message is toasted and the list cleared, but the empty view
                // keeps whatever visibility it had.
                showToast(data.getMessage());
                adapter.clear();
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending query when the view is torn down; rootView itself stays referenced
        // for the next onCreateView.
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroyView();
    }
}
