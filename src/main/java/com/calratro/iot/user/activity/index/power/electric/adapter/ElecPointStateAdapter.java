/*
 * Feeds an expandable list in which each group row is a DeviceEnergyVO, showing name, value, unit
 * and an online or offline icon. Each child row is one of that group's MeasurePointVO entries,
 * showing name, value, unit, a state icon, an optional curve icon and an optional switch button.
 * Clicks on the switch go to the registered OnPointClickListener. A Filter narrows the groups by a
 * case-insensitive name substring. On its first run it snapshots the current data into cachedData,
 * and after that the clear and append overrides keep the snapshot in step, so filtering works from
 * the full list and not from the last filtered result.
 */
package com.calratro.iot.user.activity.index.power.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.adapter.BaseExpandableAdapter;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.callback.DeviceEnergyCallback;
import com.calratro.iot.user.vo.DeviceEnergyVO;
import com.calratro.iot.user.vo.MeasurePointVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 电量状态
 */
public class ElecPointStateAdapter extends BaseExpandableAdapter<DeviceEnergyVO> implements Filterable {

	/**
	 * Receives a click on a child row's switch icon, together with the measure point bound to that
	 * row.
	 */
	public interface OnPointClickListener {

		void onPointClick(View v, MeasurePointVO point);

	}

	/**
	 * Read on every child bind. When true, the switch icon is shown and its click is wired; when
	 * false, it is hidden and its click handler removed. A change affects rows bound after it.
	 */
	private boolean showSwitch = false;
	private OnPointClickListener listener = null;

	/**
	 * Optional. It is given the published list after each filter run.
	 */
	private DeviceEnergyCallback filterCallback;
	/**
	 * Created on the first getFilter call and reused after that.
	 */
	private DataFilter filterInstance;
	/**
	 * Full unfiltered list, created lazily on the first filter run; until then it is null and the
	 * clear and append methods skip it.
	 */
	private List<DeviceEnergyVO> cachedData;
	/**
	 * Guards cachedData, since performFiltering runs on a worker thread while the clear and
	 * append methods run on the UI thread.
	 */
	private final Object lock = new Object();

	public ElecPointStateAdapter(Context context) {
		super(context);
	}

	public void setShowSwitch(boolean showSwitch) {
		this.showSwitch = showSwitch;
	}

	public void setPointClickListener(OnPointClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		DeviceEnergyVO deviceEnergy = getGroup(groupPosition);
		// A missing group gives zero children instead of an exception, and so does a group whose
		// point list is null.
		if (deviceEnergy == null) {
			return 0;
		}
		List<MeasurePointVO> pointList = deviceEnergy.getMeasurePoints();
		if (pointList != null) {
			return pointList.size();
		}
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getMeasurePoint(groupPosition, childPosition);
	}

	/**
	 * Returns null when childPosition is past the end of the list. Any exception on the way, such
	 * as a null group or a negative index reaching get, is printed and also gives null.
	 */
	public MeasurePointVO getMeasurePoint(int groupPosition, int childPosition) {
		try {
			DeviceEnergyVO deviceEnergy = getGroup(groupPosition);
			List<MeasurePointVO> pointList = deviceEnergy.getMeasurePoints();
			if (pointList != null && pointList.size() > childPosition) {
				return pointList.get(childPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置对应的子节点是否可选
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the expandable list report clicks on every child row.
		return true;
	}

	/**
	 * 方法需要返回对应的子节点的View <br>
	 * 参数同 {@link #getGroupView(int, boolean, View, ViewGroup)}
	 *
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder h;
		final MeasurePointVO point;
		// The views are inflated and cached in a ChildHolder tag only for a fresh row. Recycled
		// rows reuse the holder, so every view state below is set again on each call, replacing
		// what the row showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_child, parent, false);
			h = new ChildHolder();
			h.nameText = (TextView) convertView.findViewById(R.id.tvPointName);
			h.valueText = (TextView) convertView.findViewById(R.id.tvPointValue);
			h.unitText = (TextView) convertView.findViewById(R.id.tvPointUnit);
			h.graphLine = (ImageView) convertView.findViewById(R.id.ivGraphLine);
			h.pointState = (ImageView) convertView.findViewById(R.id.ivPointState);
			h.switchControlled = (ImageView) convertView.findViewById(R.id.ivSwitchControlled);
			convertView.setTag(h);
		} else {
			h = (ChildHolder) convertView.getTag();
		}
		point = getMeasurePoint(groupPosition, childPosition);
		h.nameText.setText(point.getName());
		h.valueText.setText(point.getPointValue());
		// 显示曲线图标
		h.graphLine.setVisibility(point.getDisplayIcon() != null && point.getDisplayIcon().intValue() == 1 ? View.VISIBLE : View.GONE);
		// 显示测点状态
		if ("1".equals(point.getState())) {
			h.pointState.setImageResource(R.drawable.icon_point_state_online);
		} else {
			h.pointState.setImageResource(R.drawable.icon_point_state_offline);
		}
		// 设置单位
		if (StringUtils.isBlank(point.getUnit())) {
			h.unitText.setText("A");
			h.unitText.setVisibility(View.INVISIBLE);
		} else {
			h.unitText.setText(point.getUnit());
			h.unitText.setVisibility(View.VISIBLE);
		}
		h.valueText.setVisibility(View.VISIBLE);
		// 显示遥控开关
		if (showSwitch) {
			h.switchControlled.setVisibility(View.VISIBLE);
			// Each bind creates a new listener that holds this row's point, so a recycled view
			// reports the point it shows now and not the one it was first bound to.
			h.switchControlled.setOnClickListener(new PointClickListener(point));
		} else {
			h.switchControlled.setVisibility(View.GONE);
			// Removing the listener keeps a hidden switch on a recycled row from firing for an old
			// point.
			h.switchControlled.setOnClickListener(null);
		}
		return convertView;
	}

	class PointClickListener implements View.OnClickListener {

		MeasurePointVO point;

		public PointClickListener(MeasurePointVO point) {
			this.point = point;
		}

		@Override
		public void onClick(View v) {
			// The adapter's listener is read at click time, so a listener set after binding still
			// gets the click. With none set, the click is ignored.
			if (listener != null) {
				listener.onPointClick(v, point);
			}
		}

	}

	/**
	 * 方法需要返回组的View（用来展示组的那一行） <br>
	 * 参数:
	 *
	 * <ol>
	 * <li>groupPosition 组节点的标识</li>
	 * <li>isExpanded 是否展开状态</li>
	 * <li>convertView 可重用的对应的组的View</li>
	 * <li>parent 上级对象</li>
	 * </ol>
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.exlist_power_state_group, parent, false);
			h = new GroupHolder();
			h.nameText = (TextView) convertView.findViewById(R.id.tv_terminal_name);
			h.valueText = (TextView) convertView.findViewById(R.id.tv_terminal_value);
			h.unitText = (TextView) convertView.findViewById(R.id.tv_terminal_unit);
			convertView.setTag(h);
		} else {
			h = (GroupHolder) convertView.getTag();
		}
		// Any exception while filling the row, such as a null group, is printed, and the row is
		// returned with whatever text it last held.
		try {
			DeviceEnergyVO deviceEnergy = getGroup(groupPosition);
			h.nameText.setText(deviceEnergy.getName());
			// Only the literal text "null" is replaced with "0". A Java null value goes to setText
			// unchanged.
			if (!"null".equals(deviceEnergy.getValue())) {
				h.valueText.setText(deviceEnergy.getValue());
			} else {
				h.valueText.setText("0");
			}
			h.unitText.setText(deviceEnergy.getUnit());

			// 显示终端状态
			if ("1".equals(deviceEnergy.getState())) {
				// The terminal's state icon is drawn to the right of the unit text: "1" means
				// online and anything else means offline.
				h.unitText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_point_state_online, 0);
			} else {
				h.unitText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_point_state_offline, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public void clearDatas() {
		// Empties the unfiltered cache too, so a later filter run does not bring back cleared
		// groups. Before the first filter run there is no cache to clear.
		if (cachedData != null) {
			synchronized (lock) {
				cachedData.clear();
			}
		}
		super.clearDatas();
	}

	@Override
	public void clearAndAppendData(List<DeviceEnergyVO> datas) {
		// Keeps the unfiltered list equal to the new data so the next filter runs over it and not
		// over stale items; the new data reach it through appendDatas, which clearAndAppendData calls.
		if (cachedData != null) {
			synchronized (lock) {
				cachedData.clear();
			}
		}
		super.clearAndAppendData(datas);
	}

	@Override
	public void appendDatas(List<DeviceEnergyVO> datas) {
		// A loaded page is added to the unfiltered list too, so the next filter keeps its items.
		if (cachedData != null && datas != null) {
			synchronized (lock) {
				cachedData.addAll(datas);
			}
		}
		super.appendDatas(datas);
	}

	private static class ChildHolder {

		private TextView nameText, valueText, unitText;
		private ImageView graphLine, pointState, switchControlled;

	}

	private static class GroupHolder {

		private TextView nameText, valueText, unitText;

	}

	@Override
	public Filter getFilter() {
		if (filterInstance == null) {
			filterInstance = new DataFilter();
		}
		return filterInstance;
	}

	private class DataFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// The first run copies the adapter's current data as the unfiltered baseline, and
			// later runs reuse it.
			if (cachedData == null) {
				synchronized (lock) {
					cachedData = new ArrayList<>(getDatas());
				}
			}
			// A null or empty constraint returns a copy of the whole baseline, which undoes any
			// earlier filter.
			if (prefix == null || prefix.length() == 0) {
				synchronized (lock) {
					List<DeviceEnergyVO> list = new ArrayList<>(cachedData);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Matching is a case-insensitive substring test, not a prefix test. With the
				// constraint "Pump", the name "Main pump 2" matches because both are lowercased
				// before contains. Groups with blank names never match.
				String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
				List<DeviceEnergyVO> values;
				// The baseline is copied under the lock and scanned outside it, so the UI-thread
				// append and clear calls wait only for the copy.
				synchronized (lock) {
					values = new ArrayList<>(cachedData);
				}
				int count = values.size();
				List<DeviceEnergyVO> newValues = new ArrayList<DeviceEnergyVO>(count);
				for (int i = 0; i < count; i++) {
					DeviceEnergyVO item = values.get(i);
					String itemName = item.getName();
					if (StringUtils.isNotBlank(itemName)) {
						itemName = itemName.toLowerCase(Locale.CHINA);
						if (itemName.contains(prefixString)) {
							newValues.add(item);
						}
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
			ArrayList<DeviceEnergyVO> values = (ArrayList<DeviceEnergyVO>) results.values;
			// Uses the replace that does not notify instead of clearAndAppendData, because that
			// override here would empty the cached baseline. One notification follows: changed
			// when groups remain, invalidated when the result is empty.
			clearAndAppendDataNotNotify(values);
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
			if (filterCallback != null) {
				// The callback gets the same list that the adapter now shows.
				filterCallback.onLoaded(values);
			}
		}
	}

	public void setFilterCallback(DeviceEnergyCallback filterCallback) {
		this.filterCallback = filterCallback;
	}
}
