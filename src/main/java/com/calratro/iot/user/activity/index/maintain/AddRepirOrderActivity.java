/*
 * Completes a repair order that arrives as a DeviceRepairVO extra. The user picks a fault type,
 * gives a reason and a remark, and may add pictures before the order is sent on. A
 * FaultTypeLoadTask started in onCreate serves faultTypes, and the fault name view opens an
 * OptionPicker over those names. Submitting checks the fault and the reason, then either sends at
 * once or starts uploading the first picture with an AddRepairOssUploadCallback. submitOrder sends
 * the body as a PUT; on a created code it posts ORDERUP, returns the order as the result and
 * closes the screen.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BasePhotoFormActivity;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.event.TextHolder;
import com.calratro.iot.user.pickerview.OptionPicker;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.FaultTypeCodeVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.RepairType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成维修单：选择故障类型，填写故障原因与维修说明，附维修照片后提交
 */
public class AddRepirOrderActivity extends BasePhotoFormActivity implements View.OnClickListener {

    /**
     * Joined with commas into repairFilePath; nothing in this class adds to it.
     */
    final List<String> uploadPaths = new ArrayList<>();
    /**
     * Stays null until set, and this class never assigns it, nor selectedFault.
     */
    List<FaultTypeCodeVo> faultTypes;
    FaultTypeCodeVo selectedFault;
    TextView faultNameView;

    private DeviceRepairVO repairOrder;
    private OptionPicker faultPicker;
    private EditText reasonEdit;
    private EditText remarkEdit;
    /**
     * Kept so that onDestroy can cancel the fault type load.
     */
    private GenericManager<ResData> faultTypeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair_order);
        setupToolbar(true);
        setTitle("完成维修");

        repairOrder = (DeviceRepairVO) getIntent().getSerializableExtra("extra_data");
        // Without an order there is nothing to complete, so the screen closes before any view or
        // task is set up, and onDestroy's null check then skips the cancel.
        if (repairOrder == null) {
            showToast("无详情数据！");
            finish();
            return;
        }
        faultNameView = findViewById(R.id.tvFaultName);
        faultNameView.setOnClickListener(this);
        reasonEdit = findViewById(R.id.edtRepairReason);
        remarkEdit = findViewById(R.id.edtRemark);
        GridView mediaGrid = findViewById(R.id.gvMedia);
        Button submitButton = findViewById(R.id.btnSubmit);
        setupMediaGrid(mediaGrid);
        mediaGrid.setOnItemClickListener(this::onMediaClick);
        submitButton.setOnClickListener(this);

        faultTypeTask = new GenericManager<>(new FaultTypeLoadTask(this));
        faultTypeTask.execute();
    }

    private void onMediaClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent adapter rather than through mediaAdapter; only the
        // add cell, whose id is -1, opens the picker.
        MultiMediaVo item = (MultiMediaVo) parent.getItemAtPosition(position);
        if (item != null && item.getId() == -1) {
            showPhotoPicker();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvFaultName) {
            showFaultPicker();
            return;
        }
        if (v.getId() != R.id.btnSubmit) {
            return;
        }
        // The fault is checked before the reason, so with both missing the toast asks for the
        // fault type first.
        if (selectedFault == null) {
            showToast("请选择故障类型！");
            return;
        }
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            showToast("请填写故障原因！");
            return;
        }
        String path = firstUpload();
        if (path == null) {
            submitOrder();
        } else {
            uploadToOSS(path);
        }
    }

    private void showFaultPicker() {
        // Tapping before the load finishes, or after it brings no types, shows a toast instead of
        // an empty picker.
        if (faultTypes == null || faultTypes.isEmpty()) {
            showToast("没有故障类型！");
            return;
        }
        // Names are rebuilt on each open, so the picker rows follow the current faultTypes list in
        // its order.
        List<String> names = new ArrayList<>();
        for (FaultTypeCodeVo type : faultTypes) {
            names.add(type.getName());
        }
        // The picker is made once and reused; only its rows are replaced on later opens.
        if (faultPicker == null) {
            faultPicker = new OptionPicker(this, new AddRepairFaultTypePickerListener(this));
            faultPicker.setTitle("故障类型");
        }
        faultPicker.setPicker(names);
        faultPicker.show();
    }

    @SuppressWarnings("unchecked")
    void uploadToOSS(String path) {
        upload(path, new AddRepairOssUploadCallback(this));
    }

    void submitOrder() {
        JSONObject body = new JSONObject();
        body.put("id", repairOrder.getId());
        body.put("deviceId", repairOrder.getDeviceId());
        // onClick checks selectedFault before either path that leads here starts.
        body.put("faultTypeCode", selectedFault.getValue());
        body.put("faultTypeName", selectedFault.getName());
        putOrgId(body);
        body.put("repairReason", reasonEdit.getText().toString().trim());
        body.put("remark", remarkEdit.getText().toString().trim());
        body.put("repairFilePath", TextUtils.join(",", uploadPaths));
        // The order goes on from 维修中 to 待审核, sent as 开始维修 sends its state, with the order's own dataState.
        body.put("state", RepairType.WAITING_AUDIT.getType());
        body.put("dataState", repairOrder.getDataState());
        // post is false, so sendForm sends a PUT; like postForm, it does nothing while an earlier
        // send is still running.
        sendForm(ApiUrls.deviceRepairUrl, body, "正在提交···", new TaskCallback() {
            @Override
            public void onResult(ResData result) {
                // Only CODE_CREATED counts as success; any other code shows the server's message
                // and leaves the screen open.
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    return;
                }
                showToast("提交成功！");
                // The ORDERUP text goes to TextHolder subscribers on the default EventBus before
                // the result is set and the screen closes.
                EventBus.getDefault().post(new TextHolder("ORDERUP"));
                // The order read from the start extra goes back under the same extra_data key.
                setResult(RESULT_OK, new Intent().putExtra("extra_data", repairOrder));
                finish();
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        }, false);
    }

    /**
     * Cancels the fault type load before the base screen cancels its own save and dismisses the
     * popup.
     */
    @Override
    protected void onDestroy() {
        if (faultTypeTask != null) {
            faultTypeTask.cancelAll();
        }
        super.onDestroy();
    }
}
