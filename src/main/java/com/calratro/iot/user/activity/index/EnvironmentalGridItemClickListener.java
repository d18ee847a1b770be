/*
 * Routes taps on the environmental-protection menu grid to feature screens. The tapped cell's
 * IconTitleVo title is compared with localized string resources fetched from the owning activity,
 * and the first equal one picks the screen to start. The activity reference is the only state, and
 * it serves as both the string source and the launcher.
 */
package com.calratro.iot.user.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.AbnormalReportActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.device.DeviceListActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.handletask.TaskDivisionActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.PollutionSourcesActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.production.ProductionDeviceActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice.RowMouthListActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.EnvironmentalShiShiJianCeActivity;
import com.calratro.iot.user.vo.IconTitleVo;

/** 环保功能菜单点击事件 */
class EnvironmentalGridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owning grid activity; it supplies the localized titles used for matching, the context for
     * the intents, and startActivity.
     */
    final EnvironmentalProtectionGridActivity activity;

    EnvironmentalGridItemClickListener(EnvironmentalProtectionGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the grid adapter holds only IconTitleVo items; any other item type
        // throws ClassCastException here.
        IconTitleVo vo = (IconTitleVo)parent.getItemAtPosition(position);
        final String title = vo.getTitle();
        // A cell without a title cannot match any branch, so it is ignored before any string
        // comparison runs.
        if (title == null) {
            return;
        }
        // Matching is by displayed text, so the menu must be built from these same string
        // resources; if two resources held equal text, only the earlier branch would ever run.
        if (title.equals(activity.getString(R.string.title_menu_environmental_protection_renwu))){
            //任务分解
            activity.startActivity(new Intent(activity, TaskDivisionActivity.class));
        }else if (title.equals(activity.getString(R.string.title_menu_environmental_protection_jiance))){
            //实时监测
            activity.startActivity(new Intent(activity, EnvironmentalShiShiJianCeActivity.class));
        }else if (title.equals(activity.getString(R.string.title_menu_environmental_protection_shipin))){
            //监测视频
            Intent intent = new Intent(activity.context, PorotectionShiPinActivity.class);
            activity.startActivity(intent);
        }else if (title.equals(activity.getString(R.string.title_menu_environmental_protection_baobei))){
            //异常报备
            activity.startActivity(new Intent(activity, AbnormalReportActivity.class));
        }else if (title.equals(activity.getString(R.string.title_menu_environmental_protection_wuranyuan))){
            //污染源
            Intent intent = new Intent(activity.context, PollutionSourcesActivity.class);
            activity.startActivity(intent);
        }else if (title.equals(activity.getString(R.string.tab_protection_wuranyuan_shengchang))){
            //生产
            Intent intent = new Intent(activity.context, ProductionDeviceActivity.class).putExtra("title", activity.getString(R.string.tab_protection_wuranyuan_shengchang));
            // This entry and the next open the same ProductionDeviceActivity and differ only in
            // the "title" extra, which carries the tapped entry's own localized label.
            activity.startActivity(intent);
        }else if (title.equals(activity.getString(R.string.tab_protection_wuranyuan_zhiwu))){
            //治污
            Intent intent = new Intent(activity.context, ProductionDeviceActivity.class).putExtra("title", activity.getString(R.string.tab_protection_wuranyuan_zhiwu));
            activity.startActivity(intent);
        }else if (title.equals(activity.getString(R.string.title_menu_environmental_protection_paikouguangli))){
            //排口管理
            Intent intent = new Intent(activity.context, RowMouthListActivity.class);
            activity.startActivity(intent);
        }else if (title.equals(activity.getString(R.string.title_menu_environmental_protection_shebeiguanli))){
            //设备管理
            Intent intent = new Intent(activity.context, DeviceListActivity.class);
            // A title that matches none of the branches falls through, and the tap does nothing,
            // with no toast.
            activity.startActivity(intent);
        }

    }
}
