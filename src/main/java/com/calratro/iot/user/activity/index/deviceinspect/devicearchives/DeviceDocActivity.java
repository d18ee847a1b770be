/*
 * Shows the document files of a device or patrol card through BaseDocListActivity's list setup,
 * using the archive type from the intent, and adds a long-press listener to the returned list.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 * 设备档案-设备文档：设备的资料文件，点击下载并打开，长按重新下载
 */
public class DeviceDocActivity extends BaseDocListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        setTitle("设备文档");
        String deviceId = getIntent().getStringExtra("extra_deviceid");
        // A missing type extra falls back to the plain device type.
        ArchivesType archivesType = ArchivesType.getPointRecType(getIntent().getIntExtra("extra_archivestype",
                ArchivesType.DEVICE.getTypeInt()));
        setupList(archivesType, deviceId, R.id.viewDataNull)
                .setOnItemLongClickListener(new DocLongClickListener(this));
    }
}
