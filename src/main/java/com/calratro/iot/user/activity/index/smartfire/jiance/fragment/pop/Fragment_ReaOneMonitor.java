/*
 * Shows devices as an expandable list, one group per device and one child per measure point,
 * loaded page by page from the event_statistic endpoint and filtered by device type and search
 * text. initView wires the drop-down menu, swipe refresh, list and search box, then starts the
 * device-type load that fills the left popup menu; initData then calls loadBuildings and
 * loadDevices. MSG_POINT_DATA messages carrying a device id and point JSON are merged into the
 * expanded device by MonitorHandler, which replaces or appends points depending on
 * loadedPageCount. Tapping a point opens a full-screen record screen. Switch commands go through
 * the password dialog, sendSwitchControl and SwitchResponseCallback, which reloads the list on
 * success.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.adapter.RealTimeMonitorAdapter2;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.timer.base.PeriodicTask;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.DeviceParams;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.SearchParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class Fragment_ReaOneMonitor extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , ExpandableListView.OnChildClickListener, RealTimeMonitorAdapter2.LoadMoreListener {
    /**
     * Handler message codes: point data to merge into the list, and a delayed request to reload
     * one device's point values.
     */
    private final static int MSG_POINT_DATA      = 0x01 ;
    private final static int MSG_DEVICE_REFRESH  = 0x02 ;

    private View rootView;
    private LinearLayout searchLayout;
    private SearchEditText searchEdit;

    ImprovedSwipeLayout refreshLayout;
    SwipeRefreshHelper loadMoreHelper ;
    ExpandableListView pointList;
    View emptyView;
    RFilterQueryDropDownMenu filterMenu ;
    RealTimeMonitorAdapter2 adapter = null;
    //测点查询任务。
    QueryManager pointTask;
    private QueryManager switchTask;
    SwitchResponseCallback switchCallback;
    private MonitorControlPasswordDialog passwordDialog;
    PeriodicTask pollTask ;
    private QueryManager valueTask ;
    private boolean visible = false ;

    //菜单选择。
    private PopMenuWindow popMenu;
    TextView leftMenuText;
    //当前选择的设备类型。
    PopMenuVO selectedDeviceType;
    //筛选状态。
    String statusFilter = "0" ;

    int expandedPosition = -2;//记忆上一次展开的列表索引，-2表示没有。
    private RealTimeMonitorType monitorType = RealTimeMonitorType.ELECTRICALFIRE;

    /**
     * Zero-based page counter; onRefresh resets it to 0, and loadDevices sends it plus one.
     */
    int pageIndex = 0;
    /**
     * Number of point batches already merged for the expanded device. When it is 0, the next batch
     * replaces the device's points instead of being appended.
     */
    int loadedPageCount = 0;
    /**
     * Device whose point values were last requested; delayed reload messages for any other device
     * are ignored.
     */
    String deviceId;

    private DeviceTypeLoader deviceTypeLoader;
    private GenericManager<ResData> deviceTypeTask;
    /**
     * Popup menu entries: the fixed "all" entry with sid "0" first, followed by the device types
     * appended in handleDeviceTypes.
     */
    private List<PopMenuVO> menuItems = new ArrayList<>();
    int retryCount = 0;
    Handler handler = new MonitorHandler(this);

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Both keys are optional, so each is read only when present; a missing key leaves the
        // field as it was.
        if(savedInstanceState.containsKey("listExpandedPosition")){
            expandedPosition = savedInstanceState.getInt("listExpandedPosition");
        }
        if(savedInstanceState.containsKey("extra_navtype")) {
            int navType = savedInstanceState.getInt("extra_navtype");
            monitorType = RealTimeMonitorType.getType(navType);
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("listExpandedPosition" , expandedPosition);
        // The type is saved only when non-null, so a null type leaves the key absent and
        // restoreState skips it.
        if(monitorType != null) {
            outState.putInt("extra_navtype", monitorType.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and its listeners are built once and reused when the fragment's view is
        // recreated, so initView and initData run only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.expandlistview_filterquery, container, false);
            initView();
            initData();
        }
        // A reused view may still be attached to its old container, and Android rejects adding a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        // A navigation type passed in the arguments overrides monitorType before the adapter is
        // built with it.
        if(getArguments() != null && getArguments().containsKey("extra_navtype")){
            monitorType = RealTimeMonitorType.getType(getArguments().getInt("extra_navtype"));
        }
        //内容显示区域。
        emptyView = rootView.findViewById(R.id.viewDataNull);
        filterMenu = rootView.findViewById(R.id.dropDownMenu);
        filterMenu.addMenuSelectListener(new MenuSelectListener(this));
        filterMenu.addMenuToggleListener(new MenuToggleListener(this));
        filterMenu.setFilterQueryListener(new FilterQueryListener(this));
        adapter = new RealTimeMonitorAdapter2(getActivity(), this, monitorType);
        adapter.setFilterResultListener(new GroupDataCallback(this));
        adapter.setControlListener(new MeasurePointClickListener(this));

        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        pointList = rootView.findViewById(R.id.eListView);
        pointList.setAdapter(adapter);
        pointList.setOnGroupExpandListener(new GroupExpandListener(this));
        pointList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        pointList.setOnChildClickListener(this);

        //加载更多。
        loadMoreHelper = new SwipeRefreshHelper(refreshLayout);
        loadMoreHelper.a(false);
        loadMoreHelper.a(new RefreshListener(this));
        loadMoreHelper.a(new LoadMoreListener(this));

        searchLayout = rootView.findViewById(R.id.ll_et_layout);
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit = rootView.findViewById(R.id.edtSearch);
        leftMenuText = rootView.findViewById(R.id.tvLeftMenu);

        // The "all" entry is added before any loaded device types so that it stays first.
        PopMenuVO all = new PopMenuVO("全部", "0", true);
        menuItems.add(all);
        leftMenuText.setOnClickListener(new MonitorClickListener(this));
        searchEdit.setOnSearchClickListener(new SearchListener(this));
        loadDeviceTypes();
    }



    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Returns false in every path. The click opens the detail screen only when the group
        // exists and the point has a non-null, non-zero display icon.
        FireFightingDeviceVO device = adapter.getGroup(groupPosition);
        if(device == null){
            return false;
        }
        MeasurePointVO selectPoint = adapter.getMeasurePoint(groupPosition, childPosition);
        if(selectPoint == null || selectPoint.getDisplayIcon() == null || selectPoint.getDisplayIcon() == 0){
            return false;
        }
        // The point carries the device name and part name into the detail screen, since the intent
        // sends only the point and the monitor type.
        selectPoint.setDeviceName(device.getName());
        selectPoint.setDeviceImpPartName(device.getImpPartName());
        Intent intent = new Intent(getActivity(), PointRecFullScreenActivity.class);
        intent.putExtra("extra_data", selectPoint);
        intent.putExtra("extra_type", monitorType);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page closes an open filter menu; filterMenu is null until initView has run,
        // hence the check.
        if(!isVisibleToUser){
            if(filterMenu != null){
                filterMenu.closeMenu();//关闭菜单。
            }
        }
    }

    @Override
    public void onRefresh() {
        //加载数据。
        pageIndex = 0;
        loadedPageCount = 0;
        adapter.setNoMoreData(false);
        loadMoreHelper.a(false);
        loadDevices();
    }


    @Override
    public void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        visible  = false;
    }

    private void initData() {

        // Only the CONTROL and SUPPLYPOWER monitor types let the adapter offer control actions.
        if(monitorType == RealTimeMonitorType.CONTROL || monitorType == RealTimeMonitorType.SUPPLYPOWER){
            //是否可以控制。
            adapter.setControlEnabled(true);
        }
        loadBuildings();
        loadDevices();
    }

    /**
     * Builds and sends the device list query for the current page; the page
     * number sent is one-based, e.g. pageIndex 0 sends "1".
     */
    final void loadDevices() {
        // A new QueryManager with a new DeviceDataCallback is made for each request, and pointTask
        // keeps only the latest one for onDestroy to cancel.
        pointTask = new QueryManager(getActivity(), new DeviceDataCallback(this));
        BaseParams param = new BaseParams();

        // A null selectedDeviceType leaves the type parameter unset.
        if(selectedDeviceType != null){
            //设备类型。
            param.setDeviceTypeSid(selectedDeviceType.getSid());
        }
        statusFilter.equals("0");
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        // The org id is sent only when a cached user with an org id exists.
        if(user != null && user.getOrgId() != null) {
            param.setOrgId(user.getOrgId() + "");
        }
        param.setCurrentPage((pageIndex + 1) + "");
        param.setSystemForm("28");

        // The search box text is sent as it is, so an empty box sends an empty device name.
        param.setDeviceName(searchEdit.getText().toString());

        pointTask.query("https://server.example/app/device_parts/event_statistic" , param.toString());
    }

    /**
     * 加载测点当前值。
     */
    final void loadPointNowValue(String deviceId){
        // Recorded so that MonitorHandler can drop a delayed reload meant for another device.
        this.deviceId = deviceId;
        DeviceParams param = new DeviceParams();
        valueTask = new QueryManager(getActivity(), new MessageDataCallback(this));
        // MessageFormat puts the device id into the path in place of {0}.
        String url = MessageFormat.format("https://server.example/app/network_monitor/pointNowValue/{0}" , deviceId);
        valueTask.query( url , param.toString());
    }

    void showPointDialog(MeasurePointVO point){
        // A single dialog is reused. If it is already showing, it is dismissed and shown again
        // with a listener bound to the new point.
        if(passwordDialog == null){
            passwordDialog = new MonitorControlPasswordDialog(getActivity());
        } else if(passwordDialog.isShowing()){
            passwordDialog.dismiss();
        }
        final MonitorControlPasswordDialog.PasswordListener listener = new PointPasswordListener(point);
        passwordDialog.setListener(listener);
        passwordDialog.show();
    }


    /**
     * 开关控制。
     */
    final void sendSwitchControl(MeasurePointVO point, String password, String typeFlag){
        // The first call only creates the callback. Later calls return at once while the previous
        // switch request is still running, so a second tap is dropped rather than queued.
        if(switchCallback == null){
            switchCallback = new SwitchResponseCallback();
        }else if(switchTask != null && ! switchTask.isIdle()){
            return;
        }
        // The type is set on the shared callback before sending, so its result toast names this
        // request's command.
        switchCallback.setSwitchType(typeFlag);
        if(switchTask == null){
            switchTask = new QueryManager(getActivity(), switchCallback);
        }
        showLoadingMessage("正在提交···");
        SwitchControlParams param = new SwitchControlParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if(user != null && user.getOrgId() != null) {
            param.setOrgId(user.getOrgId() + "");
        }
        param.setPointId(point.getId());
        // The value sent is the opposite of the point's current one: "0" sends "1", and any other
        // value, null included, sends "0".
        if(TextUtils.equals(point.getPointValue() , "0")){
            param.setPointValue("1");
        }else {
            param.setPointValue("0");
        }
        param.setPassWord(password);
        param.setType(typeFlag);
        switchTask.query("https://server.example/app/measure_points/switch_control", param.toString());
    }

    @Override
    public void onDestroy() {
        visible = false;
        // Clears pending point-data messages and cancels running tasks so that no result is
        // applied after the fragment is gone.
        handler.removeMessages(MSG_POINT_DATA);
        if(pointTask != null) {
            pointTask.cancelAll();
        }
        if(pollTask != null){
            pollTask.stop();
        }
        if(switchTask != null){
            switchTask.cancelAll();
        }
        super.onDestroy();
    }

    void showFilterPopup(View view) {
        // The popup is built once from menuItems, and its click listener is set again on every
        // show.
        if(popMenu == null) {
            popMenu = new PopMenuWindow(getActivity(), menuItems, view);
        }
        popMenu.setOnMenuItemClickListener(new PopMenuSelectListener(this));
        popMenu.show();
    }

    private void loadDeviceTypes(){
        // As in sendSwitchControl, the first call creates the loader, and any later call is
        // skipped while the previous load is still running.
        if(deviceTypeLoader == null){
            deviceTypeLoader = new DeviceTypeLoader();
        }else if(deviceTypeTask != null && ! deviceTypeTask.isIdle()){
            return;
        }
        if(deviceTypeTask == null){
            deviceTypeTask = new GenericManager<>(deviceTypeLoader);
        }
        deviceTypeTask.execute();
    }







    /**
     * 获取分类数据。
     */
    class DeviceTypeLoader implements LoadCallback<ResData> {

        @Override
        public ResData load() {
            // load only fetches; the menu is changed in onResult through handleDeviceTypes.
            return fetchDeviceTypes();
        }

        @Override
        public void onResult(ResData data) {
            handleDeviceTypes(data);
        }

        @Override
        public void onFinished() {
        }

        /**
         * 取设备大类。
         */
        public ResData fetchDeviceTypes() {
            // Asks for the device types of system form "28", the same form used for the device
            // list, for the cached user's org.
            SearchParams param = new SearchParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if(user != null && user.getOrgId() != null) {
                param.setOrgId(user.getOrgId() + "");
            }
            param.setSystemForm("28");
            return HttpUtil.getWithAuth(getActivity(), "https://server.example/app/device_parts/list_device_type", param.toString());
        }

        public void handleDeviceTypes(ResData resData) {
            // Only CODE_CREATED counts as success. Any other code shows the server message and
            // leaves the menu unchanged.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
            } else {
                // Each type is read as a BuildingVO, and only its name and sid are copied into a
                // new menu entry. Every successful call appends, so new entries go after those
                // already in the list.
                List<BuildingVO> bs = parseObjectList(resData.getData(), BuildingVO.class);
                if(bs != null && bs.size() > 0) {
                    for(int i = 0 ;i < bs.size() ; i ++) {
                        PopMenuVO item = new PopMenuVO();
                        item.setName(bs.get(i).getName());
                        item.setSid(bs.get(i).getSid());
                        menuItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * 更新测点回应。
     */
    class SwitchResponseCallback implements TaskCallback{
        /**
         * Defaults to "5", the type sent from the password dialog.
         */
        String switchType = "5";
        public SwitchResponseCallback() {
        }
        public void setSwitchType(String switchType) {
            this.switchType = switchType;
        }
        @Override
        public void onResult(ResData data) {
            String tip = "";
            // Types 3, 4 and 9 name the command in the toast. Type 5 uses fixed messages, and any
            // other type gets an empty name.
            if("3".equals(switchType)) {
                tip = "消音";
            }else if("4".equals(switchType)) {
                tip = "复位";
            }else if("9".equals(switchType)){
                tip = "自检";
            }
            if(data.getCode() != ErrorCodes.CODE_CREATED){
                if("5".equals(switchType)) {
                    showToast("您的操作已失败。");
                }else {
                    showToast(tip+"下发失败！");
                }
            }else{
                if("5".equals(switchType)) {
                    showToast("您的操作已成功。请等待数据更新");
                }else {
                    showToast(tip+"下发成功！");
                }
                // A successful command reloads the list from the first page so that the new point
                // value shows.
                onRefresh();
            }
        }

        @Override
        public void onFinished() {
            // Closes the password dialog and the loading message shown by sendSwitchControl,
            // whatever the result was.
            if(passwordDialog != null) {
                passwordDialog.dismiss();
            }
            hideLoading();
        }
    }

    /**
     * 密码对话框监听器。
     */
    class PointPasswordListener implements MonitorControlPasswordDialog.PasswordListener{

        MeasurePointVO point;

        public PointPasswordListener(MeasurePointVO point) {
            this.point = point;
        }

        @Override
        public void onConfirm(View view, String password) {
            // A blank password only shows a hint; any other password sends a switch command of
            // type "5".
            if(StringUtils.isBlank(password)){
                showToast("请输入密码");
            } else {
                sendSwitchControl(point, password ,"5");
            }
        }
    }

    class MonitorHandler extends Handler{
        /**
         * Holds the fragment through a WeakReference, which is read again for each message.
         */
        WeakReference<Fragment_ReaOneMonitor> monitorRef;
        MonitorHandler(Fragment_ReaOneMonitor monitor){
            this.monitorRef = new WeakReference<Fragment_ReaOneMonitor>(monitor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Fragment_ReaOneMonitor monitor = monitorRef.get();
            switch (msg.what){
                case MSG_POINT_DATA :
                    try {
                        Bundle bundle = msg.getData();
                        // The bundle carries the device id and the point list as JSON text under
                        // these keys.
                        String query_deviceId = bundle.getString("extra_deviceid");
                        String query_text = bundle.getString("extra_data");
                        // Points are merged only when a group is expanded (expandedPosition 0 or
                        // more) and that group's device is the one the data was fetched for;
                        // otherwise the data is dropped.
                        if(monitor.expandedPosition >= 0 && monitor.adapter.getGroup(monitor.expandedPosition).getId().equals(query_deviceId)) {
                            List<MeasurePointVO> pointsSet = monitor.parseObjectList(query_text, MeasurePointVO.class);
                            if(pointsSet != null) {
                                // An empty batch marks the end of the points: the adapter is set
                                // to no-more-data and redrawn.
                                if(pointsSet.size() > 0){
                                    for(int i=0 ;i< monitor.adapter.getGroupCount() ;i ++){
                                        FireFightingDeviceVO device = monitor.adapter.getGroup(i);
                                        if(device != null && device.getId().equals(query_deviceId)){
                                            // The first batch after a refresh replaces the
                                            // device's points, and later batches are appended. For
                                            // example, after onRefresh loadedPageCount is 0, so
                                            // batch one replaces the points and sets the count to
                                            // 1, and batch two is appended.
                                            if(monitor.loadedPageCount == 0){
                                                //重新加载。
                                                device.setMeasurePoints(pointsSet);
                                            }else{
                                                //已加载过，添加
                                                device.appendMeasurePoints(pointsSet);
                                            }
                                            monitor.loadedPageCount++;
                                            monitor.adapter.requestRefresh();
                                            // The loop stops at the first group with this device
                                            // id.
                                            break;
                                        }
                                    }
                                }else{
                                    monitor.adapter.setNoMoreData(true);
                                    monitor.adapter.requestRefresh();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_DEVICE_REFRESH:
                    Bundle bundle = msg.getData();
                    String query_deviceId = bundle.getString("extra_deviceid");
                    // Reloads only if the device is still the one last requested through
                    // loadPointNowValue.
                    if (monitor.deviceId.equals(query_deviceId)) {
                        monitor.loadPointNowValue(query_deviceId);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onLoadMore(String deviceId) {
        // Load-more requests are delayed by 500 ms through the handler rather than sent directly.
        Message msg = handler.obtainMessage(MSG_DEVICE_REFRESH);
        Bundle bundle = new Bundle();
        msg.setData(bundle);
        bundle.putString("extra_deviceid", deviceId);
        handler.sendMessageDelayed(msg, 500L);//延迟刷新。
    }
}
