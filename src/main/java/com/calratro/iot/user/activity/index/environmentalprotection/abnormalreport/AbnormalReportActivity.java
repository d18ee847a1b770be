package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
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
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.OssClientFactory;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.EventVO;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.widget.TakePhotoPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 环保-异常报备：提前报备或即时报备（选择事件），填写原因与情况说明，附照片后提交
 */
public class AbnormalReportActivity extends BaseCompatActivity implements IndexCallback, View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_EVENT = 3;
    /** EventActivity answers a chosen event with this result code. */
    private static final int RESULT_EVENT = 118;
    private static final int MAX_MEDIA = 9;

    /** 1: reported in advance; 2: reported for an event that happened. */
    int reportType = 1;
    View immediateReportLayout;
    TakePhotoPopup takePhotoPopup;
    MultiMediaGridAdapter mediaAdapter;
    final List<String> uploadedFileNames = new ArrayList<>();

    private TextView eventText;
    private EditText reasonEdit;
    private EditText conditionsEdit;
    private String eventName;
    private String eventId;

    private OSS oss;
    private GenericManager<ResData> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_report);
        setupToolbar(true);
        setTitle("异常报备");

        RadioGroup typeGroup = findViewById(R.id.rgReportType);
        immediateReportLayout = findViewById(R.id.llImmediateReport);
        eventText = findViewById(R.id.tvEvent);
        reasonEdit = findViewById(R.id.edtReason);
        conditionsEdit = findViewById(R.id.edtConditions);
        GridView mediaGrid = findViewById(R.id.gvMedia);
        Button submitButton = findViewById(R.id.btnSubmit);

        mediaAdapter = new MultiMediaGridAdapter(this, mediaGrid, true);
        mediaGrid.setAdapter(mediaAdapter);
        mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
        mediaGrid.setOnItemClickListener(new MediaItemClickListener(this));
        typeGroup.setOnCheckedChangeListener(new ReportTypeListener(this));
        eventText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // A violation message opens this screen to report on its event at once.
        Object extra = getIntent().getSerializableExtra("extra_data");
        if (extra instanceof NotifiesVO) {
            NotifiesVO notify = (NotifiesVO) extra;
            eventId = notify.getId();
            eventName = TextUtils.isEmpty(notify.getContent()) ? notify.getTitle() : notify.getContent();
            eventText.setText(eventName);
            typeGroup.check(R.id.rbImmediate);
        } else {
            typeGroup.check(R.id.rbAdvance);
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_history;
    }

    /** The history item opens the reports sent so far. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_histoty) {
            startActivity(new Intent(this, AbnormalReportHistoryActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEvent) {
            startActivityForResult(new Intent(this, EventActivity.class), REQUEST_EVENT);
        } else if (v.getId() == R.id.btnSubmit) {
            submit();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            showToast("请填写异常原因！");
            return;
        }
        if (reportType == 2 && TextUtils.isEmpty(eventName)) {
            showToast("请选择事件！");
            return;
        }
        uploadedFileNames.clear();
        MultiMediaVo first = mediaAdapter.getCount() > 0 ? mediaAdapter.getItem(0) : null;
        if (first == null || first.getId() == -1) {
            saveReport();
        } else {
            showProgressDialog("正在上传···");
            uploadFile(first.getMediaPath());
        }
    }

    /**
     * Uploads one picture; UploadCallback removes it and goes on with the next, then saves.
     */
    void uploadFile(String path) {
        if (oss == null) {
            oss = OssClientFactory.createClient(getApplicationContext());
        }
        String objectKey = String.format(Locale.CHINA, OssClientFactory.OWNER_DEP_APP_PATH_FORMAT,
                FileUtils.getFileName(path));
        PutObjectRequest put = new PutObjectRequest(OssClientFactory.BUCKET_NAME, objectKey, path);
        oss.asyncPutObject(put, new UploadCallback(this));
    }

    void saveReport() {
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        final JSONObject report = new JSONObject();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            report.put("orgId", user.getOrgId().toString());
        }
        report.put("reportType", reportType);
        report.put("anomalyReason", reasonEdit.getText().toString().trim());
        report.put("conditions", conditionsEdit.getText().toString().trim());
        if (reportType == 2) {
            report.put("eventId", eventId);
            report.put("eventName", eventName);
        }
        report.put("filePath", TextUtils.join(",", uploadedFileNames));
        showProgressDialog("正在保存···");
        final SaveCallback callback = new SaveCallback(this);
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                return HttpUtil.postWithAuth(AbnormalReportActivity.this, ApiUrls.anomalyReportUrl, report.toJSONString());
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

    void dismissLoadingDialog() {
        dismissProgressDialog();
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
        if (requestCode == REQUEST_EVENT) {
            if (resultCode == RESULT_EVENT && data != null) {
                EventVO event = (EventVO) data.getSerializableExtra("extra_data");
                if (event != null) {
                    eventName = event.getContent();
                    eventText.setText(eventName);
                }
            }
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_ALBUM) {
            Uri uri = data.getData();
            path = uri != null ? FileUtils.getPathFromUri(this, uri) : null;
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            Bitmap photo = data.getExtras().getParcelable("data");
            path = savePhoto(photo);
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
        java.io.File file = new java.io.File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                System.currentTimeMillis() + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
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
