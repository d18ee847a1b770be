/*
 * Shows a pull-to-refresh list of maintenance records for the detail type given in the arguments
 * and for the cached user's organisation, with paging and a keyword filter applied on the client.
 * onCreateView inflates and wires everything once, and initData only shows the refresh indicator.
 * Loading runs through loadData, from onRefresh or from package helpers, since the method is
 * package-visible. loadData builds pagination parameters from the adapter and passes them to a
 * QueryManager. Its DetailDataCallback fills or clears the adapter, switches the empty view and
 * reports to the paging handler whether more pages may exist. A sticky EventBus event keyed
 * "event_refrsh" shows the refresh indicator again.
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
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMaintainAdapter;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.MaintainAndCheckVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.MaintainType;
import com.calratro.iot.user.vo.params.State2PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电力运维详情
 *
 */
public class ElecMaintainDetailChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /** 根视图 */
    private View rootView;
    /** 刷新组件 */
    private ImprovedSwipeLayout swipeLayout;
    /** 数据适配器 */
    ElecMaintainAdapter adapter;
    /** 加载更多 */
    private n loadMoreHandler;
    /** 查询工具 */
    private QueryManager dataLoader;
    /** 回调 */
    private DetailDataCallback callback;
    /** list */
    private ListView listView;
    /** 数据为空 */
    private View dataNullView;
    /** 查询输入 */
    private SearchEditText searchEditText;

    /** 详情类型 */
    private MaintainType maintainType;

    /**
     * The override only defers to the base class; data loading is started from initData via
     * the refresh indicator instead.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Restores the detail type after recreation; when the key is absent the value read from
        // the arguments in initView stays in place.
        if(savedInstanceState.containsKey("extra_navtype")){
            this.maintainType = MaintainType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    /**
     * The type is saved only when set, so restoreState may find no key and must keep whatever
     * initView read from the arguments.
     */
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if(this.maintainType != null){
            outState.putInt("extra_navtype", this.maintainType.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired only once; later calls reuse the same view and
        // listeners, so registration in initView happens once per instance.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe, container, false);
            this.initView();
            this.initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            // 防止addView已存在的view
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Registering with EventBus here ties registration to the one-time inflation, which keeps it
     * paired with the single unregister in onDestroy.
     */
    private void initView(){
        //注册eventBus
        EventBus.getDefault().register(this);

        searchEditText = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        // 获取参数
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.containsKey("extra_navtype")){
                // Without this key maintainType stays null, and loadData dereferences it when
                // building the query.
                this.maintainType = MaintainType.getType(bundle.getInt("extra_navtype"));
            }
        }
        // 获取组件对象
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        dataNullView = rootView.findViewById(R.id.viewDataNull);
        // 初始化适配器
        adapter = new ElecMaintainAdapter(getContext(), getScreenWidth());
        // 初始化ListView
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // 初始化加载更多工具
        loadMoreHandler = new n(swipeLayout);
        // The refresh listener is registered before the load-more listener, and both receive this
        // fragment so they can reach its package-visible members.
        loadMoreHandler.a(new ElecMaintainDetailRefreshListener(this));
        loadMoreHandler.a(new ElecMaintainDetailLoadMoreListener(this));

        // Each text change goes to the search watcher; onFinished also reapplies a non-blank
        // keyword after every load, so the filter survives reloaded data.
        searchEditText.addTextChangedListener(new ElecMaintainDetailSearchWatcher(this));

    }

    private void initData() {
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Only one query runs at a time. The first call creates the callback while dataLoader is still
     * null and passes through. Later calls return early while the existing loader is busy, which
     * drops refreshes or page loads that overlap.
     */
    void loadData(LoadDataType type){
        // 防止重复加载数据
        if(callback == null){
            callback = new DetailDataCallback();
        }else if(dataLoader != null && !dataLoader.isIdle()){
            return;
        }
        // The callback is shared across loads, so its type is set before each query; onResult
        // reads it to choose between replacing and appending data.
        callback.setLoadType(type);
        if(dataLoader == null){
            dataLoader = new QueryManager(getContext(), callback);
        }
        // 构造分页对象
        State2PaginationParams pageParams = null;
        if(type == LoadDataType.REFRESH) {
            // A refresh resets the page and asks for as many rows as adapter.getLoadedCount()
            // reports, so rows already shown are reloaded in a single request instead of only the
            // first page.
            pageParams = new State2PaginationParams(adapter.resetPage(), adapter.getLoadedCount());
        }else{
            // Load-more advances the adapter's page and asks for one page of getPageSize() rows.
            pageParams = new State2PaginationParams(adapter.nextPage(), adapter.getPageSize());
        }
        // The organisation filter is added only when a user with an org id is cached; otherwise
        // the query goes out without it.
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if(user != null && user.getOrgId() != null){
            pageParams.setOrgId(user.getOrgId().toString());
        }
        // Uses the numeric value of the detail type as the data-state filter; the event type is
        // sent as the fixed string "2".
        pageParams.setDataState(maintainType.getType());
        pageParams.setEventType("2");
        dataLoader.query("https://service.example/api/synthetical/repair_list",pageParams.toString());
    }

    @Override
    public void onDestroy() {
        // Cancels pending queries before unregistering, so callbacks do not land on a fragment
        // being destroyed.
        if(dataLoader != null){
            dataLoader.cancelAll();
        }
        //注销eventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is
     * delivered right after registration and runs on the main thread, as the widget calls need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEvent(NamedValue nv) {
        if("event_refrsh".equals(nv.key)) {
            //更新数据
            swipeLayout.showRefreshIndicator();
        }
    }

    /**
     * 实现共用回调类
     */
    class DetailDataCallback implements TaskCallback {

        /** 加载类型 */
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        /**
         * Only a CODE_CREATED response is parsed. Any other code shows its message, empties the
         * list on refresh and passes false to the paging handler.
         */
        @Override
        public void onResult(ResData data) {
            if(data.getCode() == ErrorCodes.CODE_CREATED){
                // 转换数据
                List<MaintainAndCheckVO> list = parseObjectList(data.getData(), MaintainAndCheckVO.class);
                // A non-empty result replaces the data on refresh and is appended on load-more. An
                // empty result clears the list and shows the empty view only on refresh; an empty
                // load-more leaves the current rows in place.
                if(list != null && list.size() > 0){
                    // 追加数据
                    if(loadType == LoadDataType.REFRESH){
                        adapter.clearAndAppendData(list);
                        dataNullView.setVisibility(View.GONE);
                    }else{
                        adapter.appendDatas(list);
                    }
                }else if(loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                    dataNullView.setVisibility(View.VISIBLE);
                }
                // 设置是否有更多数据
                if(loadType == LoadDataType.REFRESH){
                    // 如果是初始化加载，且加载成功，则可以执行加载更多
                    if(list != null && adapter.getLoadedCount() <= list.size()){
                        // On refresh the check runs after the adapter was replaced. For example,
                        // if getLoadedCount() returns 30 and 30 rows arrived, 30 <= 30 passes
                        // true; if 12 arrived, false.
                        loadMoreHandler.a(true);
                    }else{
                        loadMoreHandler.a(false);
                    }
                }else{
                    // On load-more a full page keeps paging on. For example, with a page size of
                    // 10, 10 rows pass true and 7 rows pass false.
                    if(list != null && adapter.getPageSize() <= list.size()){
                        loadMoreHandler.a(true);
                    }else{
                        loadMoreHandler.a(false);
                    }
                }
            }else{
                showToast(data.getMessage());
                // A failed load-more keeps the rows already shown; only a failed refresh clears
                // them.
                if(loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                // 如果是初始化加载，且加载失败，则不可以执行加载更多
                loadMoreHandler.a(false);
            }
        }

        /**
         * Runs after every query, successful or not, so the handler calls and the keyword filter
         * are reapplied each time.
         */
        @Override
        public void onFinished() {
            loadMoreHandler.b();
            loadMoreHandler.c(true);
            String keyword = searchEditText.getText().toString();
            if(StringUtils.isNotBlank(keyword)){
                adapter.getFilter().filter(keyword);
            }
        }
    }

}
