/*
 * Lists timed switch-operation tasks for one selected module, with name search, enable/disable
 * toggling, reissue and delete. The flow starts in `initData`, which loads the module options.
 * `handleGateways` then picks the first option, stores its `moduleId` and `moduleSid`, and
 * triggers the first refresh. The list request sends those ids with the search text, and
 * `handleResult` fills the adapter. `openControl`, `closeControl` and `deleteTask` each build a
 * fresh task and manager per call. Toggle and reissue reload the list after their response. A
 * sticky EventBus event with the "event_refrsh" key also forces a refresh, for as long as the
 * fragment stays registered between `initView` and `onDestroy`.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.OptionPopup;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.TimeControlAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TimeFenVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.GatewayParams;
import com.calratro.iot.user.vo.params.TimeFenHeParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时控列表
 */
public class TimeControlFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Inflated once and reused, so the selected module, the search text and the loaded rows
     * survive view re-creation.
     */
    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private TimeControlAdapter adapter;
    private View emptyView;
    private FloatingActionButton addButton;

    /**
     * Holds only the rows of the most recent list response, not everything the adapter shows after
     * load-more appends.
     */
    private List<TimeFenVO> timeFenList;

    private GenericManager<ResData> listLoader;
    private TimeFenLoadTask loadTask;

    /**
     * Replaced on every toggle, so it refers to the latest toggle request only.
     */
    private GenericManager<ResData> toggleLoader;
    private ToggleStateTask toggleTask;
    /**
     * Read from the "extra_navtype" argument in `initData`.
     */
    private PollutionSourceVO pollutionSource;
    TextView systemForm;
    private EditText searchInput;
    private Button searchButton;
    private OptionPopup optionMenu;
    private GenericManager<ResData> reissueLoader;
    private ReissueTask reissueTask;
    private GenericManager gatewayLoader;
    private GatewayListTask gatewayTask;
    private DeleteTask deleteTask;
    private GenericManager deleteLoader;
    private List<String> optionNames=new ArrayList<>();
    /**
     * Module options from the last successful gateway response. `OptionPopup` is built from this
     * list.
     */
    private List<TimeFenVO> optionList=new ArrayList<>();
    /**
     * Both stay null until a non-empty gateway list arrives, and are then sent with every list
     * request.
     */
    String moduleId = null;
    String moduleSid = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_time_fen, container, false);
            initView();
            initData();
        }
        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Registers for events once the views and the adapter exist, since the sticky subscription
     * may deliver immediately.
     */
    private void initView() {
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // The cast requires the swipe layout's parent in `fragment_time_fen` to be a
        // `RelativeLayout`. The margins are set to 10dp on the left, right and bottom, and 0 on
        // top.
        RelativeLayout.LayoutParams linearLayout = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        linearLayout.setMargins(DensityUtils.dp2px(getActivity(), 10.0F), 0, DensityUtils.dp2px(getActivity(), 10.0F), DensityUtils.dp2px(getActivity(), 10.0F));
        swipeLayout.setLayoutParams(linearLayout);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TimeControlAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new TimeControlItemClickListener(this));

        addButton = (FloatingActionButton) rootView.findViewById(R.id.fabAdd);
        addButton.setOnClickListener(new TimeControlAddClickListener(this));

        systemForm = rootView.findViewById(R.id.tvSystemForm);
        systemForm.setOnClickListener(this);

        searchInput = rootView.findViewById(R.id.etSearch);
        searchButton = (Button) rootView.findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    private void initData() {
        // `getArguments()` must be non-null here. `pollutionSource` is set only when the
        // "extra_navtype" key is present.
        if (getArguments().containsKey("extra_navtype")) {
            pollutionSource = (PollutionSourceVO) getArguments().getSerializable("extra_navtype");
        }
        // No list load starts here. The first refresh comes from `handleGateways`, the search
        // button or a sticky refresh event.
        loadGateways();
    }

    /**
     * The popup is built with the optionList present at that time; handleGateways replaces
     * optionList and discards the popup so it is rebuilt.
     */
    private void showOptionMenu(View view){
        if(optionMenu==null){
            optionMenu=new OptionPopup(getContext(),optionList,view);
        }
        // The listener is set on every show, including on a popup reused from a previous call.
        optionMenu.setOnItemSelectedListener(new TimeControlSelectListener(TimeControlFragment.this));
        optionMenu.show();
    }

    @Override
    public void onClick(View view) {
        // Search runs a refresh, and `request` then reads the current `searchInput` text. The
        // module label opens the option popup.
        switch (view.getId()) {
            case R.id.btnSearch:
                loadData(LoadDataType.REFRESH);
                break;
            case R.id.tvSystemForm:
                showOptionMenu(view);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(NamedValue namedValue) {
        // Only the exact key "event_refrsh" triggers a refresh. The subscription is sticky, so an
        // event posted before `register` is delivered when `initView` registers.
        if ("event_refrsh".equals(namedValue.key)) {
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Same guard as the gateway loader: the first call creates the task, and later calls return
     * while `listLoader` is busy. A refresh uses the adapter's loaded count as the page size,
     * while load-more uses the page size for the next page.
     */
    private void loadData(LoadDataType loadDataType) {
        if (loadTask == null) {
            loadTask = new TimeFenLoadTask();
        } else if (listLoader != null && !listLoader.isIdle()) {
            return;
        }
        loadTask.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            loadTask.setCurrentPage(adapter.nextPage());
            loadTask.setPageSize(adapter.getPageSize());
        } else {
            loadTask.setCurrentPage(adapter.getFirstPageIndex());
            loadTask.setPageSize(adapter.getLoadedCount());
        }
        if (listLoader == null) {
            listLoader = new GenericManager<>(loadTask);
        }
        listLoader.execute();
    }

    /**
     * Each call builds its own task and manager and never checks a busy state, so repeated calls
     * each send a request.
     */
    void openControl(TimeFenVO timeFen) {
        toggleTask = new ToggleStateTask();
        toggleTask.setTimeFen(timeFen);
        toggleLoader = new GenericManager<>(toggleTask);
        toggleLoader.execute();
    }

    class TimeFenLoadTask implements LoadCallback {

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
         * The type is fixed at "2". The name filter is the raw search text, so an empty box sends
         * an empty string. `moduleId` and `moduleSid` may still be null if no gateway was loaded.
         */
        public ResData request() {
            TimeFenHeParams params = new TimeFenHeParams(currentPage, pageSize);
            params.setType("2");
            UserVO userVO= BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(userVO!=null&&userVO.getOrgId()!=null){
                params.setOrgId(userVO.getOrgId().toString());
            }
            params.setModuleId(moduleId);
            params.setName(searchInput.getText().toString());
            params.setModuleSid(moduleSid);
            return HttpUtil.getWithAuth(getActivity(), "https://iot-server.example/odaw/air_switch_operation", params.toString());
        }

        public void handleResult(ResData resData) {
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            } else {
                // The parsed page is stored in the field before being used below.
                timeFenList = parseObjectList(resData.getData(), TimeFenVO.class);
                if (timeFenList != null && timeFenList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(timeFenList);
                    } else {
                        adapter.addData(timeFenList);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }

                // A refresh keeps paging open only when the returned rows cover the adapter's
                // loaded count. Load-more keeps it open only on a full page, and a null list
                // always ends paging.
                if (loadType == LoadDataType.REFRESH) {
                    if (timeFenList != null && adapter.getLoadedCount() <= timeFenList.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    if (timeFenList != null && adapter.getPageSize() <= timeFenList.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }
    }

    class ToggleStateTask implements LoadCallback {

        TimeFenVO timeFen;

        public ToggleStateTask() {
        }

        public void setTimeFen(TimeFenVO timeFen) {
            this.timeFen = timeFen;
        }

        @Override
        public Object load() {
            return requestToggle();
        }

        @Override
        public void onResult(Object object) {
            handleToggle((ResData) object);
        }

        @Override
        public void onFinished() {

        }

        /**
         * Flips the validity flag: "1" becomes "0", and any other value, null included, becomes
         * "1". The body carries only the id and the new flag.
         */
        public ResData requestToggle() {
            AirTimingTasksVO params = new AirTimingTasksVO();
            params.setId(timeFen.getId());
            if ("1".equals(timeFen.getValidFlag())) {
                params.setValidFlag("0");
            } else {
                params.setValidFlag("1");
            }
            String url = MessageFormat.format("https://iot-server.example/odaw/air_switch_operation/update_state", timeFen.getId() + "");
            return HttpUtil.putWithAuth(getContext(), url, params.toString());
        }

        /**
         * The server message is shown and the list refreshed whatever the response code, so the
         * row always shows the state the server now reports.
         */
        public void handleToggle(ResData resData) {
            showToast(resData.getMessage());
            loadData(LoadDataType.REFRESH);
        }
    }

    void deleteTask(TimeFenVO timeFen) {
        deleteTask = new DeleteTask();
        deleteTask.setTimeFen(timeFen);
        deleteLoader = new GenericManager<>(deleteTask);
        deleteLoader.execute();
    }

    class DeleteTask implements LoadCallback {
        TimeFenVO timeFen;

        public void setTimeFen(TimeFenVO timeFen) {
            this.timeFen = timeFen;
        }

        @Override
        public Object load() {
            return requestDelete();
        }

        @Override
        public void onResult(Object object) {
            handleDelete((ResData) object);
        }

        @Override
        public void onFinished() {

        }

        /**
         * The id is turned into a String before formatting, so MessageFormat fills `{0}` with it
         * as-is and applies no number grouping. For an id of 15, the result is
         * ".../air_switch_operation/15".
         */
        public ResData requestDelete() {
            AirTimingTasksVO params = new AirTimingTasksVO();
            if(timeFen != null && timeFen.getDeviceList() != null && timeFen.getDeviceList().size()>0){
                params.setModuleSid(timeFen.getDeviceList().get(0).getModuleSid());
            }
            new HttpUtil();
            String url = MessageFormat.format("https://iot-server.example/odaw/air_switch_operation/{0}", timeFen.getId()+"");
            return HttpUtil.deleteWithAuth(getContext(), url, null);
        }

        /**
         * A null response or any code other than `CODE_CREATED` shows the failure toast. On
         * success, the refresh indicator is shown and the list is not reloaded directly.
         */
        public void handleDelete(ResData resData) {
            if (resData != null && resData.getCode() == ErrorCodes.CODE_CREATED) {
                showToast("删除成功");
                swipeLayout.showRefreshIndicator();
            } else {
                showToast("删除失败");
            }
        }
    }

    class GatewayListTask implements LoadCallback {
        @Override
        public Object load() {
            return fetchGateways();
        }

        @Override
        public void onResult(Object object) {
            handleGateways((ResData) object);
        }

        @Override
        public void onFinished() {

        }

        /**
         * Module options are requested in one call with the arguments 1 and 5000, scoped to the
         * cached user's org when one exists.
         */
        public ResData fetchGateways() {
            GatewayParams gatewayParams = new GatewayParams(1, 5000);
            UserVO userVO= BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(userVO!=null&&userVO.getOrgId()!=null){
                gatewayParams.setOrgId(userVO.getOrgId().toString());
            }
            ResData resData = HttpUtil.getWithAuth(getContext(), "https://iot-server.example/odaw/air_switch_operation/common", gatewayParams.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        /**
         * On success, the options are replaced and the cached popup is dropped. A non-empty list
         * selects its first entry and refreshes. An empty list leaves the label and ids as they
         * were and starts no refresh. A failure only shows the message.
         */
        public void handleGateways(ResData resData) {
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
            } else {
                optionList = parseObjectList(resData.getData(), TimeFenVO.class);
                optionMenu = null;
                if(optionList!=null&&optionList.size()>0){
                    systemForm.setText(optionList.get(0).getName());
                    moduleId = optionList.get(0).getId();
                    moduleSid = optionList.get(0).getSid();
                    onRefresh();
                }
            }
        }
    }

    /**
     * The task and manager are created once. A call while the gateway loader is busy returns
     * without queueing.
     */
    private void loadGateways() {
        if (gatewayTask == null) {
            gatewayTask = new GatewayListTask();
        } else if (gatewayLoader != null && !gatewayLoader.isIdle()) {
            return;
        }
        if (gatewayLoader == null) {
            gatewayLoader = new GenericManager(gatewayTask);
        }
        gatewayLoader.execute();
    }

    /**
     * Sends a reissue PUT for the given item through a fresh `ReissueTask` and manager on each
     * call.
     */
    void closeControl(TimeFenVO timeFen) {
        reissueTask = new ReissueTask();
        reissueTask.setTimeFen(timeFen);
        reissueLoader = new GenericManager<>(reissueTask);
        reissueLoader.execute();
    }

    class ReissueTask implements LoadCallback {
        TimeFenVO timeFen;

        public ReissueTask() {
        }

        public void setTimeFen(TimeFenVO timeFen) {
            this.timeFen = timeFen;
        }

        @Override
        public Object load() {
            return requestReissue();
        }

        @Override
        public void onResult(Object object) {
            handleReissue((ResData) object);
        }

        @Override
        public void onFinished() {

        }

        /**
         * The item id fills `{0}` as a string, and the PUT body is null.
         */
        public ResData requestReissue() {
            String url = "https://iot-server.example/odaw/air_switch_operation/reissue/{0}";
            url = MessageFormat.format(url,timeFen.getId()+"");
            return HttpUtil.putWithAuth(getContext(), url, null);
        }

        /**
         * Shows the server message and reloads the list regardless of the response code.
         */
        public void handleReissue(ResData resData) {
            showToast(resData.getMessage());
            loadData(LoadDataType.REFRESH);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with the single registration in `initView`. That runs only when
        // `rootView` is first built, so registration spans the fragment's whole lifetime, not each
        // view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



}
