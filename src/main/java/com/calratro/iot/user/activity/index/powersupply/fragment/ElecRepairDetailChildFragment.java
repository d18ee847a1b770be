/*
 * Shows repair records in a list with pull-to-refresh, paging and a text filter. The record kind
 * is set by the extra_navtype argument or by saved state. loadData builds paging and organisation
 * parameters and sends them through one reused QueryManager. That manager calls back into one
 * RepairDataLoader, which updates the adapter, the empty view and the loadMoreHelper. A sticky
 * refresh event triggers a new refresh.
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
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.adapter.DeviceRepairAdapter;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.RepairType;
import com.calratro.iot.user.vo.params.State2PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维修记录列表
 */
public class ElecRepairDetailChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private SearchEditText searchEdit;
    DeviceRepairAdapter adapter;
    private n loadMoreHelper;
    /**
     * 网络请求
     */
    private QueryManager request;
    private RepairDataLoader repairLoader;

    /**
     * Sets both the adapter's type and the data state sent with each query, so it must be set
     * before initView creates the adapter.
     */
    private RepairType repairType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Saved state stores the repair type as its int code and maps it back through
        // RepairType.getType.
        if (savedInstanceState.containsKey("extra_navtype")) {
            repairType = RepairType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (repairType != null) {
            outState.putInt("extra_navtype", repairType.getType());
        }
    }

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view means EventBus registration, listener setup and the first refresh happen
        // once per fragment instance. Unregistering is left to onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe, container, false);
            initView();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(){
        EventBus.getDefault().register(this);//注册EventBus
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);

        Bundle bundle = getArguments();
        // The argument value is read here; repairType must be non-null by the adapter line below,
        // which dereferences it.
        if (bundle != null && bundle.containsKey("extra_navtype")) {
            this.repairType = RepairType.getType(bundle.getInt("extra_navtype"));
        }

        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);

        adapter = new DeviceRepairAdapter(getContext(), repairType.getType());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new RepairRefreshListener(this));
        loadMoreHelper.a(new RepairLoadMoreListener(this));

        // Typing in the search box filters the loaded rows through the watcher rather than sending
        // a new query.
        searchEdit.addTextChangedListener(new RepairFilterTextWatcher(this));
    }

    private void initData(){
        swipeLayout.autoRefresh();//触发数据加载
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType type){
        if(repairLoader == null){
            repairLoader = new RepairDataLoader();
        }else if(request != null && !request.isIdle()){
            return;//正在加载
        }
        repairLoader.setType(type);

        if(request == null){
            request = new QueryManager(getContext(), repairLoader);
        }

        State2PaginationParams params;
        // Load-more requests the next page. Refresh requests the first page sized to the rows
        // loaded so far, so a refresh after 30 loaded rows asks for 30 again.
        if(type == LoadDataType.LOADMORE){
            params = new State2PaginationParams(adapter.nextPage(), adapter.getPageSize());
        }else{
            params = new State2PaginationParams(adapter.getFirstPageIndex(), adapter.getLoadedCount());
        }


        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if(user!=null && user.getOrgId()!=null){
            params.setOrgId(user.getOrgId().toString());
        }

        // The repair type's code is sent as the data state, so each tab queries only its own kind
        // of record.
        params.setDataState(repairType.getType());
        params.setEventType("1");
        request.query("https://iot.example/app/synthetical/repair_list", params.toString());
    }

    @Override
    public void onDestroy() {
        // The request is cancelled and EventBus unregistered together, in onDestroy, matching the
        // one-time setup in initView.
        if (request != null) {
            request.cancelAll();
        }
        EventBus.getDefault().unregister(this);//取消EventBus注册
        super.onDestroy();
    }

    /**
     * 注解接收事件 ThreadMode：取值为MAIN,在主线程中运行，即使发送事件的Event代码运行在子线程中
     * sticky = true 订阅该类粘性事件
     *
     * @param namedValue
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(NamedValue namedValue) {
        // Refresh goes through autoRefresh, so the swipe spinner shows and loading follows the
        // onRefresh path.
        if ("event_refrsh".equals(namedValue.key)) {
            swipeLayout.autoRefresh();//触发数据加载
        }
    }

    /**
     * 请求网络返回的数据
     */
    class RepairDataLoader implements TaskCallback {

        LoadDataType type;

        public void setType(LoadDataType type) {
            this.type = type;
        }

        @Override
        public void onResult(ResData result) {
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                // This loader parses the raw data itself, unlike the transformer list, which
                // receives a parsed list.
                List<DeviceRepairVO> data = parseObjectList(result.getData(), DeviceRepairVO.class);
                if (data != null && data.size() > 0) {
                    if (type == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(data);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        adapter.appendDatas(data);
                    }
                } else {
                    // An empty load-more page leaves existing rows; only an empty refresh clears
                    // them and shows the empty view.
                    if (type == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                //返回数量不足一页时没有更多数据
                if(type == LoadDataType.REFRESH){
                    if(data == null || adapter.getLoadedCount() > data.size()){
                        loadMoreHelper.a(false);
                    }else{
                        loadMoreHelper.a(true);
                    }
                }else{
                    if(data == null || adapter.getPageSize() > data.size()){
                        loadMoreHelper.a(false);
                    }else{
                        loadMoreHelper.a(true);
                    }
                }
            }else {
                // An error shows the message, clears the rows on refresh, and passes false to
                // loadMoreHelper for either type.
                showToast(result.getMessage());
                if (type == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
            // Newly loaded rows arrive unfiltered, so any non-blank search text is applied again
            // after each load to keep the list consistent with the box.
            String filterText = searchEdit.getText().toString();//刷新过滤
            if (StringUtils.isNotBlank(filterText)) {
                adapter.getFilter().filter(filterText);
            }
        }
    }
}
