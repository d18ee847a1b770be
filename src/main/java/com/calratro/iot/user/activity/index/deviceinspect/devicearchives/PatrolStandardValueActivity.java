/*
 * Shows the standard values of a single patrol record in one unpaged list. The record arrives as a
 * serialized PatrolRecordVO in the intent or in saved state, and its id forms the request path.
 * loadValues runs one reused StandardValueLoader through a single GenericManager. The loader
 * parses the reply into PatrolStandardValueVO items, and handleResult replaces the adapter
 * contents with them. Only a refresh listener is registered, so there is no load-more step.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.thermal.PatrolStandardValueAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PatrolRecordVO;
import com.calratro.iot.user.vo.PatrolStandardValueVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;
import java.util.Locale;

/**
 * 点巡检标准值
 */
public class PatrolStandardValueActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private GenericManager manager;
    private StandardValueLoader loader;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private n loadMoreHelper;
    private PatrolStandardValueAdapter adapter;

    /**
     * 巡检记录
     */
    private PatrolRecordVO record;

    /**
     * The record is stored only when it is non-null, under the same key that initData reads from
     * the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (record != null) {
            savedInstanceState.putSerializable("extra_data", record);
        }
    }

    /**
     * This runs after onCreate, so a saved record replaces the one taken from the intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            record = (PatrolRecordVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    /**
     * The views must exist before initData runs, because it uses swipeLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);    // 去除标题
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isHomeAsUp) {
        super.setupToolbar(isHomeAsUp);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);

        adapter = new PatrolStandardValueAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // Unlike the paged lists, only a refresh listener is attached here.
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new PatrolStandardValueRefreshListener(this));
    }

    private void initData() {
        setTitle("巡检内容");
        // record must be set before any load runs, because fetchData builds the request path from
        // its id.
        record = (PatrolRecordVO) getIntent().getSerializableExtra("extra_data");

        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadValues();
    }

    /**
     * 从服务器获取档案信息
     */
    private void loadValues() {
        // The loader carries no parameters, so every run repeats the same request. A call made
        // while the manager is not idle is dropped.
        if (loader == null) {
            loader = new StandardValueLoader();
        } else if (manager != null && !manager.isIdle()) {
            return;
        }
        // The manager is created only on the first call and always wraps the same loader.
        if (manager == null) {
            manager = new GenericManager(loader);
        }
        manager.execute();
    }

    @Override
    protected void onDestroy() {
        // Pending work is cancelled only if a manager was ever created.
        if (manager != null) {
            manager.cancelAll();
        }
        super.onDestroy();
    }

    class StandardValueLoader implements LoadCallback {

        @Override
        public Object load() {
            return fetchData();
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public StandardValueLoader() {
        }

        public ResData fetchData() {
            // The record id is formatted into the request path with a fixed locale, so the digits
            // do not depend on the device locale.
            ResData resData = new HttpUtil().getWithAuth(PatrolStandardValueActivity.this,
                    String.format(Locale.CHINA, "https://iot-server.example/service/patrol_records/values/%1$s",
                            record.getId()));
            // A failed reply is returned as it came, with its message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            // On success the data is parsed into PatrolStandardValueVO items and carried in a new
            // ResData with the original code and message.
            List<PatrolStandardValueVO> transSparams = (List<PatrolStandardValueVO>) parseJsonList(
                    resData.getData(), PatrolStandardValueVO.class);
            ResData transData = new ResData(resData.getCode(), resData.getMessage());
            transData.setTransSparams(transSparams);
            return transData;
        }

        public void handleResult(ResData resData) {
            // Since there is only one page, a failure always clears the list, though the empty
            // view is left unchanged.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                adapter.clearDatas();
                return;
            }

            List<PatrolStandardValueVO> transSparams = (List<PatrolStandardValueVO>) resData.getTransSparams();
            // Any items replace the whole list and hide the empty view. No items clear the list
            // and show the empty view.
            if (transSparams != null && transSparams.size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.clearAndAppendData(transSparams);
            } else {
                adapter.clearDatas();
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
        }
    }
}
