/*
 * Shows a page-by-page expandable list of devices, each group holding its measure points, filtered
 * by the monitor type, the building chosen in the drop-down menu and the cached user's
 * organisation. Device pages are requested by loadDevices, and measure-point pages by
 * loadMeasurePoints. Parsed point pages reach the adapter through MonitorHandler, which only
 * applies them while the matching device group is still expanded. Load-more requests for points go
 * through the same handler with a 500 ms delay and are dropped if another device was selected
 * meanwhile. Switchable points can be toggled after a password prompt; a successful command
 * triggers a full refresh.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.activity.index.supplydistribution.RealTimeMonitorActivity;
import com.calratro.iot.user.adapter.RealTimeMonitorAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.DeviceParams;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 实时监测-监测点与设备信息
 */
public class Fragment_RealTimeMonitor extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener, RealTimeMonitorAdapter.LoadMoreListener {

    /**
     * Message codes for MonitorHandler: code 1 carries a device id and raw point data to merge
     * into the adapter, and code 2 carries only a device id and asks for its next point page.
     */
    private static final int MSG_LOAD_MEASURE_POINTS = 1;
    private static final int MSG_REQUEST_POINTS = 2;
    View emptyView;
    RFilterQueryDropDownMenu dropDownMenu;
    ImprovedSwipeLayout swipeLayout;
    ExpandableListView listView;

    RealTimeMonitorAdapter adapter = null;
    QueryManager devicesQuery;
    private QueryManager measurePointQuery;
    private QueryManager switchQuery;
    private MonitorControlPasswordDialog passwordDialog;
    com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    // 刷新控制定时器
    TimedTask refreshTimer;
    private boolean started = false;
    private View rootView;
    /**
     * Building filter; "0" means no building is chosen, and loadDevices then sends no building id.
     */
    String buildingId = "0";
    /**
     * Group position of the expanded device; any negative value, such as this initial -2, means no
     * group is open, and MonitorHandler then ignores incoming point data.
     */
    int expandedPosition = -2;
    /** Reloads of the open device's points since it was opened. */
    int pollCount = 0;

    private RealTimeMonitorType monitorType = RealTimeMonitorType.ELECTRICALFIRE;
    /**
     * Zero-based page counters; requests send the counter plus one, so the first request asks for
     * page "1".
     */
    int currentPage = 0;
    int measurePointPage = 0;
    /**
     * Device whose points were last requested; MonitorHandler compares it against delayed
     * load-more messages to drop requests for a device that is no longer selected.
     */
    String selectedDeviceId;
    SwitchControlCallback switchCallback;

    /**
     * Created at field initialisation, so it is bound to the thread that constructs the fragment,
     * normally the main thread, and its messages run there.
     */
    Handler handler = new MonitorHandler(this);

    /**
     * Holds the fragment only through a weak reference, but it is an inner class, so it also reads
     * the enclosing fragment's fields directly.
     */
    class MonitorHandler extends Handler {
        WeakReference<Fragment_RealTimeMonitor> monitorRef;

        MonitorHandler(Fragment_RealTimeMonitor fragment) {
            monitorRef = new WeakReference<Fragment_RealTimeMonitor>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Fragment_RealTimeMonitor fragment = monitorRef.get();
            switch (msg.what) {
                case MSG_LOAD_MEASURE_POINTS:
                    try {
                        Bundle bundle = msg.getData();
                        String deviceId = bundle.getString("extra_deviceid");
                        String data = bundle.getString("extra_data");
                        // Data is merged only if a group is expanded and that group is the device
                        // the data was requested for; late replies for a collapsed or different
                        // device are discarded.
                        if (expandedPosition >= 0) {
                            FireFightingDeviceVO deviceVO = adapter.getGroup(expandedPosition);
                            if (deviceVO.getId().equals(deviceId)) {
                                List<MeasurePointVO> measurePoints = fragment.parseObjectList(data, MeasurePointVO.class);
                                if (measurePoints != null) {
                                    // An empty page means the device has no more points; the
                                    // adapter is marked load-complete instead of the page counter
                                    // advancing.
                                    if (measurePoints.size() > 0) {
                                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                                            FireFightingDeviceVO vo = adapter.getGroup(i);
                                            if (vo != null && vo.getId().equals(deviceId)) {
                                                // Page 0 replaces the device's point list, while
                                                // later pages append to it; the counter advances
                                                // only after a non-empty page, so it tracks the next
                                                // page to ask for.
                                                if (measurePointPage == 0) {
                                                    vo.setMeasurePoints(measurePoints);
                                                } else {
                                                    vo.appendMeasurePoints(measurePoints);
                                                }
                                                // Only the first group with the matching id is
                                                // updated, since the loop breaks after it.
                                                measurePointPage++;
                                                adapter.requestRefresh();
                                                break;
                                            }
                                        }
                                    } else {
                                        adapter.setLoadComplete(true);
                                        adapter.requestRefresh();
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case MSG_REQUEST_POINTS:
                    Bundle bundle = msg.getData();
                    String deviceId = bundle.getString("extra_deviceid");
                    // Stale request check: if the user opened another device during the 500 ms
                    // delay, loadMeasurePoints has already changed selectedDeviceId and this
                    // request is skipped.
                    if (selectedDeviceId.equals(deviceId)) {
                        loadMeasurePoints(deviceId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(String deviceId) {
        // Load-more is deferred by 500 ms through the handler rather than loading at once; the
        // check in MSG_REQUEST_POINTS then decides whether it still applies.
        Message message = handler.obtainMessage(MSG_REQUEST_POINTS);
        Bundle bundle = new Bundle();
        bundle.putString("extra_deviceid", deviceId);
        message.setData(bundle);
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Each value is restored only if it was saved, so missing keys keep the defaults. The nav
        // type is saved as its int code and mapped back with RealTimeMonitorType.getType.
        if (savedInstanceState.containsKey("listExpandedPosition")) {
            expandedPosition = savedInstanceState.getInt("listExpandedPosition");
        }
        if (savedInstanceState.containsKey("extra_navtype")) {
            monitorType = RealTimeMonitorType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("listExpandedPosition", expandedPosition);
        // The nav type is written only when set, matching the containsKey check in restoreState.
        if (monitorType != null) {
            outState.putInt("extra_navtype", monitorType.getType());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initViews and initData run only
        // once per fragment instance and the list and its loaded data survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.expandlistview_filterquery, container, false);
            initViews();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        // A nav type passed in the arguments overrides both the default and any value restoreState
        // put back.
        if (getArguments() != null && getArguments().containsKey("extra_navtype")) {
            monitorType = RealTimeMonitorType.getType(getArguments().getInt("extra_navtype"));
        }
        emptyView = rootView.findViewById(R.id.viewDataNull);
        dropDownMenu = (RFilterQueryDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        dropDownMenu.addMenuSelectListener(new RealTimeBuildingSelectListener(this));
        dropDownMenu.addMenuToggleListener(new RealTimeMenuToggleListener(this));
        dropDownMenu.setFilterResultListener(new RealTimeFilterListener(this));
        // The adapter is built with the final monitorType, so the type must be settled before this
        // line.
        adapter = new RealTimeMonitorAdapter(getActivity(), this, monitorType);
        adapter.setFilterListener(new DeviceListCallback(this));
        adapter.setOnPointControlListener(new MeasurePointActionListener(this));
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        // 设置adapter
        listView = (ExpandableListView) rootView.findViewById(R.id.eListView);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnChildClickListener(this);

        // 初始化加载更多
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(false);
        loadMoreHelper.a(new RealTimeRefreshListener(this));
        loadMoreHelper.a(new RealTimeLoadMoreListener(this));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        FireFightingDeviceVO deviceVO = adapter.getGroup(groupPosition);
        if (deviceVO != null) {
            MeasurePointVO measurePointVO = adapter.getMeasurePoint(groupPosition, childPosition);
            // Only points with a non-null, non-zero display icon open the full-screen view; other
            // child clicks do nothing here.
            if (measurePointVO != null && measurePointVO.getDisplayIcon() != null && measurePointVO.getDisplayIcon() != 0) {
                // The device name and part are copied onto the point before it is put in the
                // Intent, because the full-screen activity receives only the point and the type.
                measurePointVO.setDeviceName(deviceVO.getName());// 填充设备名称
                measurePointVO.setDeviceImpPartName(deviceVO.getImpPartName());// 填充设备部位
                Intent it = new Intent(getActivity(), PointRecFullScreenActivity.class);
                it.putExtra("extra_data", measurePointVO);
                it.putExtra("extra_type", monitorType);
                startActivity(it);
                getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        }
        // Returning false leaves the click unconsumed, so the list view's default child-click
        // handling still runs.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment closes an open filter menu. The null check covers calls made before
        // onCreateView has found the menu.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.closeMenu();
        }
    }

    @Override
    public void onRefresh() {
        // A full refresh restarts both device and point paging from the first page and clears the
        // adapter's load-complete flag before reloading devices.
        currentPage = 0;
        measurePointPage = 0;
        adapter.setLoadComplete(false);
        loadMoreHelper.a(true);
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
        // Only the CONTROL and SUPPLYPOWER types let the adapter offer point control; every other
        // type stays read-only.
        if (monitorType == RealTimeMonitorType.CONTROL || monitorType == RealTimeMonitorType.SUPPLYPOWER) {
            adapter.setControlEnabled(true);
        }
        // Buildings are requested once to fill the building filter; the reply comes back through
        // onBuildingsLoaded.
        loadBuildings();
        loadDevices();
    }

    @Override
    protected void onBuildingsLoaded(List<BuildingVO> buildings) {
        RealTimeMonitorActivity.setBuildingMenu(dropDownMenu, buildings);
    }

    final void loadDevices() {
        // A single QueryManager is reused. Any request still in flight is cancelled first, so only
        // the latest device request can deliver results.
        if (devicesQuery == null) {
            devicesQuery = new QueryManager(getActivity(), new RealTimeDataCallback(this));
        } else {
            if (!devicesQuery.isIdle()) {
                devicesQuery.cancelAll();
            }
        }
        BaseParams params = new BaseParams();
        if (!buildingId.equals("0")) {
            params.setBuildingId(buildingId);
        }
        // The organisation id comes from the cached user; with no user or no organisation id, the
        // request goes out without it.
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        // Example: after onRefresh, currentPage is 0, so the request asks for page "1".
        params.setCurrentPage("" + (currentPage + 1));
        // Each monitor type maps to a fixed system-form value, and some types also map to a
        // device-type id. A type not listed here sends neither. This mapping is repeated in
        // loadMeasurePoints, and the two must stay the same so that points match the listed
        // devices.
        if (monitorType == RealTimeMonitorType.ELECTRICALFIRE) {
            params.setSystemForms(new String[]{"15"});
        } else if (monitorType == RealTimeMonitorType.FIREPOWER) {
            params.setSystemForms(new String[]{"16"});
        } else if (monitorType == RealTimeMonitorType.SUPPLYPOWER) {
            params.setSystemForms(new String[]{"15"});
        } else if (monitorType == RealTimeMonitorType.INDUSTRIALGASES) {
            params.setSystemForms(new String[]{"99"});
        } else if (monitorType == RealTimeMonitorType.FAN) {
            params.setDeviceTypeSid("36541001");
            params.setSystemForms(new String[]{"5"});
        } else if (monitorType == RealTimeMonitorType.PUMP) {
            params.setDeviceTypeSid("36540109");
            params.setSystemForms(new String[]{"2"});
        } else if (monitorType == RealTimeMonitorType.CONTROL) {
            params.setSystemForms(new String[]{"14"});
        } else if (monitorType == RealTimeMonitorType.FLAMMABLE_GAS) {
            params.setDeviceTypeSid("36543307");
            params.setSystemForms(new String[]{"28"});
        } else if (monitorType == RealTimeMonitorType.ACCESS_CONTROL) {
            params.setSystemForms(new String[]{"9"});
        } else if (monitorType == RealTimeMonitorType.DULISMOKE) {
            params.setDeviceTypeSid("36543303");
            params.setSystemForms(new String[]{"28"});
        } else if (monitorType == RealTimeMonitorType.DULIWENGAN) {
            params.setDeviceTypeSid("36543301");
            params.setSystemForms(new String[]{"28"});
        }
        devicesQuery.query("https://iot-service.example/api/devices", params.toString());
    }

    final void loadMeasurePoints(String deviceId) {
        // Recorded before the request is built, so a delayed load-more for a previous device sees
        // the change and is skipped.
        selectedDeviceId = deviceId;
        DeviceParams params = new DeviceParams();
        params.setDeviceId(deviceId);
        // Uses the shared point page counter, which is reset only by onRefresh and advanced by
        // MonitorHandler. Example: after two non-empty pages the next request asks for page "3".
        params.setCurrentPage("" + (measurePointPage + 1));
        if (measurePointQuery == null) {
            measurePointQuery = new QueryManager(getActivity(), new RealTimeMessageCallback(this));
        } else {
            // Unlike loadDevices, any earlier point request is cancelled without first checking
            // whether it is idle.
            measurePointQuery.cancelAll();
        }
        if (monitorType == RealTimeMonitorType.ELECTRICALFIRE) {
            params.setSystemForms(new String[]{"15"});
        } else if (monitorType == RealTimeMonitorType.FIREPOWER) {
            params.setSystemForms(new String[]{"16"});
        } else if (monitorType == RealTimeMonitorType.SUPPLYPOWER) {
            params.setSystemForms(new String[]{"15"});
        } else if (monitorType == RealTimeMonitorType.INDUSTRIALGASES) {
            params.setSystemForms(new String[]{"99"});
        } else if (monitorType == RealTimeMonitorType.FAN) {
            params.setDeviceTypeSid("36541001");
            params.setSystemForms(new String[]{"5"});
        } else if (monitorType == RealTimeMonitorType.PUMP) {
            params.setDeviceTypeSid("36540109");
            params.setSystemForms(new String[]{"2"});
        } else if (monitorType == RealTimeMonitorType.CONTROL) {
            params.setSystemForms(new String[]{"14"});
        } else if (monitorType == RealTimeMonitorType.FLAMMABLE_GAS) {
            params.setDeviceTypeSid("36543307");
            params.setSystemForms(new String[]{"28"});
        } else if (monitorType == RealTimeMonitorType.ACCESS_CONTROL) {
            params.setSystemForms(new String[]{"9"});
        } else if (monitorType == RealTimeMonitorType.DULISMOKE) {
            params.setDeviceTypeSid("36543303");
            params.setSystemForms(new String[]{"28"});
        } else if (monitorType == RealTimeMonitorType.DULIWENGAN) {
            params.setDeviceTypeSid("36543301");
            params.setSystemForms(new String[]{"28"});
        }
        measurePointQuery.query("https://iot-service.example/api/measure_points", params.toString());
    }

    /**
     * Binds the password prompt to the point that was tapped; one instance is created for each
     * showPasswordDialog call.
     */
    class PointPasswordListener implements MonitorControlPasswordDialog.PasswordListener {
        MeasurePointVO point;

        public PointPasswordListener(MeasurePointVO point) {
            this.point = point;
        }

        @Override
        public void onConfirm(View v, String password) {
            // A blank password only shows a toast and returns, so no command is sent.
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            // Password-confirmed toggles are always sent as type "5".
            switchControl(point, password, "5");
        }
    }

    void showPasswordDialog(MeasurePointVO point) {
        // One dialog instance is reused; if it is already showing it is dismissed and shown again
        // with a listener for the new point.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(getActivity());
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.setListener(new PointPasswordListener(point));
        passwordDialog.show();
    }

    /**
     * A single instance is shared by every switch command. Its type must be set before each query,
     * because the same callback object handles every reply.
     */
    class SwitchControlCallback implements TaskCallback {
        String type = "5";

        public SwitchControlCallback() {
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void onResult(ResData resData) {
            String tip = "";
            // Types "3", "4" and "9" have named labels for the toasts; type "5" has its own
            // messages, and any other type shows the bare success or failure text.
            if ("3".equals(type)) {
                tip = "消音";
            } else if ("4".equals(type)) {
                tip = "复位";
            } else if ("9".equals(type)) {
                tip = "自检";
            }
            // Only CODE_CREATED counts as success. It triggers a full refresh so the toggled
            // point's new value is loaded; other codes only show a failure toast.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                if ("5".equals(type)) {
                    showToast("您的操作已成功。请等待数据更新");
                } else {
                    showToast(tip + "下发成功！");
                }
                onRefresh();
            } else {
                if ("5".equals(type)) {
                    showToast("您的操作已失败。");
                } else {
                    showToast(tip + "下发失败！");
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs after each switch reply, successful or not, closing the password prompt and the
            // loading message opened by switchControl.
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            hideLoading();
        }
    }

    final void switchControl(MeasurePointVO point, String password, String type) {
        if (switchCallback == null) {
            switchCallback = new SwitchControlCallback();
        } else {
            // While a switch command is still pending, a new one is ignored. This check runs only
            // once the callback exists, and it returns before the loading message is shown.
            if (switchQuery != null && !switchQuery.isIdle()) {
                return;
            }
        }
        switchCallback.setType(type);
        // The QueryManager is created once with the shared callback, which is why setType has to
        // come before the query.
        if (switchQuery == null) {
            switchQuery = new QueryManager(getActivity(), switchCallback);
        }
        showLoadingMessage("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        params.setPointId(point.getId());
        // The command asks for the opposite of the current value: "0" becomes "1", and any other
        // value, including null, becomes "0".
        if (TextUtils.equals(point.getPointValue(), "0")) {
            params.setPointValue("1");
        } else {
            params.setPointValue("0");
        }
        params.setPassWord(password);
        params.setType(type);
        switchQuery.query("https://iot-service.example/api/measure_points/switch_control", params.toString());
    }


    @Override
    public void onDestroy() {
        started = false;
        // Cancels pending point-merge messages, open device and switch requests and the refresh
        // timer, so no callback touches the adapter or views after destruction.
        handler.removeMessages(MSG_LOAD_MEASURE_POINTS);
        if (devicesQuery != null) {
            devicesQuery.cancelAll();
        }
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
        if (switchQuery != null) {
            switchQuery.cancelAll();
        }
        super.onDestroy();
    }
}
