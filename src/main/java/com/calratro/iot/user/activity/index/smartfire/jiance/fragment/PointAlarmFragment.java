/*
 * Shows a paged list of alarm and notification records for one target id within a time window,
 * fetched from a server endpoint that `navType` selects. `onCreateView` builds the view tree once
 * and reuses it. `initView` reads the fragment arguments and wires the widgets, and `initData`
 * sets a default window ending now. `loadData` fills in the single reusable `PointAlarmLoadTask`
 * and runs it through one shared `GenericManager`. The task's `request` reads `tid`, `navType`,
 * `beginTime` and `endTime` from the fragment, and `handleResult` writes the rows and the
 * load-more state back into the adapter.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.PointAlarmAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.b_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PointAlarmFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

    /**
     * Built once and kept across view re-creation, so the list, the scroll state and the chosen
     * time window survive when the fragment's view is rebuilt.
     */
    private View rootView;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    PointAlarmAdapter adapter;
    private View emptyView;
    private GenericManager<ResData> listLoader;
    private PointAlarmLoadTask loadTask;
    /**
     * Taken from the "extra_ids" argument and sent as the "tid" condition on every request.
     */
    private int tid;
    /**
     * Chooses the endpoint and the type filter in `request`. The default 0 falls through to the
     * "types" branch.
     */
    private int navType=0;
    private ImageView pickerImage;
    /**
     * Number of days subtracted from today's parsed date to get the default `beginTime`.
     */
    private int defaultDays = 3;
    LinearLayout searchLayout;//搜索选择框
    TextView unitText;//日期选择内容
    /**
     * Epoch milliseconds that `request` reads at each load, so any change here applies from the
     * next load on.
     */
    Long beginTime=0L;//搜索开始时间
    Long endTime=0L;//搜索结束时间

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_point_alarm, container, false);
            initView();
            initData();
        }
        // A View can have only one parent. The cached `rootView` is detached from its previous
        // container so that returning it does not throw `IllegalStateException`.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        Bundle bundle=getArguments();
        // `navType` is read only when "extra_ids" is present. Without it, both `tid` and `navType`
        // stay 0.
        if (bundle != null && bundle.containsKey("extra_ids")) {
            tid = bundle.getInt("extra_ids");
            navType = bundle.getInt("extra_navtype");
        }
        searchLayout = rootView.findViewById(R.id.llSearch);
        unitText = rootView.findViewById(R.id.tv_unit);
        pickerImage = rootView.findViewById(R.id.imgPicker);
        pickerImage.setOnClickListener(this);

        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PointAlarmAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new PointAlarmLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new PointAlarmItemClickListener(this));
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(DateUtils.getToday());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //默认查询最近三天
        calendar.setTime(new Date(date.getTime()));
        calendar.add(Calendar.DAY_OF_YEAR, -defaultDays);
        Date dateTime = calendar.getTime();
        beginTime = dateTime.getTime();
        endTime = System.currentTimeMillis();
        unitText.setText(sdf.format(dateTime) + "——" + DateUtils.getToday());

        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh runs, so a scroll to the end cannot ask for
        // another page. `onFinished` switches it back on.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Package-level bridge that lets the helper listener classes start the private `loadData`.
     */
    static void loadData(PointAlarmFragment fragment, LoadDataType loadDataType) {
        fragment.loadData(loadDataType);
    }

    private void loadData(LoadDataType loadDataType) {
        // The first call only creates the task. Later calls return early while the loader is busy,
        // so a request made during a running load is dropped, not queued.
        if (loadTask == null) {
            loadTask = new PointAlarmLoadTask();
        } else if (listLoader != null && !listLoader.isIdle()) {
            return;
        }
        loadTask.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            loadTask.setCurrentPage(adapter.nextPage());
            loadTask.setPageSize(adapter.getPageSize());
        } else {
            loadTask.setCurrentPage(adapter.getFirstPageIndex());
            // A refresh asks for the first page with the adapter's loaded count as the page size,
            // while load-more uses the adapter's page size for the next page.
            loadTask.setPageSize(adapter.getLoadedCount());
        }
        if (listLoader == null) {
            // The manager wraps the same task object every time, so the task's fields must be set
            // before `execute`, as above.
            listLoader = new GenericManager<>(loadTask);
        }
        listLoader.execute();
    }


    /**
     * Callback hooks used by `GenericManager`: `load` builds and sends the request, `onResult`
     * hands the `ResData` to `handleResult`, and `onFinished` re-enables load-more and stops the
     * spinner.
     */
    class PointAlarmLoadTask implements LoadCallback {

        LoadDataType loadType;
        int currentPage;
        int pageSize;

        public void setLoadType(LoadDataType type) {
            loadType = type;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load() {
            return request();
        }

        @Override
        public void onResult(Object object) {
            handleResult((ResData) object);
        }

        @Override
        public void onFinished() {
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        /**
         * Builds a condition map, serialises it to JSON with Gson and sends it as the params of an
         * authenticated GET. `orgId` is added as a string only when a cached user with an org id
         * exists.
         */
        public ResData request() {
            String url="";
            Map<String,Object> conditions=new HashMap<String,Object>();
            conditions.put("currentPage", currentPage);
            conditions.put("pageSize", pageSize);
            conditions.put("tid",tid);
            conditions.put("sortFields", "ctime");
            UserVO userVO= BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(userVO!=null&&userVO.getOrgId()!=null){
                conditions.put("orgId", userVO.getOrgId().toString());
            }
            // Mapping: 1 goes to the alarm endpoint, 2 to the malfunction endpoint, and anything
            // else to the actions endpoint. There 3, 4, 5 and 7 each add a single "type", and
            // every other value adds the "types" list.
            if(navType==1){
                url= "https://iot-server.example/odaw/fire_alarm/alarm";
            }else if(navType==2){
                url= "https://iot-server.example/odaw/fire_alarm/malfunction";
            }else{
                url= "https://iot-server.example/odaw/actions";
                if(navType==3){
                    conditions.put("type",801);
                }else if(navType==4){
                    conditions.put("type",803);
                }else if(navType==5){
                    conditions.put("type",808);
                }else if(navType==7){
                    conditions.put("type",806);
                }else{
                    conditions.put("types","811,812,813");
                }
            }
            conditions.put("endTime",endTime);
            conditions.put("beginTime",beginTime);
            String params = new Gson().toJson(conditions);
            return HttpUtil.getWithAuth(getActivity(), url, params);
        }

        public void handleResult(ResData resData) {
            // Only `ErrorCodes.CODE_CREATED` counts as success. Any other code shows the server
            // message, clears the rows on a refresh and marks load-more as failed.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            } else {
                List<NotifiesVO> dataList = parseObjectList(resData.getData(), NotifiesVO.class);
                // Non-empty data hides the empty view and either replaces the rows (refresh) or
                // appends them. Empty data on load-more changes no rows, and only the end state
                // below is set.
                if (dataList != null && dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(dataList);
                    } else {
                        adapter.addData(dataList);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }

                // On a refresh, more pages are assumed only if the rows returned cover the loaded
                // count. On load-more, a full page keeps paging open. For example, with a page
                // size of 10, a load-more returning 7 rows calls `loadMoreEnd(true)`. Null data
                // always ends paging.
                if (loadType == LoadDataType.REFRESH) {
                    if (dataList != null && adapter.getLoadedCount() <= dataList.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    if (dataList != null && adapter.getPageSize() <= dataList.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only `pickerImage` is given this listener, so every click here opens the four range
        // choices anchored at `searchLayout`. The choice is handled by
        // `PointAlarmDateRangeListener`.
        b_2.a(getContext()).e(false).a(searchLayout).a(
                new String[]{"最近三天", "最近七天", "最近三十天", "更多"},
                null,new PointAlarmDateRangeListener(this)).a();
    }

    @Override
    public void onDestroy() {
        // `listLoader` is the only loader this fragment holds, so it is the only one cancelled.
        if (listLoader != null) {
            listLoader.cancelAll();
        }
        super.onDestroy();
    }
}
