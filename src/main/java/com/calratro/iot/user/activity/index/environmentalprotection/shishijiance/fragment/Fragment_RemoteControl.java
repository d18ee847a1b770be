/*
 * Shows the real-time monitoring data of one pollution source and lets the user send a
 * password-protected control command to a point. Loading runs in stages. Pollution sources are
 * fetched first and the first one is auto-selected. queryPointData then pages through that
 * source's data, 50 items per page, and per-device point lists are merged in through a Handler
 * keyed by device id. Each request kind has its own lazily created manager, so a new request of
 * one kind can cancel an older one without touching the others. pointPage and devicePage are
 * shared paging counters; onRefresh resets both, and a successful command calls onRefresh too.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter.MonitorPointAdapter;
import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter.PollutionSourceAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.AlarmConfirmParams;
import com.calratro.iot.user.vo.params.FacilitiesParams;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块：环保|实时监测
 * 功能：远程控制
 *
 */
public class Fragment_RemoteControl extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ExpandableListView.OnChildClickListener,
        MonitorPointAdapter.LoadMoreListener {

    /**
     * Message codes for RealTimeMessageHandler. MSG_POINTS carries a device's point JSON under the
     * bundle keys extra_deviceid and extra_data. MSG_DEVICE is a delayed request to load the next
     * page for extra_deviceid.
     */
    private static final int MSG_POINTS = 0x01;
    private static final int MSG_DEVICE = 0x02;

    /**
     * One manager per request kind: pollution-source load, point query, per-device query and
     * control command. Each is created on first use and then reused.
     */
    private GenericManager genericManager;
    private QueryManager queryManager;
    private QueryManager deviceQueryManager;
    private QueryManager controlManager;


    private PollutionSourceLoader loader;
    PollutionSourceAdapter pollutionSourceAdapter;
    MonitorPointAdapter monitorPointAdapter;
    private MonitorControlPasswordDialog passwordDialog;

    private View rootView, placeholderView;

    n loadMoreHelper;

    /**
     * Zero-based counts of pages already loaded. Requests send the value plus one, so 0 asks for
     * page 1.
     */
    int pointPage = 0;
    int devicePage = 0;

    ExpandableListView expandableListView;
    ListView pollutionListView;
    TextView selectedText;
    LinearLayout selectLayout;
    ImprovedSwipeLayout swipeLayout;
    View dataNullView;

    /**
     * Index of the group whose point data the handler accepts. At -1 no group qualifies, and
     * MSG_POINTS is ignored.
     */
    int selectedGroupIndex = -1;

    Handler handler = new RealTimeMessageHandler();
    /**
     * Device id of the most recent per-device query. A delayed MSG_DEVICE only proceeds when its
     * id still equals this one.
     */
    String deviceId;
    SwitchControlListener switchControlListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once. Later calls return the cached view, so
        // adapters, listeners and loaded data survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shishijiance, container, false);
            initViews();
        }
        // 缓存的rootView需要判断是否已经被加过parent
        // 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Binds views and adapters, then starts the pollution-source load. The adapters and
     * selectedText must exist first, because the loader's onResult writes to them.
     */
    private void initViews() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        dataNullView = rootView.findViewById(R.id.viewDataNull);
        selectedText = (TextView) rootView.findViewById(R.id.tvSelected);
        monitorPointAdapter = new MonitorPointAdapter(getActivity(), this);
        selectLayout = (LinearLayout) rootView.findViewById(R.id.llSelect);
        selectLayout.setOnClickListener(this);
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.eListView);
        expandableListView.setAdapter(monitorPointAdapter);
        expandableListView.setOnGroupExpandListener(new RemoteControlGroupExpandListener(this));
        expandableListView.setOnChildClickListener(this);

        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new RemoteControlRefreshListener(this));
        loadMoreHelper.a(new RemoteControlLoadMoreListener(this));

        pollutionSourceAdapter = new PollutionSourceAdapter(getContext());
        pollutionListView = (ListView) rootView.findViewById(R.id.listView);
        pollutionListView.setAdapter(pollutionSourceAdapter);
        pollutionListView.setOnItemClickListener(new RemoteControlItemClickListener(this));
        monitorPointAdapter.setItemListener(new RemoteControlControlListener(this));

        // 加载污染源
        loadPollutionSources();
    }

    @Override
    public void onRefresh() {
        // With devicePage back at 0, the next per-device result replaces a group's list instead of
        // appending to it. With pointPage at 0, the query asks for page 1 again.
        pointPage = 0;
        devicePage = 0;
        queryPointData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llSelect) {
            // Toggles the source dropdown, and the background switches between the open and closed
            // drawables to match.
            if(pollutionListView.getVisibility() == View.VISIBLE) {
                pollutionListView.setVisibility(View.GONE);
                selectLayout.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            } else {
                pollutionListView.setVisibility(View.VISIBLE);
                selectLayout.setBackgroundResource(R.drawable.dropdownmenu_menu_selected_bg);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DevicePartsVO vo = (DevicePartsVO)monitorPointAdapter.getGroup(groupPosition);
        // If the group or point is missing, the method returns without navigating.
        if (vo == null) {
            return false;
        }
        MeasurePointVO point = monitorPointAdapter.getPoint(groupPosition, childPosition);
        // Only points with a non-null, nonzero displayIcon open the chart. For example, a point
        // with displayIcon 0 is ignored.
        if (point == null || point.getDisplayIcon() == null || point.getDisplayIcon().intValue() == 0) {
            return false;
        }
        // Device names from the group are copied onto the point, so the chart screen receives
        // everything in the single extra_data extra.
        point.setDeviceName(vo.getName());
        point.setDeviceImpPartName(vo.getDeviceName());
        //跳转到图表对应设备的界面
        Intent intent = new Intent(getActivity(), PointRecFullScreenActivity.class);
        intent.putExtra("extra_data", point);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        // Returns false even after starting the activity.
        return false;
    }

    /**
     * 加载污染源
     */
    private void loadPollutionSources() {
        // The first call only creates the loader and manager. Later calls return early while the
        // manager is busy, so repeated calls do not stack loads.
        if (loader == null) {
            loader = new PollutionSourceLoader();
        } else if (genericManager != null && !genericManager.isIdle()) {
            return;
        }
        if (genericManager == null) {
            genericManager = new GenericManager(loader);
        }
        genericManager.execute();
    }

    /**
     * Pollution-source request run by GenericManager. load builds the request and calls the
     * server, and onResult fills the dropdown from the response.
     */
    class PollutionSourceLoader implements LoadCallback {

        @Override
        public Object load() {
            PaginationParams params = new PaginationParams();
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // Without a cached user or org id, the request goes out without orgId.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // The response is returned whatever its code; the code check happens in onResult.
            ResData resData = HttpUtil.getWithAuth(getContext(), "https://platform.example/api/pollution_source", params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        @Override
        public void onResult(Object object) {
            ResData resData = (ResData)object;
            // Any code other than CODE_CREATED shows the message as a toast and leaves the list
            // unchanged.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            List<PollutionSourceVO> vos = parseObjectList(resData.getData(), PollutionSourceVO.class);
            // A null or empty list keeps the previous selection and text. Otherwise the first
            // source becomes selected before the list is refilled.
            if (vos != null && vos.size() > 0) {
                pollutionSourceAdapter.setSelectedItem(vos.get(0));
                pollutionSourceAdapter.clearAndAppendData(vos);
                selectedText.setText(vos.get(0).getName());
                // Point paging restarts for the newly selected source.
                pointPage = 0;
                loadMoreHelper.a();
            }
        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * 查询监测点数据
     */
    final void queryPointData() {
        // Without a selected source no query is made, and the user is asked to pick one.
        if (pollutionSourceAdapter == null || pollutionSourceAdapter.getSelected() == null) {
            showToast("请选择污染源");
            return;
        }
        // An in-flight query is cancelled, so only the latest page or source request stays
        // pending.
        if (queryManager == null) {
            queryManager = new QueryManager(getActivity(), new RemoteControlDataCallback(this));
        } else if (!queryManager.isIdle()) {
            queryManager.cancelAll();
        }

        // Page numbers are one-based with 50 items per page; for example, pointPage 2 asks for
        // page 3. The page goes both into the constructor and into currentPage.
        FacilitiesParams params = new FacilitiesParams(pointPage + 1, 50);
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setPollutionId("" + pollutionSourceAdapter.getSelected().getId());
        params.setCurrentPage("" + (pointPage + 1));

        queryManager.query("https://platform.example/api/real_time_monitor/real_time_data_first", params.toString());
    }

    final void queryDeviceData(String deviceId) {
        // The device id is recorded first, so a later MSG_DEVICE for another device is dropped.
        // Any earlier device query is cancelled before the new one is sent.
        this.deviceId = deviceId;
        AlarmConfirmParams params = new AlarmConfirmParams();
        params.setDeviceId(deviceId);
        params.setCurrentPage("" + (devicePage + 1));
        if (deviceQueryManager == null) {
            deviceQueryManager = new QueryManager(getActivity(), new RemoteControlMessageCallback(this));
        } else {
            deviceQueryManager.cancelAll();
        }
        deviceQueryManager.query("https://platform.example/api/real_time_monitor/real_time_data_second", params.toString());
    }

    @Override
    public void onLoadMore(String deviceId) {
        // Load-more is deferred 500 ms through the handler. When it fires, the request only goes
        // out if the id is still the device last queried.
        Message msg = handler.obtainMessage(MSG_DEVICE);
        Bundle bundle = new Bundle();
        bundle.putString("extra_deviceid", deviceId);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * 显示密码对话框
     */
    void showPasswordDialog(MeasurePointVO vo) {
        // A single dialog is reused. An open one is closed, then its listener is replaced so that
        // confirming targets this point.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(getActivity());
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.setListener(new PasswordConfirmListener(vo));
        passwordDialog.show();
    }

    /**
     * 下控制指令
     */
    final void sendControl(MeasurePointVO vo, String password, String type) {
        // While a control request is running, further calls are ignored. The first call creates
        // the shared listener, so this check only applies from the second call on.
        if (switchControlListener == null) {
            switchControlListener = new SwitchControlListener();
        } else if (controlManager != null && !controlManager.isIdle()) {
            return;
        }
        // The type is set on the shared listener before querying, so the result toast matches this
        // command.
        switchControlListener.setType(type);
        if (controlManager == null) {
            controlManager = new QueryManager(getActivity(), switchControlListener);
        }

        // The loading message is hidden again in SwitchControlListener.onFinished.
        showLoadingMessage("正在提交···");

        SwitchControlParams params = new SwitchControlParams();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        // The point's current value is sent together with the password and the command type.
        params.setPointId(vo.getId());
        params.setPointValue(vo.getPointValue());
        params.setPassWord(password);
        params.setType(type);

        controlManager.query("https://platform.example/api/measure_points/switch_control", params.toString());
    }

    @Override
    public void onDestroy() {
        // Cancels the pollution-source work before the fragment is destroyed.
        if (genericManager != null) {
            genericManager.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Ties the dialog's confirm button to one point. A blank password is rejected with a toast;
     * otherwise command type 5 is sent.
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {
        MeasurePointVO vo;

        public PasswordConfirmListener(MeasurePointVO vo) {
            this.vo = vo;
        }

        @Override
        public void onConfirm(View v, String password) {
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            sendControl(vo, password, "5");
        }
    }

    class RealTimeMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POINTS:
                    try {
                        Bundle data = msg.getData();
                        String deviceId = data.getString("extra_deviceid");
                        String json = data.getString("extra_data");
                        // 仅处理当前展开的设备的数据
                        if (selectedGroupIndex >= 0 && ("" + ((DevicePartsVO) monitorPointAdapter.getGroup(selectedGroupIndex)).getId()).equals(deviceId)) {
                            List<MeasurePointVO> points = parseObjectList(json, MeasurePointVO.class);
                            // Only points with displayButton 1 are kept for the group. For
                            // example, of points flagged 1, 0, 1, two are kept.
                            List<MeasurePointVO> buttonPoints = new ArrayList<>();
                            if (points != null) {
                                for (int index = 0; index < points.size(); index++) {
                                    MeasurePointVO point = points.get(index);
                                    if (point.getDisplayButton() == 1) {
                                        buttonPoints.add(point);
                                    }
                                }
                            }
                            if (points != null) {
                                if (points.size() > 0) {
                                    for (int index = 0; index < monitorPointAdapter.getGroupCount(); index++) {
                                        DevicePartsVO group = (DevicePartsVO) monitorPointAdapter.getGroup(index);
                                        if (group != null && ("" + group.getId()).equals(deviceId)) {
                                            // The first page replaces the group's list and later
                                            // pages append. devicePage then advances, so the next
                                            // request asks for the following page.
                                            if (devicePage == 0) {
                                                group.setList(buttonPoints);
                                            } else {
                                                group.appendList(buttonPoints);
                                            }
                                            devicePage++;
                                            monitorPointAdapter.refresh();
                                            break;
                                        }
                                    }
                                } else {
                                    // A page with no points passes true to setLoadingMore and
                                    // redraws, without changing devicePage.
                                    monitorPointAdapter.setLoadingMore(true);
                                    monitorPointAdapter.refresh();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case MSG_DEVICE:
                    String deviceId = msg.getData().getString("extra_deviceid");
                    if (Fragment_RemoteControl.this.deviceId.equals(deviceId)) {
                        queryDeviceData(deviceId);
                    }
                    break;
            }
        }
    }


    /**
     * Result handler for control commands. The type picks the toast text: 3 is silence, 4 is
     * reset, 9 is self-test, 5 uses generic wording, and any other type gets an empty label.
     */
    class SwitchControlListener implements TaskCallback {
        String type = "5";

        public SwitchControlListener() {
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void onResult(ResData resData) {
            String strType = "";
            if ("3".equals(type)) {
                strType = "消音";
            } else if ("4".equals(type)) {
                strType = "复位";
            } else if ("9".equals(type)) {
                strType = "自检";
            }

            // Only CODE_CREATED counts as success. On success the screen also reloads through
            // onRefresh, which resets both page counters.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                if ("5".equals(type)) {
                    showToast("您的操作已失败。");
                } else {
                    showToast(strType + "下发失败！");
                }
            } else {
                if ("5".equals(type)) {
                    showToast("您的操作已成功。请等待数据更新");
                } else {
                    showToast(strType + "下发成功！");
                }
                onRefresh();
            }
        }

        @Override
        public void onFinished() {
            // Runs after each result, closing the password dialog and hiding the loading message
            // shown by sendControl.
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            hideLoading();
        }
    }

}
