/*
 * Lists this unit's anomaly reports through BaseRecordListActivity, which pages through loadPage.
 * The listener classes set in onCreate share selectedReport with deleteSelectedReport, which
 * deletes the chosen report by id and then refreshes the list. deleteTask runs one delete at a
 * time and is cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.os.Bundle;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseRecordListActivity;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.adapter.ReportHistoryAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.ReportHistoryVO;
import com.calratro.iot.user.vo.params.DidPaginationParams;

import java.util.Locale;

/**
 * 异常报备记录：本单位的报备及其审核状态，分页加载，点击记录可删除
 */
public class AbnormalReportHistoryActivity extends BaseRecordListActivity<ReportHistoryVO> {

    /** The report tapped last, for the delete prompt. */
    ReportHistoryVO selectedReport;

    private GenericManager<ResData> deleteTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报备记录");

        // Only the item click is set here; the paging listeners go to setupList.
        ListView listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        setupList(new ReportHistoryAdapter(this), ReportHistoryVO.class, new HistoryRefreshListener(this), new HistoryLoadMoreListener(this));
    }

    @Override
    protected ResData loadPage(int page, int pageSize) {
        // page and pageSize come from the base list. orgId is added only when a user with an org
        // is cached, and the params are sent in their toString form.
        DidPaginationParams params = new DidPaginationParams(page, pageSize);
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        return HttpUtil.getWithAuth(this, ApiUrls.anomalyReportUrl, params.toString());
    }

    /** The delete prompt was confirmed: the selected report is deleted and the list reloaded. */
    final void deleteSelectedReport() {
        dismissDialog();
        // Captured in a final local so the request deletes the report confirmed now, even if
        // selectedReport changes while it runs.
        final ReportHistoryVO report = selectedReport;
        // With nothing selected, or a delete already running, the method ends here, after the
        // prompt has already been closed.
        if (report == null || (deleteTask != null && !deleteTask.isIdle())) {
            return;
        }
        showProgressDialog("正在删除···");
        deleteTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // The report's id is formatted into the item URL pattern.
                return HttpUtil.deleteWithAuth(AbnormalReportHistoryActivity.this,
                        String.format(Locale.CHINA, ApiUrls.anomalyReportItemUrl, report.getId()));
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    return;
                }
                showToast("删除成功！");
                // Cleared so that a later confirm finds no selection and does nothing for a report
                // that is already gone.
                selectedReport = null;
                // Reloads the list so the deleted row leaves it.
                onRefresh();
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
        deleteTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (deleteTask != null) {
            // Cancels a delete still running as the screen goes away.
            deleteTask.cancelAll();
        }
        super.onDestroy();
    }
}
