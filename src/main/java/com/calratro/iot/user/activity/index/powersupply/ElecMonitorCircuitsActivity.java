/*
 * Shows live monitoring for one circuit device handed in through the launching Intent. It lays out
 * value grids, a paged temperature view and switch-control buttons. setupToolbar binds the views
 * and listeners, initValueLists attaches empty adapters, and initData reads the device, shows or
 * hides sections by device type, then starts a refresh. onRefresh sends three queries through
 * lazily built QueryManagers, whose callbacks receive this activity. Shut and divide go through a
 * password dialog to sendSwitchControl, and a created response reloads the control values.
 * onDestroy cancels the three refresh query managers before the activity goes away.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorValueAdapter;
import com.calratro.iot.user.activity.index.powersupply.adapter.MonitorCircuisTempAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.PageIndicator;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 回路监测
 */
public class ElecMonitorCircuitsActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    /**
     * These views and adapters are all assigned in setupToolbar and initValueLists, so nothing may
     * touch them before setContentView and setupToolbar have run.
     */
    ImprovedSwipeLayout swipeLayout;
    TextView nameText, stateText, switchPointNameText;
    private LinearLayout leakElecLayout, humidityLayout,controlLayout;
    ImageView stateImage, switchStateImage;
    private ImageView powerGraphImage, voltageGraphImage, electricityGraphImage, tempGraphImage,
            humidityImage, leakElecGraphImage, quantityGraphImage;
    private RecyclerView powerRecycler, voltageRecycler, electricityRecycler, humidityRecycler, leakElecRecycler,
            quantityRecycler;
    private Button shutButton,divideButton;
    private ViewPager tempPager;
    PageIndicator tempIndicator;
    ElecMonitorValueAdapter powerAdapter,voltageAdapter,electricityAdapter,humidityAdapter, leakElecAdapter,quantityAdapter;
    MonitorCircuisTempAdapter tempAdapter;
    private ElecTransformerVO transformer;
    private MeasurePointVO measurePoint;
    MeasurePointVO selectedPoint;
    PopMenuVO popMenu;
    private PopMenuWindow popupMenu;

    // 实时监测
    private QueryManager realTimeRequest;
    // 控制点信息
    private QueryManager controlValueRequest;
    // 状态数据请求
    private QueryManager statusRequest;
    // 密码对话框
    private MonitorControlPasswordDialog passwordDialog;
    // 开合闸
    private QueryManager switchRequest;
    /**
     * Created on the first switch command and reused afterwards; it doubles as the marker that
     * lets later commands check whether a switch request is still running.
     */
    private SwitchControlCallback switchCallback;
    private boolean submitting = false;
    private int controlState = 1;
    List<PopMenuVO> popMenuList = new ArrayList<>();
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setupToolbar, since that method looks up every view;
        // initData comes last because it fills those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_monitor_circuits);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isFinish) {
        super.setupToolbar(isFinish);
        // Every lookup below needs the content view to be set already; a missing id would make the
        // listener calls that follow fail on null.
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // 防雷漏电流
        leakElecLayout = (LinearLayout) findViewById(R.id.llLeakElec);
        // 湿度
        humidityLayout = (LinearLayout) findViewById(R.id.llHumidity);
        // 控制
        controlLayout = (LinearLayout) findViewById(R.id.llControl);

        nameText = (TextView) findViewById(R.id.tvName);
        stateText = (TextView) findViewById(R.id.tvState);
        powerGraphImage = (ImageView) findViewById(R.id.ivPowerGraph);
        stateImage = (ImageView) findViewById(R.id.ivState);
        voltageGraphImage = (ImageView) findViewById(R.id.ivVoltageGraph);
        electricityGraphImage = (ImageView) findViewById(R.id.ivElectricityGraph);
        tempGraphImage = (ImageView) findViewById(R.id.ivTempGraph);
        humidityImage = (ImageView) findViewById(R.id.ivHumidity);
        leakElecGraphImage = (ImageView) findViewById(R.id.ivLeakElecGraph);
        quantityGraphImage = (ImageView) findViewById(R.id.ivQuantityGraph);
        powerRecycler = (RecyclerView) findViewById(R.id.rvPower);
        voltageRecycler = (RecyclerView) findViewById(R.id.rvVoltage);
        electricityRecycler = (RecyclerView) findViewById(R.id.rvElectricity);
        humidityRecycler = (RecyclerView) findViewById(R.id.rvHumidity);
        leakElecRecycler = (RecyclerView) findViewById(R.id.rvLeakElec);
        quantityRecycler = (RecyclerView) findViewById(R.id.rvQuantity);
        switchStateImage = (ImageView) findViewById(R.id.ivSwitchState);
        switchStateImage = (ImageView) findViewById(R.id.ivSwitchState);
        switchPointNameText = (TextView) findViewById(R.id.tvSwitchPointName);
        switchPointNameText.setOnClickListener(this);
        shutButton = (Button) findViewById(R.id.btnShut);
        shutButton.setOnClickListener(this);
        divideButton = (Button) findViewById(R.id.btnDivide);
        divideButton.setOnClickListener(this);
        // 温度指示器
        tempPager = (ViewPager) findViewById(R.id.vpTemp);
        tempIndicator = (PageIndicator) findViewById(R.id.pageIndicatorTemp);
        // The temperature adapter starts with an empty list, so the pager shows no pages until a
        // callback fills it.
        tempAdapter = new MonitorCircuisTempAdapter(getSupportFragmentManager(), new ArrayList<>());
        tempPager.setAdapter(tempAdapter);
        powerGraphImage.setOnClickListener(this);
        voltageGraphImage .setOnClickListener(this);
        electricityGraphImage.setOnClickListener(this);
        tempGraphImage.setOnClickListener(this);
        humidityImage.setOnClickListener(this);
        leakElecGraphImage.setOnClickListener(this);
        quantityGraphImage.setOnClickListener(this);
        // The recyclers are bound before the page listener is added, so every view the listeners
        // may touch already exists.
        initValueLists();
        tempPager.addOnPageChangeListener(new CircuitsPageChangeListener(this));
    }

    // 初始化各监测值列表
    private void initValueLists(){
        // The five value groups are laid out as three-column grids, while quantity uses a single
        // vertical column.
        powerRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        voltageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        electricityRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        humidityRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        leakElecRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        quantityRecycler.setLayoutManager(new LinearLayoutManager(context));
        powerAdapter = new ElecMonitorValueAdapter(0);
        voltageAdapter  = new ElecMonitorValueAdapter(0);
        electricityAdapter  = new ElecMonitorValueAdapter(0);
        humidityAdapter  = new ElecMonitorValueAdapter(0);
        leakElecAdapter = new ElecMonitorValueAdapter(0);
        quantityAdapter  = new ElecMonitorValueAdapter(0);
        powerRecycler.setAdapter(powerAdapter);
        voltageRecycler.setAdapter(voltageAdapter);
        electricityRecycler.setAdapter(electricityAdapter);
        humidityRecycler.setAdapter(humidityAdapter);
        leakElecRecycler.setAdapter(leakElecAdapter);
        quantityRecycler.setAdapter(quantityAdapter);
    }

    /**
     * Reads the device from the "extra_data" extra; without it, transformer stays null and the
     * name and section visibility keep their layout defaults.
     */
    private void initData() {
        setTitle(R.string.tab_menu_smart_elec_monitor_circuit);
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        if (transformer != null) {
            nameText.setText(transformer.getName());
            // The device type sid decides the layout: a sid in the first list shows leakage and
            // control and hides humidity, and a sid in the second list does the reverse, keeping
            // control's space with INVISIBLE. Any other sid leaves all three sections as the
            // layout file sets them.
            final List<String> leakSids = Arrays.asList("36543204", "36543205", "36543206");
            final List<String> humiditySids = Arrays.asList("36543201", "36543202", "36543203");
            if (leakSids.contains(transformer.getDeviceTypeSid())) {
                leakElecLayout.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.VISIBLE);
                humidityLayout.setVisibility(View.GONE);
            } else if (humiditySids.contains(transformer.getDeviceTypeSid())) {
                leakElecLayout.setVisibility(View.GONE);
                controlLayout.setVisibility(View.INVISIBLE);
                humidityLayout.setVisibility(View.VISIBLE);
            }
        }
        // No query is sent directly here; the first load is started through the swipe layout,
        // whose refresh listener is this activity's onRefresh.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        Intent intent;
        // Each graph image opens a full-screen chart with the same device under "extra_data".
        // Power and voltage use their own activities, tagged "circuits" in "key_type", while the
        // other five share one activity and differ only by the "extra_type" code.
        if (vId == R.id.ivPowerGraph) {
            intent = new Intent();
            //设置跳转的类
            intent.setClass(context, ElecMonitorPowerFullScreenActivity.class);
            intent.putExtra("extra_data",transformer);
            intent.putExtra("key_type","circuits");
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }else if(vId == R.id.ivVoltageGraph){
            intent = new Intent();
            //设置跳转的类
            intent.setClass(context, ElecMonitorTransformerFullScreenActivity.class);
            intent.putExtra("extra_data",transformer);
            intent.putExtra("key_type","circuits");
            intent.putExtra("extra_type","dy");
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }else if(vId == R.id.ivElectricityGraph){
            intent = new Intent(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "dl");
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        } else if (vId == R.id.ivTempGraph) {
            intent = new Intent(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "gtwd");
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }else if(vId == R.id.ivHumidity){
            intent = new Intent(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "sd");
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }else if(vId == R.id.ivLeakElecGraph){
            intent = new Intent(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "ld");
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }else if (vId == R.id.ivQuantityGraph) {
            intent = new Intent(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
            intent.putExtra("extra_data", transformer);
            intent.putExtra("extra_type", "ddl");
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        } else if (vId == R.id.tvSwitchPointName) {
            showPopupMenu(view);
        } else if (vId == R.id.btnShut) {
            controlState = 2;
            showPasswordDialog(selectedPoint,"1");
        } else if (vId == R.id.btnDivide) {
            showPasswordDialog(selectedPoint,"0");
        }
    }

    // 显示点菜单项
    private void showPopupMenu(View v) {
        // The popup window is built once, from popMenuList and the anchor view of the first click;
        // later calls reuse it but attach a fresh selection listener each time.
        if (popupMenu == null) {
            popupMenu = new PopMenuWindow(context, popMenuList, v);
        }
        popupMenu.setOnMenuItemClickListener(new CircuitsSwitchSelectListener(this));
        popupMenu.show();
    }

    @Override
    public void onRefresh() {
        // The three queries go out one after another without waiting for each other, so their
        // callbacks may arrive in any order.
        requestStatusInformation();
        loadRealTimeData();
        loadControlValues();
    }

    /**
     * 加载实时数据
     */
    private void loadRealTimeData() {
        // Each QueryManager is created on first use and reused on every later refresh, which keeps
        // a single handle that onDestroy can cancel.
        if (realTimeRequest == null) {
            realTimeRequest = new QueryManager(context, new CircuitsRealTimeDataCallback(this));
        }
        final ElecParams params = new ElecParams();
        // If no device was passed in, the params are sent without a device id.
        if (transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        realTimeRequest.query("https://iot.example/api/circuit/realTime_data", params.toString());
    }

    private void loadControlValues() {
        if (controlValueRequest == null) {
            controlValueRequest = new QueryManager(context, new CircuitsControlValueCallback(this));
        }
        // Unlike the other two loads, this one reads transformer without a null check, and the
        // device id is put into the request path instead of the params.
        String deviceId = transformer.getId();
        controlValueRequest.query(MessageFormat.format("https://iot.example/api/network_monitor/controlValue/{0}", deviceId));
    }

    /**
     * 请求状态信息
     */
    private void requestStatusInformation() {
        if (statusRequest == null) {
            statusRequest = new QueryManager(context, new CircuitsStatusCallback(this));
        }
        final ElecParams params = new ElecParams();
        if (transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        statusRequest.query("https://iot.example/api/circuit/status_information", params.toString());
    }

    /**
     * 密码确认事件监听器
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {
        /**
         * The point and value are captured when the dialog opens, so a later change to the
         * selected point does not affect a dialog that is already showing.
         */
        MeasurePointVO point;
        String value;

        public PasswordConfirmListener(MeasurePointVO point) {
            this.point = point;
        }

        public PasswordConfirmListener(MeasurePointVO point,String value){
            this.point = point;
            this.value = value;
        }

        @Override
        public void onConfirm(View v, String password) {
            // A blank password stops here with a toast and leaves the dialog open; otherwise the
            // command is always sent with type "5".
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            sendSwitchControl(point, password, "5",value);

        }
    }

    /**
     * 显示对话框
     */
    private void showPasswordDialog(MeasurePointVO point,String _value) {
        // One dialog instance is reused. If it is still showing, it is dismissed first, then
        // rebound to a listener carrying the new point and value before it is shown again.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(context);
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.setListener(new PasswordConfirmListener(point,_value));
        passwordDialog.show();
    }


    /**
     * The switchCallback null check separates the first call from later ones. After the first
     * call, a request that is not idle makes this return at once, so a second tap cannot send
     * another command while one is in flight.
     */
    private void sendSwitchControl(MeasurePointVO point, String password, String _type,String _value) {
        if (switchCallback == null) {
            switchCallback = new SwitchControlCallback();
        } else {
            if (switchRequest != null && !switchRequest.isIdle()) {
                return;
            }
        }
        // The shared callback is updated before the query starts, so its result messages follow
        // the type of this command.
        switchCallback.setType(_type);
        switchCallback.setValue(_value);
        if (switchRequest == null) {
            switchRequest = new QueryManager(context, switchCallback);
        }
        updateProgress("正在提交···");
        final SwitchControlParams params = new SwitchControlParams();
        // The org id is added only when a cached user with a non-null org id exists, and the point
        // id only when a point is selected.
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        if (point != null) {
            params.setPointId(point.getId());
        }
        params.setPointValue(_value);
        params.setPassWord(password);
        params.setType(_type);
        switchRequest.query("https://iot.example/api/network_monitor/switch_control", params.toString());
    }

    /**
     * Handles the reply to a switch command. Success means the response code equals
     * ErrorCodes.CODE_CREATED, and only type "5" commands show a toast.
     */
    class SwitchControlCallback implements TaskCallback {

        String value;
        String type = "5";

        public SwitchControlCallback() {}

        public void setValue(String _value){
            this.value=_value;
        }

        public void setType(String _type)  {
            this.type = _type;
        }

        @Override
        public void onResult(ResData resData) {
            // Any code other than CODE_CREATED counts as failure and skips the reload of control
            // values.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                if ("5".equals(type)) {
                    showToast("您的操作已失败。");
                }
                return;
            }
            if ("5".equals(type)) {
                showToast("您的操作已成功。请等待数据更新");
            }
            // After a successful command, the control values are queried again so the displayed
            // switch state can catch up.
            loadControlValues();

        }

        @Override
        public void onFinished() {

            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            dismissProgressDialog();
        }
    }

    /**
     *   分页方法
     * @param originalDatList 数据集
     * @param pageNum  第几页
     * @param pageSize  每页多少条
     */
    public List<MeasurePointVO> paginate(List<MeasurePointVO> originalDatList,
                                          Integer pageNum,Integer pageSize){
        // Null or empty input returns a new empty list. Otherwise the result comes from subList
        // and is therefore a view backed by the original list, not a copy.
        if (originalDatList==null || originalDatList.size()==0) return new ArrayList<>(0);
        //获取源list的长度
        Integer totalCount = originalDatList.size();
        //声明分页后需要返回的子list
        List<MeasurePointVO> pageDatList;
        //获取总页数
        Integer totalPageCount = 0;
        //如果取模为0则直接除,否则就除完之后+1
        if (totalCount % pageSize == 0) {
            // Page count rounds up. For example, 7 items with pageSize 3 gives 7 % 3 = 1, so there
            // are 7 / 3 + 1 = 3 pages.
            totalPageCount = totalCount / pageSize;
        }else{
            totalPageCount = totalCount / pageSize + 1;
        }
        //如果请求页==总页数实际上就是要最后一页。因为比如说总页为3，那第三页实际上就是下标为2开始，到原长度结束
        if (pageNum.equals(totalPageCount)) {
            //根据子list起始下标规则，start从0开始。(当前页-1*每页数量)
            int startIndex = (pageNum-1)*pageSize;
            // end就是原list的末尾==list.length
            int endIndex = totalCount;
            //截取
            pageDatList=originalDatList.subList(startIndex, endIndex);
        }
        else{
            // 如果请求的不是最后一页，那么末尾就是起始下标+每页记录数
            int startIndex = (pageNum-1)*pageSize;
            // 截取
            pageDatList=originalDatList.subList(startIndex, startIndex+pageSize);
        }
        return pageDatList;
    }

    @Override
    protected void onDestroy() {
        // Pending work on the three refresh query managers is cancelled before super.onDestroy, so
        // their callbacks stop reaching this finishing activity; the switch request is not
        // cancelled here.
        if (realTimeRequest != null) {
            realTimeRequest.cancelAll();
        }
        if (controlValueRequest != null) {
            controlValueRequest.cancelAll();
        }
        if (statusRequest != null) {
            statusRequest.cancelAll();
        }
        super.onDestroy();
    }
}
