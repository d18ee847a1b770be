/*
 * Lists patrol tasks from the date picked in datePopView onward, a page at a time, in a
 * RecyclerView whose adapter is wrapped by wrapperAdapter. onRefresh resets the adapter's paging
 * and loads the first page, and later pages are appended through loadData with LOADMORE. toggleRow
 * expands a task row by inserting a second kind of row just below it that carries the task's
 * device results, so the adapter's list mixes two row kinds. The listener classes registered in
 * onCreate call back into these package-private members. beginDate is read each time a load
 * starts.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.DpRiskCheckAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.calendar.DatePopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检任务预览：所选日期起的巡检任务，点开任务查看各点的巡检状态
 */
public class RiskCheckStateActivity extends BaseCompatActivity {

    /** Row kinds of DpRiskCheckAdapter: a task, and the grid of its points under it. */
    private static final int ROW_TASK = 1;
    private static final int ROW_POINTS = 2;

    DatePopView datePopView;
    ImprovedSwipeLayout swipeLayout;
    /**
     * Sent as beginTime; it is captured when a load starts, so a change only affects the next
     * load, not one already running.
     */
    String beginDate;

    private View emptyView;
    private DpRiskCheckAdapter adapter;
    private com.chanven.lib.cptr.b.a_2 wrapperAdapter;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    /**
     * The running or last load; a new load is refused while it is busy, and onDestroy cancels it.
     */
    private GenericManager<ResData> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_check_state);
        setupToolbar(true);
        String title = getIntent().getStringExtra("key_title");
        setTitle(TextUtils.isEmpty(title) ? "巡检任务" : title);

        datePopView = findViewById(R.id.datePopView);
        datePopView.addValueListener(new StateDatePickListener(this));
        // Seeds beginDate with the picker's initial selection so that the very first load already
        // filters by it.
        beginDate = datePopView.getSelectDate();
        emptyView = findViewById(R.id.viewDataNull);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new StateScrollListener(this));
        // The title is the mode: 任务预览 shows each task's counts.
        adapter = new DpRiskCheckAdapter(this, title);
        wrapperAdapter = new com.chanven.lib.cptr.b.a_2(adapter);
        wrapperAdapter.a(new StateItemClickListener(this));
        recyclerView.setAdapter(wrapperAdapter);

        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new StateRefreshListener(this));
        loadMoreHelper.a(new StateLoadMoreListener(this));
        loadMoreHelper.a(false);
        // The spinner is turned on by hand because onRefresh is called directly here, not through
        // a swipe; onFinished turns it off.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    void onRefresh() {
        // Paging is reset before the load so that the new list starts counting pages over.
        adapter.resetPage();
        loadData(LoadDataType.REFRESH);
    }

    /** The tasks from beginDate on, a page at a time; each task comes closed. */
    void loadData(final LoadDataType loadType) {
        // Only one load runs at a time; a pull or load-more that arrives during a running load is
        // dropped rather than queued.
        if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        // page, pageSize and date are captured as finals before the request is built, so the
        // request matches the state at the moment the load was asked for.
        final int page = loadType == LoadDataType.LOADMORE ? adapter.nextPage() : adapter.firstPage();
        final int pageSize = adapter.getPageSize();
        final String date = beginDate;
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                JSONObject params = new JSONObject();
                UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                // orgId is left out of the request when no user, or no org, is cached.
                if (user != null && user.getOrgId() != null) {
                    params.put("orgId", user.getOrgId().toString());
                }
                params.put("currentPage", String.valueOf(page));
                params.put("pageSize", String.valueOf(pageSize));
                if (!TextUtils.isEmpty(date)) {
                    // An empty date sends no beginTime at all; otherwise the picker's date string
                    // goes as milliseconds.
                    params.put("beginTime", DateUtils.dateToMillis(date));
                }
                return HttpUtil.getWithAuth(RiskCheckStateActivity.this, ApiUrls.patrolPlanRecordsUrl, params.toJSONString());
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    // A failed refresh empties the list, while a failed load-more keeps the rows
                    // already shown.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAll();
                    }
                    loadMoreHelper.a(false);
                    return;
                }
                List<DpRiskCheckTaskVO> tasks = parseJsonList(result.getData(), DpRiskCheckTaskVO.class);
                if (tasks != null) {
                    // Every new row is marked as a task row and closed, so toggleRow treats it as
                    // expandable and assumes no points row under it.
                    for (DpRiskCheckTaskVO task : tasks) {
                        task.setDataType(ROW_TASK);
                        task.setExpand(false);
                    }
                }
                if (loadType == LoadDataType.REFRESH) {
                    // A null page on refresh becomes an empty list, so the old rows are still
                    // cleared.
                    adapter.setDatas(tasks != null ? tasks : new ArrayList<DpRiskCheckTaskVO>());
                } else if (tasks != null) {
                    adapter.addItems(tasks);
                }
                // Counted after the update, so the empty view reflects the whole list rather than
                // just this page.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // The flag is true only for a full page: 10 rows with pageSize 10 give true, while
                // 7 rows or a null list give false.
                loadMoreHelper.a(tasks != null && tasks.size() >= pageSize);
            }

            @Override
            public void onFinished() {
                // Runs after success and failure alike, so the spinner always stops.
                swipeLayout.setRefreshing(false);
                loadMoreHelper.c(true);
            }
        });
        loadTask.execute();
    }

    /**
     * A task row opens or closes the grid of its points just under it.
     */
    void toggleRow(int position) {
        // rows is the adapter's own list, edited in place, so the positions here are positions in
        // that list.
        List<DpRiskCheckTaskVO> rows = adapter.getDatas();
        if (position < 0 || position >= rows.size()) {
            return;
        }
        DpRiskCheckTaskVO task = rows.get(position);
        // A points row is not itself a toggle, and taps on it do nothing.
        if (task.getDataType() != ROW_TASK) {
            return;
        }
        if (task.isExpand()) {
            // Closing relies on the points row sitting right after its task, which the else branch
            // guarantees; for example, a task at 3 has its points at 4.
            rows.remove(position + 1);
            task.setExpand(false);
        } else {
            DpRiskCheckTaskVO points = new DpRiskCheckTaskVO();
            points.setDataType(ROW_POINTS);
            // The points row holds the task's device results, which the adapter shows as the grid
            // of points.
            points.setDeviceResults(task.getDeviceResults());
            rows.add(position + 1, points);
            task.setExpand(true);
        }
        // The whole set is refreshed through the wrapper, since an insert or removal shifts every
        // row after it.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // Cancels any load still running as the screen goes away.
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
