/*
 * Maps a menu key string to the screen it opens. route switches on the key and starts the matching
 * activity from the given context, either with a plain Intent through launchActivity or, for
 * device-category keys, through SupplyDistributionGridActivity.launchWithTitle with a
 * DevicesNaviType and a title read from string resources. Several keys share one destination, and
 * a key that is not listed opens nothing.
 */
package com.calratro.iot.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.EnvironmentalProtectionGridActivity;
import com.calratro.iot.user.activity.index.PowerActivity;
import com.calratro.iot.user.activity.index.SupplyDistributionGridActivity;
import com.calratro.iot.user.activity.index.appmenu.MenuManageActivity;
import com.calratro.iot.user.activity.index.powersupply.EleStatisticsActivity;
import com.calratro.iot.user.activity.index.powersupply.SmartElecGridActivity;
import com.calratro.iot.user.activity.index.smartfire.SmartFireGridActivity;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

/**
 * 菜单功能路由
 */

public class MenuRouter {
    public static void route(Context context, String route) {

        // A null context returns quietly, but a null route is not checked and throws
        // NullPointerException, because a switch on a String calls its hashCode.
        if (context==null){
            return;
        }

        // There is no default branch, so an unknown key falls through and the call has no effect.
        switch (route){
            case "all":
                launchActivity(context, MenuManageActivity.class);
                break;
            case "menu_nygl":
                launchActivity(context, PowerActivity.class);
                break;
            case "menu_zhyd":
                // This case casts the context to Activity to build its Intent, so a non-Activity
                // context throws ClassCastException, while the launchActivity cases accept any
                // context.
                context.startActivity(new Intent((Activity)context, SmartElecGridActivity.class));
                break;
            case "menu_zhxf":
                launchActivity(context, SmartFireGridActivity.class);
                break;
            case "menu_hbyd":
                launchActivity(context, EnvironmentalProtectionGridActivity.class);
                break;
            // Shares PowerActivity with menu_nygl, so both keys open the same screen.
            case "menu_nygl_dian":
                launchActivity(context, PowerActivity.class);
                break;
            // The shui, qi and re keys, and menu_gcbz_gzbz below, all open EleStatisticsActivity
            // with no extra that tells them apart.
            case "menu_nygl_shui":
                launchActivity(context, EleStatisticsActivity.class);
                break;
            case "menu_nygl_qi":
                launchActivity(context, EleStatisticsActivity.class);
                break;
            case "menu_nygl_re":
                launchActivity(context, EleStatisticsActivity.class);
                break;
            case "menu_tysb_jps":
                // Each device-category key casts the context to Activity, so these keys also need
                // an Activity context, and passes its own DevicesNaviType together with a title
                // resolved from resources at call time.
                SupplyDistributionGridActivity.launchWithTitle((Activity) context,DevicesNaviType.WATER,context.getString(R.string.index_menu_water_system));
                break;
            case "menu_tysb_kt":
                SupplyDistributionGridActivity.launchWithTitle((Activity) context,DevicesNaviType.HAVC,context.getString(R.string.index_menu_havc_system));
                break;
            case "menu_tysb_dt":
                SupplyDistributionGridActivity.launchWithTitle((Activity) context,DevicesNaviType.ELEVATORMONITOR,context.getString(R.string.index_menu_elevator_monitor));
                break;
            case "menu_tysb_zm":
                SupplyDistributionGridActivity.launchWithTitle((Activity) context,DevicesNaviType.LIGHT,context.getString(R.string.index_menu_light));
                break;
            case "menu_tzsb_cyl":
                SupplyDistributionGridActivity.launchWithTitle((Activity) context,DevicesNaviType.PRESSURE_BEARING,context.getString(R.string.index_menu_device_pressure));
                break;
            case "menu_tzsb_jdl":
                SupplyDistributionGridActivity.launchWithTitle((Activity) context,DevicesNaviType.ELECTROMECHANICAL,context.getString(R.string.index_menu_device_electromechanical));
                break;
            case "menu_zysb_zysb":
                SupplyDistributionGridActivity.launchWithTitle((Activity) context,DevicesNaviType.DEVICEOTHER,context.getString(R.string.index_menu_device_other));
                break;
            case "menu_gcbz_gzbz":
                launchActivity(context, EleStatisticsActivity.class);
                break;
        }

    }

    private static void launchActivity(Context context, Class<?> clazz){
        // The Intent carries no extras or flags, so the screen opens in the caller's task.
        context.startActivity(new Intent(context,clazz));
    }

    private static void launchActivityWithTitle(Context context, Class<?> clazz,String title){
        Intent intent = new Intent(context,clazz);
        intent.putExtra("key_title",title);
        context.startActivity(intent);
    }
}
