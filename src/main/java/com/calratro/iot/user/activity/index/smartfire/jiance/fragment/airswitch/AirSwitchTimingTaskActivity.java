/*
 * Shows the air-switch devices of the logged-in user's organization in one list and the timing
 * tasks of a chosen device in another. loadDevices queries the devices and hands the reply to
 * DeviceListCallback. loadTasks queries a point's tasks, and TaskListCallback loads them into the
 * task adapter together with that point id. deleteTask runs DeleteTaskHandler on a GenericManager
 * and reloads the devices on success, as does a RESULT_OK return from the add screen. Each of the
 * three managers is kept in a field, reused, and cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.adapter.FireDeviceAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.adapter.TimingTaskAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.AirSwitchDeviceParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定时任务列表，选择设备后查看其定时任务
 */
public class AirSwitchTimingTaskActivity extends BaseCompatActivity {

    // 设备ID
    public String pointId;
    /**
     * Read from the key_model_id extra in initData and carried through saved state.
     */
    private String modelId;

    // 设备列表
    private ListView deviceList;
    // 任务列表
    private ListView taskList;

    FireDeviceAdapter deviceAdapter;
    TimingTaskAdapter taskAdapter;

    List<FireFightingDeviceVO> devices = new ArrayList<>();

    /**
     * One manager per request kind, each created on first use and reused. deviceQuery restarts
     * when busy, while switchQuery and deleteManager drop a new call when busy.
     */
    private QueryManager deviceQuery;
    private TaskListCallback taskCallback;

    private QueryManager switchQuery;

    private DeleteTaskHandler deleteHandler;
    private GenericManager deleteManager;

    private int index = 0;
    int position = 0;
    
    /**
     * Created with the activity and attached to the task adapter in setupToolbar, so item actions
     * on a task reach this activity.
     */
    TimingTaskAdapter.ItemActionListener itemListener = new TaskItemClickListener(this);

    public static void start(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        ((BaseCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Blank ids are not saved at all, so a restore reads them back as null; position is always
     * stored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState && StringUtils.isNotBlank(modelId)) {
            outState.putString("key_model_id", modelId);
        }
        if (null != outState && StringUtils.isNotBlank(pointId)) {
            outState.putString("key_pointid", pointId);
        }
        if (null != outState) {
            outState.putInt("key_position", position);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            modelId = savedInstanceState.getString("key_model_id");
            pointId = savedInstanceState.getString("key_pointid");
            position = savedInstanceState.getInt("key_position");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_switch_timing_task);
        setupToolbar(true);
        initData();
    }

    /**
     * Binds both lists to their adapters. The task adapter gets its action listener here, and
     * device taps go to DeviceItemClickListener.
     */
    @Override
    protected void setupToolbar(boolean isSetDisplayHomeAsUpEnabled) {
        super.setupToolbar(isSetDisplayHomeAsUpEnabled);
        deviceList = (ListView) findViewById(R.id.lvDevice);
        taskList = (ListView) findViewById(R.id.lvTask);

        deviceAdapter = new FireDeviceAdapter(context);
        deviceList.setAdapter(deviceAdapter);

        taskAdapter = new TimingTaskAdapter(context);
        taskList.setAdapter(taskAdapter);
        taskAdapter.setActionListener(itemListener);

        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));

    }

    private void initData() {
        setTitle(R.string.title_activity_timing_task);
        Intent intent = getIntent();
        if (intent.hasExtra("key_model_id")) {
            modelId = intent.getStringExtra("key_model_id");
        }
        loadDevices();
    }

    /*
     * 查询当前登录用户所在组织下的空气开关设备
     */
    private void loadDevices() {

        // A call made while a device query is running cancels it and starts over, so the newest
        // request wins, unlike loadTasks and deleteTask, which drop the new call.
        if (null == deviceQuery) {
            deviceQuery = new QueryManager(context, new DeviceListCallback(this));
        } else if (!deviceQuery.isIdle()) {
            deviceQuery.cancelAll();
        }

        AirSwitchDeviceParams params = new AirSwitchDeviceParams();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // Without a logged-in user or an org id, the orgId parameter is left unset and the query
        // still goes out.
        if ((null != user) && (null != user.getOrgId())) {
            params.setOrgId(user.getOrgId().toString());
        }
        // Fixed filters: system form "22" and one page of size "500"; no page number is set here.
        params.setSystemForm("22");
        params.setPageSize("500");

        deviceQuery.query("https://api.example/odaw/control/device_part/switch", params.toString());
    }

    /**
     * Loads the timing tasks of one point. While a task query is running a new call is dropped, so
     * tapping another device at that moment keeps the earlier list. A blank id falls back to the
     * pointId field, and the chosen id is stored in the callback so the adapter learns which point
     * the tasks belong to when the reply arrives.
     */
    public void loadTasks(String id) {
        if (taskCallback == null) {
            taskCallback = new TaskListCallback();
        } else if (switchQuery != null && !switchQuery.isIdle()) {
            return;
        }

        if (null == switchQuery) {
            switchQuery = new QueryManager(context, taskCallback);
        }

        AirTimingTasksVO vo = new AirTimingTasksVO();
        if (StringUtils.isBlank(id)) {
            vo.setPointId(pointId);
        } else {
            vo.setPointId(id);
        }
        taskCallback.setTaskId(vo.getPointId());
        switchQuery.query("https://api.example/odaw/control/time_switch", vo.toString());
    }

    /*
     *  删除任务
     */
    void deleteTask(String timingTaskId) {
        // Ignores the request while a delete is still running. Otherwise the id is set on the
        // shared handler before execute, since the handler builds the URL from it.
        if (deleteHandler == null) {
            deleteHandler = new DeleteTaskHandler();
        } else if (deleteManager != null && !deleteManager.isIdle()) {
            return;
        }
        if (null == deleteManager) {
            deleteManager = new GenericManager<>(deleteHandler);
        }
        deleteHandler.setId(timingTaskId);
        deleteManager.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the add-task screen, is handled. On OK the device list is reloaded,
        // not the task list directly.
        switch (requestCode) {
            case 0: // 添加定时任务后刷新
                if (resultCode == RESULT_OK) {
                    loadDevices();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_add:
                // The add action checks two things in order: the device list must have rows, then
                // a device must be selected in pointId. For example, with 3 devices but a blank
                // pointId it shows the missing-device toast. Only when both hold is the add screen
                // opened with pointId under extra_deviceid and request code 0.
                int size = 0;
                if (deviceAdapter.getDatas() != null) {
                    size = deviceAdapter.getDatas().size();
                }
                if (0 == size) {
                    showToast("设备列表没有数据");
                } else {
                    if (StringUtils.isBlank(pointId)) {
                        showToast("缺少选中的设备");
                    } else {
                        // 点位Id
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_deviceid", pointId);
                        AddTimingTaskActivity.launch(context, AddTimingTaskActivity.class, bundle, 0);
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each manager that was created is cancelled when the screen is destroyed.
        if (null != deviceQuery) {
            deviceQuery.cancelAll();
        }
        if (null != switchQuery) {
            switchQuery.cancelAll();
        }
        if (null != deleteManager) {
            deleteManager.cancelAll();
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_add;
    }

    /**
     * load2 performs the delete and returns its ResData; onResult casts what it is given back to
     * ResData and passes it to handleResult.
     */
    class DeleteTaskHandler implements LoadCallback {

        String id;

        @Override
        public void onResult(Object data) {
            handleResult((ResData) data);
        }

        @Override
        public Object load2() {
            return doDelete();
        }

        public void setId(String timingTaskId) {
            this.id = timingTaskId;
        }

        /**
         * 执行删除
         */
        public ResData doDelete() {
            HttpUtil util = new HttpUtil();
            // The task id becomes the last path segment of the time_switch delete endpoint. With a
            // String argument, Locale.CHINA has no effect on how %s is filled.
            return util.deleteWithAuth(context, String.format(Locale.CHINA, "https://api.example/odaw/control/time_switch/%s", id));
        }

        /**
         * 处理返回结果
         */
        public void handleResult(ResData resData) {
            // A null reply counts as a failure. Only CODE_CREATED is success, and success reloads
            // the device list.
            if (resData != null && resData.getCode() == ErrorCodes.CODE_CREATED) {
                showToast("删除成功");
                loadDevices();// 重新加载数据
            } else {
                showToast("删除失败");
            }
        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Fills the task list from a time_switch query reply. taskId holds the point id set by
     * loadTasks, not a task id.
     */
    class TaskListCallback implements TaskCallback {

        private String taskId;

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onResult(ResData resData) {
            switch (resData.getCode()) {
            case ErrorCodes.CODE_CREATED:
                List<AirTimingTasksVO> tasksVO = parseJsonList(resData.getData(), AirTimingTasksVO.class);
                // A null or empty list clears the adapter so the previous device's tasks do not
                // stay on screen. A non-success code only shows the server message and leaves the
                // list as it was.
                if (tasksVO != null && tasksVO.size() > 0) {
                    taskAdapter.setPointId(taskId);
                    taskAdapter.clearAndAppendData(tasksVO);
                } else {
                    taskAdapter.clearDatas();
                }
                break;
            default:
                showToast(resData.getMessage());
                break;
            }
        }

        @Override
        public void onFinished() {
        }
    }

}
