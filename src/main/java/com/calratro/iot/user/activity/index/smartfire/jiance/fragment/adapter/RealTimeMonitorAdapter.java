/*
 * Expandable list adapter whose groups are fire-fighting devices and whose children are each
 * device's measure points. getGroupView shows a device's name, location and online state, and
 * shows a config link for the air-switch monitor type. getChildView renders each point by its type
 * code and wires its control icons to PointClickListener. When the last row of a full 50-point
 * page is bound and no load is pending, it asks the LoadMoreListener for the next page.
 * DeviceFilter searches a snapshot of every device, kept in allDevices under lock, and republishes
 * the matches into the shown list. refresh() sends a message to the RefreshHandler that the
 * three-argument constructor creates.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.adapter.BaseExpandableAdapter;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.callback.FireFightingDeviceCallback;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RealTimeMonitorAdapter extends BaseExpandableAdapter<FireFightingDeviceVO> implements Filterable {

    /**
     * When true, points whose displayButton is 1 get a visible switch icon in getChildView.
     */
    private boolean controlEnabled = false;
    /**
     * Controls two things: whether group rows show the config link (AIR_SWITCH), and whether
     * FAN/PUMP points without a graph show online/offline text instead of their raw value.
     */
    private RealTimeMonitorType monitorType;
    private LoadMoreListener loadMoreListener;
    private OnPointClickListener pointClickListener;
    private Handler handler;
    /**
     * While true, getChildView does not ask for another page. getChildView never sets it itself;
     * only setLoading and setDataLoaded change it.
     */
    private boolean loading = false;

    /**
     * 用于过滤，保存所有设备信息
     */
    private List<FireFightingDeviceVO> allDevices;

    /**
     * Guards allDevices, because performFiltering reads it on the Filter's worker thread while
     * clearDatas and clearAndAppendData change it from callers.
     */
    private final Object lock = new Object();

    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private DeviceFilter filter;
    /**
     * Receives the published list after each filtering pass.
     */
    private FireFightingDeviceCallback filterListener;

    /**
     * Package-private so DeviceConfigClickListener can read it when a config link is clicked.
     */
    OnDeviceClickListener deviceClickListener;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.getPoint(groupPosition, childPosition);
    }

    /**
     * Called with the id of the device whose next page of points should be fetched.
     */
    public interface LoadMoreListener {
        void onLoadMore(String deviceId);
    }

    public RealTimeMonitorAdapter(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the handler that refresh() posts to.
     */
    public RealTimeMonitorAdapter(Context context, LoadMoreListener loadMoreListener, RealTimeMonitorType monitorType) {
        super(context);
        this.loadMoreListener = loadMoreListener;
        this.monitorType  = monitorType;
        this.handler = new RefreshHandler(this);
    }

    public RealTimeMonitorType getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(RealTimeMonitorType monitorType) {
        this.monitorType = monitorType;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * False while a page of the expanded device's points is being fetched, so no further
     * load-more is asked for until it has come.
     */
    public void setDataLoaded(boolean dataLoaded) {
        this.loading = !dataLoaded;
    }

    public void setControlEnabled(boolean controlEnabled) {
        this.controlEnabled = controlEnabled;
    }

    /**
     * Returns null when the device has no point list or childPosition is at or beyond its size.
     * Any exception raised while looking up the group or its points is printed, and null is
     * returned.
     */
    public MeasurePointVO getPoint(int groupPosition, int childPosition) {
        try {
            FireFightingDeviceVO deviceVO = this.getGroup(groupPosition);
            List<MeasurePointVO> points = deviceVO.getMeasurePoints();
            return points != null && points.size() > childPosition ? points.get(childPosition) : null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        FireFightingDeviceVO deviceVO = this.getGroup(groupPosition);
        if(deviceVO == null) return 0;
        List<MeasurePointVO> points = deviceVO.getMeasurePoints();
        return points != null ? points.size() : 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed, and the row is returned with whatever it already
        // showed.
        try {
            final FireFightingDeviceVO deviceVO = getGroup(groupPosition);
            holder.nameText.setText(deviceVO.getName());
            holder.locationText.setText(deviceVO.getImpPartName());

            if(monitorType == RealTimeMonitorType.AIR_SWITCH) {
                holder.configText.setVisibility(View.VISIBLE);
            } else {
                holder.configText.setVisibility(View.GONE);

            }

            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            // The state is only rewritten when the code is non-blank. A code of "1" shows offline;
            // any other non-blank code shows online. A blank code leaves the recycled row's
            // previous state text and icon in place.
            if(StringUtils.isNotBlank(deviceVO.getPartStateCode())) {
                if(deviceVO.getPartStateCode().equals("1")) {
                    holder.stateText.setText("离线");
                    holder.stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.offline));
                    holder.stateIcon.setImageResource(R.drawable.icon_point_state_offline);
                } else {
                    holder.stateText.setText("在线");
                    holder.stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.online));
                    holder.stateIcon.setImageResource(R.drawable.icon_point_state_online);
                }
            }
            // A new listener is set on every bind so the reused config view always refers to this
            // row's device.
            holder.configText.setOnClickListener(new DeviceConfigClickListener(this, deviceVO));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    public void setDeviceClickListener(final OnDeviceClickListener deviceClickListener) {
        this.deviceClickListener = deviceClickListener;
    }

    public interface OnDeviceClickListener {
        /**
         * anchor is the clicked config view.
         */
        void onDeviceClick(View anchor, FireFightingDeviceVO device);
    }

    public interface OnPointClickListener {
        /**
         * action is the command code the clicked icon was built with: "5", "3", "4", "9" or "15".
         */
        void onPointClick(View anchor, MeasurePointVO point, String action);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        MeasurePointVO point = this.getPoint(groupPosition, childPosition);

        // The load-more row is shown and a page requested only on the last child of a list whose
        // size is a multiple of 50. For example, binding child 99 of 100 points requests more,
        // while 73 points never do because the last page was short. The caller must mark loading
        // through setLoading or setDataLoaded, or every rebind of that row asks again.
        if(loadMoreListener != null) {
            if(childPosition == getGroup(groupPosition).getMeasurePoints().size() - 1
                    && getGroup(groupPosition).getMeasurePoints().size() % 50 == 0
                    && !loading) {
                holder.loadMoreLayout.setVisibility(View.VISIBLE);
                loadMoreListener.onLoadMore(getGroup(groupPosition).getId());
            } else {
                holder.loadMoreLayout.setVisibility(View.GONE);
            }
        }
        holder.name.setText(point.getName());
        // By operator precedence, the raw value is shown when displayIcon is 1 or when the type is
        // neither FAN nor PUMP. Otherwise a value of "0" shows the online text and any other value
        // shows offline.
        if(point.getDisplayIcon() != null && point.getDisplayIcon() == 1 || (monitorType != RealTimeMonitorType.FAN && monitorType != RealTimeMonitorType.PUMP)) { //是否是开关量
            holder.value.setText(point.getPointValue());
        } else if(point.getPointValue().equals("0")) {
            holder.value.setText("上线");
        } else {
            holder.value.setText("离线");
        }
        //判断值是否存在折线图
        holder.graphLine.setVisibility(point.getDisplayIcon() != null && point.getDisplayIcon() == 1 ? View.VISIBLE : View.GONE);
        // Only a state of exactly "1" gets the online icon; null or anything else gets the offline
        // one.
        if("1".equals(point.getState())) {
            holder.stateIcon.setImageResource(R.drawable.icon_point_state_online);
        } else {
            holder.stateIcon.setImageResource(R.drawable.icon_point_state_offline);
        }
        // A blank unit gets the placeholder "A" but stays INVISIBLE. Unlike GONE, this keeps the
        // unit's space, so the value does not shift.
        if(StringUtils.isBlank(point.getUnit())) {
            holder.unit.setText("A");
            holder.unit.setVisibility(View.INVISIBLE);
        } else {
            holder.unit.setText(point.getUnit());
            holder.unit.setVisibility(View.VISIBLE);
        }
        holder.value.setVisibility(View.VISIBLE);
        // The switch is enabled unless the value is "1", and it sends action "5". In the else
        // branch its listener is cleared so a recycled row cannot fire for an earlier point.
        if(controlEnabled && point.getDisplayButton() == 1) { //是否显示可控
            if("1".equals(point.getPointValue())) {
                holder.switchIcon.setEnabled(false);
            } else {
                holder.switchIcon.setEnabled(true);
            }
            holder.switchIcon.setVisibility(View.VISIBLE);
            holder.switchIcon.setOnClickListener(new PointClickListener(point, "5"));
        } else {
            holder.switchIcon.setVisibility(View.GONE);
            holder.switchIcon.setOnClickListener(null);
        }
        // The seekbar is hidden for every point type.
        holder.seekbarLayout.setVisibility(View.GONE);

        // Each command type hides the state, value and unit and shows a single clickable icon. The
        // mapping is: 40003→"3", 40004→"4", 40005 and 40034→"9", 40006→"15".
        if("40003".equals(point.getPointTypeCode())) {//消音
            holder.controlledIcon.setVisibility(View.VISIBLE);
            holder.controlledIcon.setImageResource(R.drawable.icon_xiaoyin);
            holder.stateIcon.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.controlledIcon.setOnClickListener(new PointClickListener(point, "3"));
        } else if("40004".equals(point.getPointTypeCode())){ //复位
            holder.controlledIcon.setVisibility(View.VISIBLE);
            holder.controlledIcon.setImageResource(R.drawable.icon_fuwei);
            holder.stateIcon.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.controlledIcon.setOnClickListener(new PointClickListener(point, "4"));
        } else if("40005".equals(point.getPointTypeCode())){ //自检
            holder.controlledIcon.setVisibility(View.VISIBLE);
            holder.controlledIcon.setImageResource(R.drawable.icon_zijian);
            holder.stateIcon.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.controlledIcon.setOnClickListener(new PointClickListener(point, "9"));
        } else if("40006".equals(point.getPointTypeCode())){ //重启
            holder.controlledIcon.setVisibility(View.VISIBLE);
            holder.controlledIcon.setImageResource(R.drawable.icon_chongqi);
            holder.stateIcon.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.controlledIcon.setOnClickListener(new PointClickListener(point, "15"));
        } else if("20300".equals(point.getPointTypeCode()) || "20100".equals(point.getPointTypeCode())) { //是否分闸
            holder.controlledIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.switchIcon.setVisibility(View.GONE);

            final PointClickListener listener = new PointClickListener(point, "5");
            listener.setIcon(holder.controlledIcon);
            if("1".equals(point.getPointValue())) {
                if("20100".equals(point.getPointTypeCode())) {
                    holder.controlledIcon.setImageResource(R.drawable.icon_kai_wei);
                } else {
                    holder.controlledIcon.setImageResource(R.drawable.icon_kai);
                }
                listener.setClickState(1);
            } else {
                if("20100".equals(point.getPointTypeCode())) {
                    holder.controlledIcon.setImageResource(R.drawable.icon_he_wei);
                } else {
                    holder.controlledIcon.setImageResource(R.drawable.icon_guan); //关
                }
                listener.setClickState(0);
            }
            if("20100".equals(point.getPointTypeCode())) {
                holder.controlledIcon.setOnClickListener(null);
            } else {
                holder.controlledIcon.setOnClickListener(listener);
            }
        } else if("10800".equals(point.getPointTypeCode())) { //剩余电流，温度，电流，水位，热电偶
            holder.controlledIcon.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.VISIBLE);

            if(StringUtils.isNotBlank(point.getPointValue())) {
                if(StringUtils.isBlank(point.getUnit())) {
                    if(point.getPointValue().contains("-")) {
                        holder.unit.setText("C");
                        holder.unit.setVisibility(View.VISIBLE);
                        holder.value.setText(point.getPointValue().replace("-", ""));
                    } else if(point.getPointValue().equals("0.0")) {
                        holder.unit.setText("A");
                        holder.unit.setVisibility(View.INVISIBLE);
                        holder.value.setText(point.getPointValue());
                    } else {
                        holder.unit.setText("L");
                        holder.unit.setVisibility(View.VISIBLE);
                        holder.value.setText(point.getPointValue());
                    }
                } else {
                    holder.unit.setText(point.getUnit());
                    holder.unit.setVisibility(View.VISIBLE);
                }
            } else {
                holder.unit.setText("A");
                holder.unit.setVisibility(View.INVISIBLE);
            }
        } else if("20420".equals(point.getPointTypeCode())) { //手动/自动
            holder.controlledIcon.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.VISIBLE);
            if(point.getPointValue() == null || !point.getPointValue().equals("0.0")) {
                holder.value.setText("手动");
            } else {
                holder.value.setText("自动");
            }
        } else if("20432".equals(point.getPointTypeCode())) {
            holder.controlledIcon.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.VISIBLE);
            // A null value counts as no.
            if("1".equals(point.getPointValue()) || "1.0".equals(point.getPointValue())) {
                holder.value.setText("是");
            } else {
                holder.value.setText("否");
            }
        }  else if("40034".equals(point.getPointTypeCode())){ //自检
            holder.controlledIcon.setVisibility(View.VISIBLE);
            holder.controlledIcon.setImageResource(R.drawable.icon_zijian);
            holder.stateIcon.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.controlledIcon.setOnClickListener(new PointClickListener(point, "9"));
        } else{ //其他
            holder.controlledIcon.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.VISIBLE);
            if(StringUtils.isBlank(point.getUnit())) {
                holder.unit.setVisibility(View.INVISIBLE);
            } else {
                holder.unit.setVisibility(View.VISIBLE);
            }
        }
        // Whatever the branches above chose, the state icon and graph line end up hidden for every
        // point.
        holder.stateIcon.setVisibility(View.GONE);
        holder.graphLine.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Carries one point and its action code to the outer OnPointClickListener.
     */
    class PointClickListener implements View.OnClickListener {

        MeasurePointVO point;
        String action; //5 分合闸 9 自检 3 消音 4 复位 15 重启
        int clickState = 0;
        ImageView icon;

        public PointClickListener(MeasurePointVO point, String action) {
            this.point = point;
            this.action = action;
        }

        public void setClickState(int clickState) {
            this.clickState = clickState;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        @Override
        public void onClick(View v) {
            // Only action "5" flips clickState between 0 and 1 on each click; other actions leave
            // it as set.
            if(action.equals("5")) {
                if(clickState == 0) {
                    clickState = 1;
                } else if(clickState == 1) {
                    clickState = 0;
                }
            }
            // With no outer listener set, a click has no effect beyond that flip.
            if(pointClickListener != null) {
                pointClickListener.onPointClick(v, point, action);
            }
        }
    }

    public void setPointClickListener(OnPointClickListener pointClickListener) {
        this.pointClickListener = pointClickListener;
    }

    /**
     * Holds a group row's views, looked up once when the row is inflated.
     */
    private static class GroupViewHolder {
        private View view;
        private TextView nameText;
        private TextView locationText;
        private TextView configText;
        private ImageView switchIcon;
        private TextView stateText;
        private ImageView stateIcon;

        public GroupViewHolder(View convertView) {
            this.view = convertView;
            this.nameText = (TextView) view.findViewById(R.id.tvDeviceName);
            this.locationText = (TextView) view.findViewById(R.id.tvDeviceLoc);
            this.configText = (TextView) view.findViewById(R.id.tvConfig);
            this.stateText = (TextView) view.findViewById(R.id.tvState);
            this.switchIcon = (ImageView) view.findViewById(R.id.ivSwitch);
            this.stateIcon = (ImageView) view.findViewById(R.id.ivState);
        }
    }

    /**
     * Holds a child row's views, looked up once when the row is inflated.
     */
    private static class ChildViewHolder {
        private View view;
        private TextView name;
        private TextView value;
        private TextView unit;
        private ImageView graphLine;
        private ImageView stateIcon;
        private ImageView switchIcon;
        private LinearLayout loadMoreLayout;
        private ImageView controlledIcon;
        private LinearLayout seekbarLayout;
        private TextView kaiText;
        private TextView guanText;

        public ChildViewHolder(View convertView) {
            this.view = convertView;
            this.name = (TextView) view.findViewById(R.id.tvPointName);
            this.value = (TextView) view.findViewById(R.id.tvPointValue);
            this.unit = (TextView) view.findViewById(R.id.tvPointUnit);
            this.graphLine = (ImageView) view.findViewById(R.id.ivGraphLine);
            this.stateIcon = (ImageView) view.findViewById(R.id.ivPointState);
            this.switchIcon = (ImageView) view.findViewById(R.id.ivSwitchControlled);
            this.loadMoreLayout = (LinearLayout) view.findViewById(R.id.llLoadMore);
            this.controlledIcon = (ImageView) view.findViewById(R.id.ivControlled);
            this.seekbarLayout = (LinearLayout) view.findViewById(R.id.llSeekbar);
            this.kaiText = (TextView) view.findViewById(R.id.tvKai);
            this.guanText = (TextView) view.findViewById(R.id.tvGuan);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void clearDatas() {
        if(allDevices != null) {
            synchronized (lock) {
                allDevices.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<FireFightingDeviceVO> datas) {
        if(allDevices != null) {
            synchronized (lock) {
                allDevices.clear();
                allDevices.addAll(datas);
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public Filter getFilter() {
        if(filter == null) {
            filter = new DeviceFilter();
        }
        return filter;
    }

    /**
     * Case-insensitive search over device name and location, run on the Filter's background thread
     * and published on the UI thread.
     */
    private class DeviceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (allDevices == null) {
                synchronized (lock) {
                    allDevices = new ArrayList<>(getDatas());
                }
            }

            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                synchronized (lock) {
                    List<FireFightingDeviceVO> filtered = new ArrayList<>(allDevices);
                    results.values = filtered;
                    results.count = filtered.size();
                }
            } else {
                // Lower-casing both sides with the same locale makes the contains check
                // case-insensitive.
                String keyword = constraint.toString().toLowerCase(Locale.CHINA);

                // A copy taken under the lock, so a concurrent clear cannot change it during the
                // loop.
                List<FireFightingDeviceVO> values;
                synchronized (lock) {
                    values = new ArrayList<>(allDevices);
                }
                int count = values.size();

                List<FireFightingDeviceVO> filtered = new ArrayList<>(count);

                FireFightingDeviceVO device;
                String name;
                String location;
                for (int i = 0; i < count; i++) {
                    device = values.get(i);
                    name = device.getName();
                    location = device.getImpPartName();
                    // The else-if adds a device once even when both its name and its location
                    // match.
                    if (StringUtils.isNotBlank(name)
                            && name.toLowerCase(Locale.CHINA).contains(keyword)) {
                        filtered.add(device);
                    } else if (StringUtils.isNotBlank(location)
                            && location.toLowerCase(Locale.CHINA).contains(keyword)) {
                        filtered.add(device);
                    }
                }

                results.values = filtered;
                results.count = filtered.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<FireFightingDeviceVO> list = (ArrayList<FireFightingDeviceVO>) results.values;
            clearAndAppendDataNotNotify(list);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

            if(filterListener != null) {
                filterListener.onLoaded(list);
            }
        }

    }

    /**
     * The listener is called with the filtered list after each publish.
     */
    public void setFilterListener(final FireFightingDeviceCallback filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Sends an empty message so notifyDataSetChanged runs on the looper thread the handler was
     * created on, whatever thread calls this.
     */
    public void refresh() {
        this.handler.sendMessage(new Message());
    }


}
