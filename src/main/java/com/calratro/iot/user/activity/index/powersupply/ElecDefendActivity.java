/*
 * Shows a security monitoring screen for one site: a paged list of door-lock records, an
 * arm/disarm button, sensor banners and a door list that can open a door after a password check.
 * onCreate binds the views in setupToolbar, reads the intent extras in initData, and then calls
 * onRefresh, which starts all four loads. The record, state, toggle and monitor loads each pair a
 * LoadCallback task with one GenericManager that is made once and reused, and a new call is
 * dropped while that manager is busy. defenceState links the state read and the toggle: each read
 * stores the value the next toggle will send, and each toggle ends by reading the state again.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.android.third.widget.convenientbanner.ConvenientBanner;
import com.android.third.widget.convenientbanner.transforms.DefaultTransformer;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecDefendAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DefenceVO;
import com.calratro.iot.user.vo.DoorElecVO;
import com.calratro.iot.user.vo.DoorRecordVO;
import com.calratro.iot.user.vo.MonitorNewVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DefeneParams;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.vo.params.ImpPartParams;
import com.calratro.iot.user.vo.params.MonitorParams;
import com.calratro.iot.user.vo.params.OpenDoorParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.util.List;

/**
 * 安防监测
 */
public class ElecDefendActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Record list adapter: handleRecordResult replaces its data on refresh and appends to it on
     * load-more, and uses its counts to decide when paging ends.
     */
    ElecDefendAdapter adapter;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    LinearLayout recordLayout;
    LinearLayout cameraLayout;

    ConvenientBanner defendBanner;
    private ConvenientBanner waterBanner;
    private ConvenientBanner smokeBanner;

    /**
     * Site id from the "id" extra, sent with the door, defence and monitor requests; the monitor
     * request parses it with Integer.valueOf, so there it must be a decimal integer.
     */
    private String importId;
    /**
     * From the "type" extra, default 1; only the value 0 changes anything, by adding a fixed
     * device type sid to the door list query.
     */
    private int deviceType;

    //下一次要提交的布防类型:撤防 0,布防 1
    private String defenceState;
    private ImageView defendButton;//安防按钮

    /**
     * Kept between loads: a reply whose data is null or "{}" leaves the previous list, and so the
     * previous banners, in place.
     */
    private List<MonitorNewVO> monitorList;

    /**
     * Despite its name, this runs the door list query in loadDoorList; it is made once with a
     * DefendDataCallback and reused on every refresh.
     */
    private QueryManager monitorHttp;
    private MonitorLoadTask monitorTask;
    private GenericManager monitorRequest;


    /**
     * Rebuilt on each openDoor call, so every open request gets a fresh DefendRequestCallback.
     */
    private QueryManager openDoorHttp;//开门
    /*安防状态和安防设置*/
    private DefenceStateTask stateTask;//读取安防状态
    private GenericManager stateRequest;
    private DefenceToggleTask toggleTask;//安防布防或撤防
    private GenericManager toggleRequest;

    private DoorRecordLoadTask recordTask;//开锁记录
    private GenericManager<ResData> recordRequest;

    MonitorControlPasswordDialog passwordDialog;//确认开门密码


    /**
     * Views must be bound in setupToolbar before initData runs, because the latter
     * calls onRefresh, which starts tasks that write to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_defend);
        setupToolbar(true);
        initData();
    }

    /**
     * 初始化 activity_elec_defend 布局中的组件
     */
    @Override
    protected void setupToolbar(boolean hasNavigationIcon) {
        super.setupToolbar(hasNavigationIcon);
        defendButton = (ImageView) findViewById(R.id.ivButton);
        defendButton.setOnClickListener(this);

        waterBanner = (ConvenientBanner) findViewById(R.id.vp_water_layout);

        waterBanner = (ConvenientBanner) findViewById(R.id.vp_water_layout);

        smokeBanner = (ConvenientBanner) findViewById(R.id.vp_smoke_layout);

        defendBanner = (ConvenientBanner) findViewById(R.id.vp_defend_layout);

        cameraLayout = (LinearLayout) findViewById(R.id.ll_cameras);

        recordLayout = (LinearLayout) findViewById(R.id.ll_recoced);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, DensityUtils.dp2px(this, 1.0F),
                ContextCompat.getColor(this, R.color.sep_line), false));
        adapter = new ElecDefendAdapter(0);
        recyclerView.setAdapter(adapter);
        // 加载更多
        adapter.setOnLoadMoreListener(new DefendLoadMoreListener(this), recyclerView);
    }


    /**
     * Reads the extras before onRefresh because every loader reads importId, and the door query
     * also reads deviceType.
     */
    private void initData() {
        setTitle("安防监测");
        importId = getIntent().getStringExtra("id");
        deviceType = getIntent().getIntExtra("type", 1);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Serves both the first load and pull-to-refresh; REFRESH makes the record task ask for
        // page 1 again.
        loadRecords(LoadDataType.REFRESH);
        //安防状态
        loadDefenceState();
        loadMonitors();
        // Unlike the other three loads this one has no busy check, so each refresh sends a new
        // door list query.
        loadDoorList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivButton://安防按钮
                toggleDefence();
                break;
        }
    }


    /**
     * @param loadType 加载类型
     */
    private void loadRecords(LoadDataType loadType) {
        // Pattern shared by the four task-based loads: the first call creates the task; later
        // calls return at once while the manager is not idle, so a second swipe can't overwrite
        // loadType under a running request. The manager wraps the same task instance each time, so
        // the page counter survives between calls.
        if (recordTask == null)
            recordTask = new DoorRecordLoadTask();
        else if (recordRequest != null && !recordRequest.isIdle()) {
            return;
        }
        // Must be set before execute, because loadDoorRecords and handleRecordResult both branch
        // on it.
        recordTask.setLoadType(loadType);
        if (recordRequest == null)
            recordRequest = new GenericManager<>(recordTask);
        recordRequest.execute();
    }


    /**
     * Sends whatever defenceState holds at the moment; until a state read has succeeded that field
     * is still null.
     */
    private void toggleDefence() {
        if (toggleTask == null)
            toggleTask = new DefenceToggleTask();
        else if (toggleRequest != null && !toggleRequest.isIdle()) {
            return;
        }
        if (toggleRequest == null)
            toggleRequest = new GenericManager<>(toggleTask);
        toggleRequest.execute();
    }

    private void loadDefenceState() {
        if (stateTask == null)
            stateTask = new DefenceStateTask();
        else if (stateRequest != null && !stateRequest.isIdle()) {
            return;
        }
        if (stateRequest == null)
            stateRequest = new GenericManager<>(stateTask);
        stateRequest.execute();
    }

    private void loadMonitors() {
        if (monitorTask == null)
            monitorTask = new MonitorLoadTask();
        else if (monitorRequest != null && !monitorRequest.isIdle()) {
            return;
        }
        if (monitorRequest == null)
            monitorRequest = new GenericManager<>(monitorTask);
        monitorRequest.execute();
    }


    /**
     * Builds the door list query from the cached user's orgId when there is one, importId when it
     * isn't blank, and the fixed sid when deviceType is 0.
     */
    private void loadDoorList() {
        if (monitorHttp == null)
            monitorHttp = new QueryManager(context, new DefendDataCallback(this));
        MonitorParams params = new MonitorParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        if (StringUtils.isNotBlank(importId)) {
            params.setImportId(importId);
        }
        if (deviceType == 0) {
            params.setDeviceTypeSid("36543702");
        }
        monitorHttp.query("https://iot-server.example/service/door", params.toString());
    }

    /**
     * Makes a new dialog on each call; its listener holds this door, so the confirmed password is
     * applied to the door that was tapped.
     */
    void showPasswordDialog(DoorElecVO vo) {
        passwordDialog = new MonitorControlPasswordDialog(this);
        passwordDialog.setListener(new OpenDoorPasswordListener(vo));
        passwordDialog.show();
    }


    /**
     * A blank deviceId or password leaves that parameter unset; the password is passed through
     * CryptoUtil.encrypt before it is set.
     */
    private void openDoor(DoorElecVO vo, String passWord) {
        openDoorHttp = new QueryManager(context, new DefendRequestCallback(this));
        OpenDoorParams params = new OpenDoorParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getId() != null) {
            params.setUserId(userVO.getId());
        }
        if (StringUtils.isNotBlank(vo.getDeviceId())) {
            params.setDeviceId(vo.getDeviceId());
        }
        if (StringUtils.isNotBlank(passWord)) {
            params.setPassWord(CryptoUtil.encrypt(passWord));
        }

        openDoorHttp.query("https://iot-server.example/service/door/open_door", params.toString());
    }

    class OpenDoorPasswordListener implements MonitorControlPasswordDialog.PasswordListener {

        DoorElecVO vo;

        public OpenDoorPasswordListener(DoorElecVO vo) {
            super();
            this.vo = vo;
        }

        @Override
        public void onConfirm(View cancel, String passWord) {
            // A blank entry only shows a toast and sends no request.
            if (StringUtils.isBlank(passWord)) {
                showToast("请输入密码");
            } else {
                openDoor(vo, passWord);
            }
        }
    }

    /**
     * page holds the last page loaded successfully and is read only by loadDoorRecords.
     */
    class DoorRecordLoadTask implements LoadCallback {
        LoadDataType loadType;
        int page, size;

        public DoorRecordLoadTask() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        public Object load2() {
            return loadDoorRecords();
        }

        /**
         * Asks for page 1 on refresh and the page after the last loaded one on load-more, with
         * size 5000 per request.
         */
        public ResData loadDoorRecords() {
            // Example: after a refresh page is 1, so the next load-more asks for page 2; a failed
            // load leaves page unchanged, so the retry asks for page 2 again.
            int nextPage = loadType == LoadDataType.REFRESH ? 1 : page + 1;
            ElecParams params = new ElecParams(nextPage, 5000);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            ResData resData = HttpUtil.getWithAuth(ElecDefendActivity.this, "https://iot-server.example/service/door/record", params.toString());
            // Only CODE_CREATED counts as success here; any other code is returned unchanged and
            // handled as a failure.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            page = nextPage;
            // The parsed list is moved into a new ResData through setTransSparams so
            // handleRecordResult gets typed records instead of raw JSON.
            List<DoorRecordVO> list = parseJsonList(resData.getData(), DoorRecordVO.class);
            ResData data = new ResData(resData.getCode(), resData.getMessage());
            data.setTransSparams(list);
            return data;
        }

        @Override
        public void onResult(Object obj) {
            handleRecordResult((ResData) obj);
        }

        public void handleRecordResult(ResData resData) {
            // On failure the list is cleared only on refresh, and load-more is marked failed, so
            // records already shown after earlier pages stay.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            List<DoorRecordVO> list = resData.getTransSparams();
            // An empty or null page clears the list on refresh but leaves the list as it is on
            // load-more.
            if (list != null && list.size() > 0) {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            } else if (loadType == LoadDataType.REFRESH) {
                adapter.setNewData(null);
            }
            // End of paging: a null list always ends it. On refresh the list size is compared with
            // adapter.getLoadedCount(); on load-more it is compared with adapter.getPageSize().
            // For example, if getPageSize() returns 20 and 12 records arrive, 20 > 12, so
            // loadMoreEnd(true) is called.
            if (loadType == LoadDataType.REFRESH) {
                if (list == null || adapter.getLoadedCount() > list.size()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                if (list == null || adapter.getPageSize() > list.size()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }

        /**
         * Runs whether the load succeeded or failed; this is the only task whose onFinished stops
         * the swipe spinner.
         */
        @Override
        public void onFinished() {
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

    /*
     * 读取安防状态
     * */
    class DefenceStateTask implements LoadCallback {

        public DefenceStateTask() {
        }

        @Override
        public Object load2() {
            return fetchDefenceState();
        }

        /**
         * 请求布防数据
         */
        public ResData fetchDefenceState() {
            // The state read sends only importId.
            DefeneParams dpra = new DefeneParams();
            dpra.setImportId(importId);

            new HttpUtil();
            return HttpUtil.getWithAuth(ElecDefendActivity.this, "https://iot-server.example/service/security/state", dpra.toString());
        }

        @Override
        public void onResult(Object obj) {
            handleStateResult((ResData) obj);
        }

        /**
         * 处理读取布防数据的结果
         *
         * @param resData
         */
        public void handleStateResult(ResData resData) {
            // On failure the button icon and defenceState keep their previous values.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            //布防的参数
            DefenceVO defenceData = parseJson(resData.getData(), DefenceVO.class);
            //0-撤防，1-布防
            if ("0".equals(defenceData.getState())) {
                // A state other than "0" or "1" matches neither branch, so the icon and
                // defenceState stay unchanged.
                defendButton.setImageResource(R.drawable.icon_bufang);
                //准备要布防
                defenceState = "1";
            } else if ("1".equals(defenceData.getState())) {
                defendButton.setImageResource(R.drawable.icon_chefang);
                //准备要撤防
                defenceState = "0";
            }
        }

        @Override
        public void onFinished() {

        }
    }


    /**
     * Posts the target state from defenceState together with the cached user's id, when there is
     * one.
     */
    class DefenceToggleTask implements LoadCallback {

        public DefenceToggleTask() {
        }

        @Override
        public Object load2() {
            return sendDefenceToggle();
        }


        public ResData sendDefenceToggle() {
            DefeneParams dpra = new DefeneParams();
            dpra.setImportId(importId);
            dpra.setType(defenceState);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getId() != null) {
                dpra.setUserId(userVO.getId().toString());
            }
            new HttpUtil();
            return HttpUtil.postWithAuth(ElecDefendActivity.this, "https://iot-server.example/service/security/defence", dpra.toString());
        }

        @Override
        public void onResult(Object obj) {
            handleToggleResult((ResData) obj);
        }

        public void handleToggleResult(ResData resData) {
            // Shows the server message whatever the code, then reads the state again so the icon
            // and defenceState follow the server; that read is skipped if a state request is still
            // running.
            showToast(resData.getMessage());
            loadDefenceState();
        }

        @Override
        public void onFinished() {
        }
    }

    class MonitorLoadTask implements LoadCallback {

        long timestamp;

        public MonitorLoadTask() {

        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public Object load2() {
            return fetchMonitorData();
        }

        public ResData fetchMonitorData() {
            ImpPartParams params = new ImpPartParams();
            // Requires a cached user, because getUser() is dereferenced directly; String.valueOf
            // turns a null orgId into the text "null".
            params.setImpPartId(Integer.valueOf(importId));
            params.setOrgId(String.valueOf(BFactoryHelper.getBFactory()
                    .getBean(UserCache.class).getUser().getOrgId()));
            params.setTabType("security");
            new HttpUtil();
            return HttpUtil.getWithAuth(ElecDefendActivity.this, "https://iot-server.example/service/runtime/monitor_new", params.toString());
        }

        @Override
        public void onResult(Object obj) {
            handleMonitorResult((ResData) obj);
        }

        public void handleMonitorResult(ResData resData) {
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            // Data of "{}" is treated as no result and leaves the old monitorList.
            if (resData.getData() != null && !resData.getData().equals("{}")) {
                monitorList = parseJsonList(resData.getData(), MonitorNewVO.class);
            }
            // With exactly one group, each of its items takes the group name, and only the water
            // banner is filled, through DefendFirstHolderCreator. Indicator dots and manual paging
            // are turned on only when the group has more than one item.
            if (null != monitorList && monitorList.size() == 1) {
                for (int i = 0; i < monitorList.get(0).getData().size(); i++) {
                    monitorList.get(0).getData().get(i).setName(monitorList.get(0).getName());
                }
                waterBanner.setPointViewVisible(monitorList.get(0).getData().size() > 1);
                waterBanner.setManualPageable(monitorList.get(0).getData().size() > 1);
                waterBanner.setPages(
                        new DefendFirstHolderCreator(this), monitorList.get(0).getData())
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setPageTransformer(new DefaultTransformer());

            }

            // With two or more groups, group 0 fills the water banner and group 1 fills the smoke
            // banner, each with its own holder creator; groups after index 1 are not shown. An
            // empty list touches neither banner.
            if (null != monitorList && monitorList.size() >= 2) {
                for (int i = 0; i < monitorList.get(0).getData().size(); i++) {
                    monitorList.get(0).getData().get(i).setName(monitorList.get(0).getName());
                }
                for (int i = 0; i < monitorList.get(1).getData().size(); i++) {
                    monitorList.get(1).getData().get(i).setName(monitorList.get(1).getName());
                }
                waterBanner.setPointViewVisible(monitorList.get(0).getData().size() > 1);
                waterBanner.setManualPageable(monitorList.get(0).getData().size() > 1);
                waterBanner.setPages(
                        new DefendSecondHolderCreator(this), monitorList.get(0).getData())
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setPageTransformer(new DefaultTransformer());


                smokeBanner.setPointViewVisible(monitorList.get(1).getData().size() > 1);
                smokeBanner.setManualPageable(monitorList.get(1).getData().size() > 1);
                smokeBanner.setPages(
                        new DefendThirdHolderCreator(this), monitorList.get(1).getData())
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setPageTransformer(new DefaultTransformer());

            }


        }

        @Override
        public void onFinished() {

        }
    }
}
