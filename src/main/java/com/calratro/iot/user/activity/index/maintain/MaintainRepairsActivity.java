/*
 * Lists one device's repair orders so the user can tick the repaired ones and save them.
 * BaseMaintainTodoActivity does the loading, paging and save request, using the URL, row parser
 * and checked test given here. The device comes from the intent when a DeviceVO is passed, and the
 * device text field feeds a search watcher. A save needs non-blank device text and then goes to
 * the base class's saveChecked.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.maintain.adapter.CheckedRepairBusiAdapter;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.DeviceRepairVO;

import java.util.List;

/**
 * 设备维修：列出设备待修的报修单，勾选已修好的单后保存
 */
public class MaintainRepairsActivity extends BaseMaintainTodoActivity<DeviceRepairVO> {

    EditText deviceEditText;
    CheckedRepairBusiAdapter repairAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_repairs);
        setupToolbar(true);

        setTitle("设备维修");
        Object extra = getIntent().getSerializableExtra("extra_data");
        deviceEditText = findViewById(R.id.edtDevice);
        // The watcher is added before the text is set, so filling in the device name from the
        // intent also triggers it.
        deviceEditText.addTextChangedListener(new MaintainRepairsSearchWatcher(this));
        if (extra instanceof DeviceVO) {
            // deviceId is a base-class field and is not set here when no DeviceVO is passed.
            deviceId = ((DeviceVO) extra).getId();
            deviceEditText.setText(((DeviceVO) extra).getName());
        }

        repairAdapter = new CheckedRepairBusiAdapter(this);
        setupList(repairAdapter, new MaintainRepairsItemClickListener(this),
                new MaintainRepairsRefreshListener(this), new MaintainRepairsLoadMoreListener(this));
    }

    @Override
    String recordsUrl() {
        return "https://iot.example/api/repair_records";
    }

    @Override
    List<DeviceRepairVO> parseRows(String json) {
        return parseJsonList(json, DeviceRepairVO.class);
    }

    @Override
    boolean isChecked(DeviceRepairVO item) {
        return item.isChecked();
    }

    /** Sends the ticked orders as repaired (state 2); MaintainRepairsSaveCallback closes the screen. */
    @Override
    void save() {
        // Blank or spaces-only device text stops the save and marks the field with an error.
        if (TextUtils.isEmpty(deviceEditText.getText().toString().trim())) {
            deviceEditText.setError("请填写设备");
            return;
        }
        saveChecked("请勾选已修好的报修单！", new MaintainRepairsSaveCallback(this));
    }
}
