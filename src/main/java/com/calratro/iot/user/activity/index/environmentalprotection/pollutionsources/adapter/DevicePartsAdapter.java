/*
 * Shows paged device parts as list rows and filters them by name. getView binds each row and
 * attaches three listeners from this package: two PartStatusClickListener instances on the
 * main/backup radio buttons, which report through the public listener field, and a
 * RealTimeDataClickListener on the state layout. Filtering keeps a full snapshot in filteredList.
 * The clear and append overrides keep that snapshot in step with the loaded pages, while the
 * filter replaces the displayed items with its matches.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DevicePartsVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DevicePartsAdapter extends PagingListAdapter<DevicePartsVO> implements Filterable {

    public DevicePartsAdapter(Context context,OnPartActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as the tag, so the view lookups run only
        // once per inflated row.
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_facilities_devices, null);
            viewHolder = new ViewHolder();
            viewHolder.numberView = convertView.findViewById(R.id.tvNumber);
            viewHolder.nameView = convertView.findViewById(R.id.tvName);
            viewHolder.stateView = convertView.findViewById(R.id.tvState);
            viewHolder.ratedPowerView = convertView.findViewById(R.id.tvEDing);
            viewHolder.suspendPowerView = convertView.findViewById(R.id.tvTingChangGong);
            viewHolder.suspendElectricityView = convertView.findViewById(R.id.tvTingChangDin);
            viewHolder.iconView = convertView.findViewById(R.id.ivIcon);
            viewHolder.stateLayout = convertView.findViewById(R.id.llDeviceState);
            viewHolder.radioGroup = convertView.findViewById(R.id.rgZhuFu);
            convertView.setTag(viewHolder);
        }
        final DevicePartsVO model = getItem(position);
        viewHolder.numberView.setText(model.getNum());
        viewHolder.nameView.setText(model.getName());
        viewHolder.stateView.setText(model.getStateName());
        // Each of the three power readings is shown as its value followed by " KW", so a rated
        // power of 15 reads "15 KW".
        viewHolder.ratedPowerView.setText(model.getRatedPower() + " KW");
        viewHolder.suspendPowerView.setText(model.getSuspendPower() + " KW");
        viewHolder.suspendElectricityView.setText(model.getSuspendElectricity() + " KW");
        // A main status of 2 checks rbFu, and every other value, including 1, checks rbZhu. These
        // match the 2 and 1 that PartStatusClickListener reports.
        if (model.getMainStatus() == 2) {
            viewHolder.radioGroup.check(R.id.rbFu);
        } else {
            viewHolder.radioGroup.check(R.id.rbZhu);
        }
        // Listeners are rebuilt on every bind because a recycled row must act on its new item and
        // holder, not on the one it showed before.
        viewHolder.radioGroup.findViewById(R.id.rbZhu).setOnClickListener(new PartStatusClickListener(this, viewHolder, model));
        viewHolder.radioGroup.findViewById(R.id.rbFu).setOnClickListener(new PartStatusClickListener(this, viewHolder, model));
        viewHolder.stateLayout.setOnClickListener(new RealTimeDataClickListener(this, model));
        return convertView;
    }

    /**
     * Guards filteredList, which the filter's worker thread creates and copies while the adapter's
     * data methods change it on the calling thread.
     */
    private final Object lock = new Object();

    // Copy of all items, taken when filtering first runs; the adapter itself
    // then only holds the filtered items.
    private List<DevicePartsVO> filteredList;

    /**
     * <p>Keeps the items whose name contains the query, ignoring case.</p>
     */
    private PartsFilter filter;

    @Override
    public void clearDatas() {
        // Before the first filter run there is no snapshot, so only the displayed items are
        // cleared.
        if (filteredList != null) {
            synchronized (lock) {
                filteredList.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<DevicePartsVO> datas) {
        // A refresh empties the snapshot too; the new rows reach it through appendDatas, which
        // clearAndAppendData calls, so filtering starts from the latest full list.
        if (filteredList != null) {
            synchronized (lock) {
                filteredList.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public void appendDatas(List<DevicePartsVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (filteredList != null && datas != null) {
            synchronized (lock) {
                filteredList.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    @Override
    public Filter getFilter() {
        // Built on first request and then reused for the adapter's lifetime.
        if (filter == null) {
            filter = new PartsFilter();
        }
        return filter;
    }

    private class PartsFilter extends Filter {

        /**
         * Runs off the UI thread. A null or empty query returns a copy of the whole snapshot, so
         * clearing the search restores every loaded item.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken only on the first filter run; the items loaded afterwards
            // reach it through clearDatas, clearAndAppendData and appendDatas.
            if (filteredList == null) {
                synchronized (lock) {
                    filteredList = new ArrayList<>(getDatas());
                }
            }

            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<DevicePartsVO> list = new ArrayList<>(filteredList);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test: the query "Pump" becomes "pump"
                // and keeps a part named "Water PUMP 2".
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);

                List<DevicePartsVO> values;
                synchronized (lock) {
                    // Copying under the lock lets the loop below run without holding it while
                    // pages are still being appended.
                    values = new ArrayList<>(filteredList);
                }
                int count = values.size();

                ArrayList<DevicePartsVO> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    DevicePartsVO value = values.get(i);
                    String valueText = value.getName();

                    // A part with a blank name never matches a non-empty query.
                    if (StringUtils.isNotBlank(valueText) && valueText.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        /**
         * Runs on the UI thread. It hands the matches to clearAndAppendDataNotNotify and then
         * notifies once: changed when any rows remain, invalidated when none do.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clearAndAppendDataNotNotify((ArrayList<DevicePartsVO>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Receives the role chosen for a part through the radio buttons: state 2 for rbFu, 1 for
     * rbZhu.
     */
    public interface OnPartActionListener {
        void onPartAction(int state, DevicePartsVO vo);
    }

    /**
     * Set only by the constructor and read directly by PartStatusClickListener.
     */
    public OnPartActionListener listener;


    /**
     * Caches a row's child views. It is package-visible so PartStatusClickListener can read and
     * set the radio group it holds.
     */
    class ViewHolder {
        TextView ratedPowerView;
        TextView numberView;
        TextView nameView;
        TextView stateView;
        TextView suspendPowerView;
        TextView suspendElectricityView;
        ImageView iconView;
        LinearLayout stateLayout;
        RadioGroup radioGroup;
    }
}
