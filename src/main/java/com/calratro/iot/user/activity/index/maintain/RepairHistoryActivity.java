/*
 * Shows a device's repair records in a pull-to-refresh list that pages in more rows, filtered by
 * an optional begin and end date. onCreate calls setupToolbar to bind the views, the adapter and
 * the loadMoreHandler listeners, then initDatePicker, then startRefresh. Every load goes through
 * loadData, which builds a StatePaginationParams from the adapter's paging values, the two date
 * TextViews, deviceId and the cached user's org, and hands it to a reused QueryManager. The shared
 * ResultCallback remembers whether the request was a refresh or a load-more, so onResult knows
 * whether to replace or append the adapter's rows.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.RepairHistoryAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

import java.util.List;

/**
 * 维修记录
 */
public class RepairHistoryActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    
    /**
     * Read from the "extra_deviceid" intent extra in setupToolbar and kept across recreation under
     * the same key; sent as the device filter on every query, and may be null if the extra is
     * absent.
     */
    String deviceId;//设备ID

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private RepairHistoryAdapter adapter;
    /**
     * Created on the first load and then reused; while its isFinished() is false, loadData ignores
     * new requests.
     */
    private QueryManager loader;
    /**
     * Created lazily by loadData and reused; its loadType is overwritten before each query and
     * read back in onResult.
     */
    private ResultCallback callback;

    //加载更多帮助类
    n loadMoreHandler;
    TextView beginTimeView, endTimeView;
    private DatePickerDialog datePicker;
    /**
     * One DatePickerDialog serves both date fields, so onClick sets this before showing the picker
     * and onDateSelected reads it to pick the TextView to update.
     */
    int pickTarget = 0;// 0:开始时间选择；1结束时间选择

    @Override
    protected void onSaveInstanceState(Bundle outState) {////保存数据
        super.onSaveInstanceState(outState);
        if (deviceId != null) {
            outState.putString("extra_deviceid", deviceId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {////获取数据
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so the first query, issued from onCreate, uses the
        // intent's value rather than the restored one.
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_repair_history);
        setupToolbar(true);
        initDatePicker();
        // Must run after setupToolbar, because loadData reads the date TextViews, the adapter and
        // the swipe layout that setupToolbar binds.
        startRefresh();
    }

    @Override
    protected void setupToolbar(boolean addHomeBackArrow) {
        super.setupToolbar(addHomeBackArrow);
        setTitle("维修记录");
        deviceId = getIntent().getStringExtra("extra_deviceid");

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        //删选时间,开始和结束时间所在的TextView
        beginTimeView = (TextView) findViewById(R.id.tvBeginTime);
        beginTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        endTimeView.setOnClickListener(this);

        adapter = new RepairHistoryAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RepairHistoryItemClickListener(this));
        loadMoreHandler=new n(swipeLayout);
        loadMoreHandler.a(new RepairHistoryRefreshListener(this));
        loadMoreHandler.a(new RepairHistoryLoadMoreListener(this));
    }

    private void initDatePicker() {
        //////////////时间选择的时间界限//////////////////////////////////////////////////////////////////////////////////
        long start=DateFormatUtils.toMillis("2009-05-01",false);
        long end=DateFormatUtils.toMillis("2100-05-01",false);
        datePicker = new DatePickerDialog(this, millis -> onDateSelected(millis),start,end);
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(false);

        // "不限" is the same text that onClick, onDateSelected and loadData treat as "no bound" for
        // a date field.
        datePicker.setResetText("不限");
        datePicker.setOnResetClickListener(new RepairHistoryResetClickListener(this));
    }

    /**
     * 获取到用户选择的时间
     *
     * @param millis
     */
    private void onDateSelected(long millis) {
        String date = DateFormatUtils.format(millis,false);// 用户选中的日期
        // Checks the new begin date against the current end date and rejects it if it is later;
        // the else branch makes the mirror check for a new end date against the begin date.
        if(pickTarget==0){
            String currentEndDate=endTimeView.getText().toString().trim();
            if(!TextUtils.isEmpty(currentEndDate)&&!currentEndDate.equals("不限")){
                //获取文本框界面的日期
                long endMillis=0;
                try{
                    endMillis=DateUtils.dayFormat.parse(currentEndDate).getTime();
                }catch(Exception e){}
                // Equal dates pass, so begin and end may be the same day.
                if(endMillis!=0&&endMillis<millis){
                    showToast("开始时间要不得大于结束时间");
                    return ;
                }
            }
            beginTimeView.setText(date);
        }
        else{
            String currentBeginDate=beginTimeView.getText().toString().trim();
            if(!TextUtils.isEmpty(currentBeginDate)&&!currentBeginDate.equals("不限")){
                //获取文本框界面的日期
                long startMillis=0;
                try{
                    startMillis=DateUtils.dayFormat.parse(currentBeginDate).getTime();
                }catch(Exception e){}
                if(startMillis!=0&&startMillis>millis){
                    showToast("开始时间要不得大于结束时间");
                    return ;
                }
            }
            endTimeView.setText(date);
        }
        //重新更新显示列表
        loadMoreHandler.a();
    }

    /**
     * 进入界面时刷新数据
     */
    private void startRefresh() {
        // The indicator is shown by hand because calling onRefresh directly does not come from a
        // swipe gesture.
        swipeLayout.showRefreshIndicator();
        onRefresh();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     *
     * @param type
     */
    void loadData(LoadDataType type) {
        // Only one request runs at a time: a refresh or load-more that arrives while the loader is
        // busy is dropped, not queued. On the very first call the callback is still null, so the
        // busy check is not needed.
        if (callback == null) {
            callback = new ResultCallback();
        } else if (loader != null && !loader.isFinished()) {// 正在请求中
            return;
        }
        callback.setLoadType(type);
        if (loader == null) {
            loader = new QueryManager(this, callback);
        }
        StatePaginationParams params = null;
        // Load-more asks for the adapter's next page at the normal page size; refresh starts again
        // from the first page with the refresh page size.
        if (type == LoadDataType.LOADMORE) {
            params = new StatePaginationParams(adapter.getNextPageIndex(), adapter.getPageSize());
        } else {
            params = new StatePaginationParams(adapter.getFirstPageIndex(), adapter.getRefreshPageSize());
        }
        String beginTimeStr=beginTimeView.getText().toString().trim();
        String endTimeStr=endTimeView.getText().toString().trim();
        // An empty field or "不限" sends no bound.
        if(!TextUtils.isEmpty(beginTimeStr)&&!beginTimeStr.equals("不限"))
            params.setBeginTime(beginTimeStr);
        if(!TextUtils.isEmpty(endTimeStr)&&!endTimeStr.equals("不限")){
            //结束时间加上24小时，以包含结束当天
            try{
                long endTime=DateUtils.dayFormat.parse(endTimeStr).getTime();
                // Adds 86,400,000 ms (3600 × 24 × 1000), so an end text for day D is sent as day
                // D+1, and the range reaches the end of day D.
                endTime+=(3600*24*1000);
                endTimeStr=DateUtils.dayFormat.format(endTime);
            }catch(Exception e){}
            params.setEndTime(endTimeStr);
        }
        params.setDeviceId(deviceId);
        params.setDataStates("21,2");
        //获取当前用户信息
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        // The org filter is added only when a cached user with a non-null org id exists; otherwise
        // the query goes out without it.
        if (null != user && null != user.getOrgId()) {
            params.setOrgId(user.getOrgId().toString());//查询所属机构的信息
        }
        loader.query("https://iot-server.example/service/device_repair", params.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBeginTime:
                pickTarget=0;
                String beginDate=beginTimeView.getText().toString().trim();
                // "不限" has no date to open on, so the picker starts at today's date instead.
                if(beginDate.equals("不限"))
                    beginDate=DateUtils.getToday();
                datePicker.show(beginDate);
                break;
            case R.id.tvEndTime:
                pickTarget=1;
                String endDate=endTimeView.getText().toString().trim();
                if(endDate.equals("不限"))
                    endDate=DateUtils.getToday();
                datePicker.show(endDate);
                break;
        }
    }

    class ResultCallback implements TaskCallback {
        LoadDataType loadType;

        public ResultCallback() {
        }

        public void setLoadType(LoadDataType type) {
            loadType = type;
        }

        @Override
        public void onResult(ResData result) {
            // Anything other than CODE_CREATED counts as a failure: the message is shown, a
            // refresh empties the list, and a load-more keeps the rows already shown.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHandler.a(false);
                return ;
            }
            // On success, a non-empty refresh replaces all rows and hides the empty view, while a
            // non-empty load-more appends. An empty or null result on refresh clears the rows and
            // shows the empty view; on load-more it changes nothing.
            List<DeviceRepairVO> list = parseJsonList(result.getData(), DeviceRepairVO.class);
            if (list != null && list.size() > 0) {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(list);
                    emptyView.setVisibility(View.GONE);
                } else {
                    adapter.appendDatas(list);
                }
            }
            else
            {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            //判断此时是否没有数据了，如果没有，那么就要设置底部显示全部加载完毕
            if(loadType==LoadDataType.REFRESH){
                //当下拉刷新时
                if(list!=null && adapter.getRefreshPageSize()<=list.size()){
                    // The true branch is taken only when the page came back full. For example,
                    // with a refresh page size of 10, ten rows pass true here, while seven rows or
                    // a null list take the false branch. Load-more below applies the same test
                    // with getPageSize.
                    loadMoreHandler.a(true);
                }
                else{
                    loadMoreHandler.a(false);
                }
            }else{
                //当上拉加载更多时
                if(list!=null && adapter.getPageSize()<=list.size()){
                    loadMoreHandler.a(true);
                }
                else{
                    loadMoreHandler.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            //每当结束了下拉刷新和上拉加载更多之后要做的事情
            loadMoreHandler.b();
            loadMoreHandler.c(true);
        }
    }
}
