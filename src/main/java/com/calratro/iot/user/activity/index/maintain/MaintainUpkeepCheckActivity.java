/*
 * Lists a device's pending upkeep or detection items, lets the user tick finished ones by tapping
 * rows, and saves them through BaseMaintainTodoActivity. The nav type extra picks upkeep or check,
 * which sets the title, the adapter mode and the records URL. The device comes from either a
 * DeviceVO or a MaintenanceVO extra, and loaded rows are sorted by MaintenanceVO's own ordering.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.maintain.adapter.CheckedMaintenanceAdapter;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.MaintenanceVO;
import com.calratro.iot.user.vo.enums.TodoType;

import java.util.Collections;
import java.util.List;

/**
 * 保养/检测：列出设备待办的保养或检测项，勾选已完成的项后保存
 */
public class MaintainUpkeepCheckActivity extends BaseMaintainTodoActivity<MaintenanceVO> implements AdapterView.OnItemClickListener {

    private static final String UPKEEP_URL = "https://iot.example/api/maintenance_records";
    private static final String CHECK_URL = "https://iot.example/api/detection_records";

    /**
     * Starts as upkeep; onCreate replaces it from the extra, which also defaults to upkeep.
     */
    private TodoType todoType = TodoType.UPKEEP;
    private CheckedMaintenanceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_upkeep_check);
        setupToolbar(true);

        todoType = TodoType.getType(getIntent().getIntExtra("extra_navtype", TodoType.UPKEEP.getType()));
        setTitle(todoType == TodoType.CHECK ? "设备检测" : "设备保养");
        Object extra = getIntent().getSerializableExtra("extra_data");
        String deviceName = null;
        // With neither extra, the name view is given null and deviceId is left as the base class
        // has it.
        if (extra instanceof DeviceVO) {
            deviceId = ((DeviceVO) extra).getId();
            deviceName = ((DeviceVO) extra).getName();
        } else if (extra instanceof MaintenanceVO) {
            deviceId = ((MaintenanceVO) extra).getDeviceId();
            deviceName = ((MaintenanceVO) extra).getDeviceName();
        }
        ((TextView) findViewById(R.id.tvDeviceName)).setText(deviceName);

        adapter = new CheckedMaintenanceAdapter(this);
        adapter.setTodoType(todoType);
        setupList(adapter, this, new MaintainUpkeepCheckRefreshListener(this), new MaintainUpkeepCheckLoadMoreListener(this));
    }

    @Override
    String recordsUrl() {
        return todoType == TodoType.CHECK ? CHECK_URL : UPKEEP_URL;
    }

    @Override
    List<MaintenanceVO> parseRows(String json) {
        List<MaintenanceVO> items = parseJsonList(json, MaintenanceVO.class);
        if (items != null && items.size() > 0) {
            // Sorted in place by MaintenanceVO's natural order; null or empty lists are passed
            // through untouched.
            Collections.sort(items);
        }
        return items;
    }

    @Override
    boolean isChecked(MaintenanceVO item) {
        return item.isChecked();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap flips the item's own checked flag and redraws the list; save reads these flags
        // through isChecked.
        MaintenanceVO item = (MaintenanceVO) parent.getItemAtPosition(position);
        if (item != null) {
            item.setChecked(!item.isChecked());
            adapter.notifyDataSetChanged();
        }
    }

    /** Sends the ticked items as done (state 2); MaintainUpkeepCheckSaveCallback closes the screen. */
    @Override
    void save() {
        saveChecked("请勾选已完成的项目！", new MaintainUpkeepCheckSaveCallback(this));
    }
}
