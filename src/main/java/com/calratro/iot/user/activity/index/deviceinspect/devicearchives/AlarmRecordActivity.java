/*
 * Lists one device's alarm messages as a paged list with handling turned off.
 * BaseRecordListActivity drives paging through the refresh and load-more listeners and calls
 * loadPage for each page, which asks for alarms filtered by the device id taken from the intent.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;

import com.calratro.iot.user.activity.base.BaseRecordListActivity;
import com.calratro.iot.user.activity.message.adapter.NotifyListAdapter;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.params.AlarmConfirmParams;

/**
 * 设备档案-报警记录：设备的报警消息，分页加载
 */
public class AlarmRecordActivity extends BaseRecordListActivity<NotifiesVO> {

    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报警记录");
        deviceId = getIntent().getStringExtra("extra_deviceid");

        NotifyListAdapter adapter = new NotifyListAdapter(this);
        // Archive records are read only: no handling buttons.
        adapter.setOperable(false);
        setupList(adapter, NotifiesVO.class, new AlarmRefreshListener(this), new AlarmLoadMoreListener(this));
    }

    @Override
    protected ResData loadPage(int page, int pageSize) {
        // Page number and size come from the base class; only the device filter is added here.
        AlarmConfirmParams params = new AlarmConfirmParams(page, pageSize);
        params.setDeviceId(deviceId);
        return HttpUtil.getWithAuth(this, "https://iot-server.example/odaw/fire_alarm/alarm", params.toString());
    }
}
