/*
 * Shows the patrol route of one task passed in the intent under DpRiskCheck. A header gives the
 * plan name, date range and patrolled count, and the list below it holds the task's points in the
 * order the server returns them. The points come from a single request keyed by org, plan name and
 * begin time, with no paging; pull-to-refresh repeats that request. Without a task the screen
 * stays empty, and a refresh only stops the spinner.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.adapter.RiskCheckWayAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;
import com.calratro.iot.user.vo.PatrolPathVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 隐患排查任务的巡检路线：按巡检先后列出任务中各点的巡检时间与结果
 */
public class RiskCheckWayActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null when the intent carries no task; onRefresh checks it before any request is built.
     */
    private DpRiskCheckTaskVO task;
    private ImprovedSwipeLayout swipeLayout;
    private com.chanven.lib.cptr.loadmore.n refreshHelper;
    private View emptyView;
    private RiskCheckWayAdapter adapter;
    private GenericManager<ResData> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_check_way);
        setupToolbar(true);
        setTitle("巡检路线");
        task = (DpRiskCheckTaskVO) getIntent().getSerializableExtra("DpRiskCheck");

        TextView planName = findViewById(R.id.tvPlanName);
        TextView planTime = findViewById(R.id.tvPlanTime);
        TextView progress = findViewById(R.id.tvPatrolledProgress);
        if (task != null) {
            planName.setText(task.getPlanName());
            // A missing begin or end time prints as empty, so the range can read " ~ " with blank
            // sides.
            planTime.setText(formatDay(task.getBeginTime()) + " ~ " + formatDay(task.getEndTime()));
            // Reads as patrolled count over point count, for example 3/8.
            progress.setText("已巡检 " + task.getPatrolledCount() + "/" + task.getPointCount());
        }
        emptyView = findViewById(R.id.viewDataNull);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the rows arrive with the first load.
        adapter = new RiskCheckWayAdapter(this, new ArrayList<MultiItemEntity>());
        recyclerView.setAdapter(adapter);
        refreshHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        refreshHelper.a(new WayRefreshListener(this));
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Null gives an empty string; otherwise the millis are formatted with DateUtils.dayFormat.
     */
    private static String formatDay(Long time) {
        return time == null ? "" : DateUtils.dayFormat.format(new Date(time));
    }

    /** Loads the task's patrol record, whose points make the route. */
    @Override
    public void onRefresh() {
        // A missing task or a load still in flight ends the refresh at once. The spinner is turned
        // off here because no task runs, so no onFinished will come for this call.
        if (task == null || (loadTask != null && !loadTask.isIdle())) {
            swipeLayout.setRefreshing(false);
            return;
        }
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                JSONObject params = new JSONObject();
                UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                if (user != null && user.getOrgId() != null) {
                    params.put("orgId", user.getOrgId().toString());
                }
                // planName and beginTime together pick the task's record.
                params.put("planName", task.getPlanName());
                params.put("beginTime", task.getBeginTime());
                return HttpUtil.getWithAuth(RiskCheckWayActivity.this, ApiUrls.patrolRecordsLineUrl, params.toJSONString());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ResData result) {
                // On failure the rows already shown stay and only the message appears.
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    return;
                }
                // A null path and null results both give an empty list, which clears the old rows
                // and shows the empty view.
                PatrolPathVo path = parseJson(result.getData(), PatrolPathVo.class);
                List<MultiItemEntity> points = new ArrayList<>();
                if (path != null && path.getDeviceResults() != null) {
                    // The device results are added as MultiItemEntity rows, so the adapter can
                    // pick a layout for each one.
                    points.addAll(path.getDeviceResults());
                }
                adapter.setNewData(points);
                emptyView.setVisibility(points.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinished() {
                // Runs for every outcome, so the spinner always stops.
                swipeLayout.setRefreshing(false);
                refreshHelper.b();
            }
        });
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // Cancels a load still running as the screen goes away.
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
