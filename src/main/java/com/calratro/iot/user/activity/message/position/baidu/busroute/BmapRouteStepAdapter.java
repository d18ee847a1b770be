/*
 * Turns each BmapBusRouteVo into a list row with a title line and an optional detail line, reusing
 * row views through a holder kept in the view tag. getView first formats the route's duration and
 * distance. Taxi routes, the route named "实时公交" and routes with no steps get a single title line,
 * and their detail line is hidden. Every other route gets a title chaining its vehicle names and a
 * detail line with time, distance, total walking distance and price. Same-city routes treat a
 * group of several steps as alternatives, while other routes list every step in order.
 */
package com.calratro.iot.user.activity.message.position.baidu.busroute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.position.baidu.vo.BmapBusRouteVo;

import java.util.List;
import java.util.Locale;

public class BmapRouteStepAdapter extends BaseListAdapter<BmapBusRouteVo> {

    public BmapRouteStepAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        RouteStepHolder holder;
        // A new row is inflated only when there is no view to recycle, and its holder is stored as
        // the tag; a recycled view must therefore have been built here so the tag cast succeeds.
        if (convertView == null) {
            holder = new RouteStepHolder();
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_title_content, null);
            holder.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            holder.contentView = (TextView) itemView.findViewById(R.id.tvContent);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (RouteStepHolder) itemView.getTag();
        }

        BmapBusRouteVo routeVo = getItem(position);

        // duration is in seconds; shown in minutes up to one hour
        int duration = routeVo.getDuration();
        String durationPhrase;
        // Duration is cut to whole minutes before the check. For example, 3600 s gives 60, which
        // is still within the limit, so it shows "60分钟"; 3661 s gives 61 minutes, which shows
        // "1小时1分钟".
        if (duration / 60 <= 60) {
            durationPhrase = duration / 60 + "分钟";
        } else {
            durationPhrase = duration / 60 / 60 + "小时" +
                    (duration / 60 % 60) + "分钟";
        }

        int distance = routeVo.getDistance();
        String distancePhrase;
        // Values under 1000 are shown as they are with 米; larger values are divided by 1000 and
        // shown to one decimal, e.g. 2340 becomes "2.3公里".
        if (1000 > distance) {
            distancePhrase = distance + "米";
        } else {
            distancePhrase = String.format("%.1f", ((double) distance) / 1000) + "公里";
        }

        // Taxi rows put duration, distance and the taxi label into the title alone, so the detail
        // view is hidden.
        if (routeVo.isTaxi()) {
            holder.titleView.setText(durationPhrase + " - " + distancePhrase + " - 出租车");
            holder.contentView.setVisibility(View.GONE);
        } else {
            // A route with exactly this name shows only its name, and its route line is never
            // read.
            if ("实时公交".equals(routeVo.getRouteName())) {
                holder.titleView.setText(routeVo.getRouteName());
                holder.contentView.setVisibility(View.GONE);
            } else {
                // With a null or empty step list there are no vehicle names to chain, so the row
                // falls back to a duration and distance summary.
                List<List<MassTransitRouteLine.TransitStep>> routeSteps = routeVo.getRouteLine().getNewSteps();
                if (routeSteps == null || routeSteps.isEmpty()) {
                    holder.titleView.setText(durationPhrase + " - " + distancePhrase);
                    holder.contentView.setVisibility(View.GONE);
                } else {
                    holder.contentView.setVisibility(View.VISIBLE);
                    // Each vehicle name is appended with a three-character separator after it, and
                    // the trailing separator is trimmed once all groups are done.
                    StringBuffer titles = new StringBuffer();
                    // Sums the distance of every walking step across all groups; walking steps add
                    // nothing to the title.
                    int walkDist = 0;
                    if (routeVo.isSameCity()) {
                        // Each outer group is one leg of the trip. A group with one step is the
                        // only option for that leg, so it is followed directly by " > ".
                        for (List<MassTransitRouteLine.TransitStep> steps : routeSteps) {
                            if (steps.size() == 1) {
                                MassTransitRouteLine.TransitStep step = steps.get(0);
                                // Only bus, train and walking steps are handled on this branch;
                                // steps of any other type are skipped.
                                if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS
                                        == step.getVehileType()) {
                                    titles.append(step.getBusInfo().getName());
                                    titles.append(" > ");
                                } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN
                                        == step.getVehileType()) {
                                    titles.append(step.getTrainInfo().getName());
                                    titles.append(" > ");
                                } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK
                                        == step.getVehileType()) {
                                    walkDist += step.getDistance();
                                }
                            } else {
                                // several steps in one group are alternatives
                                for (MassTransitRouteLine.TransitStep step : steps) {
                                    if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS
                                            == step.getVehileType()) {
                                        titles.append(step.getBusInfo().getName());
                                        titles.append(" / ");
                                    } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN
                                            == step.getVehileType()) {
                                        titles.append(step.getTrainInfo().getName());
                                        titles.append(" / ");
                                    } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK
                                            == step.getVehileType()) {
                                        walkDist += step.getDistance();
                                    }
                                }
                                // If the group held only walking steps, the buffer still ends with
                                // the previous leg's " > ", so nothing is replaced.
                                if (titles.toString().endsWith(" / ")) {
                                    titles.replace(titles.length() - 3, titles.length(), " > ");
                                }
                            }
                        }
                    } else {
                        // Other routes flatten every group and list each step in order with " > ".
                        // Plane and coach steps are also named here, and groups are not treated as
                        // alternatives.
                        for (List<MassTransitRouteLine.TransitStep> steps : routeSteps) {
                            for (MassTransitRouteLine.TransitStep step : steps) {
                                if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS
                                        == step.getVehileType()) {
                                    titles.append(step.getBusInfo().getName());
                                    titles.append(" > ");
                                } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN
                                        == step.getVehileType()) {
                                    titles.append(step.getTrainInfo().getName());
                                    titles.append(" > ");
                                } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_PLANE
                                        == step.getVehileType()) {
                                    titles.append(step.getPlaneInfo().getName());
                                    titles.append(" > ");
                                } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_COACH
                                        == step.getVehileType()) {
                                    titles.append(step.getCoachInfo().getName());
                                    titles.append(" > ");
                                } else if (MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK
                                        == step.getVehileType()) {
                                    walkDist += step.getDistance();
                                }
                            }
                        }
                    }
                    // Removes the final three-character separator, so "A > B > " becomes "A > B".
                    // If no step was named, the title stays empty.
                    if (titles.toString().endsWith(" / ") || titles.toString().endsWith(" > ")) {
                        titles.delete(titles.length() - 3, titles.length());
                    }
                    holder.titleView.setText(titles);

                    // The detail line reads duration - distance - 步行 walk distance, followed by
                    // the price when there is one.
                    StringBuffer detail = new StringBuffer();
                    detail.append(durationPhrase).append(" - ").append(distancePhrase);
                    String walkDistPhrase;
                    // Uses the same 1000 threshold and one-decimal format as the total distance
                    // above.
                    if (1000 > walkDist) {
                        walkDistPhrase = walkDist + "米";
                    } else {
                        walkDistPhrase = String.format("%.1f", ((double) walkDist) / 1000) + "公里";
                    }
                    detail.append(" - 步行").append(walkDistPhrase);

                    double price = routeVo.getPrice();
                    // The price is appended only when it is positive, to two decimals, e.g. 3.5
                    // becomes "3.50元".
                    if (price > 0D) {
                        detail.append(" - ").append(String.format(Locale.CHINA, "%.2f元", price));
                    }

                    holder.contentView.setText(detail);
                }
            }
        }

        return itemView;
    }

    /**
     * Caches both text views so that findViewById runs once per inflated row, not on every bind.
     */
    static final class RouteStepHolder {
        TextView titleView;
        TextView contentView;
    }
}
