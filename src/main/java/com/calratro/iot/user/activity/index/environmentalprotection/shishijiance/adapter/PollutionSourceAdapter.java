/*
 * List adapter for choosing a pollution source. Each row shows the source's name and a check icon,
 * visible only on the row whose id matches the current selection. setSelectedItem stores the
 * choice and rebinds the rows, and getSelected returns it, or null before any choice.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.PollutionSourceVO;

public class PollutionSourceAdapter extends PagingListAdapter<PollutionSourceVO> {

    private PollutionSourceVO selected;

    public PollutionSourceAdapter(Context context) {
        super(context);
    }

    public PollutionSourceVO getSelected() {
        return selected;
    }

    public void setSelectedItem(PollutionSourceVO item) {
        selected = item;
        // Rebinding is needed so that the row checked before loses its icon, not just so the new
        // row gains one.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameIconHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_selectpollution, null);
            holder = new NameIconHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
            convertView.setTag(holder);
        } else {
            holder = (NameIconHolder) convertView.getTag();
        }
        PollutionSourceVO item = getItem(position);
        holder.nameView.setText(item.getName());
        // A null selection hides every icon. Otherwise only a row whose getId() passes the !=
        // comparison as equal shows it.
        if (selected == null || selected.getId() != item.getId()) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class NameIconHolder {
        TextView nameView;
        ImageView iconView;
    }
}
