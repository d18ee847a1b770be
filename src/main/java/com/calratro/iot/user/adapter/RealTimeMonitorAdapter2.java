/*
 * Expandable list adapter that shows fire-fighting devices as groups and their measure points as
 * children, with a Filter that narrows the devices by name or location. getChildView picks each
 * point row's look from its type code and the monitor type: control buttons, on/off switch icons,
 * derived units for type 10800, or fan and pump status icons. Clicks go through
 * ControlClickListener to the registered ControlListener with a control code. Drawing the last
 * point of a group whose point count is a multiple of 50 asks LoadMoreListener for the next page.
 * The filter keeps an unfiltered backup in devices, guarded by lock, which the clear and append
 * overrides keep in step; requestRefresh posts to RefreshHandler2, which calls
 * notifyDataSetChanged.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 消防设备及其测点的可筛选列表
 */
public class RealTimeMonitorAdapter2 extends BaseExpandableAdapter<FireFightingDeviceVO> implements Filterable {
    //控制按钮点击事件
    private ControlListener controlListener;
    /**
     * Full unfiltered copy of the devices, made lazily on the first filter pass from getDatas();
     * null until then, so the clear and append methods skip it before any filtering.
     */
    private List<FireFightingDeviceVO> devices;
    /**
     * While false, getChildView hides the switch button on every point, whatever its displayButton
     * value.
     */
    private boolean controlEnabled = false;
    /**
     * Null with the one-argument constructor, which turns off all load-more handling in
     * getChildView, including setting llLoadMore's visibility.
     */
    private LoadMoreListener loadMoreListener;
    /**
     * Once true, the last-point check no longer shows the load-more row or requests another page.
     */
    private boolean noMoreData = false;

    /**
     * FAN or PUMP sends points with type codes not matched earlier to the status-icon branch of
     * getChildView; any other value, including null, shows them as plain value rows.
     */
    RealTimeMonitorType monitorType;

    public RealTimeMonitorType getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(RealTimeMonitorType monitorType) {
        this.monitorType = monitorType;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setControlEnabled(boolean controlEnabled) {
        this.controlEnabled = controlEnabled;
    }

    /**
     * Leaves loadMoreListener, monitorType and handler null, so requestRefresh needs the other
     * constructor.
     */
    public RealTimeMonitorAdapter2(Context context) {
        super(context);
    }

    public RealTimeMonitorAdapter2(Context context, LoadMoreListener loadMoreListener,RealTimeMonitorType monitorType) {
        super(context);
        this.loadMoreListener = loadMoreListener;
        this.monitorType = monitorType;
        // Handler() binds to the calling thread's Looper, so refreshes run on the thread that
        // built the adapter.
        handler = new RefreshHandler2(this);
    }

    /**
     * Returns null when the device's point list is null or too short; any exception, such as from
     * getGroup or a null device, is printed and also gives null.
     */
    public MeasurePointVO getMeasurePoint(int groupPosition, int pointPosition) {
        try {
            FireFightingDeviceVO vo = getGroup(groupPosition);
            List<MeasurePointVO> measurePoints = vo.getMeasurePoints();
            // Example: with 3 points, position 2 returns the third point and position 3 returns
            // null; position -1 passes this test, throws in get, and ends as null in the catch.
            if (measurePoints != null && measurePoints.size() > pointPosition) {
                return measurePoints.get(pointPosition);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMeasurePoint(groupPosition, childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertview, ViewGroup viewGroup) {
        ChildViewHolder viewHolder;
        // A new row inflates its layout and caches its views in the tag; recycled rows reuse those
        // views, so each branch below must reset any view an earlier bind may have changed.
        if (convertview == null) {
            convertview = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_child, viewGroup, false);
            viewHolder = new ChildViewHolder();
            viewHolder.tvPointName = (TextView) convertview.findViewById(R.id.tvPointName);
            viewHolder.tvPointValue = (TextView) convertview.findViewById(R.id.tvPointValue);
            viewHolder.tvPointUnit = (TextView) convertview.findViewById(R.id.tvPointUnit);
            viewHolder.ivGraphLine = (ImageView) convertview.findViewById(R.id.ivGraphLine);
            viewHolder.ivPointState = (ImageView) convertview.findViewById(R.id.ivPointState);
            viewHolder.ivSwitchControlled = (ImageView) convertview.findViewById(R.id.ivSwitchControlled);
            viewHolder.llLoadMore = (LinearLayout) convertview.findViewById(R.id.llLoadMore);
            viewHolder.ivControlled = (ImageView) convertview.findViewById(R.id.ivControlled);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertview.getTag();
        }
        MeasurePointVO point = getMeasurePoint(groupPosition, childPosition);
        if (loadMoreListener != null) {
            // The loader shows and the group's next page is requested only on its last point, when
            // the count is a whole multiple of 50 and more data may exist. For example, 100 points
            // at child 99 fires, and 73 points never does. The request repeats each time that row
            // is redrawn.
            if (childPosition == getGroup(groupPosition).getMeasurePoints().size() - 1 && (getGroup(groupPosition).getMeasurePoints().size() % 50) == 0 && !noMoreData) {
                viewHolder.llLoadMore.setVisibility(View.VISIBLE);
                loadMoreListener.onLoadMore(getGroup(groupPosition).getId());
            } else {
                viewHolder.llLoadMore.setVisibility(View.GONE);
            }
        }
        viewHolder.tvPointName.setText(point.getName());
        // getDisplayIcon() is boxed, so it is checked for null first; only 1 shows the graph icon.
        viewHolder.ivGraphLine.setVisibility(point.getDisplayIcon() != null && point.getDisplayIcon() == 1 ? View.VISIBLE : View.GONE);
        // For points, state "1" means online; the group row below treats a device state of "1" as
        // offline.
        if ("1".equals(point.getState())) {
            viewHolder.ivPointState.setImageResource(R.drawable.icon_point_state_online);
        } else {
            viewHolder.ivPointState.setImageResource(R.drawable.icon_point_state_offline);
        }
        // A blank unit keeps the text "A" but INVISIBLE rather than GONE, so the unit column keeps
        // its width and the values stay aligned.
        if (StringUtils.isBlank(point.getUnit())) {
            viewHolder.tvPointUnit.setText("A");
			viewHolder.tvPointUnit.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvPointUnit.setText(point.getUnit());
			viewHolder.tvPointUnit.setVisibility(View.VISIBLE);
        }
        //设置测点测量值
        viewHolder.tvPointValue.setVisibility(View.VISIBLE);
        // The value is always set and made visible here; the type-code branches below may hide it
        // or replace its text.
        viewHolder.tvPointValue.setText(point.getPointValue());
        // getDisplayButton() is a plain int, unlike getDisplayIcon() above, so it is never null.
        if (controlEnabled && point.getDisplayButton() == 1) {
            // A value of exactly "1" disables the switch button; any other value, including null
            // or "1.0", enables it.
            if("1".equals(point.getPointValue())){
                viewHolder.ivSwitchControlled.setEnabled(false);
            }else {
                viewHolder.ivSwitchControlled.setEnabled(true);
            }
            viewHolder.ivSwitchControlled.setVisibility(View.VISIBLE);
            // Switch clicks send control code "5"; this listener is never given an image view or
            // an initial state.
            viewHolder.ivSwitchControlled.setOnClickListener(new ControlClickListener(point, "5"));
        } else {
            viewHolder.ivSwitchControlled.setVisibility(View.GONE);
            viewHolder.ivSwitchControlled.setOnClickListener(null);
        }
        //消音、复位、自检、重启等控制类测点
        if ("40003".equals(point.getPointTypeCode())) {
            // Each of the four type codes in these branches shows its own icon and sends its own
            // code: 40003 sends "3", 40004 "4", 40005 "9" and 40006 "15". Value, unit and state
            // icon are hidden, and the switch button keeps whatever was set above.
            viewHolder.ivControlled.setVisibility(View.VISIBLE);
            viewHolder.ivControlled.setImageResource(R.drawable.icon_xiaoyin);
            viewHolder.ivPointState.setVisibility(View.GONE);
            viewHolder.tvPointValue.setVisibility(View.GONE);
            viewHolder.tvPointUnit.setVisibility(View.GONE);
            viewHolder.ivControlled.setOnClickListener(new ControlClickListener(point, "3"));
        } else if ("40004".equals(point.getPointTypeCode())) {
            viewHolder.ivControlled.setVisibility(View.VISIBLE);
            viewHolder.ivControlled.setImageResource(R.drawable.icon_fuwei);
            viewHolder.ivPointState.setVisibility(View.GONE);
            viewHolder.tvPointValue.setVisibility(View.GONE);
            viewHolder.tvPointUnit.setVisibility(View.GONE);
            viewHolder.ivControlled.setOnClickListener(new ControlClickListener(point, "4"));
        } else if ("40005".equals(point.getPointTypeCode())) {
            viewHolder.ivControlled.setVisibility(View.VISIBLE);
            viewHolder.ivControlled.setImageResource(R.drawable.icon_zijian);
            viewHolder.ivPointState.setVisibility(View.GONE);
            viewHolder.tvPointValue.setVisibility(View.GONE);
            viewHolder.tvPointUnit.setVisibility(View.GONE);
            viewHolder.ivControlled.setOnClickListener(new ControlClickListener(point, "9"));
        } else if ("40006".equals(point.getPointTypeCode())) {
            viewHolder.ivControlled.setVisibility(View.VISIBLE);
            viewHolder.ivControlled.setImageResource(R.drawable.icon_chongqi);
            viewHolder.ivPointState.setVisibility(View.GONE);
            viewHolder.tvPointValue.setVisibility(View.GONE);
            viewHolder.tvPointUnit.setVisibility(View.GONE);
            viewHolder.ivControlled.setOnClickListener(new ControlClickListener(point, "15"));
        } else if ("20300".equals(point.getPointTypeCode()) || "20100".equals(point.getPointTypeCode())) {
            //1=开,0=关
            viewHolder.ivControlled.setVisibility(View.VISIBLE);
            viewHolder.ivPointState.setVisibility(View.GONE);
            viewHolder.tvPointValue.setVisibility(View.GONE);
            viewHolder.tvPointUnit.setVisibility(View.GONE);
            // Also hides the switch button, even if controlEnabled and displayButton showed it
            // above.
            viewHolder.ivSwitchControlled.setVisibility(View.GONE);
            // The listener gets the icon and the current on/off state, but onClick only flips the
            // stored state and forwards code "5"; it does not redraw the icon.
            final ControlClickListener control = new ControlClickListener(point, "5");
            control.setImageView(viewHolder.ivControlled);
            // Only exactly "1" counts as on; "1.0", null or any other value draws the off icon.
            if ("1".equals(point.getPointValue())) {
                if ("20100".equals(point.getPointTypeCode())) {
                    viewHolder.ivControlled.setImageResource(R.drawable.icon_kai_wei);
                } else {
                    viewHolder.ivControlled.setImageResource(R.drawable.icon_kai);
                }
                control.setState(1);
            } else {
                if ("20100".equals(point.getPointTypeCode())) {
                    viewHolder.ivControlled.setImageResource(R.drawable.icon_he_wei);
                } else {
                    viewHolder.ivControlled.setImageResource(R.drawable.icon_guan);
                }
                control.setState(0);
            }
            // Type 20100 rows are display-only and have no click listener on their icon, while
            // 20300 rows toggle through code "5".
            if ("20100".equals(point.getPointTypeCode())) {
                viewHolder.ivControlled.setOnClickListener(null);
            } else {
                viewHolder.ivControlled.setOnClickListener(control);
            }
        } else if ("10800".equals(point.getPointTypeCode())) {
			viewHolder.ivControlled.setVisibility(View.GONE);
			viewHolder.ivPointState.setVisibility(View.VISIBLE);
			viewHolder.tvPointValue.setVisibility(View.VISIBLE);
			// With a non-blank value and no unit, the unit is derived from the value. A value
			// containing "-" has every dash removed and shows unit "C", exactly "0.0" shows no
			// unit, and anything else shows "L". For example, "-12.5" becomes "12.5" C and "30"
			// stays "30" L.
			if (StringUtils.isNotBlank(point.getPointValue())) {
				if (StringUtils.isBlank(point.getUnit())) {
					if (point.getPointValue().contains("-")) {
						viewHolder.tvPointUnit.setText("C");
						viewHolder.tvPointUnit.setVisibility(View.VISIBLE);
						viewHolder.tvPointValue.setText(point.getPointValue().replace("-", ""));
					} else if (point.getPointValue().equals("0.0")) {
						viewHolder.tvPointUnit.setText("A");
						viewHolder.tvPointUnit.setVisibility(View.INVISIBLE);
						viewHolder.tvPointValue.setText(point.getPointValue());
					} else {
						viewHolder.tvPointUnit.setText("L");
						viewHolder.tvPointUnit.setVisibility(View.VISIBLE);
						viewHolder.tvPointValue.setText(point.getPointValue());
					}
				} else {
					// With its own unit, the point keeps the value text set above and shows that
					// unit.
					viewHolder.tvPointUnit.setText(point.getUnit());
					viewHolder.tvPointUnit.setVisibility(View.VISIBLE);
				}
			} else {
				// A blank value keeps an invisible placeholder unit so the column width stays the
				// same.
				viewHolder.tvPointUnit.setText("A");
				viewHolder.tvPointUnit.setVisibility(View.INVISIBLE);
			}
        } else {
            // Fan and pump monitors show points without a switch button as a start/stop icon,
            // except the four type codes 15018 to 15021, which keep their text value.
            if (monitorType == RealTimeMonitorType.FAN || monitorType == RealTimeMonitorType.PUMP) {
                if (point.getDisplayButton() != 1) {
                    String pointValue = point.getPointValue();
                    if ("15018".equals(point.getPointTypeCode()) || "15019".equals(point.getPointTypeCode()) || "15020".equals(point.getPointTypeCode()) || "15021".equals(point.getPointTypeCode())) {
                        viewHolder.ivControlled.setVisibility(View.GONE);
                        viewHolder.ivControlled.setOnClickListener(null);
                        // tvPointValue and tvPointUnit are not touched here, so they keep the
                        // visibility set earlier in this bind.
                        viewHolder.ivPointState.setVisibility(View.VISIBLE);
                        viewHolder.tvPointValue.setText(pointValue);
                    } else {
                        viewHolder.ivPointState.setVisibility(View.GONE);
                        viewHolder.tvPointValue.setVisibility(View.GONE);
                        viewHolder.tvPointUnit.setVisibility(View.GONE);
                        viewHolder.ivControlled.setVisibility(View.VISIBLE);
                        viewHolder.ivControlled.setOnClickListener(null);
                        // A null pointValue, like values other than 0/0.0/1/1.0, leaves
                        // the icon from the recycled row in place.
                        if ("0".equals(pointValue) || "0.0".equals(pointValue)) {
                            viewHolder.ivControlled.setImageResource(R.drawable.icon_state_monitor_start);
                        } else if ("1".equals(pointValue) || "1.0".equals(pointValue)) {
                            viewHolder.ivControlled.setImageResource(R.drawable.icon_state_monitor_stop);
                        }
                    }
                } else {
                    // Points with a switch button keep the value and unit display, with the unit
                    // hidden but still taking space when it is blank.
                    viewHolder.ivControlled.setVisibility(View.GONE);
                    viewHolder.ivPointState.setVisibility(View.VISIBLE);
                    viewHolder.tvPointValue.setVisibility(View.VISIBLE);
                    if (StringUtils.isBlank(point.getUnit())) {
                        viewHolder.tvPointUnit.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.tvPointUnit.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Other monitor types, and a null monitorType, show every remaining point as a
                // plain value row; the three views that control-type rows hide are shown again
                // here.
                viewHolder.ivControlled.setVisibility(View.GONE);
                viewHolder.ivPointState.setVisibility(View.VISIBLE);
                viewHolder.tvPointValue.setVisibility(View.VISIBLE);
                if (StringUtils.isBlank(point.getUnit())) {
                    viewHolder.tvPointUnit.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.tvPointUnit.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertview;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null device or a null point list counts as zero children, so the group still draws.
        FireFightingDeviceVO vo = getGroup(groupPosition);
        if (vo == null) {
            return 0;
        }
        List<MeasurePointVO> measurePoints = vo.getMeasurePoints();
        if (measurePoints != null) {
            return measurePoints.size();
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertview, ViewGroup viewGroup) {
        GroupViewHolder viewHolder;
        if (convertview == null) {
            convertview = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_group, viewGroup, false);
            viewHolder = new GroupViewHolder();
            viewHolder.tvDeviceName = (TextView) convertview.findViewById(R.id.tvDeviceName);
            viewHolder.tvDeviceLoc = (TextView) convertview.findViewById(R.id.tvDeviceLoc);
            viewHolder.tvState = (TextView) convertview.findViewById(R.id.tvState);
            viewHolder.ivImg = (ImageView) convertview.findViewById(R.id.ivImg);
            viewHolder.ivState = (ImageView) convertview.findViewById(R.id.ivState);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertview.getTag();
        }
        // Any exception while binding, such as a null device, is printed, and the row is returned
        // with whatever the recycled view already showed.
        try {
            FireFightingDeviceVO vo = getGroup(groupPosition);
            viewHolder.tvDeviceName.setText(vo.getName());
            viewHolder.tvDeviceLoc.setText(vo.getImpPartName());
            viewHolder.tvState.setVisibility(View.VISIBLE);
            viewHolder.ivImg.setVisibility(View.VISIBLE);
            viewHolder.ivState.setVisibility(View.VISIBLE);
            // Device state "1" shows the offline icon in grey; any other value, including null,
            // shows online in green.
            if ("1".equals(vo.getState())) {
                viewHolder.ivState.setImageResource(R.drawable.icon_point_state_offline);
                viewHolder.tvState.setTextColor(Color.parseColor("#BFBFBF"));
                viewHolder.tvState.setText("离线");
            } else {
                viewHolder.ivState.setImageResource(R.drawable.icon_point_state_online);
                viewHolder.tvState.setTextColor(Color.parseColor("#8ED20D"));
                viewHolder.tvState.setText("在线");
            }
            // A blank device type leaves ivImg with the recycled row's icon; the listed type sids
            // get specific icons and any other non-blank sid gets the generic one.
            if (StringUtils.isNotBlank(vo.getDeviceTypeSid())) {
                if ("36543301".equals(vo.getDeviceTypeSid())) {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_wengan);
                } else if ("36543303".equals(vo.getDeviceTypeSid())) {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_yangan);
                } else if ("36543304".equals(vo.getDeviceTypeSid())) {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_shoubao);
                } else if ("36543307".equals(vo.getDeviceTypeSid())) {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_qiti);
                } else if ("36543302".equals(vo.getDeviceTypeSid())) {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_wenyan);
                } else if ("36543306".equals(vo.getDeviceTypeSid())) {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_shengguang);
                } else if ("36543308".equals(vo.getDeviceTypeSid())) {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_xiaofang);
                } else {
                    viewHolder.ivImg.setImageResource(R.drawable.icon_small_tongyong);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertview;
    }


    @Override
    public void clearDatas() {
        // The backup is emptied as well, so a later filter cannot bring back cleared devices; this
        // is skipped while no filter has run and devices is still null.
        if (devices != null) {
            // lock guards devices against performFiltering, which Filter runs on a worker thread.
            synchronized (lock) {
                devices.clear();
            }
        }
        super.clearDatas();
    }

    /**
     * Keeps the unfiltered backup in step with new data, so later filtering starts from the new
     * set; the new data reach it through appendDatas, which clearAndAppendData calls.
     */
    @Override
    public void clearAndAppendData(List<FireFightingDeviceVO> data) {
        if (devices != null) {
            synchronized (lock) {
                devices.clear();
            }
        }
        super.clearAndAppendData(data);
    }

    /**
     * A loaded page is added to the unfiltered backup too, so the next filter keeps its devices.
     */
    @Override
    public void appendDatas(List<FireFightingDeviceVO> data) {
        // A null page is skipped for the backup but still passed to super.
        if (devices != null && data != null) {
            synchronized (lock) {
                devices.addAll(data);
            }
        }
        super.appendDatas(data);
    }

    /**
     * Created on the first getFilter call and reused, so every filter request shares one Filter
     * and its queue.
     */
    private DeviceFilter filter;

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DeviceFilter();
        }
        return filter;
    }

    private final Object lock = new Object();

    /**
     * Matches devices whose name or location contains the query, ignoring case, and publishes the
     * result as the adapter's new data.
     */
    private class DeviceFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first pass copies the currently shown data as the full list; if no data has
            // loaded yet, the backup starts empty and grows only through appendDatas.
            if (devices == null) {
                synchronized (lock) {
                    devices = new ArrayList<>(getDatas());
                }
            }
            // A null or empty query publishes a copy of the whole backup, so the adapter's list
            // never shares the backup list itself.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    List<FireFightingDeviceVO> list = new ArrayList<>(devices);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Query and fields are lowercased with the same locale, and the match is a
                // substring test anywhere in the text, not only at the start; for example "hall"
                // matches "East Hall 2".
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<FireFightingDeviceVO> values;
                synchronized (lock) {
                    // The backup is copied under the lock and scanned outside it, so appends can
                    // proceed during the scan; they appear in the next filter pass.
                    values = new ArrayList<>(devices);
                }
                int count = values.size();
                List<FireFightingDeviceVO> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final FireFightingDeviceVO value = values.get(i);
                    final String name = value.getName();
                    final String location = value.getImpPartName();
                    // A device matching both name and location is added once, because the location
                    // test runs only when the name test fails.
                    if (StringUtils.isNotBlank(name) && name.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    } else if (StringUtils.isNotBlank(location) && location.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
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
            // Runs on the UI thread. The filtered list replaces the shown data without a notify,
            // so one notify follows below.
            ArrayList<FireFightingDeviceVO> filtered = (ArrayList<FireFightingDeviceVO>) results.values;
            clearAndAppendDataNotNotify(filtered);
            // Zero matches invalidate the list instead of just reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            if (filterResultListener != null) {
                // The listener receives the same list the adapter now shows.
                filterResultListener.onLoaded(filtered);
            }
        }
    }

    /**
     * Set only by the three-argument constructor.
     */
    private Handler handler;

    private FireFightingDeviceCallback filterResultListener;

    public void setFilterResultListener(FireFightingDeviceCallback filterResultListener) {
        this.filterResultListener = filterResultListener;
    }

    /**
     * Posting a message lets callers on any thread ask for a redraw; RefreshHandler2 runs
     * notifyDataSetChanged on the handler's thread.
     */
    public void requestRefresh() {
        handler.sendMessage(new Message());
    }


    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    private static class GroupViewHolder {
        private TextView tvDeviceName;
        private TextView tvDeviceLoc;
        private TextView tvState;
        private ImageView ivImg;
        private ImageView ivState;
    }

    private static class ChildViewHolder {
        private TextView tvPointName;
        private TextView tvPointValue;
        private TextView tvPointUnit;
        private ImageView ivGraphLine;
        private ImageView ivPointState;
        private ImageView ivSwitchControlled;
        private ImageView ivControlled;
        private LinearLayout llLoadMore;
    }

    /**
     * Receives the id of the device whose last loaded point was just drawn.
     */
    public interface LoadMoreListener {
        void onLoadMore(String groupId);
    }

    /**
     * Receives the clicked view, its point and a control code: "3", "4", "9" or "15" for
     * control-type points, and "5" for switch buttons and type 20300 icons.
     */
    public interface ControlListener {
        void onControlClick(View view, MeasurePointVO point, String controlCode);
    }

    /**
     * An inner class, so onClick reads the adapter's controlListener at click time rather than at
     * bind time.
     */
    class ControlClickListener implements View.OnClickListener {
        MeasurePointVO point;
        String code;
        int state = 0;
        ImageView imageView;

        public ControlClickListener(MeasurePointVO point, String code) {
            this.point = point;
            this.code = code;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onClick(View view) {
            // For code "5", the stored state flips from 0 to 1 or from 1 to 0 before the callback;
            // other codes leave it as it is.
            if (code.equals("5")) {
                if (state == 0) {
                    state = 1;
                } else if (state == 1) {
                    state = 0;
                }
            }
            // Clicks made before a ControlListener is set are dropped.
            if (controlListener != null) {
                controlListener.onControlClick(view, point, code);
            }
        }
    }
}
