/*
 * Shows the standard values of one patrol record in a pull-to-refresh list without paging. The
 * record arrives as a serializable intent extra and is kept across recreation in the saved-state
 * bundle. Each refresh goes through loadStandardValues, which runs one reused StandardValueLoader
 * on one reused GenericManager. The loader requests the values for the record's id over HTTP,
 * parses the JSON into value objects, and then either replaces the adapter's rows or shows the
 * empty view.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.StandardValueAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DpPatrolRecordVO;
import com.calratro.iot.user.vo.PatrolStandardValueVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;
import java.util.Locale;

/**
 * 巡检记录标准值列表
 */
public class RiskCheckStandardValueActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    private StandardValueAdapter adapter;
    private GenericManager<ResData> loadTask;
    private StandardValueLoader loader;
    /**
     * Must be non-null before any load, because requestValues reads its id to build the URL.
     */
    private DpPatrolRecordVO patrolRecord;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved whole as a Serializable under the same key the launching intent uses, so restore
        // and initData read it the same way.
        if (patrolRecord != null) {
            outState.putSerializable("extra_data", patrolRecord);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so a saved record replaces the one initData read from
        // the intent.
        if (savedInstanceState.containsKey("extra_data")) {
            patrolRecord = (DpPatrolRecordVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求Window特性
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //载入布局
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        //初始化视图
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean setBackNavigation) {
        super.setupToolbar(setBackNavigation);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new StandardValueAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        // Only a refresh listener is registered here, since this list has no load-more.
        loadMoreHelper.a(new StandardValueRefreshListener(this));
    }

    /**
     * 读取页面参数并开始刷新
     */
    private void initData () {
        setTitle("检查内容");
        patrolRecord = (DpPatrolRecordVO) getIntent().getSerializableExtra("extra_data");
        // Nothing is requested here; values load only through onRefresh and loadStandardValues.
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadStandardValues();
    }

    /**
     * A call made while loadTask is still busy is dropped. The loader keeps no per-request state,
     * so the same loader and task serve every refresh.
     */
    private void loadStandardValues() {
        if (loader == null) {
            loader = new StandardValueLoader();
        } else if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        if (loadTask == null) {
            loadTask = new GenericManager<ResData>(loader);
        }
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    class StandardValueLoader implements LoadCallback {

        @Override
        public Object load() {
            return requestValues();
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public ResData requestValues() {
            ResData result;
            // The record id becomes the last path segment; for example, id 42 gives a URL ending
            // in values/42.
            String url = String.format(Locale.CHINA, "https://api.example/odaw/patrol_records/values/%1$s",
                    patrolRecord.getId());
            HttpUtil httpUtil = new HttpUtil();
            result = HttpUtil.getWithAuth(context, url);
            // On success the JSON payload is swapped for the parsed list, wrapped in a new ResData
            // with the same code and message. Other codes are returned as received so their
            // message can be shown.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {// 数据加载成功
                List<PatrolStandardValueVO> list = parseJsonList(result.getData(), PatrolStandardValueVO.class);
                result = new ResData(result.getCode(), result.getMessage());
                result.setTransSparams(list);
            }
            return result;
        }

        public void handleResult(ResData resData) {
            // A failed load empties the list but leaves the empty view as it was.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                // 数据加载失败
                showToast(resData.getMessage());
                adapter.clearDatas();
                return;
            }
            List<PatrolStandardValueVO> datas = resData.getTransSparams();
            // Every successful load replaces all rows, and an empty or null list shows the empty
            // view.
            if (datas != null && datas.size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.clearAndAppendData(datas);
            } else {
                adapter.clearDatas();
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinished () {
            // It gets no result, so this call runs the same way after success and after failure.
            loadMoreHelper.b();
        }
    }

}
