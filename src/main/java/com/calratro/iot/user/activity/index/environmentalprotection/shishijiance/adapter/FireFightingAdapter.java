/*
 * Expandable list adapter over fire-fighting devices. Each group row shows a name label, and each
 * group exposes one child row built from the remote-control layout. getChild looks up the device's
 * measure points by position and returns null instead of throwing. Both view methods reuse
 * recycled rows through holders stored in the view tag.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.adapter.BaseExpandableAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;

import java.util.List;

public class FireFightingAdapter extends BaseExpandableAdapter<FireFightingDeviceVO> {

    public FireFightingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports exactly one child, whatever its measure point list holds, so the
        // list only ever asks for child 0 of each group.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null device or list, a position at or past the end, or any exception from the lookup
        // all give null. For example, two points and childPosition 2 gives null.
        try {
            FireFightingDeviceVO deviceVO = getGroup(groupPosition);
            List<MeasurePointVO> children = deviceVO.getMeasurePoints();
            if (children != null && children.size() > childPosition) {
                return children.get(childPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled row already carries its GroupHolder in its tag, so the TextView lookup runs
        // once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_group, parent, false);
            holder = new GroupHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvDeviceName);
            convertView.setTag(holder);
        }else {
            holder = (GroupHolder) convertView.getTag();
        }
        try {
            FireFightingDeviceVO group = getGroup(groupPosition);
            holder.nameView.setText("1楼母排");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        RemoteControlHolder holder;
        // Child rows use the same reuse pattern: the holder is stored in the tag of a newly
        // inflated row and read back from a recycled one.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_shipinjiance_remotecontrol, parent, false);
            holder = new RemoteControlHolder();

            convertView.setTag(holder);
        } else {
            holder = (RemoteControlHolder) convertView.getTag();
        }
        return convertView;
    }

    private static class GroupHolder {
        TextView nameView;
    }

    private static class RemoteControlHolder {

    }
}
