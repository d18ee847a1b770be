/*
 * Drives a power-usage monitoring screen as a two-step drill-down. A background load fetches the
 * pollution sources for the cached user's organisation, selects the first one and triggers a
 * refresh, which requests that source's facilities in pages of 50. Expanding a facility then
 * requests its measure points in pages of 500, and the handler's MSG_DATA_LOADED case merges them
 * into the matching group. The listener classes in this package keep a reference to the fragment
 * and read or write its package-visible fields, so partPageIndex, pointPageIndex,
 * selectedGroupPosition and selectedDeviceId are state shared between them. Tapping a point with a
 * display icon opens a full-screen view, and switch commands go through one shared callback, with
 * type "5" first passing through a password dialog.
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
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter.MonitorPointAdapter;
import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter.PollutionSourceAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.PartIdPaginationParams;
import com.calratro.iot.user.vo.params.FacilitiesParams;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.text.MessageFormat;
import java.util.List;

/***
 * @类描述 用电监测
 */
public class Fragment_yongdian extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ExpandableListView.OnChildClickListener, MonitorPointAdapter.LoadMoreListener {
    View emptyView;
    private View loadingView;
    /**
     * Built once and kept across onCreateView calls, so the views, adapters and loaded data
     * survive the fragment's view being recreated.
     */
    private View rootView;
    ImprovedSwipeLayout swipeLayout;
    TextView selectedText;
    MonitorPointAdapter partsAdapter;
    PollutionSourceAdapter pollutionAdapter;
    SwipeRefreshHelper loadMoreHelper;
    ExpandableListView partsListView;
    ListView pollutionListView;
    LinearLayout selectLayout;
    /**
     * Index of the expanded facility group, or -1 before any group has been expanded. The handler
     * discards point results unless the group at this index has the result's device id.
     */
    int selectedGroupPosition = -1;
    /**
     * Zero-based count of facility pages, and loadParts asks for page partPageIndex + 1. It is
     * reset to 0 by onRefresh, by a new source choice and after the source list loads.
     */
    int partPageIndex = 0;
    /**
     * Zero-based count of point pages merged for the expanded group. At 0 the next result replaces
     * the group's points, and at any other value it is appended. It is reset on refresh and on
     * group expand, and the handler raises it after each non-empty merge.
     */
    int pointPageIndex = 0;
    /**
     * Device id of the latest loadPoints call; a delayed MSG_REFRESH_DATA reloads only while its
     * id still equals this.
     */
    String selectedDeviceId;
    private QueryManager partsRequest;
    private QueryManager pointRequest;
    /**
     * Wraps pollutionLoader and is created once in loadPollutionSources, which will not start it
     * again while it is not idle.
     */
    private GenericManager pointLoader;
    private PollutionSourceLoader pollutionLoader;
    /**
     * A single instance serves every control request, and its command type is overwritten before
     * each send.
     */
    ControlCallback controlCallback;
    private QueryManager controlRequest;
    private MonitorControlPasswordDialog passwordDialog;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment and handles its messages on that thread.
     */
    Handler handler = new DeviceMessageHandler();
    /**
     * Message codes for handler. YongdianGroupExpandListener removes pending messages by the
     * literal 2, so MSG_REFRESH_DATA must keep that value.
     */
    private static final int MSG_DATA_LOADED = 1;
    private static final int MSG_REFRESH_DATA = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedBundle) {
        // Inflate only on the first call; later calls hand back the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shishijiance, container, false);
            initViews();
        }
        // A View can have only one parent, and the cached view may still be attached to the
        // container from an earlier call. Detaching it first keeps the caller from failing when it
        // adds the returned view.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        selectedText = (TextView) rootView.findViewById(R.id.tvSelected);
        partsAdapter = new MonitorPointAdapter(this.getActivity(), this);
        selectLayout = (LinearLayout) rootView.findViewById(R.id.llSelect);
        selectLayout.setOnClickListener(this);
        partsListView = (ExpandableListView) rootView.findViewById(R.id.eListView);
        partsListView.setAdapter(partsAdapter);
        partsListView.setOnGroupExpandListener(new YongdianGroupExpandListener(this));
        partsListView.setOnChildClickListener(this);
        // The helper wraps swipeLayout, and its refresh and load-more events reach onRefresh and
        // loadParts through the listener classes.
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new YongdianRefreshListener(this));
        loadMoreHelper.setOnLoadMoreListener(new YongdianLoadMoreListener(this));
        pollutionAdapter = new PollutionSourceAdapter(this.getContext());
        pollutionListView = (ListView) rootView.findViewById(R.id.listView);
        pollutionListView.setAdapter(pollutionAdapter);
        pollutionListView.setOnItemClickListener(new YongdianItemClickListener(this));
        partsAdapter.setItemListener(new YongdianControlListener(this));
        // Kept last because its result uses pollutionAdapter, selectedText and loadMoreHelper, all
        // assigned above. It starts the whole load chain.
        loadPollutionSources();
    }

    /**
     * Resets both page counters, so the facility request asks for page 1 and the next point result
     * replaces rather than appends, then loads facilities. The swipe layout's own listener and the
     * helper's refresh listener both end here.
     */
    @Override
    public void onRefresh() {
        partPageIndex = 0;
        pointPageIndex = 0;
        loadParts();
    }

    /**
     * Toggles the source dropdown list between visible and gone and switches the header background
     * to match. Only the llSelect id is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSelect:
                if (pollutionListView.getVisibility() == View.VISIBLE) {
                    pollutionListView.setVisibility(View.GONE);
                    selectLayout.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
                } else {
                    pollutionListView.setVisibility(View.VISIBLE);
                    selectLayout.setBackgroundResource(R.drawable.dropdownmenu_menu_selected_bg);
                }
                break;
        }
    }

    /**
     * Opens the full-screen record only for points whose display icon is non-null and non-zero; a
     * null group, a null point or an icon of 0 does nothing. Every path returns false, so the
     * click is never reported as consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DevicePartsVO partsVO = partsAdapter.getGroup(groupPosition);
        if (partsVO == null) {
            return false;
        }
        final MeasurePointVO pointVO = partsAdapter.getPoint(groupPosition, childPosition);
        if (pointVO != null && pointVO.getDisplayIcon() != null && pointVO.getDisplayIcon() != 0) {
            // Copies the group's name and device name onto the point, so the full-screen view
            // receives them in the single "extra_data" extra.
            pointVO.setDeviceName(partsVO.getName());
            pointVO.setDeviceImpPartName(partsVO.getDeviceName());
            Intent intent = new Intent(getActivity(), PointRecFullScreenActivity.class);
            intent.putExtra("extra_data", pointVO);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            return false;
        }
        return false;
    }

    /**
     * The first call creates pollutionLoader and skips the busy check. Later calls return early
     * while pointLoader is not idle, so a second call during a load does nothing.
     */
    private void loadPollutionSources() {
        if (pollutionLoader == null) {
            pollutionLoader = new PollutionSourceLoader();
        } else if (pointLoader != null && !pointLoader.isIdle()) {
            return;
        }
        if (pointLoader == null) {
            pointLoader = new GenericManager<>(pollutionLoader);
        }
        pointLoader.execute();
    }

    /***
     * 第1步请求，加载设施
     */
    final void loadParts() {
        // Without a selected source there is nothing to query; for example, a swipe made before
        // the source list has arrived only shows the toast.
        if (pollutionAdapter == null || pollutionAdapter.getSelected() == null) {
            this.showToast("请选择污染源");
            return;
        }
        // The request manager is created once. A request still running is cancelled, so only the
        // newest page request reports back.
        if (partsRequest == null) {
            partsRequest = new QueryManager(getActivity(), new DeviceListCallback(this));
        } else if (!partsRequest.isIdle()) {
            partsRequest.cancelAll();
        }
        // The page number is one ahead of the counter: partPageIndex 0 asks for page 1 of 50
        // facilities, and partPageIndex 2 asks for page 3.
        FacilitiesParams params = new FacilitiesParams(partPageIndex + 1, 50);
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // The organisation filter is added only when a user is cached and has an org id; otherwise
        // the request is sent without it.
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        params.setPollutionId(pollutionAdapter.getSelected().getId() + "");
        params.setCurrentPage((partPageIndex + 1) + "");
        partsRequest.query("https://iot-platform.example/odaw/device_parts", params.toString());
    }

    /***
     * 第2步请求，加载数采度量数据
     *
     * @param deviceId 设备ID
     */
    final void loadPoints(String deviceId) {
        // Recorded before the request, so a delayed reload scheduled by onLoadMore can tell
        // whether the selection has moved to another device.
        selectedDeviceId = deviceId;
        PartIdPaginationParams params = new PartIdPaginationParams();
        params.setPartId(deviceId);
        // With pointPageIndex 0 this requests page 1 of up to 500 points, and the handler raises
        // the counter after each non-empty result.
        params.setCurrentPage((pointPageIndex + 1) + "");
        params.setPageSize("500");
        // Switching groups quickly cancels the previous point request, so results for an abandoned
        // group are not awaited.
        if (pointRequest == null) {
            pointRequest = new QueryManager(this.getActivity(), new DeviceDataCallback(this));
        } else {
            pointRequest.cancelAll();
        }
        String _uri = MessageFormat.format(
                "https://iot-platform.example/odaw/real_time_monitor/real_time_data_second/{0}",
                "15");
        pointRequest.query("https://iot-platform.example/odaw/measure_points", params.toString());
    }

    /***
     * 延迟500毫秒后重新加载该设备的测点数据
     *
     * @param deviceId 设备ID
     */
    @Override
    public void onLoadMore(String deviceId) {
        Message msg = handler.obtainMessage(MSG_REFRESH_DATA);
        Bundle bundle = new Bundle();
        bundle.putString("extra_deviceid", deviceId);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 500);
    }


    /**
     * 显示控制密码框
     */
    private void showPasswordDialog(MeasurePointVO pointVO) {
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(getActivity());
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.setListener(new PasswordConfirmListener(pointVO));
        passwordDialog.show();
    }

    /**
     * 供同包的监听器打开控制密码框
     */
    static void openPasswordDialog(Fragment_yongdian fragment, MeasurePointVO pointVO) {
        fragment.showPasswordDialog(pointVO);
    }

    /***
     * 消音，复位，自检按钮控制命令
     *
     * @param pointVO     测量点
     * @param commandType 命令类型
     */
    final void sendSwitchControl(MeasurePointVO pointVO, String password, String commandType) {
        if (controlCallback == null) {
            controlCallback = new ControlCallback();
        } else if (controlRequest != null && !controlRequest.isIdle()) {
            return;
        }
        // The type is set on the shared callback before the query, so onResult reads the type of
        // the request it answers. The busy check above stops a newer call from overwriting it in
        // the meantime.
        controlCallback.setCommandType(commandType);
        if (controlRequest == null) {
            controlRequest = new QueryManager(this.getActivity(), controlCallback);
        }
        // Hidden again in ControlCallback.onFinished.
        showLoadingMessage("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        params.setPointId(pointVO.getId());
        // Inverts the point's switch value: a current value of "1" sends "0", and "0", null or any
        // other value sends "1".
        if ("1".equals(pointVO.getPointValue())) {
            params.setPointValue("0");
        } else {
            params.setPointValue("1");
        }
        params.setPassWord(password);
        params.setType(commandType);
        controlRequest.query("https://iot-platform.example/odaw/measure_points/switch_control", params.toString());
    }

    @Override
    public void onDestroy() {
        if (pointLoader != null) {
            pointLoader.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 消音，复位，自检按钮控制命令后的回调
     */
    class ControlCallback implements TaskCallback {

        /**
         * Defaults to "5", the password-protected switch command, and setCommandType replaces it
         * before each request.
         */
        String commandType = "5";

        public ControlCallback() {
        }

        public void setCommandType(String commandType) {
            this.commandType = commandType;
        }

        @Override
        public void onResult(ResData res) {
            String value = "";
            if ("3".equals(commandType)) {
                value = "消音";
            } else if ("4".equals(commandType)) {
                value = "复位";
            } else if ("9".equals(commandType)) {
                value = "自检";
            }
            if (res.getCode() == ErrorCodes.CODE_CREATED) {
                if ("5".equals(commandType)) {
                    showToast("您的操作已成功。请等待数据更新");
                } else {
                    showToast(value + "下发成功！");
                }
                onRefresh();
            } else {
                if ("5".equals(commandType)) {
                    showToast("您的操作已失败。");
                } else {
                    showToast(value + "下发失败！");
                }
            }
        }

        @Override
        public void onFinished() {
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            hideLoading();
        }
    }

    /**
     * 污染源选择
     */
    class PollutionSourceLoader implements LoadCallback {

        @Override
        public Object load() {
            return loadPollutionData();
        }

        @Override
        public void onResult(Object obj) {
            onLoaded((ResData) obj);
        }

        @Override
        public void onFinished() {

        }

        /**
         * Makes a blocking authenticated GET and returns the response whatever its code, leaving
         * error handling to onLoaded.
         */
        public ResData loadPollutionData() {
            PaginationParams paginationParams = new PaginationParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                paginationParams.setOrgId(userVO.getOrgId().toString());
            }
            ResData res = HttpUtil.getWithAuth(getContext(), "https://iot-platform.example/odaw/pollution_source", paginationParams.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        /**
         * A failed response only shows the server's message. A successful one with at least one
         * source selects the first, fills the dropdown, shows its name and starts loading its
         * facilities. An empty or unparsable list changes nothing, so no facilities are requested.
         */
        public void onLoaded(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
                return;
            }
            List<PollutionSourceVO> dataList = parseObjectList(res.getData(), PollutionSourceVO.class);
            if (dataList != null && dataList.size() > 0) {
                pollutionAdapter.setSelectedItem(dataList.get(0));
                pollutionAdapter.clearAndAppendData(dataList);
                selectedText.setText(dataList.get(0).getName());
                partPageIndex = 0;
                // Triggers the helper's refresh, which reaches onRefresh and then loadParts.
                loadMoreHelper.a();
            }
        }
    }

    /**
     * 控制密码输入后回调
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {

        /**
         * The point whose switch value is inverted when the password is confirmed.
         */
        MeasurePointVO point;

        public PasswordConfirmListener(MeasurePointVO point) {
            this.point = point;
        }

        @Override
        public void onConfirm(View view, String password) {
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            sendSwitchControl(point, password, "5");
        }

    }

    /**
     * 处理测点数据加载完成与延迟刷新的消息
     */
    class DeviceMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_LOADED:
                    try {
                        Bundle bundle = msg.getData();
                        String deviceId = bundle.getString("extra_deviceid");
                        String data = bundle.getString("extra_data");
                        // Drops results when no group is expanded or when the expanded group's id
                        // differs from the id in the message, so a late response for a previously
                        // expanded facility cannot overwrite the current one.
                        if (selectedGroupPosition < 0 || !(partsAdapter.getGroup(selectedGroupPosition).getId() + "").equals(deviceId)) {
                            return;
                        }
                        // A null list from parsing leaves everything unchanged.
                        List<MeasurePointVO> dataList = parseObjectList(data, MeasurePointVO.class);
                        if (dataList != null) {
                            if (dataList.size() > 0) {
                                for (int i = 0; i < partsAdapter.getGroupCount(); i++) {
                                    DevicePartsVO partsVO = partsAdapter.getGroup(i);
                                    if (partsVO != null && (partsVO.getId() + "").equals(deviceId)) {
                                        // Example: with pointPageIndex 0, a result of 12 points
                                        // replaces the group's list and the counter becomes 1. A
                                        // following result of 5 is appended, giving 17 points and
                                        // counter 2.
                                        if (pointPageIndex == 0) {
                                            partsVO.setList(dataList);
                                        } else {
                                            partsVO.appendList(dataList);
                                        }
                                        pointPageIndex ++;
                                        partsAdapter.refresh();
                                        break;
                                    }
                                }
                            } else {
                                // An empty page sets the adapter's loading-more flag to true and
                                // redraws; pointPageIndex does not advance.
                                partsAdapter.setLoadingMore(true);
                                partsAdapter.refresh();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading, parsing or merging is printed and the
                        // message is dropped, so the handler goes on processing later messages.
                        e.printStackTrace();
                    }
                    break;
                case MSG_REFRESH_DATA:
                    Bundle bundle = msg.getData();
                    String deviceId = bundle.getString("extra_deviceid");
                    // Reloads only if the device is still the selected one; a message for any
                    // other id is ignored.
                    if (selectedDeviceId.equals(deviceId)) {
                        loadPoints(deviceId);
                    }
                    break;
            }
        }
    }
}
