/*
 * Lists the air switch devices under one system form (a gateway module) so the user can tick them,
 * and offers a select-all toggle in the menu. initData chooses the start path. With key_type 1 it
 * shows the passed TimeFenVO and loads devices for its module id at once. Otherwise it first loads
 * every system form, picks one, and loads devices from that callback. selectedModuleId links the
 * two steps, and the popup, item checks and confirm button are handled by listener classes given
 * this activity.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.OptionPopup;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.SelectDeviceAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TimeFenVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.AirSwitchDeviceParams;
import com.calratro.iot.user.vo.params.GatewayParams;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择设备列表---列表单选，然后进行设置，还可以多选
 */
public class SelectDeviceActivity extends BaseCompatActivity {

    private RecyclerView recyclerView;
    private View emptyView;
    SelectDeviceAdapter adapter;

    private QueryManager deviceLoadTask;

    /**
     * Devices passed in under "extra_datas". In DeviceLoadTask.onResult, the first entry's module
     * name picks which system form to show.
     */
    List<TimeFenVO.deviceListData> selectedDevices;//选择的设备列表

    private OptionPopup popupMenu;

    private DeviceLoadTask deviceLoadCallback;
    private GenericManager loadTask;
    private List<TimeFenVO> timeFenList = new ArrayList<>();
    /**
     * Replaced, not refilled, each time the system forms load, which is why the popup built on the
     * old list is dropped.
     */
    private List<TimeFenVO> timeFenResult = new ArrayList<>();//系统形式列表

    private List<PollutionSourceVO> pollutionSources;
    private QueryManager partLoadTask;

    /**
     * Sent as moduleId by loadDevices. It stays null when no form was chosen, for instance with
     * key_type 1 but no TimeFenVO extra.
     */
    String selectedModuleId = null;//选中的网关的id(主键)
    TextView systemFormView;

    private TimeFenVO selectedTimeFen;//回显的数据---选择的系统形式

    int keyType = 0;//回显数据的类型 1、表示根据系统形式进行回显，其他值表示没有可以回显的数据

    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean enableBack) {
        super.setupToolbar(enableBack);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.viewDataNull);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, DensityUtils.dpToPx(this, 1.0F), ContextCompat.getColor(this,R.color.sep_line), false));
        adapter = new SelectDeviceAdapter(0);
        recyclerView.setAdapter(adapter);
        //监听设备点击事件---选择设备
        adapter.setOnItemChildClickListener(new DeviceCheckListener(this));

        systemFormView = (TextView) findViewById(R.id.tvSystemForm);//系统形式
        //为系统形式添加监听
        systemFormView.setOnClickListener(new DeviceSelectClickListener(this));//系统形式

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));//提交设备
    }

    private void initData() {
        setTitle("选择设备");
        Intent intent = getIntent();
        // Each extra is optional; a missing one leaves its field at null or, for keyType, at 0.
        if (intent != null && intent.hasExtra("extra_data")) {
            selectedTimeFen = (TimeFenVO) intent.getSerializableExtra("extra_data");//系统形式
        }
        if (intent != null && intent.hasExtra("key_type")) {
            keyType = intent.getIntExtra("key_type", 0);//1表示需要进行回显
        }
        if (intent != null && intent.hasExtra("extra_datas")) {
            // Unchecked cast: the extra must hold a List of deviceListData.
            selectedDevices = (List<TimeFenVO.deviceListData>) intent.getSerializableExtra("extra_datas");//设备列表
        }
        // On this path initData does not fetch the system form list, so timeFenResult stays empty
        // here.
        if(keyType == 1){//有值则回显，没有值-- 默认请求第一个系统形式及其下面的网关、设备
            if (selectedTimeFen != null) {
                systemFormView.setText(selectedTimeFen.getModuleName());//系统形式
                selectedModuleId = selectedTimeFen.getModuleId();//网关的id(主键)
            }
            loadDevices();//请求设备信息
        }else{//第一次打开时
            loadSystemForms();
        }
    }

    /**
     * 显示系统形式列表
     *
     * @param v
     */
    void showOperationPopup(View v) {
        // The popup is built with the current list. When parseJsonList replaces timeFenResult,
        // the popup is cleared so that it is rebuilt with the new list.
        if (popupMenu == null) {
            popupMenu = new OptionPopup(this, timeFenResult, v);
        }
        //监听事件
        popupMenu.setCallback(new DeviceChosenListener(this));
        popupMenu.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toggle writes select flags straight into the adapter's data list and then redraws
        // every row.
        List<TimeFenVO.deviceListData> deviceVOs = adapter.getData();//获取数据
        if (id == R.id.action_all) {//全选
            // The menu title doubles as the toggle state. While it reads the select-all text, a
            // tap selects every row and switches the title to the cancel text; the next tap clears
            // every flag and switches the title back.
            if("全选".equals(item.getTitle())){//点击全选
                item.setTitle("取消");
                for (int i=0;i<deviceVOs.size(); i++) {
                    deviceVOs.get(i).setSelect(true);//全选
                }
                adapter.notifyDataSetChanged();//修改适配器
            }else{
                //------------------------取消全选----------------------
                item.setTitle("全选");
                for (int i=0;i<deviceVOs.size(); i++) {
                    deviceVOs.get(i).setSelect(false);//取消选中
                }
                adapter.notifyDataSetChanged();//修改适配器
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 请求设备数据
     *
     */
    final void loadDevices() {
        // A new QueryManager and DeviceListLoadCallback are made on every call, so each call
        // issues a separate query.
        deviceLoadTask = new QueryManager(this, new DeviceListLoadCallback(this));
        AirSwitchDeviceParams c = new AirSwitchDeviceParams();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // The organisation id is sent only when the cached user and its org id exist; otherwise
        // the field is left unset.
        if(user != null && user.getOrgId() != null) {
            c.setOrgId(user.getOrgId().toString());//机构id
        }
        c.setModuleId(selectedModuleId);//网关的id(主键)
        deviceLoadTask.query("https://iot.example/odaw/air_switch_operation/common/part",c.toString());
    }
    /**
     *请求系统形式的数据
     */
    private void loadSystemForms() {
        // The callback and the GenericManager are built once and reused. A later call made while
        // the manager is not idle is dropped rather than queued.
        if(deviceLoadCallback == null) {
            deviceLoadCallback = new DeviceLoadTask();
        }else{//系统形式
            if(loadTask != null && (!loadTask.isIdle())){
                return;
            }
        }
        if(loadTask == null) {
            loadTask = new GenericManager(deviceLoadCallback);
        }
        loadTask.execute();
    }


    @Override
    protected int getMenuResId() {
        return R.menu.menu_all;
    }

    /**
     *获取系统形式列表
     */
    class DeviceLoadTask implements LoadCallback<ResData> {
        @Override
        public ResData load() {
            return request();
        }
        public ResData request() {
            GatewayParams c = new GatewayParams(1,5000);//默认请求第1页，5000条数据
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(user != null && user.getOrgId() != null) {
                c.setOrgId(user.getOrgId().toString());//机构id
            }
            ResData resData = HttpUtil.getWithAuth(SelectDeviceActivity.this, "https://iot.example/odaw/air_switch_operation/common", c.toString());
            if(resData.getCode() != ErrorCodes.CODE_CREATED){
                return resData;
            }
            return resData;
        }
        @Override
        public void onResult(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
            } else {
                //解析数据
                timeFenResult = parseJsonList(result.getData(), TimeFenVO.class);
                popupMenu = null;//列表已更新，下次显示时重建弹窗
                // An empty or null list stops here: no form is chosen and no devices are loaded.
                if(timeFenResult != null && timeFenResult.size()>0){
                    if(selectedDevices != null && selectedDevices.size()>0){//回显有值,需要根据子项的值找父项的名字
                        // Only the first preselected device is used to find its form, by comparing
                        // its module name with each form name. The loop has no break, so if
                        // several forms share that name the last one wins. If none matches, or the
                        // name is blank, the text and selectedModuleId stay as they were, and
                        // loadDevices still runs with that id.
                        if(StringUtils.isNotBlank(selectedDevices.get(0).getModuleName())){//表示有值
                            for(int i=0;i<timeFenResult.size();i++){
                                if((selectedDevices.get(0).getModuleName().equals(timeFenResult.get(i).getName()))){//回显数据
                                    systemFormView.setText(timeFenResult.get(i).getName());//系统形式
                                    selectedModuleId = timeFenResult.get(i).getId();//获取网关的id(主键)
                                }
                            }
                        }
                    }else{
                        // Without preselected devices, the first form in the list becomes the
                        // default.
                        systemFormView.setText(timeFenResult.get(0).getName());//系统形式
                        selectedModuleId = timeFenResult.get(0).getId();//获取网关的id(主键)
                    }
                    // Runs for every non-empty reply, whether or not a form was matched, so
                    // devices load after each successful form list.
                    loadDevices();
                }
            }
        }
        @Override
        public void onFinished() {}
    }

}
