package com.calratro.iot.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.image.IndexCallback;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.OssClientFactory;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.widget.TakePhotoPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 意见反馈：填写意见，附照片后提交；照片逐张上传（OpinionUploadCallback），传完再保存（SaveOpinionCallback）
 */
public class OpinionActivity extends BaseCompatActivity implements IndexCallback, AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int MAX_MEDIA = 9;

    MultiMediaGridAdapter mediaAdapter;
    final List<String> uploadedPaths = new ArrayList<>();

    private EditText opinionEdit;
    private TakePhotoPopup takePhotoPopup;
    private OSS oss;
    private GenericManager<ResData> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        setupToolbar(true);
        setTitle("意见反馈");

        opinionEdit = findViewById(R.id.edtOpinion);
        GridView mediaGrid = findViewById(R.id.gvMedia);
        mediaAdapter = new MultiMediaGridAdapter(this, mediaGrid, true);
        mediaGrid.setAdapter(mediaAdapter);
        // id -1 marks the "add media" cell, always last.
        mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
        mediaGrid.setOnItemClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(opinionEdit.getText().toString().trim())) {
            showToast("请填写意见！");
            return;
        }
        uploadedPaths.clear();
        MultiMediaVo first = mediaAdapter.getItem(0);
        if (first == null || first.getId() == -1) {
            submitFeedback();
        } else {
            showProgressDialog("正在上传···");
            onLoadError(first.getMediaPath());
        }
    }

    /**
     * Uploads one picture; OpinionUploadCallback removes it and goes on with the next, then submits.
     */
    void onLoadError(String path) {
        if (oss == null) {
            oss = OssClientFactory.createClient(getApplicationContext());
        }
        String objectKey = String.format(Locale.CHINA, OssClientFactory.OWNER_DEP_APP_PATH_FORMAT,
                FileUtils.getFileName(path));
        oss.asyncPutObject(new PutObjectRequest(OssClientFactory.BUCKET_NAME, objectKey, path), new OpinionUploadCallback(this));
    }

    void submitFeedback() {
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        final JSONObject opinion = new JSONObject();
        opinion.put("content", opinionEdit.getText().toString().trim());
        opinion.put("filePath", TextUtils.join(",", uploadedPaths));
        showProgressDialog("正在保存···");
        final SaveOpinionCallback callback = new SaveOpinionCallback(this);
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                return HttpUtil.postWithAuth(OpinionActivity.this, ApiUrls.suggestFeedbackUrl, opinion.toJSONString());
            }

            @Override
            public void onResult(ResData result) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MultiMediaVo vo = mediaAdapter.getItem(position);
        if (vo != null && vo.getId() == -1) {
            if (takePhotoPopup == null) {
                takePhotoPopup = new TakePhotoPopup(this, this);
            }
            takePhotoPopup.toggle(view);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        try {
            if (index == 1) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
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
        if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            path = FileUtils.getPathFromUri(this, data.getData());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            path = savePhoto((Bitmap) data.getExtras().getParcelable("data"));
        }
        if (path == null) {
            showToast("照片存储失败！");
            return;
        }
        // The picture takes the place of the "add" cell, which comes back while there is room.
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
