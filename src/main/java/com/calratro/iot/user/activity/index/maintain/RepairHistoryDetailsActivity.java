/*
 * Shows one repair record as a vertical timeline in a RecyclerView. onCreate sets up the list in
 * setupToolbar, then initData reads the record and its operation list from the intent. initData
 * turns each into HistoryVo entries with a name, a user and a time, and passes them to the adapter
 * in one replaceData call.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.RepairHistoryDetailsAdapter;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.HistoryVo;
import com.calratro.iot.user.vo.OperationVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 维修记录详情
 */

public class RepairHistoryDetailsActivity extends BaseCompatActivity {

    /**
     * Read from the "extra_data" intent extra in initData, and saved under the same key on
     * recreation.
     */
    private DeviceRepairVO repair;//当前设备的维修记录
    private RecyclerView recyclerView;
    private RepairHistoryDetailsAdapter adapter;
    /**
     * Read from the "extra_datas" intent extra; findOperation scans it, and it is only called
     * while this is non-null.
     */
    private List<OperationVo> operations = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {////保存数据
        super.onSaveInstanceState(outState);
        if (repair != null) {
            outState.putSerializable("extra_data", repair);
        }
        if (operations != null) {
            // The cast holds because the list was obtained through getSerializableExtra.
            outState.putSerializable("extra_datas", (Serializable) operations);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {////获取数据
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            repair = (DeviceRepairVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("extra_datas")) {
            operations = (List<OperationVo>) savedInstanceState.getSerializable("extra_datas");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_repair_history_details);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean addHomeBackArrow) {
        super.setupToolbar(addHomeBackArrow);
        setTitle("维修历史");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RepairHistoryDetailsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // Either extra may be missing. Each part of the timeline is built only when its source is
        // non-null, so with both missing the adapter gets an empty list.
        repair = (DeviceRepairVO) getIntent().getSerializableExtra("extra_data");
        operations = (List<OperationVo>) getIntent().getSerializableExtra("extra_datas");
        List<HistoryVo> historyVos = new ArrayList<>();
        if (operations != null) {
            // The numbers are operation audit types; findOperation returns the first operation
            // with that type, or null if there is none.
            OperationVo auditAppraise = findOperation(4);//评价信息
            if (auditAppraise != null) {
                HistoryVo appraise = new HistoryVo();
                appraise.setName("评价");
                appraise.setUserName(auditAppraise.getOperatorName());
                // The audit time is passed to Date(long), so it is read as epoch milliseconds.
                appraise.setTime(new Date(auditAppraise.getAuditTime()));
                historyVos.add(appraise);
            }

            OperationVo auditAudit = findOperation(3);//审核信息
            if (auditAudit != null) {
                HistoryVo audit = new HistoryVo();
                audit.setName("审核");
                audit.setUserName(auditAudit.getOperatorName());
                audit.setTime(new Date(auditAudit.getAuditTime()));
                historyVos.add(audit);
            }

            OperationVo auditVerify = findOperation(2);//验收信息
            if (auditVerify != null) {
                HistoryVo verify = new HistoryVo();
                verify.setName("验收");
                verify.setUserName(auditVerify.getOperatorName());
                verify.setTime(new Date(auditVerify.getAuditTime()));
                historyVos.add(verify);
            }

        }

        // Entries are added in the order 评价, 审核, 验收, 结束维修, 开始维修, 报修, and the adapter receives the
        // list in that order. An operation type with no match is simply left out.
        if (repair != null) {
            HistoryVo report = new HistoryVo();
            report.setName("报修");
            report.setTime(repair.getReportTime());
            report.setUserName(repair.getReportUser());
            HistoryVo repairStart = new HistoryVo();
            repairStart.setName("开始维修");
            repairStart.setTime(repair.getRepairTime());
            // Both the start and end entries show the assignor's name; the end entry takes its
            // time from getUpdateTime.
            repairStart.setUserName(repair.getAssignorName());
            HistoryVo repairEnd = new HistoryVo();
            repairEnd.setName("结束维修");
            repairEnd.setTime(repair.getUpdateTime());
            repairEnd.setUserName(repair.getAssignorName());
            historyVos.add(repairEnd);
            historyVos.add(repairStart);
            historyVos.add(report);
        }
        adapter.replaceData(historyVos);
    }

    private OperationVo findOperation(int auditType) {
        // A linear scan that returns the first operation whose audit type matches, so if there are
        // duplicates, later ones are ignored.
        for (int i = 0; i < operations.size(); i++) {
            OperationVo op = operations.get(i);
            if (op.getAuditType() == auditType) {
                return op;
            }
        }
        return null;
    }
}
