/*
 * Shows the records of one optical fiber device in a pull-to-refresh list. onCreate binds the
 * layout, then setupToolbar wires the swipe layout, list and adapter. initData then reads the
 * device id and name from the launching intent and shows the refresh indicator. Each refresh
 * starts two independent requests: a status query through QueryManager, and a record-list load
 * through GenericManager whose callback fills the adapter or shows an empty image, then stops the
 * spinner. Both loaders are kept in fields, so later refreshes reuse them and onDestroy can cancel
 * them.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.power.electric.adapter.ElecOpticalFiberDetailsAdapter;
import com.calratro.iot.user.databinding.ActivityElecOpticalFiberDetailsBinding;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.OpticalFiberVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

public class ElecOpticalFiberDetailsActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    ActivityElecOpticalFiberDetailsBinding binding;
    private ElecOpticalFiberDetailsAdapter adapter;
    private GenericManager<ResData> task;
    private DetailsCallback dataCallback;//获取列表的回调
    private QueryManager request;//获取设备状态
    /**
     * Set from the intent extra "id" in initData and sent by both requests, so it is null when the
     * extra is missing.
     */
    private String deviceId;//设备ID

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_elec_optical_fiber_details);

        // The list, swipe layout and adapter are built here, so this must come before
        // initData, which reads the intent and shows the refresh indicator.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean bindEvents) {
        super.setupToolbar(bindEvents);
        binding.swipeLayout.setOnRefreshListener(this);
        binding.swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Adds a 10 dp separator between rows in the given light colour.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
            DensityUtils.dpToPx(this, 10.0F),
            Color.parseColor("#F5F7FA"),
            false));
        adapter = new ElecOpticalFiberDetailsAdapter(0);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initData() {
        this.setTitle(R.string.tab_menu_smart_elec_optical_fiber);
        deviceId = getIntent().getStringExtra("id");
        getIntent().getIntExtra("state", 0);
        binding.tvName.setText(getIntent().getStringExtra("name"));

        binding.swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        // The two loads run independently, and only the record-list callback's onFinished stops
        // the spinner.
        loadStatus();
        loadDetails();
    }

    /**
     * The first call only creates the callback. Later calls return early while the task is busy,
     * so repeated swipes never start a second overlapping list load.
     */
    private void loadDetails() {
        if (dataCallback == null) {
            dataCallback = new DetailsCallback();
        } else if (task != null && !task.isIdle()) {
            return;
        }
        // The manager is created once with the shared callback and then re-executed on every
        // refresh.
        if (task == null) {
            task = new GenericManager<>(dataCallback);
        }
        //异步加载
        task.execute();
    }

    /**
     * 查询列表
     */
    class DetailsCallback implements LoadCallback<ResData> {

        @Override public ResData load2() {
            // Requests page 1 with size 1000, so the whole record list comes back in one response
            // and no further pages are requested.
            ElecParams params = new ElecParams(1, 1000);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The org id is set only when the cached user and its org id both exist; otherwise
            // that parameter stays unset.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setDeviceId(deviceId);
            return HttpUtil.getWithAuth(ElecOpticalFiberDetailsActivity.this,
                "https://service.example/api/fibre_optical/point_record", params.toString());
        }

        // 绑定 查询列表数据
        @Override public void onResult(ResData result) {
            // Only CODE_CREATED counts as success. Any other code shows the returned message and
            // clears the list.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                List<OpticalFiberVo> listOne = parseJsonList(result.getData(), OpticalFiberVo.class);
                // A null or empty parse result clears the rows and shows the no-data image instead
                // of the list.
                if (listOne != null && listOne.size() > 0) {
                    binding.ivNoData.setVisibility(View.GONE);
                    adapter.setNewData(listOne);
                } else {
                    adapter.setNewData(null);
                    binding.ivNoData.setVisibility(View.VISIBLE);
                }

                // Since everything arrived in one page, load-more is ended after every successful
                // result.
                adapter.loadMoreEnd(true);
            } else {
                showToast(result.getMessage());
                adapter.setNewData(null);
                adapter.loadMoreFail();
            }
        }

        @Override public void onFinished() {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    private void loadStatus() {
        if (request == null) {
            // Created lazily once, bound to this activity through DeviceStatusCallback, and reused
            // by later refreshes.
            request = new QueryManager(context, new DeviceStatusCallback(this));
        }
        ElecParams params = new ElecParams();
        params.setDeviceId(deviceId);
        String url = "https://service.example/api/circuit/status_information";
        request.query(url, params.toString());
    }

    @Override
    public void onDestroy() {
        // Either loader may still be running from a refresh, so both are cancelled before the
        // activity is torn down.
        if (task != null) {
            task.cancelAll();
        }
        if (request != null) {
            request.cancelAll();
        }
        super.onDestroy();
    }
}
