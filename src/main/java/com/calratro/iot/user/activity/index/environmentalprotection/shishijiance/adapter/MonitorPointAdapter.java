/*
 * Expandable list adapter for live measure points. Each group is a device part listing its points,
 * and each child row shows a point's name, value, unit and online state, plus a control button
 * that depends on the point type code. Button clicks go through ControlClickListener to the
 * ControlListener set with setItemListener, carrying a command code. Binding the last row of a
 * list whose length is a multiple of 50 asks the LoadMoreListener for another page. refresh()
 * passes notifyDataSetChanged to RefreshHandler.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.adapter.BaseExpandableAdapter;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;

import java.util.List;

public class MonitorPointAdapter extends BaseExpandableAdapter<DevicePartsVO> {

    /**
     * Receives the tapped view, the row's point and the command code that getChildView chose for
     * that point type.
     */
    public interface ControlListener {
        public void onControlClick(View view, MeasurePointVO point, String command);
    }

    /**
     * Called with the group's id as text when that group's list should be extended.
     */
    public interface LoadMoreListener {
        public void onLoadMore(String groupId);
    }

    private ControlListener itemListener;
    private LoadMoreListener loadMoreListener;
    private Handler refreshHandler;
    /**
     * Only setLoadingMore changes this flag. While it is true, getChildView neither shows the
     * load-more row nor calls onLoadMore.
     */
    private boolean loadingMore = false;
    RealTimeMonitorType monitorType = RealTimeMonitorType.SUPPLYPOWER;

    public MonitorPointAdapter(Context context, LoadMoreListener loadMoreListener) {
        super(context);
        this.loadMoreListener = loadMoreListener;
        // A Handler built without a Looper binds to the constructing thread's Looper. The adapter
        // must therefore be built on a thread that has one, and refresh() results run there.
        refreshHandler = new RefreshHandler(this);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing group or a null point list counts as zero children, so no child rows are
        // requested for it.
        DevicePartsVO devicePartsVO = getGroup(groupPosition);
        if (devicePartsVO == null) {
            return 0;
        }
        List list = devicePartsVO.getList();
        return list != null ? list.size() : 0;
    }

    public MeasurePointVO getPoint(int groupPosition, int listPosition) {
        // Returns null instead of throwing. This covers a null group, a null list, a position at
        // or past the size, and any exception such as a negative index.
        try {
            DevicePartsVO deviceParts = getGroup(groupPosition);
            List<MeasurePointVO> children = deviceParts.getList();
            if (children != null && children.size() > listPosition) {
                return children.get(listPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPoint(groupPosition, childPosition);
    }

    @Override
    public View getGroupView(final int gPosition, final boolean isExpanded,
                             View convertView, final ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_electricitymonitor_group, parent, false);
            holder = new GroupViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvDeviceName);
            holder.stateView = (TextView) convertView.findViewById(R.id.tvState);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        DevicePartsVO group = getGroup(gPosition);
        String nearStation = group.getName();
        holder.nameView.setText(nearStation);
        // Main status 2 labels the group 备; every other value labels it 主.
        if (group.getMainStatus() == 2) {
            holder.stateView.setText("备");
        } else {
            holder.stateView.setText("主");
        }
        return convertView;
    }

    @Override
    public View getChildView(int gPosition, final int cPosition, final boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_child, parent, false);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvPointName);
            holder.valueView = (TextView) convertView.findViewById(R.id.tvPointValue);
            holder.unitView = (TextView) convertView.findViewById(R.id.tvPointUnit);
            holder.graphView = (ImageView) convertView.findViewById(R.id.ivGraphLine);
            holder.stateView = (ImageView) convertView.findViewById(R.id.ivPointState);
            holder.switchView = (ImageView) convertView.findViewById(R.id.ivSwitchControlled);
            holder.loadMoreView = (LinearLayout) convertView.findViewById(R.id.llLoadMore);
            holder.controlView = (ImageView) convertView.findViewById(R.id.ivControlled);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        MeasurePointVO monitorPoint = getPoint(gPosition, cPosition);
        if (loadMoreListener != null) {
            // 最后一项且数量为50的整数倍时加载更多
            boolean isLm = (cPosition == getGroup(gPosition).getList().size() - 1) && (getGroup(gPosition).getList().size() % 50) == 0;
            if (isLm && !loadingMore) {
                holder.loadMoreView.setVisibility(View.VISIBLE);
                // The id is concatenated with an empty string so that it reaches the listener as
                // text, whatever type getId returns.
                loadMoreListener.onLoadMore(getGroup(gPosition).getId() + "");
            } else {
                holder.loadMoreView.setVisibility(View.GONE);
            }
        }
        holder.nameView.setText(monitorPoint.getName());
        holder.valueView.setText(monitorPoint.getPointValue());
        // The graph icon needs a non-null displayIcon equal to 1; null or any other value hides
        // it.
        holder.graphView.setVisibility((monitorPoint.getDisplayIcon() != null && monitorPoint.getDisplayIcon() == 1) ? View.VISIBLE : View.GONE);
        // Only the state string "1" shows the online icon; null or any other value shows offline.
        if ("1".equals(monitorPoint.getState())) {
            holder.stateView.setImageResource(R.drawable.icon_point_state_online);
        } else {
            holder.stateView.setImageResource(R.drawable.icon_point_state_offline);
        }
        // A blank unit still gets text but is made INVISIBLE rather than GONE, so its space in the
        // row stays reserved.
        if (StringUtils.isBlank(monitorPoint.getUnit())) {
            holder.unitView.setText("A");
            holder.unitView.setVisibility(View.INVISIBLE);
        } else {
            holder.unitView.setText(monitorPoint.getUnit());
            holder.unitView.setVisibility(View.VISIBLE);
        }
        // A recycled row may arrive with the value hidden by a control branch below, so visibility
        // is reset before the type checks decide again.
        holder.valueView.setVisibility(View.VISIBLE);
        if (monitorPoint.getDisplayButton() == 1) {
            holder.switchView.setVisibility(View.VISIBLE);
            // The switch button sends command "5" for this point.
            holder.switchView.setOnClickListener(new ControlClickListener(monitorPoint, "5"));
        } else {
            holder.switchView.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from sending commands for the point it
            // showed before.
            holder.switchView.setOnClickListener(null);
        }


        // Type codes 40003, 40004 and 40005 turn the row into a control button that sends command
        // 3, 4 or 9. Each of these hides the state, value and unit views.
        if ("40003".equals(monitorPoint.getPointTypeCode())) {//消音
            holder.controlView.setVisibility(View.VISIBLE);

            holder.controlView.setImageResource(R.drawable.icon_xiaoyin);
            holder.stateView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
            holder.controlView.setOnClickListener(new ControlClickListener(monitorPoint, "3"));
        } else if ("40004".equals(monitorPoint.getPointTypeCode())) {//复位
            holder.controlView.setVisibility(View.VISIBLE);

            holder.controlView.setImageResource(R.drawable.icon_fuwei);
            holder.stateView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
            holder.controlView.setOnClickListener(new ControlClickListener(monitorPoint, "4"));
        } else if ("40005".equals(monitorPoint.getPointTypeCode())) {//自检
            holder.controlView.setVisibility(View.VISIBLE);
            holder.controlView.setImageResource(R.drawable.icon_zijian);
            holder.stateView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
            holder.controlView.setOnClickListener(new ControlClickListener(monitorPoint, "9"));
        } else if ("20300".equals(monitorPoint.getPointTypeCode())) {//开关
            holder.controlView.setVisibility(View.GONE);
            holder.controlView.setOnClickListener(null);
            holder.stateView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(monitorPoint.getPointValue())) {
                holder.valueView.setVisibility(View.VISIBLE);
                if ("0".equals(monitorPoint.getPointValue())) {
                    holder.valueView.setText("关");
                } else {
                    holder.valueView.setText("开");
                }
            } else {
                holder.valueView.setVisibility(View.GONE);
            }
        } else if ("10800".equals(monitorPoint.getPointTypeCode())) {

            // For type 10800 with no unit, the value's sign picks the unit. "-12.5" shows as 12.5
            // with unit C, exactly "0.0" shows as it is with the unit hidden, and "12.5" shows
            // with an empty visible unit. When a unit is present, the value text set above stays
            // and the unit is shown.
            holder.controlView.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(monitorPoint.getPointValue())) {

                if (StringUtils.isBlank(monitorPoint.getUnit())) {
                    // A minus sign anywhere in the string selects this branch, and replace removes
                    // every minus sign, not just the first.
                    if (monitorPoint.getPointValue().indexOf("-") > -1)//负数
                    {
                        holder.unitView.setText("C");
                        holder.unitView.setVisibility(View.VISIBLE);
                        String str=  monitorPoint.getPointValue().replace("-","");
                        holder.valueView.setText(str);
                    } else if (monitorPoint.getPointValue().equals("0.0")) { //零
                        holder.unitView.setText("A");
                        holder.unitView.setVisibility(View.INVISIBLE);
                        holder.valueView.setText(monitorPoint.getPointValue());
                    } else {
                        holder.unitView.setText(""); //正数
                        holder.unitView.setVisibility(View.VISIBLE);
                        holder.valueView.setText(monitorPoint.getPointValue());
                    }
                } else {
                    holder.unitView.setText(monitorPoint.getUnit());
                    holder.unitView.setVisibility(View.VISIBLE);
                }
            } else {
                // For a blank value the unit is hidden but keeps its space, and the value view
                // stays visible with the text set above.
                holder.unitView.setText("A");
                holder.unitView.setVisibility(View.INVISIBLE);
            }

        } else {
            // All other types show state and value, and show the unit only when it is not blank,
            // keeping the texts already set above.
            holder.controlView.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(monitorPoint.getUnit())) {
                holder.unitView.setVisibility(View.INVISIBLE);
            } else {
                holder.unitView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private static class ChildViewHolder {
        private LinearLayout loadMoreView;
        private ImageView switchView;
        private ImageView controlView;
        private TextView nameView;
        private TextView valueView;
        private TextView unitView;
        private ImageView graphView;
        private ImageView stateView;
    }

    private static class GroupViewHolder {
        TextView nameView;
        TextView stateView;
    }

    /**
     * Can be set after rows are bound, because ControlClickListener reads this field at click
     * time, not when it is created.
     */
    public void setItemListener(ControlListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * An inner class rather than static, so it can reach itemListener. Each instance holds one
     * point and one command code.
     */
    class ControlClickListener implements View.OnClickListener {

        MeasurePointVO point;
        String command;

        public ControlClickListener(MeasurePointVO point, String command) {
            this.point = point;
            this.command = command;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the click is ignored.
            if (itemListener != null) {
                itemListener.onControlClick(v, point, command);
            }
        }
    }

    /**
     * Handler.sendMessage can be called from any thread. The message is queued to the handler's
     * Looper thread, where notifyDataSetChanged then runs.
     */
    public void refresh() {
        refreshHandler.sendMessage(new Message());
    }
}
