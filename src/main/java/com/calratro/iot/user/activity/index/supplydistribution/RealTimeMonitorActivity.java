/*
 * Lists monitored devices as groups of an expandable list, with their measure points as children,
 * filtered by building and paged from the server. onCreate builds views and the adapter in
 * setupToolbar before initData, which enables point controls for some monitor types and loads
 * buildings and the first device page. Points arrive through DeviceListCallback and
 * MonitorHandler, which set or append them on the matching group; the adapter's load-more returns
 * to requestMeasurePoints through a delayed handler message. Switch commands pass through a
 * password dialog, sendSwitchControl and ControlCallback, which refreshes the list on success.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.adapter.RealTimeMonitorAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.vo.DeviceParams;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.vo.params.TypePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealTimeMonitorActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener, RealTimeMonitorAdapter.LoadMoreListener {

    /**
     * Message codes for MonitorHandler: 1 carries a page of measure points, and 2 asks for the
     * next page of a device.
     */
    private static final int MSG_LOAD_POINTS = 1;
    private static final int MSG_REFRESH_DEVICE = 2;

    ImprovedSwipeLayout swipeLayout;
    SwipeRefreshHelper pullRefreshHelper;
    ExpandableListView listView;
    // 监测设备listView 数据适配器
    RealTimeMonitorAdapter adapter = null;
    RFilterQueryDropDownMenu dropDownMenu;
    View emptyView;
    // 是否正在显示界面
    private boolean started = false;

    /**
     * "0" means all buildings: loadDevices then sends no building id, and the menu's first entry
     * maps to it.
     */
    String buildingId = "0";
    /**
     * A negative value means no group is expanded; point results are applied only while it is 0 or
     * more, and onRefresh resets it to -2.
     */
    int expandedPosition = -2;
    // 监测分类
    private RealTimeMonitorType monitorType = RealTimeMonitorType.ELECTRICALFIRE;
    /**
     * Zero-based page counters; requests send index + 1, so after onRefresh the device and point
     * queries both ask for page 1.
     */
    int pageIndex = 0;
    int pointPageIndex = 0;
    /**
     * The device whose points were last requested; DeviceListCallback tags results with it, and
     * MSG_REFRESH_DEVICE is honoured only for it.
     */
    String deviceId;
    TimedTask monitorTask;

    private QueryManager pointsRequest;
    QueryManager listRequest;
    private QueryManager controlRequest;
    ControlCallback controlCallback;
    private MonitorControlPasswordDialog passwordDialog;

    Handler monitorHandler = new MonitorHandler(this);

    /**
     * Applies point results and delayed load-more requests, using both the weakly held activity
     * and outer fields such as expandedPosition and adapter.
     */
    class MonitorHandler extends Handler {
        WeakReference<RealTimeMonitorActivity> activityRef;

        MonitorHandler(RealTimeMonitorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealTimeMonitorActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_LOAD_POINTS:
                    try {
                        Bundle bundle = msg.getData();
                        String deviceId = bundle.getString("extra_deviceid");
                        String data = bundle.getString("extra_data");
                        // 仅在对应设备仍处于展开状态时更新
                        if (expandedPosition >= 0) {
                            FireFightingDeviceVO group = adapter.getGroup(expandedPosition);
                            // Results for a device other than the expanded group's are dropped,
                            // for example when another group was opened before the reply came.
                            if (group.getId().equals(deviceId)) {
                                List<MeasurePointVO> list = activity.parseJsonList(data, MeasurePointVO.class);
                                if (list != null) {
                                    // A non-empty page goes to the first group with that id: page
                                    // index 0 replaces its points, later pages append, and
                                    // pointPageIndex moves on. For example, two pages give set
                                    // then append, leaving the index at 2.
                                    if (list.size() > 0) {
                                        int groupCount = activity.adapter.getGroupCount();
                                        for (int i = 0; i < groupCount; i++) {
                                            group = activity.adapter.getGroup(i);
                                            if (group != null && group.getId().equals(deviceId)) {
                                                if (pointPageIndex == 0)
                                                    group.setMeasurePoints(list);
                                                else
                                                    group.appendMeasurePoints(list);
                                                pointPageIndex++;
                                                activity.adapter.requestRefresh();
                                                break;
                                            }
                                        }
                                    } else {
                                        // An empty page means there are no more points, so the
                                        // adapter is marked load-complete; a null parse result
                                        // changes nothing.
                                        activity.adapter.setLoadComplete(true);
                                        activity.adapter.requestRefresh();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while applying points, such as a missing group, is printed
                        // and the message dropped.
                        e.printStackTrace();
                    }
                    break;
                case MSG_REFRESH_DEVICE:
                    String deviceId = msg.getData().getString("extra_deviceid");
                    // A delayed load-more is honoured only if its device is still the last one
                    // requested; otherwise it is discarded.
                    if (RealTimeMonitorActivity.this.deviceId.equals(deviceId))
                        requestMeasurePoints(deviceId);
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(String deviceId) {
        // The device's next page of points is requested 500 ms later through the handler, not
        // immediately.
        Message msg = monitorHandler.obtainMessage(MSG_REFRESH_DEVICE);
        Bundle bundle = new Bundle();
        bundle.putString("extra_deviceid", deviceId);
        msg.setData(bundle);
        monitorHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("listExpandedPosition", expandedPosition);
        if (monitorType != null) {
            outState.putInt("extra_navtype", monitorType.getType());
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedState) {
        // Android runs this after onCreate, so the restored type and expanded position replace
        // values the first load already used.
        super.onRestoreInstanceState(savedState);
        if (savedState.containsKey("listExpandedPosition")) {
            expandedPosition = savedState.getInt("listExpandedPosition");
        }
        if (savedState.containsKey("extra_navtype")) {
            monitorType = RealTimeMonitorType.getType(savedState.getInt("extra_navtype"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_expandlistview_filterquery);
        setupToolbar(true);
        // setupToolbar must run first, because initData uses the adapter it creates.
        initData();
    }

    @Override
    protected void setupToolbar(boolean backEnabled) {
        super.setupToolbar(backEnabled);
        emptyView = findViewById(R.id.viewDataNull);
        dropDownMenu = (RFilterQueryDropDownMenu) findViewById(R.id.dropDownMenu);
        dropDownMenu.addMenuSelectListener(new BuildingMenuListener(this));
        dropDownMenu.addMenuToggleListener(new MenuToggleListener(this));
        dropDownMenu.setFilterResultListener(new FilterQueryListener(this));

        // The monitor type is read from the intent before the adapter is built with it.
        if (getIntent().hasExtra("extra_navtype")) {
            monitorType = RealTimeMonitorType.getType(getIntent().getIntExtra("extra_navtype", RealTimeMonitorType.ELECTRICALFIRE.getType()));
        }
        adapter = new RealTimeMonitorAdapter(this, this, monitorType);
        adapter.setFilterListener(new FireFightingListListener(this));
        adapter.setOnPointControlListener(new MeasurePointActionListener(this));
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        listView = (ExpandableListView) findViewById(R.id.eListView);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnChildClickListener(this);
        // Load-more starts disabled and onRefresh enables it; helper refreshes go to
        // RefreshListener and helper load-mores to LoadMoreListener.
        pullRefreshHelper = new SwipeRefreshHelper(swipeLayout);
        pullRefreshHelper.setLoadMoreEnable(false);
        pullRefreshHelper.setOnSwipeRefreshListener(new RefreshListener(this));
        pullRefreshHelper.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * 查看测量点全屏页面
     *
     * @param parent       父控件
     * @param childView    子控件
     * @param groupPosit   组索引
     * @param childPosit   子项索引
     * @param id           id
     * @return boolean
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View childView, int groupPosit, int childPosit, long id) {
        // Opens the full-screen view only for a point whose display icon is non-null and not 0,
        // copying the device's name and key part onto it first; false is returned either way, so
        // the click is not consumed.
        FireFightingDeviceVO group = adapter.getGroup(groupPosit);
        if (group == null) return false;
        MeasurePointVO child = adapter.getMeasurePoint(groupPosit, childPosit);
        if (child != null && child.getDisplayIcon() != null && child.getDisplayIcon() != 0) {
            child.setDeviceName(group.getName());
            child.setDeviceImpPartName(group.getImpPartName());
            Intent i = new Intent(this, PointRecFullScreenActivity.class);
            i.putExtra("extra_data", child);
            i.putExtra("extra_type", monitorType);
            startActivity(i);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dropDownMenu != null) {
            // Closes an open drop-down so it is not left showing when the screen returns.
            dropDownMenu.closeMenu();
        }
    }

    @Override
    public void onRefresh() {
        // Resets expansion and both page counters and re-enables load-more before fetching page 1
        // of devices.
        expandedPosition = -2;
        pageIndex = 0;
        pointPageIndex = 0;
        adapter.setLoadComplete(false);
        pullRefreshHelper.setLoadMoreEnable(true);
        loadDevices();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    private void initData() {
        setTitle(R.string.tab_menu_safe_monitor);
        Intent args = getIntent();
        if (args.hasExtra("extra_navtype")) {
            monitorType = RealTimeMonitorType.getType(args.getIntExtra("extra_navtype", RealTimeMonitorType.ELECTRICALFIRE.getType()));
        }
        // Only these four types enable point controls in the adapter; other types leave it as
        // constructed.
        if (monitorType == RealTimeMonitorType.CONTROL || monitorType == RealTimeMonitorType.SUPPLYPOWER
                || monitorType == RealTimeMonitorType.FAN || monitorType == RealTimeMonitorType.PUMP) {
            adapter.setControlEnabled(true);
        }
        loadBuildings();
        loadDevices();
    }

    /**
     * 请求测量点数据
     *
     * @param deviceId id
     */
    void requestMeasurePoints(String deviceId) {
        // The page sent is pointPageIndex + 1, so callers switching to a new device must reset
        // pointPageIndex first, as onRefresh does.
        this.deviceId = deviceId;
        DeviceParams params = new DeviceParams();
        params.setDeviceId(deviceId);
        params.setCurrentPage((pointPageIndex + 1) + "");
        // On every later call, cancelAll runs on the existing manager, not only when it is busy,
        // before the new query.
        if (pointsRequest == null)
            pointsRequest = new QueryManager(RealTimeMonitorActivity.this, new DeviceListCallback(this));
        else
            pointsRequest.cancelAll();
        // Only the SUPPLYPOWER type sends the query, with system form 15; for other types the call
        // just records the device id.
        if (monitorType == RealTimeMonitorType.SUPPLYPOWER) {
            params.setSystemForms(new String[]{"15"});
            pointsRequest.query("https://server.example/api/measure_points", params.toString());
        }
    }

    @Override
    protected void onBuildingsLoaded(List<BuildingVO> data) {
        setBuildingMenu(dropDownMenu, data);
    }

    /**
     * Fills the menu with 全部建筑 and the buildings, and the search by device name or key part;
     * Fragment_RealTimeMonitor fills its menu the same way.
     */
    public static void setBuildingMenu(RFilterQueryDropDownMenu dropDownMenu, List<BuildingVO> data) {
        // Two buildings A and B give [全部建筑, A, B], while null or empty data gives just [全部建筑];
        // entry p > 0 is data[p - 1], matching BuildingMenuListener.
        String[] array;
        if (data != null && data.size() > 0) {
            array = new String[data.size() + 1];
            array[0] = "全部建筑";
            for (int i = 0; i < data.size(); i++) {
                array[i + 1] = data.get(i).getName();
            }
        } else {
            array = new String[]{"全部建筑"};
        }
        List<ConditionVo> items = new ArrayList<>();
        // The single filter condition carries id 1, widget 4 and its edit-text hint.
        ConditionVo condition = new ConditionVo();
        condition.setId(1L);
        HashMap<String, String> map = new HashMap<>();
        map.put("edittext", "设备名称、重点部位");
        condition.setMap(map);
        condition.setWidget(4);
        items.add(condition);

        dropDownMenu.setMenuData(array, items);
    }

    final void loadDevices() {
        // The manager is created once with RealTimeDataCallback; a running list query is cancelled
        // so the new page request replaces it.
        if (listRequest == null)
            listRequest = new QueryManager(this, new RealTimeDataCallback(this));
        else if (!listRequest.isIdle())
            listRequest.cancelAll();
        TypePaginationParams params = new TypePaginationParams();
        if (!buildingId.equals("0"))
            params.setBuildingId(buildingId);
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (null != user && null != user.getOrgId())
            params.setOrgId(user.getOrgId().toString());
        params.setCurrentPage((pageIndex + 1) + "");
        // As with points, only SUPPLYPOWER sends the query, here with page pageIndex + 1 and
        // system form 15.
        if (monitorType == RealTimeMonitorType.SUPPLYPOWER) {
            params.setSystemForms(new String[]{"15"});
            listRequest.query("https://server.example/api/devices", params.toString());
        }
    }

    void showPasswordDialog(final MeasurePointVO mpv) {
        // One dialog is reused; a showing dialog is dismissed and rebound to the new point before
        // it is shown again.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(context);
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.setListener(new PasswordConfirmListener(mpv));
        passwordDialog.show();
    }

    void sendSwitchControl(MeasurePointVO mpv, String passWord, String type) {
        // Later calls are ignored while a control request is still running; the first call creates
        // both the callback and the manager.
        if (controlCallback == null)
            controlCallback = new ControlCallback();
        else if (controlRequest != null && !controlRequest.isIdle()) return;
        // The type is stored on the shared callback before sending, so its toasts name the right
        // command.
        controlCallback.setCommandType(type);
        if (controlRequest == null) {
            controlRequest = new QueryManager(this, controlCallback);
        }
        updateProgress("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (null != user && null != user.getOrgId())
            params.setOrgId(user.getOrgId().toString());
        params.setPointId(mpv.getId());
        params.setPointValue(mpv.getPointValue());
        params.setPassWord(passWord);
        params.setType(type);
        controlRequest.query("https://server.example/api/measure_points/switch_control", params.toString());
    }

    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {

        MeasurePointVO measurePoint;

        public PasswordConfirmListener(MeasurePointVO vo) {
            this.measurePoint = vo;
        }

        @Override
        public void onConfirm(View view, String pwd) {
            // A blank password keeps the dialog open with a prompt; otherwise command type 5 is
            // sent, and ControlCallback.onFinished closes the dialog.
            if (StringUtils.isBlank(pwd)) {
                showToast("请输入密码");
            } else {
                sendSwitchControl(measurePoint, pwd, "5");
            }
        }
    }

    class ControlCallback implements TaskCallback {
        /**
         * Defaults to 5, the type PasswordConfirmListener sends.
         */
        String commandType = "5";

        public ControlCallback() {
        }

        public void setCommandType(String type) {
            this.commandType = type;
        }

        @Override
        public void onResult(ResData data) {
            // Types 3, 4 and 9 get the labels 消音, 复位 and 自检; type 5 uses its own messages, and any
            // other type shows an empty label.
            String label = "";
            if ("3".equals(commandType))
                label = "消音";
            else if ("4".equals(commandType))
                label = "复位";
            else if ("9".equals(commandType))
                label = "自检";
            if (data.getCode() == ErrorCodes.CODE_CREATED) {
                if ("5".equals(commandType)) {
                    showToast("您的操作已成功。请等待数据更新");
                } else {
                    showToast(label + "下发成功！");
                }
                // A successful command reloads the device list from page 1 through onRefresh.
                onRefresh();
            } else {
                if ("5".equals(commandType)) {
                    showToast("您的操作已失败。");
                } else {
                    showToast(label + "下发失败！");
                }
            }
        }

        @Override
        public void onFinished() {
            // Closes the dialog and the progress indicator after both success and failure.
            if (passwordDialog != null)
                passwordDialog.dismiss();
            dismissProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        started = false;
        // Pending point results are removed so they are not applied after the activity is gone;
        // list and control queries and the timed task are stopped too.
        monitorHandler.removeMessages(MSG_LOAD_POINTS);
        if (listRequest != null) listRequest.cancelAll();
        if (monitorTask != null) monitorTask.stop();
        if (controlRequest != null) controlRequest.cancelAll();
        super.onDestroy();
    }

    /**
     * 打开实时监测
     */
    public static void start12(Activity activity, RealTimeMonitorType monitorType) {
        Intent intent = new Intent(activity, RealTimeMonitorActivity.class);
        intent.putExtra("extra_navtype", monitorType.getType());
        activity.startActivity(intent);
    }

    /** Opens the real-time monitor of the given kind. */
    public static void start(Context context, RealTimeMonitorType type) {
        Intent intent = new Intent(context, RealTimeMonitorActivity.class);
        intent.putExtra("extra_navtype", type.getType());
        context.startActivity(intent);
    }
}
