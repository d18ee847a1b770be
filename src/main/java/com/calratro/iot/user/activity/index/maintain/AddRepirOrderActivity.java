package com.calratro.iot.user.activity.index.maintain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.image.IndexCallback;
import com.calratro.iot.user.pickerview.OptionPicker;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.OssClientFactory;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.FaultTypeCodeVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.widget.TakePhotoPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 完成维修单：选择故障类型，填写故障原因与维修说明，附维修照片后提交
 */
public class AddRepirOrderActivity extends BaseCompatActivity implements IndexCallback, View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int MAX_MEDIA = 9;

    MultiMediaGridAdapter mediaAdapter;
    final List<String> uploadPaths = new ArrayList<>();
    List<FaultTypeCodeVo> faultTypes;
    FaultTypeCodeVo selectedFault;
    TextView faultNameView;

    private DeviceRepairVO repairOrder;
    private OptionPicker faultPicker;
    private EditText reasonEdit;
    private EditText remarkEdit;
    private TakePhotoPopup takePhotoPopup;
    private OSS oss;
    private GenericManager<ResData> saveTask;
    private GenericManager<ResData> faultTypeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair_order);
        setupToolbar(true);
        setTitle("完成维修");

        repairOrder = (DeviceRepairVO) getIntent().getSerializableExtra("extra_data");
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
        mediaAdapter = new MultiMediaGridAdapter(this, mediaGrid, true);
        mediaGrid.setAdapter(mediaAdapter);
        mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
        mediaGrid.setOnItemClickListener(this::onMediaClick);
        submitButton.setOnClickListener(this);

        faultTypeTask = new GenericManager<>(new FaultTypeLoadTask(this));
        faultTypeTask.execute();
    }

    /** The "add" cell offers camera or album. */
    private void onMediaClick(AdapterView<?> parent, View view, int position, long id) {
        MultiMediaVo item = (MultiMediaVo) parent.getItemAtPosition(position);
        if (item == null || item.getId() != -1) {
            return;
        }
        if (takePhotoPopup == null) {
            takePhotoPopup = new TakePhotoPopup(this, this);
        }
        takePhotoPopup.toggle(getWindow().getDecorView());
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
        if (selectedFault == null) {
            showToast("请选择故障类型！");
            return;
        }
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            showToast("请填写故障原因！");
            return;
        }
        uploadPaths.clear();
        MultiMediaVo first = mediaAdapter.getCount() > 0 ? mediaAdapter.getItem(0) : null;
        if (first == null || first.getId() == -1) {
            submitOrder();
        } else {
            showProgressDialog("正在上传···");
            uploadToOSS(first.getMediaPath());
        }
    }

    private void showFaultPicker() {
        if (faultTypes == null || faultTypes.isEmpty()) {
            showToast("没有故障类型！");
            return;
        }
        List<String> names = new ArrayList<>();
        for (FaultTypeCodeVo type : faultTypes) {
            names.add(type.getName());
        }
        if (faultPicker == null) {
            faultPicker = new OptionPicker(this, new AddRepairFaultTypePickerListener(this));
            faultPicker.setTitle("故障类型");
        }
        faultPicker.setPicker(names);
        faultPicker.show();
    }

    /** Uploads one picture; AddRepairOssUploadCallback removes it and goes on with the next, then submits. */
    void uploadToOSS(String path) {
        if (oss == null) {
            oss = OssClientFactory.createClient(getApplicationContext());
        }
        String objectKey = String.format(Locale.CHINA, OssClientFactory.OWNER_DEP_APP_PATH_FORMAT,
                FileUtils.getFileName(path));
        oss.asyncPutObject(new PutObjectRequest(OssClientFactory.BUCKET_NAME, objectKey, path), new AddRepairOssUploadCallback(this));
    }

    void submitOrder() {
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        final JSONObject body = new JSONObject();
        body.put("id", repairOrder.getId());
        body.put("deviceId", repairOrder.getDeviceId());
        body.put("faultTypeCode", selectedFault.getValue());
        body.put("faultTypeName", selectedFault.getName());
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            body.put("orgId", user.getOrgId().toString());
        }
        body.put("repairReason", reasonEdit.getText().toString().trim());
        body.put("remark", remarkEdit.getText().toString().trim());
        body.put("repairFilePath", TextUtils.join(",", uploadPaths));
        showProgressDialog("正在提交···");
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                return HttpUtil.postWithAuth(AddRepirOrderActivity.this, ApiUrls.repairRecordsUpdateUrl, body.toJSONString());
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != 201) {
                    showToast(result.getMessage());
                    return;
                }
                showToast("提交成功！");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
        saveTask.execute();
    }

    @Override
    public void onIndexSelected(int index) {
        try {
            if (index == 1) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        } catch (Exception e) {
            showToast("当前手机没有拍照功能");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_ALBUM) {
            Uri uri = data.getData();
            path = uri != null ? FileUtils.getPathFromUri(this, uri) : null;
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            path = savePhoto((Bitmap) data.getExtras().getParcelable("data"));
        }
        if (path == null) {
            showToast("照片存储失败！");
            return;
        }
        // The last cell is the "add" cell: the picture takes its place, and it comes back while
        // there is room.
        mediaAdapter.removeData(mediaAdapter.getCount() - 1);
        mediaAdapter.addMedia(new MultiMediaVo(0, path));
        if (mediaAdapter.getCount() < MAX_MEDIA) {
            mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
        }
    }

    private String savePhoto(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        if (saveTask != null) {
            saveTask.cancelAll();
        }
        if (faultTypeTask != null) {
            faultTypeTask.cancelAll();
        }
        if (takePhotoPopup != null) {
            takePhotoPopup.dismiss();
        }
        super.onDestroy();
    }
}
