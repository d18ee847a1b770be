/*
 * Shows the current point values of one box, passed in through the intent, in a three-column grid
 * with pull-to-refresh. initData reads the box, sets the title and starts the first load. loadData
 * hands a reused LoadTask to a GenericManager. The task's load2 performs an authenticated GET for
 * the box's values, and onResult fills or clears the adapter.
 */
package com.calratro.iot.user.activity.index.smartfire;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.GatewayBoxInfoAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.GatewayListVO;
import com.calratro.iot.user.vo.MonitorNewVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.text.MessageFormat;
import java.util.List;

public class BoxInfo2Activity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImprovedSwipeLayout swipeLayout;
    // recyclerview
    private RecyclerView recyclerView;
    private GatewayBoxInfoAdapter adapter;
    private GatewayListVO gatewayInfo;
    private String title = null;
    private MonitorNewVO.DataDTO boxInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_info2);
        setupToolbar(true);
        initData();
    }

    /**
     * View setup lives here so it runs in onCreate before initData, because the first load reaches
     * swipeLayout and adapter through the task.
     */
    @Override
    protected void setupToolbar(boolean setHomeAsUpEnabled) {
        super.setupToolbar(setHomeAsUpEnabled);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new GatewayBoxInfoAdapter();
        // Nested scrolling is off, so the grid takes no part in a parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,3);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The box arrives as a serializable extra, and setTitle is skipped when it is absent.
        boxInfo = (MonitorNewVO.DataDTO) getIntent().getSerializableExtra("extra_data");
        if (boxInfo != null)  setTitle(boxInfo.getName());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, FireBoxPowerFullScreenActivity.class);
        // The full-screen view receives the gateway's part id under the key "id".
        intent.putExtra("id", gatewayInfo.getPartId());
        startActivity(intent);
    }

    /**
     * One task and one runner are created lazily and reused for every load. Only the load type
     * changes between runs.
     */
    private LoadTask loadTask;
    private GenericManager<ResData> taskRunner;

    /**
     * A call made while the runner is busy is dropped, not queued. For example, the first call
     * creates the task and runner and executes. A second call before that run ends returns early.
     */
    private void loadData(LoadDataType loadDataType) {
        if (loadTask == null) {
            loadTask = new LoadTask();
        } else if (taskRunner != null && !taskRunner.isIdle()) {
            return;
        }
        loadTask.setLoadType(loadDataType);
        if (taskRunner == null) {
            taskRunner = new GenericManager<>(loadTask);
        }
        taskRunner.execute();
    }

    class LoadTask implements LoadCallback<ResData> {

        /**
         * This field is read in handleResponse to decide whether a failed load empties the grid.
         */
        LoadDataType loadType;
        int page;
        int pageSize;

        public void setLoadType(LoadDataType type) {
            this.loadType = type;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            return fetchResponse();
        }

        @Override
        public void onResult(ResData resData) {
            handleResponse(resData);
        }

        /**
         * Stops the pull spinner once the runner reports the run finished.
         */
        @Override
        public void onFinished() {
            swipeLayout.setRefreshing(false);
        }

        public ResData fetchResponse() {
            ElecParams params = new ElecParams();
            // The box id fills the {0} slot of the path. A fresh ElecParams with no fields set
            // supplies the query string.
            String url = MessageFormat.format("https://server.example/odaw/network_monitor/pointNowValue/{0}", boxInfo.getId());
            return HttpUtil.getWithAuth(BoxInfo2Activity.this, url, params.toString());
        }

        public void handleResponse(ResData resData) {
            // Only CODE_CREATED counts as success. The data is then parsed into GatewayListVO
            // items, which replace the grid contents.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<GatewayListVO> list = parseJsonList(resData.getData(), GatewayListVO.class);
                adapter.setNewData(list);
            } else {
                showToast(resData.getMessage());
                // A failed refresh clears the grid, while a failed load-more keeps the existing
                // rows. Both cases mark load-more as failed.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            }
        }
    }
}
