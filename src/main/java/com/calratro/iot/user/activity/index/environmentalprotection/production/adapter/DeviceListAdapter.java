/*
 * Renders facility rows and filters them by name. The paging base class holds the rows on screen,
 * and the first filter call copies them into devices. After that, clearDatas, clearAndAppendData
 * and appendDatas update that copy too, so each filter searches every loaded row rather than the
 * previous filtered subset. DeviceFilter builds its result on Filter's worker thread from a copy
 * of devices taken under lock. publishResults then puts that result in place of the visible rows.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.production.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DevicesVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <h3>DeviceListAdapter</h3>
 * <p>设施列表适配器</p>
 */
public class DeviceListAdapter extends PagingListAdapter<DevicesVO> implements Filterable {

    /**
     * Guards devices, which the filter reads on its worker thread while the UI thread clears or
     * extends it.
     */
    private final Object lock = new Object();
    /**
     * Snapshot of the data taken on the first filter call and kept in step with the data loaded
     * afterwards. Every later filter works on this snapshot, not on the live adapter data.
     */
    private List<DevicesVO> devices;
    /**
     * Created lazily by getFilter and reused for every later filter request.
     */
    private DeviceFilter filter;

    public DeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public void clearDatas() {
        // Before the first filter there is no copy yet, so only the base class rows change.
        if (devices != null) {
            synchronized (lock) {
                devices.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<DevicesVO> datas) {
        // A refresh empties the snapshot too; the new rows reach it through appendDatas, which
        // clearAndAppendData calls, so filtering starts from the latest full list.
        if (devices != null) {
            synchronized (lock) {
                devices.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public void appendDatas(List<DevicesVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (devices != null && datas != null) {
            // A null page is passed to the base class without touching the copy.
            synchronized (lock) {
                devices.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view brings back its holder from the tag; a new view is inflated and its
        // children are looked up once.
        ViewHolder viewHolder = null;
        if(convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_facilities, null);
            viewHolder = new ViewHolder();

            viewHolder.numberView = (TextView)convertView.findViewById(R.id.tvNumber);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            viewHolder.statusView = (TextView)convertView.findViewById(R.id.tvRelation);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
            viewHolder.pollutionSourceView = (TextView) convertView.findViewById(R.id.tvPollutionSourceName);
            convertView.setTag(viewHolder);
        }
        DevicesVO device = getItem(position);
        viewHolder.numberView.setText(device.getNum());
        viewHolder.nameView.setText(device.getName());
        // A blank main status name shows "备" instead.
        if(StringUtils.isNotBlank(device.getMainStatusName())){
            viewHolder.statusView.setText(device.getMainStatusName());
        }else{
            viewHolder.statusView.setText("备");
        }
        viewHolder.pollutionSourceView.setText(device.getPollutionSourceName());
        // Without a stream address the icon shows the off image and its listener is removed;
        // otherwise a recycled view could keep the listener of a row that had video.
        if ( TextUtils.isEmpty(device.getHlsAddr())) {
            viewHolder.iconView.setImageResource(R.drawable.shipin_off);
            viewHolder.iconView.setOnClickListener(null);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.shipin_nor);
            viewHolder.iconView.setOnClickListener(new VideoClickListener(DeviceListAdapter.this, device));
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DeviceFilter();
        }
        return filter;
    }


    class ViewHolder {
        TextView numberView;
        TextView nameView;
        TextView statusView;
        TextView pollutionSourceView;
        ImageView iconView;
    }

    private class DeviceFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // 首次过滤时保存完整数据
            if (devices == null) {
                synchronized (lock) {
                    // The copy is taken once, from the rows the base holds at that moment; later
                    // data changes reach it through the overridden methods.
                    devices = new ArrayList<DevicesVO>(getDatas());
                }
            }
            // An empty or null query returns a copy of every loaded row, which restores the list
            // after the search text is erased.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<DevicesVO> list;
                synchronized (lock) {
                    list = new ArrayList<DevicesVO>(devices);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // This is a case-insensitive substring test on the name: the query "pump" keeps
                // "Main Pump 2" and skips any row whose name is blank.
                String filterString = constraint.toString().toLowerCase(Locale.CHINA);
                List<DevicesVO> localDevices;
                synchronized (lock) {
                    // Copying under the lock lets the loop run without holding it while the UI
                    // thread changes devices.
                    localDevices = new ArrayList<DevicesVO>(devices);
                }
                int count = localDevices.size();
                ArrayList<DevicesVO> newDevices = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    DevicesVO localDevice = localDevices.get(i);
                    String matchVal = localDevice.getName();
                    if (StringUtils.isNotBlank(matchVal) && matchVal.toLowerCase(Locale.CHINA).contains(filterString)) {
                        newDevices.add(localDevice);
                    }
                }
                results.values = newDevices;
                results.count = newDevices.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result replaces the visible rows through clearAndAppendDataNotNotify; a
            // non-empty result then signals a change, and an empty one invalidates the data set.
            final ArrayList<DevicesVO> data = (ArrayList<DevicesVO>) results.values;
            clearAndAppendDataNotNotify(data);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
