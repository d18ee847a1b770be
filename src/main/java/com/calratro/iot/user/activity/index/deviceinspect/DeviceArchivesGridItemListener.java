/*
 * Routes a tap on the device-archives grid to the matching detail screen. The tapped item's title
 * is compared against string resources, one branch per archive section, and each branch builds an
 * Intent carrying the owning activity's device id and archives type. The basic-info branch chooses
 * between two screens by navigation type and also passes the device object when present. The
 * install-position branch opens no screen: it asks PositionLoader for the location and reports
 * progress through an InstallPositionCallback, which reaches the activity through this listener.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.debug.logger.ActionLogger;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.AlarmRecordActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.BasicInfoActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.CheckRecordActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.DeviceDocActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.MainPartsListActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.PatrolRecordActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.RepairRecordActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.UpkeepRecordActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecBasicInfoActivity;
import com.calratro.iot.user.activity.message.position.PositionLoader;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

/**
 * 设备档案GridView Item点击监听器
 */
class DeviceArchivesGridItemListener implements AdapterView.OnItemClickListener {

    /**
     * Owning grid screen. It supplies the context, device id, device object, archives type and
     * navigation type read on each click, and InstallPositionCallback reaches it through this
     * field.
     */
    final DeviceArchivesGridActivity activity;

    DeviceArchivesGridItemListener(DeviceArchivesGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the grid's adapter holds IconTitleVo items; any other item type throws
        // ClassCastException here.
        IconTitleVo vo = (IconTitleVo) parent.getItemAtPosition(position);
        String title = vo.getTitle();
        // Items without a title match no section, so the click is ignored.
        if (title == null) return;
        // Titles are matched against resource strings in the current locale, so the grid items
        // must be built from the same resources. A title that matches none of the branches does
        // nothing.
        if (title.equals(activity.getString(R.string.list_item_alarm_archives_basic_info))) {
            ActionLogger.log("==== gridActivity", "devicesNaviType = " + activity.navType);
            // Supply-distribution devices open the electrical basic-info screen, and every other
            // navigation type opens the generic basic-info screen. Both receive the same extras.
            if (activity.navType == DevicesNaviType.SUPPLYDISTRIBUTION.getType()) {
                Intent intent = new Intent(activity.context, ElecBasicInfoActivity.class);
                intent.putExtra("extra_deviceid", activity.deviceId);
                // The device object is only attached when present, so the target screen must
                // handle a missing extra_data.
                if (activity.device != null) intent.putExtra("extra_data", activity.device);
                intent.putExtra("extra_archivestype", activity.archivesType);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.context, BasicInfoActivity.class);
                intent.putExtra("extra_deviceid", activity.deviceId);
                if (activity.device != null) intent.putExtra("extra_data", activity.device);
                intent.putExtra("extra_archivestype", activity.archivesType);
                activity.startActivity(intent);
            }
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_device_doc))) {
            // This and the remaining record screens receive only the device id and the archives
            // type, never the device object.
            Intent intent = new Intent(activity.context, DeviceDocActivity.class);
            intent.putExtra("extra_deviceid", activity.deviceId);
            intent.putExtra("extra_archivestype", activity.archivesType);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_main_parts))) {
            Intent intent = new Intent(activity.context, MainPartsListActivity.class);
            intent.putExtra("extra_deviceid", activity.deviceId);
            intent.putExtra("extra_archivestype", activity.archivesType);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_repair_record))) {
            Intent intent = new Intent(activity.context, RepairRecordActivity.class);
            intent.putExtra("extra_deviceid", activity.deviceId);
            intent.putExtra("extra_archivestype", activity.archivesType);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_upkeep_record))) {
            Intent intent = new Intent(activity.context, UpkeepRecordActivity.class);
            intent.putExtra("extra_deviceid", activity.deviceId);
            intent.putExtra("extra_archivestype", activity.archivesType);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_check_record))) {
            Intent intent = new Intent(activity.context, CheckRecordActivity.class);
            intent.putExtra("extra_deviceid", activity.deviceId);
            intent.putExtra("extra_archivestype", activity.archivesType);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_patrol_record))) {
            Intent intent = new Intent(activity.context, PatrolRecordActivity.class);
            intent.putExtra("extra_deviceid", activity.deviceId);
            intent.putExtra("extra_archivestype", activity.archivesType);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_alarm_record))) {
            Intent intent = new Intent(activity.context, AlarmRecordActivity.class);
            intent.putExtra("extra_deviceid", activity.deviceId);
            intent.putExtra("extra_archivestype", activity.archivesType);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.list_item_alarm_archives_install_position))) {
            // The loader gets the device id, null in the next slot, and the point-record type
            // mapped from the archives type. The callback shows and hides progress on the activity
            // and toasts the result.
            PositionLoader.loadPosition(activity, activity.deviceId, null, ArchivesType.getPointRecType(activity.archivesType), new InstallPositionCallback(this));
        }
    }
}
