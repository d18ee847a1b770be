/*
 * Lists devices as expandable groups whose children are each device's measure points, showing
 * value, unit, state and switch for every point. Binding the last child of a group whose point
 * count is a multiple of 50 asks LoadMoreListener for more, unless loadingMore is set. PointFilter
 * narrows the devices by getName or getImpPartName text, searching filterSource, a lock-guarded
 * snapshot kept in step by clearDatas and clearAndAppendData. Results go to an optional
 * FireFightingDeviceCallback. refresh() posts to RefreshHandler, so the change notice runs on that
 * handler's thread.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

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
import com.calratro.iot.user.vo.enums.ElecMonitorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用电监测支持分页和筛选的可展开适配器
 */
public class PowerSupplyExpandableAdapter extends BaseExpandableAdapter<FireFightingDeviceVO> implements Filterable {
    /**
     * Built on the first getFilter call and reused after that.
     */
    private PointFilter filter;
    /**
     * Null until the first filter run, then the full device list that the filter searches.
     */
    private List<FireFightingDeviceVO> filterSource;
    private FireFightingDeviceCallback filterResultListener;
    private boolean switchVisible = false;
    /**
     * Set by the caller while a page request is pending; while true, binding the last child makes
     * no further load-more request.
     */
    private boolean loadingMore = false;
    private final Object lock = new Object();
    private LoadMoreListener loadMoreListener;
    /**
     * Only the three-argument constructor creates this handler.
     */
    private Handler refreshHandler;
    ElecMonitorType type;

    /**
     * Leaves loadMoreListener, type and refreshHandler null, so this adapter makes no paging
     * requests.
     */
    public PowerSupplyExpandableAdapter(Context mContext) {
        super(mContext);
    }

    public PowerSupplyExpandableAdapter(Context mContext,LoadMoreListener callbackListener,ElecMonitorType type) {
        super(mContext);
        this.loadMoreListener = callbackListener;
        this.type = type;
        // A handler built with no Looper argument binds to the current thread's Looper, so
        // refresh() notices are delivered on the thread running this constructor.
        this.refreshHandler = new RefreshHandler(this);
    }

    public ElecMonitorType getType() {
        return type;
    }

    public void setType(ElecMonitorType type) {
        this.type = type;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setSwitchVisible(boolean switchVisible) {
        this.switchVisible = switchVisible;
    }

    /**
     * Returns null when the point list is missing or too short, for example child 3 of a 3-point
     * list. It also returns null when the lookup throws, so callers must handle a null point.
     */
    public MeasurePointVO getMeasurePoint(int groupPosition, int childPosition) {
        try {
            FireFightingDeviceVO deviceVO = getGroup(groupPosition);
            List<MeasurePointVO> pointVOs = deviceVO.getMeasurePoints();
            if (pointVOs == null || pointVOs.size() <= childPosition) {
                return null;
            }
            return pointVOs.get(childPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMeasurePoint(groupPosition,childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_child, parent, false);
            holder = new ChildViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvPointName);
            holder.valueText = (TextView) convertView.findViewById(R.id.tvPointValue);
            holder.unitText = (TextView) convertView.findViewById(R.id.tvPointUnit);
            holder.graphLineIcon = (ImageView) convertView.findViewById(R.id.ivGraphLine);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivPointState);
            holder.switchIcon = (ImageView) convertView.findViewById(R.id.ivSwitchControlled);
            holder.loadMoreLayout = (LinearLayout) convertView.findViewById(R.id.llLoadMore);
            holder.controlledIcon = (ImageView)convertView.findViewById(R.id.ivControlled);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        MeasurePointVO pointVO = getMeasurePoint(groupPosition, childPosition);
        // Only adapters built with a listener manage the load-more row; otherwise its visibility
        // stays as inflated.
        if (loadMoreListener != null) {
            if (childPosition == getGroup(groupPosition).getMeasurePoints().size() - 1) {
                // A point count that is a multiple of 50 is taken as a full page. With 100 points,
                // binding child 99 shows the loading row and requests more for that device's id;
                // with 73 points the row is hidden. This runs on every bind, so loadingMore must
                // stay true until the page arrives, or each redraw asks again.
                if (getGroup(groupPosition).getMeasurePoints().size() % 50 == 0 && !loadingMore) {
                    holder.loadMoreLayout.setVisibility(View.VISIBLE);
                    loadMoreListener.onLoadMore(getGroup(groupPosition).getId());
                } else {
                    holder.loadMoreLayout.setVisibility(View.GONE);
                }
            } else {
                // A recycled view may carry a visible loading row from an earlier last child, so
                // every other row hides it.
                holder.loadMoreLayout.setVisibility(View.GONE);
            }
        }
        holder.nameText.setText(pointVO.getName());
        // A null display flag counts as 0, and the graph icon shows only for 1.
        int displayIcon = pointVO.getDisplayIcon() == null ? 0 : pointVO.getDisplayIcon().intValue();
        holder.graphLineIcon.setVisibility(displayIcon == 1 ? View.VISIBLE : View.GONE);
        // Any state other than the string "1", null included, gets the offline icon.
        if ("1".equals(pointVO.getState())) {
            holder.stateIcon.setImageResource(R.drawable.icon_point_state_online);
        } else {
            holder.stateIcon.setImageResource(R.drawable.icon_point_state_offline);
        }
        // A blank unit keeps placeholder text set to INVISIBLE, which holds the unit's space in
        // the row without showing it.
        if (StringUtils.isBlank(pointVO.getUnit())) {
            holder.unitText.setText("A");
            holder.unitText.setVisibility(View.INVISIBLE);
        } else {
            holder.unitText.setText(pointVO.getUnit());
            holder.unitText.setVisibility(View.VISIBLE);
        }
        holder.valueText.setVisibility(View.VISIBLE);
        holder.valueText.setText(pointVO.getPointValue());
        // The switch icon shows only when switching is enabled for the list and the point asks for
        // a button. It is disabled while the point value is "1".
        if (switchVisible && 1 == pointVO.getDisplayButton()) {
            if ("1".equals(pointVO.getPointValue())) {
                holder.switchIcon.setEnabled(false);
            } else {
                holder.switchIcon.setEnabled(true);
            }
            holder.switchIcon.setVisibility(View.VISIBLE);
        } else {
            // A hidden switch also drops any click listener left on a recycled row.
            holder.switchIcon.setVisibility(View.GONE);
            holder.switchIcon.setOnClickListener(null);
        }
        // With no unit given, points of type code "10800" take their unit from the value: "-3.5"
        // shows "3.5" with unit C, "0.0" hides the unit, and "12" shows unit L. A given unit is
        // shown as is, and a blank value hides the unit.
        if("10800".equals(pointVO.getPointTypeCode())){
            holder.controlledIcon.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.VISIBLE);
            if(StringUtils.isNotBlank(pointVO.getPointValue())){
                if(StringUtils.isBlank(pointVO.getUnit())){
                    if(pointVO.getPointValue().contains("-")){
                        holder.unitText.setText("C");
                        holder.unitText.setVisibility(View.VISIBLE);
                        holder.valueText.setText(pointVO.getPointValue().replace("-", ""));
                    }else if(pointVO.getPointValue().equals("0.0")){
                        holder.unitText.setText("A");
                        holder.unitText.setVisibility(View.INVISIBLE);
                        holder.valueText.setText(pointVO.getPointValue());
                    }else{
                        holder.unitText.setText("L");
                        holder.unitText.setVisibility(View.VISIBLE);
                        holder.valueText.setText(pointVO.getPointValue());
                    }
                }else{
                    holder.unitText.setText(pointVO.getUnit());
                    holder.unitText.setVisibility(View.VISIBLE);
                }
            }else{
                holder.unitText.setText("A");
                holder.unitText.setVisibility(View.INVISIBLE);
            }
        }else{
            // Other types keep the value and unit text set above and only set visibility again;
            // the controlled icon is hidden in both branches.
            holder.controlledIcon.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.VISIBLE);
            if(StringUtils.isBlank(pointVO.getUnit())){
                holder.unitText.setVisibility(View.INVISIBLE);
            }else{
                holder.unitText.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing device or a missing point list counts as no children.
        FireFightingDeviceVO deviceVO = getGroup(groupPosition);
        if (deviceVO == null) {
            return 0;
        }
        List<MeasurePointVO> pointVOs = deviceVO.getMeasurePoints();
        if (pointVOs != null) {
            return pointVOs.size();
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_group, parent, false);
            holder = new GroupViewHolder();
            holder.deviceNameText = (TextView) convertView.findViewById(R.id.tvDeviceName);
            holder.deviceLocText = (TextView) convertView.findViewById(R.id.tvDeviceLoc);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Exceptions from the lookup or from setting the text are logged, leaving the row's
        // previous text in place.
        try {
            FireFightingDeviceVO deviceVO = getGroup(groupPosition);
            holder.deviceNameText.setText(deviceVO.getName());
            holder.deviceLocText.setText(deviceVO.getImpPartName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener.
        return true;
    }

    @Override
    public void clearDatas() {
        // Empties the snapshot before the shown groups, so a later filter does not bring back
        // cleared devices.
        if (filterSource != null) {
            synchronized (lock) {
                filterSource.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<FireFightingDeviceVO> dataList) {
        // Refills the snapshot with the new list directly, so a later filter searches the fresh
        // data; while the snapshot is still null, the first filter run copies getDatas instead.
        if (filterSource != null) {
            synchronized (lock) {
                filterSource.clear();
                filterSource.addAll(dataList);
            }
        }
        super.clearAndAppendData(dataList);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PointFilter();
        }
        return filter;
    }

    public void setFilterResultListener(FireFightingDeviceCallback filterResultListener) {
        this.filterResultListener = filterResultListener;
    }

    public void refresh() {
        // Can be called from any thread; the notice itself runs in RefreshHandler on the Looper
        // chosen at construction.
        refreshHandler.sendMessage(new Message());
    }

    private static class GroupViewHolder {
        private TextView deviceNameText;
        private TextView deviceLocText;
    }

    // 子节点
    private static class ChildViewHolder {
        private TextView nameText;
        private TextView valueText;
        private TextView unitText;
        private ImageView graphLineIcon;
        private ImageView stateIcon;
        private ImageView switchIcon;
        private ImageView controlledIcon;
        private LinearLayout loadMoreLayout;
    }

    // 加载更多的监听器
    public interface LoadMoreListener {
        /**
         * 显示到分组最后一个子项时请求加载更多
         * @param loadingAreaId 所在分组的设备ID
         */
        void onLoadMore(String loadingAreaId);
    }

    /**
     * Runs performFiltering on a worker thread and publishResults on the UI thread, as
     * android.widget.Filter does.
     */
    private class PointFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first run copies the current groups into the snapshot and later runs keep
            // searching it, so groups hidden by an earlier filter can return.
            if (filterSource == null) {
                synchronized (lock) {
                    filterSource = new ArrayList<>(getDatas());
                }
            }
            // 如果前缀为null或长度等于0，会返回所有结果
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    List<FireFightingDeviceVO> list = new ArrayList<>(filterSource);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // "Pump" becomes "pump" and matches "Water PUMP" in either getName or
                // getImpPartName, because both sides are lowercased with the same locale.
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                // Copied under the lock, so a clear on another thread cannot change the list during
                // this loop.
                List<FireFightingDeviceVO> values;
                synchronized (lock) {
                    values = new ArrayList<>(filterSource);
                }
                int count = values.size();
                List<FireFightingDeviceVO> newValues = new ArrayList<>(count);
                FireFightingDeviceVO item;
                final int PROPERTY_COUNT = 2;
                String[] propertyValues;
                for (int i = 0; i < count; i++) {
                    item = values.get(i);
                    propertyValues = new String[PROPERTY_COUNT];
                    propertyValues[0] = item.getName();
                    propertyValues[1] = item.getImpPartName();
                    for (int j = 0; j < PROPERTY_COUNT; j++) {
                        // Blank fields are skipped and a match anywhere in the text counts. The
                        // break stops a device that matches both fields from being added twice.
                        if (StringUtils.isNotBlank(propertyValues[j]) &&
                                propertyValues[j].toLowerCase(Locale.CHINA).contains(prefixString)) {
                            newValues.add(item);
                            break;
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<FireFightingDeviceVO> resultList = (ArrayList<FireFightingDeviceVO>) results.values;
            // The results replace the shown groups without a notice, so exactly one notice
            // follows.
            clearAndAppendDataNotNotify(resultList);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            // The listener gets the same list now shown, including an empty one when nothing
            // matched.
            if (filterResultListener != null) {
                filterResultListener.onLoaded(resultList);
            }
        }
    }
}
