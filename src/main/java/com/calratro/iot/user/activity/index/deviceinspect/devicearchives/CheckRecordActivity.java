package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.MaintenanceRecordAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UpkeepCheckRecordVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.TodoType;
import com.calratro.iot.user.vo.params.DidPaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 设备档案-检测记录：设备的检测记录，分页加载，点击记录查看检测值
 */
public class CheckRecordActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String deviceId;
    private int archivesType;

    private ImprovedSwipeLayout swipeLayout;
    private View nullDataView;
    private MaintenanceRecordAdapter adapter;
    private SwipeRefreshHelper loadMoreHelper;
    private GenericManager<ResData> requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        setTitle("检测记录");
        deviceId = getIntent().getStringExtra("extra_deviceid");
        archivesType = getIntent().getIntExtra("extra_archivestype", 0);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        nullDataView = findViewById(R.id.viewDataNull);
        adapter = new MaintenanceRecordAdapter(this, getScreenWidth());
        adapter.setTodoType(TodoType.CHECK);
        adapter.setDisplayType(1);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.a(new CheckRefreshListener(this));
        loadMoreHelper.a(new CheckLoadMoreListener(this));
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
                // A patrol archive is keyed by its card.
                if (ArchivesType.getPointRecType(archivesType) == ArchivesType.DEVICEPATROL) {
                    params.setCardId(deviceId);
                } else {
                    params.setDeviceId(deviceId);
                }
                ResData resData = HttpUtil.getWithAuth(CheckRecordActivity.this, "https://api.example/iot/detection_records", params.toString());
                if (resData.getCode() != 201) {
                    return resData;
                }
                ResData result = new ResData(resData.getCode(), resData.getMessage());
                result.setTransSparams(parseJsonList(resData.getData(), UpkeepCheckRecordVO.class));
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
                List<UpkeepCheckRecordVO> data = (List<UpkeepCheckRecordVO>) resData.getTransSparams();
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

    @Override
    protected void onDestroy() {
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }
}
