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
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.image.IndexCallback;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.OssClientFactory;
import com.calratro.iot.user.util.http.HttpUtil;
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
 * 维修任务提交：填写故障原因与维修说明，附维修照片后提交
 */
public class MaintainRepairsCommitActivity extends BaseCompatActivity implements IndexCallback, View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int MAX_MEDIA = 9;

    MultiMediaGridAdapter mediaAdapter;
    final List<String> uploadedUrls = new ArrayList<>();

    private String repairId;
    private String deviceId;
    private EditText reasonEdit;
    private EditText remarkEdit;
    private TakePhotoPopup takePhotoPopup;
    private OSS oss;
    private GenericManager<ResData> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_repairs_commit);
        setupToolbar(true);
        setTitle("维修提交");

        repairId = getIntent().getStringExtra("extra_repair_id");
        deviceId = getIntent().getStringExtra("extra_deviceid");
        reasonEdit = findViewById(R.id.edtRepairReason);
        remarkEdit = findViewById(R.id.edtRemark);
        GridView mediaGrid = findViewById(R.id.gvMedia);
        Button submitButton = findViewById(R.id.btnSubmit);
        mediaAdapter = new MultiMediaGridAdapter(this, mediaGrid, true);
        mediaGrid.setAdapter(mediaAdapter);
        mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
        mediaGrid.setOnItemClickListener(new MaintainRepairsCommitItemClickListener(this));
        submitButton.setOnClickListener(this);
    }

    /** The "add" cell was tapped: offers camera or album. */
    void checkDoubleClick() {
        if (takePhotoPopup == null) {
            takePhotoPopup = new TakePhotoPopup(this, this);
        }
        takePhotoPopup.toggle(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnSubmit) {
            return;
        }
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            showToast("请填写故障原因！");
            return;
        }
        uploadedUrls.clear();
        MultiMediaVo first = mediaAdapter.getCount() > 0 ? mediaAdapter.getItem(0) : null;
        if (first == null || first.getId() == -1) {
            submitRepair();
        } else {
            showProgressDialog("正在上传···");
            uploadFile(first.getMediaPath());
        }
    }

    /** Uploads one picture; OssUploadCallback removes it and goes on with the next, then submits. */
    void uploadFile(String path) {
        if (oss == null) {
            oss = OssClientFactory.createClient(getApplicationContext());
        }
        String objectKey = String.format(Locale.CHINA, OssClientFactory.OWNER_DEP_APP_PATH_FORMAT,
                FileUtils.getFileName(path));
        oss.asyncPutObject(new PutObjectRequest(OssClientFactory.BUCKET_NAME, objectKey, path), new OssUploadCallback(this));
    }

    void submitRepair() {
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        final JSONObject body = new JSONObject();
        body.put("id", repairId);
        body.put("deviceId", deviceId);
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            body.put("orgId", user.getOrgId().toString());
        }
        body.put("repairReason", reasonEdit.getText().toString().trim());
        body.put("remark", remarkEdit.getText().toString().trim());
        body.put("repairFilePath", TextUtils.join(",", uploadedUrls));
        showProgressDialog("正在提交···");
        final MaintainRepairsCommitSaveCallback callback = new MaintainRepairsCommitSaveCallback(this);
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                return HttpUtil.postWithAuth(MaintainRepairsCommitActivity.this, ApiUrls.repairRecordsRepairUrl, body.toJSONString());
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() == 201) {
                    setResult(RESULT_OK);
                }
                callback.onResult(result);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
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
        if (takePhotoPopup != null) {
            takePhotoPopup.dismiss();
        }
        super.onDestroy();
    }
}
