/*
 * Shows fire-fighting devices as the groups of an expandable list and each device's measure points
 * as its children, laying out every child row by point type code and monitor type. Data arrives
 * through the base adapter's clear and append methods. This class overrides them to keep
 * backupDevices, an unfiltered copy guarded by lock, in step once a filter pass has created it.
 * DeviceFilter matches devices by name or location and publishes the result back into the shown
 * list. Taps on control icons reach OnPointControlListener through PointClickListener, and
 * requestRefresh posts to RefreshHandler to redraw the list.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

/**
 * 实时监测设备及测点的可展开列表适配器，支持按设备名称和位置过滤
 */

public class RealTimeMonitorAdapter extends BaseExpandableAdapter<FireFightingDeviceVO> implements Filterable {

    /**
     * Set only by the three-argument constructor; requestRefresh posts its messages here.
     */
    private Handler handler;

    /**
     * Receives the device list after each filter result is published.
     */
    private FireFightingDeviceCallback filterListener;

    /**
     * 设备备份，便于搜索和刷新
     */
    private List<FireFightingDeviceVO> backupDevices;
    /**
     * While false, getChildView hides the switch even for points whose displayButton is 1.
     */
    private boolean controlEnabled = false;
    /**
     * Once true, the last point of a device no longer shows the load-more row or triggers
     * onLoadMore.
     */
    private boolean loadComplete = false;
    private LoadMoreListener loadMoreListener;
    /**
     * Decides the layout for points whose type code matches none of the fixed codes: FAN and PUMP
     * use start/stop icons, other types show value and unit.
     */
    RealTimeMonitorType monitorType;

    public RealTimeMonitorType getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(RealTimeMonitorType monitorType) {
        this.monitorType = monitorType;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public void setControlEnabled(boolean controlEnabled) {
        this.controlEnabled = controlEnabled;
    }

    public interface LoadMoreListener{
        /**
         * Receives the group device's id when its last loaded point is bound and more pages may
         * exist.
         */
        public void onLoadMore(String deviceId);
    }

    /**
     * Returns null when the device has no point list or childPosition is past its end. Any
     * exception, such as a negative index, is printed and swallowed and also gives null. Example:
     * a device with 3 points returns null for childPosition 3.
     */
    public MeasurePointVO getMeasurePoint(int groupPosition, int childPosition) {
        try {
            FireFightingDeviceVO deviceVO = getGroup(groupPosition);
            List<MeasurePointVO> measurePoints = deviceVO.getMeasurePoints();
            if (measurePoints != null && measurePoints.size() > childPosition) {
                return measurePoints.get(childPosition);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null device or a null point list both count as zero children, so such a group expands
        // empty.
        FireFightingDeviceVO device = getGroup(groupPosition);
        if (device == null) {
            return 0;
        } else {
            List<MeasurePointVO> measurePoints = device.getMeasurePoints();
            if (measurePoints != null) {
                return measurePoints.size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMeasurePoint(groupPosition, childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder kept in the view's tag. A reused row keeps the
        // visibility, images and listeners of the point it last showed, which is why the branches
        // below reset them rather than rely on layout defaults.
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_child, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tvPointName);
            viewHolder.value = (TextView) convertView.findViewById(R.id.tvPointValue);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.tvPointUnit);
            viewHolder.graphLine = (ImageView) convertView.findViewById(R.id.ivGraphLine);
            viewHolder.pointState = (ImageView) convertView.findViewById(R.id.ivPointState);
            viewHolder.switchControlled = (ImageView) convertView.findViewById(R.id.ivSwitchControlled);
            viewHolder.loadMoreView = (LinearLayout) convertView.findViewById(R.id.llLoadMore);
            viewHolder.controlIcon = (ImageView) convertView.findViewById(R.id.ivControlled);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        MeasurePointVO item = getMeasurePoint(groupPosition, childPosition);

        //1.最后一项，则显示加载更多提示，否则隐藏提示
        if(loadMoreListener!=null){
            // Shows load-more only on a device's last child, only when the point count is a
            // multiple of 50, and only while loadComplete is false. Example: with 100 points,
            // child 99 shows it and calls onLoadMore with the device id; with 73 points no row
            // does. The call fires again each time that row is bound. Without a listener the
            // view's visibility is left untouched.
            if (childPosition == getGroup(groupPosition).getMeasurePoints().size() - 1 && getGroup(groupPosition).getMeasurePoints().size()%50==0&&!loadComplete) {
                viewHolder.loadMoreView.setVisibility(View.VISIBLE);
                loadMoreListener.onLoadMore(getGroup(groupPosition).getId());
            } else {
                viewHolder.loadMoreView.setVisibility(View.GONE);
            }
        }
        viewHolder.name.setText(item.getName());
        //显示测点监测图形标识
        viewHolder.graphLine.setVisibility(item.getDisplayIcon() != null && item.getDisplayIcon() == 1 ? ImageView.VISIBLE : ImageView.GONE);

        // Only a state of exactly "1" shows the online icon; any other value, null included, shows
        // offline.
        if ("1".equals(item.getState())) {
            viewHolder.pointState.setImageResource(R.drawable.icon_point_state_online);
        } else {
            viewHolder.pointState.setImageResource(R.drawable.icon_point_state_offline);
        }
        // A blank unit gets placeholder text and INVISIBLE rather than GONE, so the row keeps the
        // unit's space.
        if(StringUtils.isBlank(item.getUnit())){
            viewHolder.unit.setText("A");
            viewHolder.unit.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.unit.setText(item.getUnit());
            viewHolder.unit.setVisibility(View.VISIBLE);
        }
        // Value defaults to visible with the raw text; the type-code branches below may hide it or
        // rewrite its text.
        viewHolder.value.setVisibility(View.VISIBLE);
        viewHolder.value.setText(item.getPointValue());
        //设置受控端开关
        if (controlEnabled && item.getDisplayButton() == 1) {//displayButton=1受控端，需判断状态是否可用
            if("1".equals(item.getPointValue())){
                viewHolder.switchControlled.setEnabled(false);
            }else{
                viewHolder.switchControlled.setEnabled(true);
            }
            viewHolder.switchControlled.setVisibility(ImageView.VISIBLE);
            viewHolder.switchControlled.setOnClickListener(new PointClickListener(item,"5"));
        } else {
            viewHolder.switchControlled.setVisibility(ImageView.GONE);
            viewHolder.switchControlled.setOnClickListener(null);
        }

        //2.设置测点控制图标
        if("40003".equals(item.getPointTypeCode())){//消音
            viewHolder.controlIcon.setVisibility(ImageView.VISIBLE);
            viewHolder.controlIcon.setImageResource(R.drawable.icon_xiaoyin);
            viewHolder.pointState.setVisibility(ImageView.GONE);
            viewHolder.value.setVisibility(ImageView.GONE);
            viewHolder.unit.setVisibility(ImageView.GONE);
            viewHolder.controlIcon.setOnClickListener(new PointClickListener(item,"3"));
        }else if("40004".equals(item.getPointTypeCode())){//复位
            viewHolder.controlIcon.setVisibility(ImageView.VISIBLE);
            viewHolder.controlIcon.setImageResource(R.drawable.icon_fuwei);
            viewHolder.pointState.setVisibility(ImageView.GONE);
            viewHolder.value.setVisibility(ImageView.GONE);
            viewHolder.unit.setVisibility(ImageView.GONE);
            viewHolder.controlIcon.setOnClickListener(new PointClickListener(item,"4"));
        }else if("40005".equals(item.getPointTypeCode())){//自检
            viewHolder.controlIcon.setVisibility(ImageView.VISIBLE);
            viewHolder.controlIcon.setImageResource(R.drawable.icon_zijian);
            viewHolder.pointState.setVisibility(ImageView.GONE);
            viewHolder.value.setVisibility(ImageView.GONE);
            viewHolder.unit.setVisibility(ImageView.GONE);
            viewHolder.controlIcon.setOnClickListener(new PointClickListener(item,"9"));
        }else if("40006".equals(item.getPointTypeCode())){//充气
            viewHolder.controlIcon.setVisibility(ImageView.VISIBLE);
            viewHolder.controlIcon.setImageResource(R.drawable.icon_chongqi);
            viewHolder.pointState.setVisibility(ImageView.GONE);
            viewHolder.value.setVisibility(ImageView.GONE);
            viewHolder.unit.setVisibility(ImageView.GONE);
            viewHolder.controlIcon.setOnClickListener(new PointClickListener(item,"15"));
        }else if("20300".equals(item.getPointTypeCode()) || "20100".equals(item.getPointTypeCode())){//开关量
            viewHolder.controlIcon.setVisibility(ImageView.VISIBLE);
            viewHolder.pointState.setVisibility(ImageView.GONE);
            viewHolder.value.setVisibility(ImageView.GONE);
            viewHolder.unit.setVisibility(ImageView.GONE);
            viewHolder.switchControlled.setVisibility(View.GONE);
            PointClickListener clickListener = new PointClickListener(item,"5");
            clickListener.setIcon(viewHolder.controlIcon);
            if("1".equals(item.getPointValue())){
                if("20100".equals(item.getPointTypeCode())){
                    viewHolder.controlIcon.setImageResource(R.drawable.icon_kai_wei);
                }else{
                    viewHolder.controlIcon.setImageResource(R.drawable.icon_kai);
                }
                clickListener.setState(1);
            } else {
                if("20100".equals(item.getPointTypeCode())){
                    viewHolder.controlIcon.setImageResource(R.drawable.icon_he_wei);
                }else{
                    viewHolder.controlIcon.setImageResource(R.drawable.icon_guan);
                }
                clickListener.setState(0);
            }
            // Code 20100 only displays its state and gets no click listener, so only 20300 can be
            // tapped here.
            if("20100".equals(item.getPointTypeCode())){
                viewHolder.controlIcon.setOnClickListener(null);
            }else{
                viewHolder.controlIcon.setOnClickListener(clickListener);
            }
        }else if("10800".equals(item.getPointTypeCode())){//温度
            viewHolder.controlIcon.setVisibility(ImageView.GONE);
            viewHolder.pointState.setVisibility(ImageView.VISIBLE);
            viewHolder.value.setVisibility(View.VISIBLE);
            //未设置单位时：负数显示温度C，正数显示液位L
            if(StringUtils.isNotBlank(item.getPointValue())){
                if(StringUtils.isBlank(item.getUnit())){
                    if(item.getPointValue().contains("-")){
                        viewHolder.unit.setText("C");
                        viewHolder.unit.setVisibility(View.VISIBLE);
                        viewHolder.value.setText(item.getPointValue().replace("-",""));
                    }else{
                        if(item.getPointValue().equals("0.0")){
                            viewHolder.unit.setText("A");
                            viewHolder.unit.setVisibility(View.INVISIBLE);
                            viewHolder.value.setText(item.getPointValue());
                        }else{
                            viewHolder.unit.setText("L");
                            viewHolder.unit.setVisibility(View.VISIBLE);
                            viewHolder.value.setText(item.getPointValue());
                        }
                    }
                }else{
                    // A set unit is shown as given, and the value keeps the text set before the
                    // type-code branches.
                    viewHolder.unit.setText(item.getUnit());
                    viewHolder.unit.setVisibility(View.VISIBLE);
                }
            }else{
                // A blank value hides the unit but keeps its space.
                viewHolder.unit.setText("A");
                viewHolder.unit.setVisibility(View.INVISIBLE);
            }
        }else{
            if(monitorType == RealTimeMonitorType.FAN || monitorType == RealTimeMonitorType.PUMP){
                // displayButton 1 shows state, value and unit. Other points show a start/stop
                // icon, unless their code is one of the four listed below.
                if(item.getDisplayButton() ==1){
                    viewHolder.controlIcon.setVisibility(ImageView.GONE);
                    viewHolder.pointState.setVisibility(ImageView.VISIBLE);
                    viewHolder.value.setVisibility(ImageView.VISIBLE);
                    if(StringUtils.isBlank(item.getUnit())){
                        viewHolder.unit.setVisibility(View.INVISIBLE);
                    }else{
                        viewHolder.unit.setVisibility(View.VISIBLE);
                    }
                }else{
                    String pointValueStr = item.getPointValue();
                    // These four type codes hide the control icon and otherwise keep the visibility
                    // set earlier, refreshing only the value text.
                    if("15018".equals(item.getPointTypeCode()) || "15019".equals(item.getPointTypeCode()) || "15020".equals(item.getPointTypeCode()) || "15021".equals(item.getPointTypeCode())){
                        viewHolder.controlIcon.setVisibility(ImageView.GONE);
                        viewHolder.controlIcon.setOnClickListener(null);
                        viewHolder.value.setText(pointValueStr);
                    }else{
                        viewHolder.pointState.setVisibility(ImageView.GONE);
                        viewHolder.value.setVisibility(ImageView.GONE);
                        viewHolder.unit.setVisibility(ImageView.GONE);
                        viewHolder.controlIcon.setVisibility(ImageView.VISIBLE);
                        viewHolder.controlIcon.setOnClickListener(null);
                        //按启停状态值显示对应图标
                        if("0".equals(pointValueStr) || "0.0".equals(pointValueStr)){
                            viewHolder.controlIcon.setImageResource(R.drawable.icon_state_monitor_start);
                        }else if("1".equals(pointValueStr) || "1.0".equals(pointValueStr)){
                            viewHolder.controlIcon.setImageResource(R.drawable.icon_state_monitor_stop);
                        }
                    }
                }
            }else{
                // Every other monitor type shows state and value, with the unit hidden but spaced
                // when blank.
                viewHolder.controlIcon.setVisibility(ImageView.GONE);
                viewHolder.pointState.setVisibility(ImageView.VISIBLE);
                viewHolder.value.setVisibility(ImageView.VISIBLE);
                if(StringUtils.isBlank(item.getUnit())){
                    viewHolder.unit.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.unit.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_group, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tvDeviceName);
            viewHolder.location = (TextView) convertView.findViewById(R.id.tvDeviceLoc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // A failure here is printed, and the row keeps whatever text the recycled view held.
        try {
            FireFightingDeviceVO item = getGroup(groupPosition);
            viewHolder.name.setText(item.getName());
            viewHolder.location.setText(item.getImpPartName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 实时监测-测点视图缓存
     */
    private static class ChildViewHolder {
        private TextView name;
        private TextView value;
        private TextView unit;
        private ImageView graphLine;
        private ImageView pointState;
        private ImageView switchControlled;
        private ImageView controlIcon;
        /**
         * Load-more hint, shown only on a device's last point while more pages may follow.
         */
        private LinearLayout loadMoreView;
    }

    /**
     * 实时监测-设备视图缓存
     */
    private static class GroupViewHolder {
        private TextView name;
        private TextView location;
    }

    /**
     * Guards backupDevices, because performFiltering runs on a Filter worker thread while data
     * changes come from the adapter's caller.
     */
    private final Object lock = new Object();
    private DeviceFilter deviceFilter;

    /**
     * Sets no handler, load-more listener or monitor type; requestRefresh needs the other
     * constructor.
     */
    public RealTimeMonitorAdapter(Context context) {
        super(context);
    }

    /**
     * The handler binds to the Looper of the thread running this constructor, so refresh posts are
     * handled on that thread.
     */
    public RealTimeMonitorAdapter(Context context,LoadMoreListener loadMoreListener, RealTimeMonitorType monitorType) {
        super(context);
        this.loadMoreListener = loadMoreListener;
        this.monitorType = monitorType;
        handler = new RefreshHandler(this);
    }

    @Override
    public void clearDatas() {
        // backupDevices stays null until the first filter pass, so these overrides keep it in step
        // only after that.
        if (backupDevices != null) {
            synchronized (lock) {
                backupDevices.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<FireFightingDeviceVO> dataList) {
        // Keeps the unfiltered copy in step with new data, so a later filter searches the fresh
        // list rather than the old one; the new rows reach it through appendDatas, which
        // clearAndAppendData calls.
        if (backupDevices != null) {
            synchronized (lock) {
                backupDevices.clear();
            }
        }
        super.clearAndAppendData(dataList);
    }

    @Override
    public void appendDatas(List<FireFightingDeviceVO> dataList) {
        // A loaded page is added to the unfiltered copy too, so the next filter keeps its rows.
        if (backupDevices != null && dataList != null) {
            synchronized (lock) {
                backupDevices.addAll(dataList);
            }
        }
        super.appendDatas(dataList);
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and then reused.
        if (deviceFilter == null) {
            deviceFilter = new DeviceFilter();
        }
        return deviceFilter;
    }

    public void setFilterListener(FireFightingDeviceCallback filterListener) {
        this.filterListener = filterListener;
    }

    public void requestRefresh() {
        // Posts an empty message; RefreshHandler answers with notifyDataSetChanged on its looper's
        // thread.
        handler.sendMessage(new Message());
    }

    private class DeviceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<FireFightingDeviceVO> values = null;
            // The first pass copies the currently shown list as the unfiltered backup; later
            // passes all filter that copy.
            if(backupDevices == null){
                synchronized (lock) {
                    backupDevices = new ArrayList<>(getDatas());
                }
            }
            // A null or empty query returns a copy of the whole backup.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    values = new ArrayList<>(backupDevices);
                }
                results.values = values;
                results.count = values.size();
            } else {
                // Matching is a case-insensitive substring test on the name, then on the location.
                // For example, "pump" keeps a device named "2# Pump Room" or one whose location
                // contains "pump". The else branch adds each device at most once.
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);
                // This iterates a copy of the backup taken under the lock, like the empty-query
                // branch.
                synchronized (lock) {
                    values = new ArrayList<>(backupDevices);
                }

                int count = values.size();
                List<FireFightingDeviceVO> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    FireFightingDeviceVO item = values.get(i);
                    final String deviceName = item.getName();
                    final String deviceLoc = item.getImpPartName();
                    if (StringUtils.isNotBlank(deviceName) && deviceName.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(item);
                    } else if (StringUtils.isNotBlank(deviceLoc) && deviceLoc.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(item);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. It swaps in the result without a notify and then sends
            // exactly one notification below.
            ArrayList<FireFightingDeviceVO> values = (ArrayList<FireFightingDeviceVO>) results.values;
            clearAndAppendDataNotNotify(values);
            // An empty result invalidates the list instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            if (filterListener != null) {
                filterListener.onLoaded(values);
            }
        }

    }

    /**
     * Receives every control tap with its point and command string.
     */
    private OnPointControlListener pointClickListener;

    public void setOnPointControlListener(OnPointControlListener pointClickListener) {
        this.pointClickListener = pointClickListener;
    }

    public interface OnPointControlListener {
        void onPointControl(View view, MeasurePointVO point, String type);
    }

    /**
     * Holds a point, the command string sent on tap and, for switches, an on/off state.
     */
    class PointClickListener implements View.OnClickListener{
        MeasurePointVO point;
        String command;
        ImageView toggleIcon;
        int state = 0;//0关 1开

        public PointClickListener(MeasurePointVO point,String command){
            this.point = point;
            this.command = command;
        }

        public void setState(int state){
            this.state = state;
        }

        public void setIcon(ImageView imageView){
            this.toggleIcon = imageView;
        }

        @Override
        public void onClick(View v) {
            // Command "5" flips the stored state before the listener is called, so repeated taps
            // alternate. For example, a switch bound at 0 reads 1 after one tap and 0 after two.
            // The listener is given the command, not this state.
            if(command.equals("5")){
                //开关状态切换
                if(state==0){
                    state = 1;
                }else if(state==1){
                    state = 0;
                }
            }
            if(pointClickListener != null){
                pointClickListener.onPointControl(v, this.point, this.command);
            }
        }
    }
}
