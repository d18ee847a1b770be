package com.calratro.iot.user.activity.index.maintain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.activity.index.maintain.adapter.MaintenanceAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.MaintenanceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.TodoType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.Collections;
import java.util.List;

public class Fragment_Maintain_Todo extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * onActivityResult checks only this request code, so a screen started from this fragment with
     * it reloads the list when it returns.
     */
    public static final int REQUEST_REFRESH = 0x0002;

    /**
     * Stays UPKEEP when neither the arguments nor the saved state set a type.
     */
    TodoType todoType = TodoType.UPKEEP;

    private View rootView;
    private View taskCountLayout;
    private TextView taskCountText;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private MaintenanceAdapter adapter;
    private n loadMoreHelper;
    private QueryManager recordLoader;
    private TodoDataCallback dataCallback;

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if(todoType != null){
            outState.putInt("extra_navtype", todoType.getType());
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The field changes only when the key is present; otherwise the current value is kept.
        if(savedInstanceState.containsKey("extra_navtype")){
            todoType = TodoType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs once per instance because rootView is cached; a cached view that is still
        // attached is detached below before it is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe_tasktitle, container, false);
            initViews();
            initData();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        // 1.taskView
        taskCountLayout = rootView.findViewById(R.id.viewTask);
        // The count header starts hidden and becomes visible only after a refresh returns at least
        // one item.
        taskCountLayout.setVisibility(View.GONE);
        taskCountText = (TextView) rootView.findViewById(R.id.tvTaskCount);
        // 2.swipingLayout
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // 3.emptyView
        emptyView = rootView.findViewById(R.id.viewDataNull);
        // 4.listView
        adapter = new MaintenanceAdapter(getActivity(), getScreenWidth());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MaintainItemClickListener(this));
        // 5.loadMoreHelper
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new MaintainRefreshListener(this));
        loadMoreHelper.a(new MaintainLoadMoreListener(this));
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.containsKey("extra_navtype")){
                todoType = TodoType.getType(bundle.getInt("extra_navtype"));
            }
        }
        // The adapter gets the type before any rows arrive.
        adapter.setTodoType(todoType);
        swipeLayout.autoRefresh();

        // If the query started by autoRefresh is still running, the guard in loadData makes this
        // call return without sending a second request.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 刷新
        if (REQUEST_REFRESH == requestCode) {
            // Only the request code is checked, so any result code, including a cancelled one,
            // triggers the reload.
            this.onRefresh();
        }
    }

    void loadData(LoadDataType loadType){
        // The first call creates the callback; later calls return while a query is still running,
        // so the shared loadType is never changed mid-query.
        if(dataCallback == null){
            dataCallback = new TodoDataCallback();
        } else if(recordLoader !=null && !recordLoader.isIdle()){
            return;
        }
        dataCallback.setLoadType(loadType);
        if(recordLoader == null){
            recordLoader = new QueryManager(getActivity(), dataCallback);
        }

        //params
        StatePaginationParams params;
        if(loadType == LoadDataType.LOADMORE){
            params = new StatePaginationParams(adapter.getNextPage(),adapter.getPageSize());
        } else {
            params = new StatePaginationParams(adapter.getFirstPage(),adapter.getRefreshPageSize());
        }
        params.setDataState("0");

        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if(userVO != null && userVO.getOrgId() != null){
            params.setOrgId(userVO.getOrgId().toString());
        }

        // Each type has its own records endpoint; a type outside these three sends no query,
        // although the callback already holds the new loadType.
        if(todoType == TodoType.REPAIR){
            recordLoader.query("https://iot.example/api/repair_records", params.toString());
        } else if(todoType == TodoType.UPKEEP){
            recordLoader.query("https://iot.example/api/maintenance_records", params.toString());
        } else if(todoType == TodoType.CHECK){
            recordLoader.query("https://iot.example/api/detection_records", params.toString());
        }
    }

    @Override
    public void onDestroyView() {
        // Outstanding queries are cancelled when the view is torn down; recordLoader itself is
        // kept and reused by the next loadData.
        if(recordLoader != null){
            recordLoader.cancelAll();
        }
        super.onDestroyView();
    }

    class TodoDataCallback implements TaskCallback {
        LoadDataType loadType;

        public TodoDataCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData data) {
            // On failure a refresh also hides the count header along with clearing the list, while
            // a failed load-more leaves the rows and header as they were.
            if(data.getCode() != ErrorCodes.CODE_CREATED){
                showToast(data.getMessage());
                if(loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                    taskCountLayout.setVisibility(View.GONE);
                }
                loadMoreHelper.a(false);
                return;
            }

            List<MaintenanceVO> list = (List<MaintenanceVO>) parseObjectList(data.getData(), MaintenanceVO.class);
            if(list != null && list.size() > 0){
                // Collections.sort uses MaintenanceVO's natural order, so each page is sorted on
                // its own; load-more pages are appended after earlier rows, not merged into one
                // overall order.
                Collections.sort(list);
                if(loadType == LoadDataType.REFRESH){
                    adapter.clearAndAppendData(list);
                    emptyView.setVisibility(View.GONE);
                    taskCountLayout.setVisibility(View.VISIBLE);
                } else {
                    adapter.appendDatas(list);
                }
            } else {
                if(loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                    taskCountLayout.setVisibility(View.GONE);
                }
            }

            // The total comes from the reply, not from the adapter, and is updated on every
            // successful reply, including empty ones and load-more pages.
            taskCountText.setText(String.valueOf(data.getTotalCount()));
            // A full page means more data may follow
            if(loadType == LoadDataType.REFRESH){
                // Example: if the refresh page size were 10, a 10-item reply would pass true,
                // while a 4-item or null reply would pass false.
                if(list != null && adapter.getRefreshPageSize() <= list.size()){
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if(list != null && adapter.getPageSize() <= list.size()){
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
