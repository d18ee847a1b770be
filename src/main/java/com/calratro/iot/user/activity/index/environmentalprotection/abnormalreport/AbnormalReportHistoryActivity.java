package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.adapter.ReportHistoryAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.ReportHistoryVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DidPaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;
import java.util.Locale;

/**
 * 异常报备记录：本单位的报备及其审核状态，分页加载，点击记录可删除
 */
public class AbnormalReportHistoryActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** The report tapped last, for the delete prompt. */
    ReportHistoryVO selectedReport;

    private ImprovedSwipeLayout swipeLayout;
    private View nullDataView;
    private ReportHistoryAdapter adapter;
    private SwipeRefreshHelper loadMoreHelper;
    private GenericManager<ResData> requestTask;
    private GenericManager<ResData> deleteTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        setTitle("报备记录");

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        nullDataView = findViewById(R.id.viewDataNull);
        adapter = new ReportHistoryAdapter(this);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.a(new HistoryRefreshListener(this));
        loadMoreHelper.a(new HistoryLoadMoreListener(this));
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /** A refresh reloads every row shown so far in one first-page request. */
    void loadData(final LoadDataType loadType) {
        if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        final int page = loadType == LoadDataType.LOADMORE ? adapter.nextPage() : adapter.firstPage();
        final int pageSize = loadType == LoadDataType.LOADMORE ? adapter.getPageSize()
                : Math.max(adapter.getOffset(), adapter.getPageSize());
        requestTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                DidPaginationParams params = new DidPaginationParams(page, pageSize);
                UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                if (user != null && user.getOrgId() != null) {
                    params.setOrgId(user.getOrgId().toString());
                }
                ResData resData = HttpUtil.getWithAuth(AbnormalReportHistoryActivity.this, ApiUrls.anomalyReportUrl, params.toString());
                if (resData.getCode() != 201) {
                    return resData;
                }
                ResData result = new ResData(resData.getCode(), resData.getMessage());
                result.setTransSparams(parseJsonList(resData.getData(), ReportHistoryVO.class));
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ResData resData) {
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    loadMoreHelper.a(false);
                    return;
                }
                List<ReportHistoryVO> data = (List<ReportHistoryVO>) resData.getTransSparams();
                if (data != null && data.size() > 0) {
                    nullDataView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(data);
                    } else {
                        adapter.appendDatas(data);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    nullDataView.setVisibility(View.VISIBLE);
                }
                loadMoreHelper.a(data != null && data.size() >= pageSize);
            }

            @Override
            public void onFinished() {
                swipeLayout.setRefreshing(false);
                loadMoreHelper.c(true);
            }
        });
        requestTask.execute();
    }

    /** The delete prompt was confirmed: the selected report is deleted and the list reloaded. */
    final void checkDoubleClick() {
        dismissDialog();
        final ReportHistoryVO report = selectedReport;
        if (report == null || (deleteTask != null && !deleteTask.isIdle())) {
            return;
        }
        showProgressDialog("正在删除···");
        deleteTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                return HttpUtil.deleteWithAuth(AbnormalReportHistoryActivity.this,
                        String.format(Locale.CHINA, ApiUrls.anomalyReportItemUrl, report.getId()));
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != 201) {
                    showToast(result.getMessage());
                    return;
                }
                showToast("删除成功！");
                selectedReport = null;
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
            deleteTask.cancelAll();
        }
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }
}
