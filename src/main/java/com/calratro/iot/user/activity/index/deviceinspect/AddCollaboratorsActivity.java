/*
 * Lets the user tick helpers for a patrol plan record and submit them. onCreate reads the record
 * and any already assigned users from the intent, and pre-selects those users both in the full
 * list and in the horizontal strip of chosen users. It then loads the candidate list behind a
 * progress dialog. The select-all header toggles every row, and assignCollaborators posts the
 * ticked IDs and returns the chosen users in the result intent under extra_ids. The two adapters
 * hold the selection side by side and are updated together; onDestroy cancels both tasks.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.CollaboratorsAdapter;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.SelectedCollaboratorsAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AssignUsersVo;
import com.calratro.iot.user.vo.CollaboratorsVo;
import com.calratro.iot.user.vo.PlanRecordsVo;
import com.calratro.iot.user.vo.ResData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加协助人员：从本单位人员中勾选巡检任务的协助人员并提交
 */
public class AddCollaboratorsActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Holds the candidate rows and the selected IDs, which are kept as strings.
     */
    CollaboratorsAdapter collaboratorAdapter;
    /**
     * Shows the chosen users as AssignUsersVo; its data is what the result intent returns.
     */
    SelectedCollaboratorsAdapter selectedAdapter;
    /**
     * Shows the checked or unchecked radio icon on the select-all header.
     */
    ImageView selectAllImage;

    private PlanRecordsVo planRecord;
    private GenericManager loadTask;
    private GenericManager<ResData> assignTask;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_collaborators);
        setupToolbar(true);
        setTitle("添加协助人员");
        planRecord = (PlanRecordsVo) getIntent().getSerializableExtra("extra_data");
        // The users assigned earlier, if the caller passed them. The cast is unchecked because an
        // extra carries no generic type.
        List<AssignUsersVo> assigned = (List<AssignUsersVo>) getIntent().getSerializableExtra("extra_ids");

        collaboratorAdapter = new CollaboratorsAdapter(this);
        ListView listView = findViewById(R.id.listView);
        View header = LayoutInflater.from(this).inflate(R.layout.header_select_all, listView, false);
        selectAllImage = header.findViewById(R.id.ivSelectAll);
        header.setOnClickListener(this);
        // The header is not a data row, so it is kept out of the item clicks.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(collaboratorAdapter);
        listView.setOnItemClickListener(new CollaboratorItemClickListener(this));

        selectedAdapter = new SelectedCollaboratorsAdapter();
        RecyclerView selectedView = findViewById(R.id.recySelected);
        selectedView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedView.setAdapter(selectedAdapter);
        if (assigned != null) {
            List<String> ids = new ArrayList<>();
            for (AssignUsersVo user : assigned) {
                // IDs are stored as strings, so user ID 42 becomes "42", the same form onClick
                // builds.
                ids.add(user.getUserId() + "");
            }
            collaboratorAdapter.setSelectedIds(ids);
            // Wrapped in a new ArrayList so the strip does not share the list taken from the
            // intent.
            selectedAdapter.replaceData(new ArrayList<>(assigned));
        }

        EditText searchEdit = findViewById(R.id.edtSearch);
        searchEdit.addTextChangedListener(new CollaboratorSearchWatcher(this));
        Button confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(new CollaboratorConfirmClickListener(this));

        showProgressDialog("加载中···");
        // The anonymous subclass dismisses the dialog after the base callback's own onFinished has
        // run.
        loadTask = new GenericManager(new CollaboratorsLoadCallback(this) {
            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
            }
        });
        loadTask.execute();
    }

    /** The select-all row: ticks everyone, or no one when everyone is ticked already. */
    @Override
    public void onClick(View v) {
        List<CollaboratorsVo> all = collaboratorAdapter.getDatas();
        // Selects all unless every row is already selected. For example, 3 of 5 ticked selects all
        // 5, while 5 of 5 clears them. With an empty list both sizes are 0, so a click clears and
        // shows the unchecked icon.
        boolean selectAll = collaboratorAdapter.getSelectedIds().size() != all.size();
        List<String> ids = new ArrayList<>();
        List<AssignUsersVo> users = new ArrayList<>();
        if (selectAll) {
            for (CollaboratorsVo vo : all) {
                ids.add(vo.getId() + "");
                AssignUsersVo user = new AssignUsersVo();
                user.setName(vo.getName());
                user.setUserId(vo.getId());
                users.add(user);
            }
        }
        // Both adapters get the same selection, which is empty when clearing.
        collaboratorAdapter.setSelectedIds(ids);
        selectedAdapter.replaceData(users);
        selectAllImage.setImageResource(selectAll ? R.drawable.ic_radio_checked : R.drawable.ic_radio_normal);
    }

    /**
     * Assigns the ticked users to the task; on success the screen closes with them as its result.
     */
    final void assignCollaborators() {
        // Without a record there is nothing to assign to, and a submit already in flight blocks a
        // second one.
        if (planRecord == null || (assignTask != null && !assignTask.isIdle())) {
            return;
        }
        // Built before the task starts, so load2 posts the selection as it was at the moment of
        // submitting.
        final JSONObject body = new JSONObject();
        body.put("id", planRecord.getId());
        // The selected IDs are joined by commas, for example "3,7,12"; with no ticks this is an
        // empty string.
        body.put("userIds", TextUtils.join(",", collaboratorAdapter.getSelectedIds()));
        showProgressDialog("正在提交···");
        assignTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                return HttpUtil.postWithAuth(AddCollaboratorsActivity.this, ApiUrls.patrolPlanAssignUrl, body.toJSONString());
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    return;
                }
                showToast("提交成功！");
                Intent data = new Intent();
                // Copied into an ArrayList so it can be passed as a Serializable extra; the caller
                // reads it back under extra_ids.
                data.putExtra("extra_ids", (Serializable) new ArrayList<>(selectedAdapter.getData()));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
        assignTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        if (assignTask != null) {
            assignTask.cancelAll();
        }
        super.onDestroy();
    }
}
