package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.adapter.NotifyListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.AlarmConfirmParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 设备档案-报警记录：设备的报警消息，分页加载
 */
public class AlarmRecordActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String deviceId;

    private ImprovedSwipeLayout swipeLayout;
    private View nullDataView;
    private NotifyListAdapter adapter;
    private SwipeRefreshHelper loadMoreHelper;
    private GenericManager<ResData> requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        setTitle("报警记录");
        deviceId = getIntent().getStringExtra("extra_deviceid");

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        nullDataView = findViewById(R.id.viewDataNull);
        adapter = new NotifyListAdapter(this);
        // Archive records are read only: no handling buttons.
        adapter.setOperable(false);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.a(new AlarmRefreshListener(this));
        loadMoreHelper.a(new AlarmLoadMoreListener(this));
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
                AlarmConfirmParams params = new AlarmConfirmParams(page, pageSize);
                params.setDeviceId(deviceId);
                ResData resData = HttpUtil.getWithAuth(AlarmRecordActivity.this, "https://iot-server.example/odaw/fire_alarm/alarm", params.toString());
                if (resData.getCode() != 201) {
                    return resData;
                }
                ResData result = new ResData(resData.getCode(), resData.getMessage());
                result.setTransSparams(parseJsonList(resData.getData(), NotifiesVO.class));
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
                List<NotifiesVO> data = (List<NotifiesVO>) resData.getTransSparams();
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
