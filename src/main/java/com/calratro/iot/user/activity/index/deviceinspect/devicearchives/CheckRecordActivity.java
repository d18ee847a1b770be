/*
 * Lists one device's detection records page by page, with the maintenance record adapter set to
 * check mode; BaseRecordListActivity calls loadPage for each page. The id extra is sent as a card
 * id for patrol archives and as a device id otherwise.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;

import com.calratro.iot.user.activity.base.BaseRecordListActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.MaintenanceRecordAdapter;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UpkeepCheckRecordVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.TodoType;
import com.calratro.iot.user.vo.params.DidPaginationParams;

/**
 * 设备档案-检测记录：设备的检测记录，分页加载，点击记录查看检测值
 */
public class CheckRecordActivity extends BaseRecordListActivity<UpkeepCheckRecordVO> {

    private String deviceId;
    /**
     * Raw archive type extra, default 0; loadPage maps it with ArchivesType.getPointRecType.
     */
    private int archivesType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("检测记录");
        deviceId = getIntent().getStringExtra("extra_deviceid");
        archivesType = getIntent().getIntExtra("extra_archivestype", 0);

        MaintenanceRecordAdapter adapter = new MaintenanceRecordAdapter(this, getScreenWidth());
        adapter.setTodoType(TodoType.CHECK);
        adapter.setDisplayType(1);
        setupList(adapter, UpkeepCheckRecordVO.class, new CheckRefreshListener(this), new CheckLoadMoreListener(this));
    }

    @Override
    protected ResData loadPage(int page, int pageSize) {
        // Paging comes from the base class, and exactly one of card id or device id is set.
        DidPaginationParams params = new DidPaginationParams(page, pageSize);
        // A patrol archive is keyed by its card.
        if (ArchivesType.getPointRecType(archivesType) == ArchivesType.DEVICEPATROL) {
            params.setCardId(deviceId);
        } else {
            params.setDeviceId(deviceId);
        }
        return HttpUtil.getWithAuth(this, "https://api.example/iot/detection_records", params.toString());
    }
}
