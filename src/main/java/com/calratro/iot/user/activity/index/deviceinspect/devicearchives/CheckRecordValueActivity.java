/*
 * Shows each item's standard and measured value for one detection record passed as extra_data,
 * fetched in a single request by the record's id. The list is parsed inside load2 and handed to
 * onResult in the result's trans params, so onResult only casts and shows it. A record without an
 * id closes the screen at once.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.thermal.PatrolStandardValueAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PatrolStandardValueVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UpkeepCheckRecordVO;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;
import java.util.Locale;

/**
 * 检测记录的检测内容：各检测项的标准值与检测值
 */
public class CheckRecordValueActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private UpkeepCheckRecordVO record;

    private ImprovedSwipeLayout swipeLayout;
    private View emptyView;
    private n loadMoreHelper;
    private PatrolStandardValueAdapter adapter;
    private GenericManager<ResData> manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        setTitle("检测内容");
        record = (UpkeepCheckRecordVO) getIntent().getSerializableExtra("extra_data");

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new PatrolStandardValueAdapter(this);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new CheckValueRefreshListener(this));
        // This check comes after the views are set up, and finish returns before any load starts,
        // because without an id there is nothing to request.
        if (record == null || record.getId() == null) {
            showToast("无详情数据！");
            finish();
            return;
        }
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives during a running load is dropped.
        if (manager != null && !manager.isIdle()) {
            return;
        }
        manager = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // The record's id is formatted into the request path.
                ResData resData = HttpUtil.getWithAuth(CheckRecordValueActivity.this,
                        String.format(Locale.CHINA, "https://iot-server.example/service/detection_records/values/%1$s", record.getId()));
                // A failure goes back untouched, so onResult shows the server's message.
                if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                    return resData;
                }
                // A new ResData keeps the code and message but carries the parsed list instead of
                // the raw body.
                ResData result = new ResData(resData.getCode(), resData.getMessage());
                result.setTransSparams(parseJsonList(resData.getData(), PatrolStandardValueVO.class));
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ResData resData) {
                if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(resData.getMessage());
                    // A failed refresh also empties the list.
                    adapter.clearDatas();
                    return;
                }
                // The cast matches what load2 put in setTransSparams; only successful answers
                // reach this line.
                List<PatrolStandardValueVO> values = (List<PatrolStandardValueVO>) resData.getTransSparams();
                if (values != null && values.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.clearAndAppendData(values);
                } else {
                    // A null or empty list clears the old values and shows the empty view.
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                // Runs for every outcome, so the spinner always stops.
                swipeLayout.setRefreshing(false);
                loadMoreHelper.b();
            }
        });
        manager.execute();
    }

    @Override
    protected void onDestroy() {
        if (manager != null) {
            manager.cancelAll();
        }
        super.onDestroy();
    }
}
