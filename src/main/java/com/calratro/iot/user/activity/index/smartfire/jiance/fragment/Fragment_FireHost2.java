/*
 * Shows the fire-control hosts that sit under one gateway (transmission device), with
 * pull-to-refresh, paging and a password-guarded switch command. On first creation the gateway
 * list is fetched. Its result picks the first gateway, fills the gateway menu, and then starts
 * both the host search menu load and the host list load. Each load is a LoadCallback run through
 * its own GenericManager, and most are created once and reused while their isIdle guard drops
 * overlapping calls. The shared fields transmissionDeviceId and fireControlHostId are read by the
 * request methods when they build their parameters. A successful switch command refreshes the host
 * list.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow;
import com.calratro.iot.user.adapter.NewFireHostAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.HostTransformerVO;
import com.calratro.iot.user.vo.HostTwoVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TransmissionVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.vo.params.FireHostsParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that a pull gesture reloads the host list from its first page
 * through onRefresh.
 */
public class Fragment_FireHost2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached across view recreations, so the layout is inflated and data is loaded only once per
     * fragment instance.
     */
    private View rootView;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    NewFireHostAdapter adapter;
    private View emptyView;

    private GenericManager<ResData> hostListLoader;
    private HostListTask hostListTask;

    TextView gatewaySwitchView, searchView;
    private PopMenuWindow gatewayMenu, searchMenu;//点击菜单

    /**
     * This list object is handed to PopMenuWindow in initView, so the tasks must refill it in
     * place (clear and add) rather than assign a new list.
     */
    private List<PopMenuVO> gatewayMenuItems = new ArrayList<>();
    List<PopMenuVO> searchMenuItems = new ArrayList<>();

    /**
     * Set to the first gateway's id by TransmissionMenuTask, then sent by the host list and host
     * menu requests; nothing loads hosts while it is blank.
     */
    String transmissionDeviceId = null;//gatewayMenuItems id
    /**
     * Sent as a filter by the host list and point statistic requests; the shown code never assigns
     * it, so it stays null here.
     */
    String fireControlHostId = null;//火警设备id

    HostTransformerVO selectedHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and loading only when rootView is null keeps the fragment from re-fetching
        // gateways each time its view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fire_host2, container, false);
            initView();
            initData();
        }
        // A View can have only one parent, so the cached rootView is detached from its old
        // container before it is returned; otherwise re-adding it throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setBackgroundResource(R.color.white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mManager);

        //加载更多
        adapter = new NewFireHostAdapter(0, getContext());
        recyclerView.setAdapter(adapter);
        // The adapter calls this listener when the list scrolls to its end, which is how LOADMORE
        // requests are started.
        adapter.setOnLoadMoreListener(new FireHost2LoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new FireHost2ItemClickListener(this));

        //网关切换,搜索
        gatewaySwitchView = (TextView) rootView.findViewById(R.id.tvGatewaySwitch);
        searchView = (TextView) rootView.findViewById(R.id.tvSearch);
        // Both menus get the live item lists, which are still empty here and are filled later by
        // the menu tasks.
        gatewayMenu = new PopMenuWindow(getContext(), gatewayMenuItems, gatewaySwitchView);
        searchMenu = new PopMenuWindow(getContext(), searchMenuItems, searchView);

        gatewaySwitchView.setOnClickListener(new FireHost2ClickListener(this));
        searchView.setOnClickListener(new FireHost2SearchClickListener(this));

    }

    private void initData() {
        loadGateways();
    }

    @Override
    public void onRefresh() {
        loadHosts(LoadDataType.REFRESH);
    }

    /**
     * 加载主机列表
     *
     * @param loadType 加载类型
     */
    void loadHosts(LoadDataType loadType) {
        // The first call creates the task, and the loader is still null then. Later calls return
        // at once while a load is running, so a refresh during a load-more (or the reverse) is
        // dropped, not queued.
        if (hostListTask == null) {
            hostListTask = new HostListTask();
        } else if (hostListLoader != null && !hostListLoader.isIdle()) {
            return;
        }
        hostListTask.setLoadType(loadType);
        // Load-more asks for the adapter's next page at the normal page size. A refresh restarts
        // at the first page but asks for as many rows as are already loaded, so after three pages
        // of 10 it requests one page of 30 and keeps the scroll depth.
        if (loadType == LoadDataType.LOADMORE) {
            hostListTask.setPage(adapter.nextPage());
            hostListTask.setPageSize(adapter.getPageSize());
        } else {
            hostListTask.setPage(adapter.getFirstPageIndex());
            hostListTask.setPageSize(adapter.getLoadedCount());
        }
        if (hostListLoader == null) {
            // The loader wraps this single task, so the page, size and type set above must be
            // assigned before execute, and they are read when the request runs.
            hostListLoader = new GenericManager<>(hostListTask);
        }
        hostListLoader.execute();
    }

    /**
     * 网关切换
     */
    void onGatewaySwitchClick(View v) {
        // A new item callback is installed on every click before the menu opens.
        gatewayMenu.setItemListener(new HostSearchCallback(this));
        gatewayMenu.showMenu();
    }

    /**
     * 点出搜索框
     */
    void onSearchClick(View v) {
        searchMenu.setItemListener(new HostPickCallback(this));
        searchMenu.showMenu();
    }


    /**
     * 加载网关列表
     */
    private void loadGateways() {
        // Uses the same create-once and skip-while-busy guard as loadHosts.
        if (transmissionMenuTask == null) {
            transmissionMenuTask = new TransmissionMenuTask();
        } else if (gatewayLoader != null && !gatewayLoader.isIdle()) {
            return;
        }
        if (gatewayLoader == null) {
            gatewayLoader = new GenericManager<>(transmissionMenuTask);
        }
        gatewayLoader.execute();
    }

    private GenericManager<ResData> gatewayLoader;
    private TransmissionMenuTask transmissionMenuTask;

    /**
     * 加载火警主机搜索列表
     */
    final void loadHostMenu() {
        // Runs after a gateway is chosen, so the request uses the current transmissionDeviceId.
        if (fireHostMenuTask == null) {
            fireHostMenuTask = new FireHostMenuTask();
        } else if (hostMenuLoader != null && !hostMenuLoader.isIdle()) {
            return;
        }
        if (hostMenuLoader == null) {
            hostMenuLoader = new GenericManager<>(fireHostMenuTask);
        }
        hostMenuLoader.execute();
    }

    private GenericManager<ResData> hostMenuLoader;
    private FireHostMenuTask fireHostMenuTask;

    /**
     * 加载设备统计
     *
     * @param hostTransformerVO 主机
     */
    void loadPointStatistic(HostTransformerVO hostTransformerVO) {
        // A fresh task and loader are made on every call with no busy check, so statistics for
        // several hosts can load at once, each writing into its own HostTransformerVO.
        hostTwoTask = new HostTwoLoadTask(hostTransformerVO);
        hostTwoLoader = new GenericManager<>(hostTwoTask);
        hostTwoLoader.execute();
    }

    private GenericManager<ResData> hostTwoLoader;
    private HostTwoLoadTask hostTwoTask;

    @Override
    public void onDestroy() {
        // Only the host list loader is cancelled here, and the other loaders are left as they are.
        if (hostListLoader != null) {
            hostListLoader.cancelAll();
        }
        super.onDestroy();
    }

    private MonitorControlPasswordDialog passwordDialog;

    /*** 开关 */
    private QueryManager switchControlLoader;
    SwitchControlCallback switchCallback;

    void showPasswordDialog(String nodeId, String switchType) {
        // One dialog is reused. If it is still open it is dismissed first, and then it is shown
        // again with a listener bound to the new node and switch type.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(getContext());
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        PasswordConfirmListener listener = new PasswordConfirmListener(nodeId, switchType);
        passwordDialog.setListener(listener);
        passwordDialog.show();
    }

    private void sendSwitchControl(String nodeId, String password, String switchType) {
        // While a previous switch command is still running, this call returns without sending, and
        // the password just entered is discarded.
        if (switchCallback == null) {
            switchCallback = new SwitchControlCallback();
        } else if (switchControlLoader != null && !switchControlLoader.isIdle()) {
            return;
        }
        // The switch type goes on the reused callback before the query, so its result handling
        // sees the type of this command.
        switchCallback.setType(switchType);
        if (switchControlLoader == null) {
            switchControlLoader = new QueryManager(getContext(), switchCallback);
        }
        // The loading message is hidden again in SwitchControlCallback.onFinished.
        showLoadingMessage("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        params.setDeviceNum(nodeId);
        params.setPassWord(password);
        params.setType(switchType);
        String url = "https://api.example/network_monitor/switch_control";
        switchControlLoader.query(url, params.toString());
    }

    /*** 开关 end */

    /**
     * 设备统计异步任务
     */
    class HostTwoLoadTask implements LoadCallback {

        HostTransformerVO hostTransformer;

        public HostTwoLoadTask(HostTransformerVO hostTransformer) {
            this.hostTransformer = hostTransformer;
        }

        @Override
        public Object load() {
            return requestPointStatistic();
        }

        /**
         * The organisation id is added only when a cached user with an org id exists. The module
         * id is the id of the host row being expanded.
         */
        public ResData requestPointStatistic() {
            FireHostsParams params = new FireHostsParams();
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setModuleId(hostTransformer.getId());
            params.setFireControlHostId(fireControlHostId);

            String url = "https://api.example/fire_control_hosts/point_statistic";
            return HttpUtil.getWithAuth(getActivity(), url, params.toString());
        }

        @Override
        public void onResult(Object result) {
            handlePointStatistic((ResData) result);
        }

        @Override
        public void onFinished() {

        }

        public void handlePointStatistic(ResData resData) {
            int code = resData.getCode();
            // Every handler in this class treats CODE_CREATED as success and toasts the server
            // message for any other code.
            if (code == ErrorCodes.CODE_CREATED) {
                List<HostTwoVO> items = parseObjectList(resData.getData(), HostTwoVO.class);
                // The statistics are stored on the host object itself, and the whole list is
                // redrawn so that its row shows them.
                hostTransformer.setHostTwoVOS(items);
                adapter.notifyDataSetChanged();

            } else {
                showToast(resData.getMessage());
            }
        }
    }

    /**
     * 火警主机搜索数据异步任务
     */
    class FireHostMenuTask implements LoadCallback {
        @Override
        public Object load() {
            return requestFireHosts();
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onResult(Object result) {
            handleFireHosts((ResData) result);

        }

        public ResData requestFireHosts() {

            FireHostsParams params = new FireHostsParams();
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setModuleId(transmissionDeviceId);
            String url = "https://api.example/fire_control_hosts";
            return HttpUtil.getWithAuth(getActivity(), url, params.toString());
        }

        public void handleFireHosts(ResData result) {
            if (result.getCode() == ErrorCodes.CODE_CREATED) {

                List<TransmissionVO> items = parseObjectList(result.getData(), TransmissionVO.class);

                // The list is cleared even when the response is empty, which leaves only the "全部"
                // entry.
                searchMenuItems.clear();

                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        PopMenuVO popMenuVO = new PopMenuVO();
                        popMenuVO.setId(items.get(i).getId());
                        popMenuVO.setName(items.get(i).getName());
                        searchMenuItems.add(popMenuVO);
                    }

                }

                // After the loop, a "全部" entry with a null id goes to index 0, so hosts A and B
                // give the menu [全部, A, B].
                PopMenuVO popMenuVO = new PopMenuVO();
                popMenuVO.setId(null);
                popMenuVO.setName("全部");
                searchMenuItems.add(0, popMenuVO);

                if (searchMenu != null) {
                    searchMenu.getAdapter().notifyDataSetChanged();
                }

            } else {
                showToast(result.getMessage());
            }
        }
    }

    /**
     * 透传集合异步任务
     */
    class TransmissionMenuTask implements LoadCallback {
        @Override
        public Object load() {
            return requestTransmissionDevices();
        }

        public ResData requestTransmissionDevices() {

            ElecParams params = new ElecParams(1, 1000);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            String url = "https://api.example/transmission_devices";
            return HttpUtil.getWithAuth(getActivity(), url, params.toString());
        }

        @Override
        public void onResult(Object result) {
            handleTransmissionDevices((ResData) result);
        }

        @Override
        public void onFinished() {

        }

        public void handleTransmissionDevices(ResData resData) {
            int code = resData.getCode();
            if (code == ErrorCodes.CODE_CREATED) {
                List<TransmissionVO> items = parseObjectList(resData.getData(), TransmissionVO.class);
                if (items != null && items.size() > 0) {
                    // The menu is cleared only when items arrived, so an empty response keeps the
                    // previous gateways and the previous selection.
                    gatewayMenuItems.clear();
                    for (int i = 0; i < items.size(); i++) {
                        // Every pass resets the selection to items.get(0), so the net result is
                        // that the first gateway is selected and labelled; with gateways G1 and G2
                        // the view shows G1.
                        transmissionDeviceId = items.get(0).getId();
                        gatewaySwitchView.setText(items.get(0).getName());
                        PopMenuVO popMenuVO = new PopMenuVO();
                        popMenuVO.setId(items.get(i).getId());
                        popMenuVO.setName(items.get(i).getName());
                        gatewayMenuItems.add(popMenuVO);
                    }

                }
                // A gateway must be selected before the host menu and the host list are loaded; if
                // none ever arrived, both stay unloaded.
                if (StringUtils.isNotBlank(transmissionDeviceId)) {
                    loadHostMenu();
                    loadHosts(LoadDataType.REFRESH);
                }

            } else {
                showToast(resData.getMessage());
            }
        }
    }

    /**
     * 加载主机列表异步任务
     */
    class HostListTask implements LoadCallback {

        LoadDataType loadType;
        int page;
        int pageSize;

        @Override
        public Object load() {
            return requestHosts();
        }

        @Override
        public void onResult(Object result) {
            handleHosts((ResData) result);
        }

        /**
         * Runs after every request, success or failure, so load-more is re-enabled and the refresh
         * spinner always stops.
         */
        @Override
        public void onFinished() {
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public ResData requestHosts() {
            FireHostsParams params = new FireHostsParams(page, pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setTransmissionDeviceId(transmissionDeviceId);
            params.setFireControlHostId(fireControlHostId);

            String url = "https://api.example/transmission_devices";
            return HttpUtil.getWithAuth(getActivity(), url, params.toString());
        }

        /**
         * A refresh replaces the rows and a load-more appends them. An empty load-more page
         * changes neither the rows nor the empty view.
         */
        public void handleHosts(ResData resData) {
            int code = resData.getCode();
            if (code == ErrorCodes.CODE_CREATED) {
                List<HostTransformerVO> items = parseObjectList(resData.getData(), HostTransformerVO.class);
                if (items != null && items.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(items);
                    } else {
                        adapter.addData(items);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // A refresh keeps load-more open when the loaded count is at most the number
                // returned. A load-more keeps it open only for a full page, so with a page size of
                // 10 a reply of 7 rows ends paging.
                if (loadType == LoadDataType.REFRESH) {
                    if (items != null && adapter.getLoadedCount() <= items.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    if (items != null && adapter.getPageSize() <= items.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            } else {
                // On failure a refresh empties the list, and in both cases the load-more footer is
                // put into its failed state.
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * 控制密码输入确认
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {
        String nodeId;
        String switchType;

        public PasswordConfirmListener(String nodeId, String switchType) {
            this.nodeId = nodeId;
            this.switchType = switchType;
        }

        @Override
        public void onConfirm(View view, String password) {
            // A blank password shows a prompt and keeps the dialog open without sending anything.
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            sendSwitchControl(nodeId, password, switchType);
        }
    }

    class SwitchControlCallback implements TaskCallback {

        /**
         * This default is replaced by setType before each query that sendSwitchControl starts.
         */
        String type = "20";

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void onResult(ResData data) {
            // On success the host list is refreshed from the first page so that the new switch
            // state can appear.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
            } else {
                showToast("您的操作已成功。请等待数据更新");
                onRefresh();
            }
        }

        @Override
        public void onFinished() {
            // Runs whatever the outcome: it closes the password dialog and removes the loading
            // message shown in sendSwitchControl.
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            hideLoading();
        }
    }

}
