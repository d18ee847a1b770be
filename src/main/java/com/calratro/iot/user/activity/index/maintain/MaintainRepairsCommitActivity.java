/*
 * Submits the work done on a repair task whose id and device id arrive as string extras, together
 * with a fault reason, an optional remark and optional pictures. Submitting checks the reason,
 * then either posts at once or starts uploading the first picture with an OssUploadCallback.
 * submitRepair posts the body and wraps a MaintainRepairsCommitSaveCallback, so that a created
 * code marks the screen's result as OK before that callback sees the result.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BasePhotoFormActivity;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修任务提交：填写故障原因与维修说明，附维修照片后提交
 */
public class MaintainRepairsCommitActivity extends BasePhotoFormActivity implements View.OnClickListener {

    /**
     * Joined with commas into repairFilePath; nothing in this class adds to it.
     */
    final List<String> uploadedUrls = new ArrayList<>();

    private String repairId;
    private String deviceId;
    private EditText reasonEdit;
    private EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_repairs_commit);
        setupToolbar(true);
        setTitle("维修提交");

        // Either extra may be missing, and a null is then put into the body as it is.
        repairId = getIntent().getStringExtra("extra_repair_id");
        deviceId = getIntent().getStringExtra("extra_deviceid");
        reasonEdit = findViewById(R.id.edtRepairReason);
        remarkEdit = findViewById(R.id.edtRemark);
        GridView mediaGrid = findViewById(R.id.gvMedia);
        Button submitButton = findViewById(R.id.btnSubmit);
        setupMediaGrid(mediaGrid);
        mediaGrid.setOnItemClickListener(new MaintainRepairsCommitItemClickListener(this));
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnSubmit) {
            return;
        }
        // Only the reason is required; the remark may stay empty.
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            showToast("请填写故障原因！");
            return;
        }
        String path = firstUpload();
        if (path == null) {
            submitRepair();
        } else {
            uploadFile(path);
        }
    }

    void uploadFile(String path) {
        upload(path, new OssUploadCallback(this));
    }

    void submitRepair() {
        JSONObject body = new JSONObject();
        body.put("id", repairId);
        body.put("deviceId", deviceId);
        putOrgId(body);
        body.put("repairReason", reasonEdit.getText().toString().trim());
        body.put("remark", remarkEdit.getText().toString().trim());
        body.put("repairFilePath", TextUtils.join(",", uploadedUrls));
        final MaintainRepairsCommitSaveCallback callback = new MaintainRepairsCommitSaveCallback(this);
        // postForm sends a POST and ignores the call while an earlier one is still running.
        postForm(ApiUrls.repairRecordsRepairUrl, body, "正在提交···", new TaskCallback() {
            @Override
            public void onResult(ResData result) {
                // setResult comes before the wrapped callback, so the OK result is already in
                // place if that callback closes the screen; other codes leave the result
                // untouched.
                if (result.getCode() == ErrorCodes.CODE_CREATED) {
                    setResult(RESULT_OK);
                }
                callback.onResult(result);
            }

            @Override
            public void onFinished() {
                // Finishing passes straight through to the wrapped callback.
                callback.onFinished();
            }
        });
    }
}
