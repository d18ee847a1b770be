/*
 * Lets the user file an anomaly report of one of two kinds chosen with a radio group: one made
 * ahead of time, or one tied to an event that is picked in EventActivity or handed in as a
 * NotifiesVO extra. Submitting checks the reason and, for the second kind, the event. It then
 * either saves at once or starts uploading the first picture with an UploadCallback. saveReport
 * builds the body from reportType, the text fields, the event and uploadedFileNames, and posts it
 * with a SaveCallback. This class never writes reportType after its start value of 1.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BasePhotoFormActivity;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.vo.EventVO;
import com.calratro.iot.user.vo.NotifiesVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 环保-异常报备：提前报备或即时报备（选择事件），填写原因与情况说明，附照片后提交
 */
public class AbnormalReportActivity extends BasePhotoFormActivity implements View.OnClickListener {

    /**
     * Must differ from the base screen's camera and album codes, 1 and 2, because both
     * onActivityResult methods see every result.
     */
    private static final int REQUEST_EVENT = 3;
    /** EventActivity answers a chosen event with this result code. */
    private static final int RESULT_EVENT = 118;

    /** 1: reported in advance; 2: reported for an event that happened. */
    int reportType = 1;
    /**
     * Looked up here but never shown or hidden by this class.
     */
    View immediateReportLayout;
    /**
     * Joined with commas into filePath when the report is saved; nothing in this class adds to it
     * or clears it.
     */
    final List<String> uploadedFileNames = new ArrayList<>();

    private TextView eventText;
    private EditText reasonEdit;
    private EditText conditionsEdit;
    private String eventName;
    private String eventId;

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

        setupMediaGrid(mediaGrid);
        mediaGrid.setOnItemClickListener(new MediaItemClickListener(this));
        typeGroup.setOnCheckedChangeListener(new ReportTypeListener(this));
        eventText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // A violation message opens this screen to report on its event at once.
        Object extra = getIntent().getSerializableExtra("extra_data");
        // Any other extra, or none, leaves the screen on the advance kind with no event set.
        if (extra instanceof NotifiesVO) {
            NotifiesVO notify = (NotifiesVO) extra;
            eventId = notify.getId();
            // TextUtils.isEmpty also covers null, so a message with no content falls back to its
            // title for the event label.
            eventName = TextUtils.isEmpty(notify.getContent()) ? notify.getTitle() : notify.getContent();
            eventText.setText(eventName);
            // check runs after the listeners are set, so the type listener also hears this first
            // selection.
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
        // The id is used as it stands in the menu resource.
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
        // The reason is the only text field checked; the conditions may stay empty.
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            showToast("请填写异常原因！");
            return;
        }
        // For the immediate kind only the event name is checked; eventId is sent as it was last
        // set.
        if (reportType == 2 && TextUtils.isEmpty(eventName)) {
            showToast("请选择事件！");
            return;
        }
        // firstUpload answers null when there is no picture, and in that case the report is saved
        // without any upload.
        String path = firstUpload();
        if (path == null) {
            saveReport();
        } else {
            uploadFile(path);
        }
    }

    void uploadFile(String path) {
        upload(path, new UploadCallback(this));
    }

    void saveReport() {
        JSONObject report = new JSONObject();
        putOrgId(report);
        report.put("reportType", reportType);
        report.put("anomalyReason", reasonEdit.getText().toString().trim());
        report.put("conditions", conditionsEdit.getText().toString().trim());
        // The event goes on the body only for reportType 2, so an advance report never carries an
        // event picked earlier.
        if (reportType == 2) {
            report.put("eventId", eventId);
            report.put("eventName", eventName);
        }
        // With no uploads the list is empty and filePath is sent with nothing joined.
        report.put("filePath", TextUtils.join(",", uploadedFileNames));
        postForm(ApiUrls.anomalyReportUrl, report, "正在保存···", new SaveCallback(this));
    }

    /**
     * A package-visible bridge to the base dismissProgressDialog.
     */
    void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    /** A chosen event; pictures are taken in by the base screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EventActivity answers with 118 rather than RESULT_OK, so for this request the base call
        // above returns at its result check and shows no photo toast.
        if (requestCode == REQUEST_EVENT && resultCode == RESULT_EVENT && data != null) {
            EventVO event = (EventVO) data.getSerializableExtra("extra_data");
            // A missing event in the answer keeps the event chosen before.
            if (event != null) {
                eventId = event.getId();
                eventName = event.getContent();
                eventText.setText(eventName);
            }
        }
    }
}
