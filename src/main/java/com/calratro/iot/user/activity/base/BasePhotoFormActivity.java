package com.calratro.iot.user.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.image.IndexCallback;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.OssClientFactory;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.widget.TakePhotoPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 附照片的表单父类：照片宫格（末格为添加）、拍照或相册选图、逐张上传后提交表单
 */
public abstract class BasePhotoFormActivity extends BaseCompatActivity implements IndexCallback {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int MAX_MEDIA = 9;

    public MultiMediaGridAdapter mediaAdapter;
    public TakePhotoPopup takePhotoPopup;

    private OSS oss;
    private GenericManager<ResData> saveTask;

    /** The grid starts with the "add" cell alone. */
    protected void setupMediaGrid(GridView mediaGrid) {
        mediaAdapter = new MultiMediaGridAdapter(this, mediaGrid, true);
        mediaGrid.setAdapter(mediaAdapter);
        mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
    }

    /** The "add" cell was tapped: offers camera or album. */
    public void showPhotoPicker() {
        if (takePhotoPopup == null) {
            takePhotoPopup = new TakePhotoPopup(this, this);
        }
        takePhotoPopup.toggle(getWindow().getDecorView());
    }

    /**
     * With a picture in the grid it opens the upload dialog and answers the first picture's path;
     * without, it answers null and the form goes at once. The uploads of an earlier try, whose
     * pictures have left the grid, stay in the screen's list.
     */
    protected String firstUpload() {
        MultiMediaVo first = mediaAdapter.getCount() > 0 ? mediaAdapter.getItem(0) : null;
        if (first == null || first.getId() == -1) {
            return null;
        }
        showProgressDialog("正在上传···");
        return first.getMediaPath();
    }

    /** Uploads one picture; the callback removes it and goes on with the next, then sends the form. */
    protected void upload(String path, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        if (oss == null) {
            oss = OssClientFactory.createClient(getApplicationContext());
        }
        String objectKey = String.format(Locale.CHINA, OssClientFactory.OWNER_DEP_APP_PATH_FORMAT,
                FileUtils.getFileName(path));
        oss.asyncPutObject(new PutObjectRequest(OssClientFactory.BUCKET_NAME, objectKey, path), callback);
    }

    /** Puts the user's organisation on the form where the cache holds one. */
    protected void putOrgId(JSONObject body) {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            body.put("orgId", user.getOrgId().toString());
        }
    }

    /** Posts the form, unless the last one is still on its way. */
    protected void postForm(String url, JSONObject body, String progress, TaskCallback callback) {
        sendForm(url, body, progress, callback, true);
    }

    /** Sends the form (POST, or PUT where post is false), unless the last one is still on its way. */
    protected void sendForm(final String url, final JSONObject body, String progress, final TaskCallback callback, final boolean post) {
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        showProgressDialog(progress);
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                return HttpUtil.sendCommitWithAuth(BasePhotoFormActivity.this, url, body.toJSONString(), post);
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
