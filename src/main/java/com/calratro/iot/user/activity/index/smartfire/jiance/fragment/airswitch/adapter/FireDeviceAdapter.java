/*
 * Renders each FireFightingDeviceVO as one list row with its device name and, when the count is
 * positive, a task-count badge. getView reuses recycled rows through a DeviceViewHolder kept in
 * the view tag, then restyles the row from the item's select flag.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

/**
 * 定时任务设备列表
 *
 */
public class FireDeviceAdapter extends BaseListAdapter<FireFightingDeviceVO> {

	public FireDeviceAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DeviceViewHolder holder = null;
		// A null view means there is no row to recycle, so a new one is inflated and its holder
		// cached with setTag; a recycled row already carries its holder.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_timing_task_left, null);
			holder = new DeviceViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (DeviceViewHolder)view.getTag();
		}
		FireFightingDeviceVO data = getItem(position);
		// A null item returns the row unchanged, so it keeps whatever the previous binding showed.
		if (data == null) return view;
		
		holder.nameText.setText(data.getDeviceName());
		// Both branches set all four styles, so a recycled row never keeps the selected look of
		// the item it showed before.
		if (data.isSelect()) {
			holder.itemLayout.setBackgroundResource(R.color.defaultSkinColor);
			holder.nameText.setTextColor(Color.WHITE);
			holder.countText.setTextColor(getContext().getResources().getColor(R.color.defaultSkinColor));
			holder.countText.setBackgroundResource(R.drawable.bg_tag_white);
		} else {
			holder.itemLayout.setBackgroundResource(R.color.transparent);
			holder.nameText.setTextColor(Color.DKGRAY);
			holder.countText.setTextColor(Color.WHITE);
			holder.countText.setBackgroundResource(R.drawable.bg_tag_blue);
		}
		// A count of 3 shows "3" in the badge; 0 or less hides it with GONE so it takes no space.
		if (data.getTaskCount() > 0) {
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(""+data.getTaskCount());
		} else {
			holder.countText.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Looks up the row's views once when the row is created, so rebinding needs no findViewById
	 * calls.
	 */
	class DeviceViewHolder{
		public View rootView;
		public TextView nameText;
		public TextView countText;
		public RelativeLayout itemLayout;
		public DeviceViewHolder(View view) {
			rootView = view;
			nameText = (TextView)view.findViewById(R.id.tvContent);
			countText = (TextView)view.findViewById(R.id.tvNum);
			itemLayout = (RelativeLayout) view.findViewById(R.id.viewDevice);
		}
	}
}
