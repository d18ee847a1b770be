/*
 * Collects a feedback text and optional pictures and saves them as one feedback form. Submitting
 * checks the text first. If the grid holds no picture, the form is posted at once; otherwise the
 * first picture is uploaded through the base screen's upload with an OpinionUploadCallback.
 * uploadedPaths holds the upload results, and submitFeedback joins them into the saved form.
 */
package com.calratro.iot.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BasePhotoFormActivity;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.util.chart.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：填写意见，附照片后提交；照片逐张上传（OpinionUploadCallback），传完再保存（SaveOpinionCallback）
 */
public class OpinionActivity extends BasePhotoFormActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Final and package-visible; nothing in this class adds to it, and submitFeedback only reads
     * it when the form is built.
     */
    final List<String> uploadedPaths = new ArrayList<>();

    private EditText opinionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        setupToolbar(true);
        setTitle("意见反馈");

        opinionEdit = findViewById(R.id.edtOpinion);
        GridView mediaGrid = findViewById(R.id.gvMedia);
        setupMediaGrid(mediaGrid);
        mediaGrid.setOnItemClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A blank or whitespace-only text stops the submit before any upload starts, so no picture
        // is sent for a form that will not be saved.
        if (TextUtils.isEmpty(opinionEdit.getText().toString().trim())) {
            showToast("请填写意见！");
            return;
        }
        // firstUpload answers null when the first grid cell is the add cell, meaning no picture;
        // otherwise it has already shown the upload dialog.
        String path = firstUpload();
        if (path == null) {
            submitFeedback();
        } else {
            uploadPicture(path);
        }
    }

    /**
     * Uploads one picture; OpinionUploadCallback removes it and goes on with the next, then submits.
     */
    void uploadPicture(String path) {
        upload(path, new OpinionUploadCallback(this));
    }

    void submitFeedback() {
        JSONObject opinion = new JSONObject();
        opinion.put("content", opinionEdit.getText().toString().trim());
        // Entries are joined with commas, so two uploads a and b give the filePath "a,b".
        opinion.put("filePath", TextUtils.join(",", uploadedPaths));
        // postForm drops this call while an earlier save is still running, so a second tap does
        // not post the form twice.
        postForm(ApiUrls.suggestFeedbackUrl, opinion, "正在保存···", new SaveOpinionCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MultiMediaVo vo = mediaAdapter.getItem(position);
        // Only the add cell, whose id is -1, opens the picker; taps on pictures do nothing here.
        if (vo != null && vo.getId() == -1) {
            showPhotoPicker();
        }
    }
}
