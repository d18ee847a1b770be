/*
 * Lists overdue patrol devices for one chosen date in a pull-to-refresh list with paged loading.
 * setupToolbar builds the views, adapter, load-more helper and date popup, and initData then sets
 * beginTime to today and calls autoRefresh on the swipe layout. loadData builds paging,
 * organisation, assignee and date parameters and sends them through one reused QueryManager. Only
 * one request runs at a time. The shared OverdueCallback either replaces or appends the adapter's
 * rows, depending on the load type stored just before the request.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.PatrolDevicesAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.PatrolDevicesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DpRiskParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.calendar.DatePopView;
import com.calratro.iot.user.widget.calendar.DateView;
import com.calratro.iot.user.widget.wheel.WheelDateView;

import java.util.List;

public class RiskCheckOverdueActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private DateView dateView;
    private WheelDateView monthView;
    private LinearLayout queryDateLayout;
    private ImageView preDateButton, nextDateButton;
    DatePopView datePopView;
    /**
     * Date string sent with each request; set to today in initData and kept across recreation.
     */
    String beginTime;
    ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private n loadMoreHelper;
    private PatrolDevicesAdapter adapter;
    /**
     * Created on the first load and reused for every later request.
     */
    private QueryManager httpRequest;
    private OverdueCallback callback;
    /**
     * Read from the "key_title" extra and stays null when the extra is absent.
     */
    private String title;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A blank date is not saved, so restoring leaves the value initData set.
        if (StringUtils.isNotBlank(beginTime)) {
            outState.putString("extra_data", beginTime);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so a restored date replaces today's date only for
        // requests sent after it.
        if (savedInstanceState != null && savedInstanceState.containsKey("extra_data")) {
            beginTime = savedInstanceState.getString("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_risk_check_overdue);
        // Must come before initData, which uses datePopView, dateView and swipeLayout created in
        // setupToolbar.
        setupToolbar(true);
        initData();
    }

    private void initData() {
        setTitle(R.string.title_overdue_task);
        Intent intent = getIntent();
        if (intent.hasExtra("key_title")) {
            title = intent.getStringExtra("key_title");
        }
        datePopView.refresh(); // 初始化日期显示
        dateView.setQueryButtonClickListenerNull(false);
        dateView.setVisibility(View.VISIBLE);
        datePopView.shiftDays(0); // 当天
        // A zero-day offset from today gives today's date, so the first query covers the current
        // day.
        beginTime = DateUtils.getDateDaysAgo(DateUtils.getToday(), 0);
        swipeLayout.autoRefresh();
    }

    @Override
    protected void setupToolbar(boolean executeFinish) {
        super.setupToolbar(executeFinish);
        dateView = (DateView) findViewById(R.id.dvQueryDate);
        dateView.setOnClickListener(this);
        monthView = (WheelDateView) findViewById(R.id.wdvQueryMonth);
        monthView.setOnClickListener(this);
        queryDateLayout = (LinearLayout) findViewById(R.id.viewQueryDate);
        queryDateLayout.setOnClickListener(this);
        preDateButton = (ImageView) findViewById(R.id.ivPreDate);
        preDateButton.setOnClickListener(this);
        nextDateButton = (ImageView) findViewById(R.id.ivNextDate);
        nextDateButton.setOnClickListener(this);
        // Besides showing rows, the adapter supplies the start and size for each page request.
        adapter = new PatrolDevicesAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OverdueItemClickListener(this));
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new OverdueRefreshListener(this));
        loadMoreHelper.a(new OverdueLoadMoreListener(this));
        // datePopView is created here and only attached to dateView, so initData must run after
        // this method.
        datePopView = new DatePopView(this);
        dateView.setValue(datePopView);
        datePopView.addValueListener(new OverdueDatePickListener(this));
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    //查看已超期的风险排察
    void loadData(LoadDataType loadDataType) {
        // The first call only creates the callback; later calls return early while a request is
        // still running, so a refresh during a load-more is dropped, not queued.
        if (callback == null) {
            callback = new OverdueCallback();
        } else if (this.httpRequest != null && !this.httpRequest.isFinished()) {
            return;
        }
        // The load type sits on the one shared callback, and the early return above keeps it from
        // being overwritten before the running request answers.
        callback.setLoadType(loadDataType);
        if (this.httpRequest == null) {
            this.httpRequest = new QueryManager(this, callback);
        }
        DpRiskParams params;
        // Load-more asks for the next page from the adapter's load-more offset; refresh asks again
        // from the refresh offset.
        if (loadDataType == LoadDataType.LOADMORE) {
            params = new DpRiskParams(adapter.getLoadMoreStart(), adapter.getLoadMoreSize());
        } else {
            params = new DpRiskParams(adapter.getRefreshStart(), adapter.getRefreshSize());
        }
        //获取公司id
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // Without a cached user or organisation id, no organisation or assignee is set and the
        // request is still sent with only paging and date.
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
            // the task preview lists the devices of all assignees
            if (title != null && title.equals("任务预览")) {
                params.setAssignUserId("all");
            } else {
                params.setAssignUserId(userVO.getId().toString());
            }
        }
        params.setBeginTime(beginTime);
        // The parameters are sent as their string form.
        this.httpRequest.query("https://iot.example/api/patrol_plan_records/over_devices", params.toString());
    }

    @Override
    public void onClick(View v) {
        // dateView, monthView and queryDateLayout also use this listener but fall to default and
        // do nothing here.
        switch (v.getId()) {
            case R.id.ivNextDate: {
                // The next arrow passes -1 and the previous arrow +1 to shiftDays.
                datePopView.shiftDays(-1);
            } break;
            case R.id.ivPreDate: {
                datePopView.shiftDays(1);
            }
            break;
            default:
                break;
        }
    }

    /**
     * One instance serves every request; loadType tells onResult whether to replace or append
     * rows.
     */
    class OverdueCallback implements TaskCallback {
        LoadDataType loadType;

        public OverdueCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            // Only CODE_CREATED counts as success; any other code shows the server message, clears
            // the rows on a refresh, keeps them on a load-more and leaves the empty view as it
            // was.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                RiskCheckOverdueActivity.this.showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
            } else {
                List list = RiskCheckOverdueActivity.this.parseJsonList(resData.getData(), PatrolDevicesVO.class);
                // A non-empty refresh replaces all rows and hides the empty view; a non-empty
                // load-more appends. An empty refresh clears the rows and shows the empty view,
                // while an empty load-more changes nothing.
                if (list != null && list.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(list);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        adapter.appendDatas(list);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // The helper gets true only when the returned count reaches the requested page
                // size: with a page size of 10, 10 rows give true and 7 rows give false; a null
                // list always gives false.
                if (loadType == LoadDataType.REFRESH) {
                    if (list != null && adapter.getRefreshSize() <= list.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                } else {
                    if (list != null && adapter.getLoadMoreSize() <= list.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            // These two helper calls do not depend on the load type or the result code.
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }
}
