/*
 * Builds the display texts for a route plan from the map library's BusPath. getTitle joins the
 * line names of the steps in order. getDesc combines formatTime and formatDistance for the
 * duration, the distance and the walking distance. A null path gives "步行" or an empty string.
 */
package com.calratro.iot.user.util.map;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 路线的文字描述：时长、距离、公交方案的线路与概要
 */
public class BusPathFormatter {

    /**
     * Seconds as text, for example "1小时5分钟", "12分钟" (under a minute: "1分钟").
     */
    public static String formatTime(int seconds) {
        // Rounds up to whole minutes with at least 1: 0 s and 61 s give 1 and 2 minutes. 3900 s
        // gives 65 minutes, shown as "1小时5分钟"; 3600 s gives "1小时".
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    /**
     * Metres as text, for example "800米", "1.2公里".
     */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        // One decimal at most, with trailing zeros dropped and DecimalFormat's half-even rounding:
        // 1000 gives "1公里" and 1250 gives "1.2公里".
        return new DecimalFormat("#.#").format(meters / 1000d) + "公里";
    }

    /**
     * The lines the plan rides, in order, for example "地铁2号线 > 快速公交1路".
     */
    public static String getTitle(BusPath path) {
        StringBuilder title = new StringBuilder();
        List<BusStep> steps = path == null ? null : path.getSteps();
        if (steps != null) {
            for (BusStep step : steps) {
                List<RouteBusLineItem> lines = step.getBusLines();
                // Only the first line offered for a step is named; steps with no line, such as
                // walks, add nothing.
                String road = lines == null || lines.isEmpty() ? null : lines.get(0).getBusLineName();
                if (road != null && road.trim().length() > 0) {
                    if (title.length() > 0) {
                        title.append(" > ");
                    }
                    title.append(road);
                }
            }
        }
        // A plan with no named line at all is shown as walking.
        return title.length() > 0 ? title.toString() : "步行";
    }

    /**
     * Time, distance and walking distance of the plan, for example "35分钟 | 12.5公里 | 步行600米".
     */
    public static String getDesc(BusPath path) {
        if (path == null) {
            return "";
        }
        // The casts drop any fraction of the duration and the distances before formatting.
        return formatTime((int) path.getDuration()) + " | " + formatDistance((int) path.getDistance())
                + " | 步行" + formatDistance((int) path.getWalkDistance());
    }
}
