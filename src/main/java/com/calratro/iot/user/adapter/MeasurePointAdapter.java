/*
 * List adapter for measurement points. Each row is either a wave view for the WATER_LEVEL type or
 * a pressure dashboard, chosen from the record's data_type. A recycled view is reused only when
 * its root id matches the needed kind; otherwise a new layout is inflated. The value string is
 * parsed to a float, with a second try after stripping '%', and drives the wave progress or the
 * dashboard reading and arc color. Filtering by name or position uses a snapshot, sourceDatas,
 * captured on the first run and kept in step by clearDatas, clearAndAppendData and appendDatas
 * under a lock.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.enums.PointRecType;
import com.calratro.iot.user.widget.dashboard.DashboardStripe;
import com.calratro.iot.user.widget.dashboard.DashboardView;
import com.calratro.iot.user.widget.waveview.WaveView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 测点 Adapter
 */
public class MeasurePointAdapter extends PagingListAdapter<MeasurePointRec> implements Filterable {
    /**
     * Created on first request and reused, so the snapshot is shared across queries.
     */
    private MeasurePointFilter filter;
    /**
     * 锁对象
     */
    private final Object lock = new Object();
    /**
     * 数据源，原始数据
     */
    private List<MeasurePointRec> sourceDatas;

    /** 数值格式化对象 */
    final NumberFormat numberFormat = NumberFormat.getInstance();

    public MeasurePointAdapter(Context context) {
        super(context);
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeasurePointViewHolder holder;
        MeasurePointRec rec = getItem(position);
        PointRecType recType = null;
        // A blank data_type leaves recType null, which takes the dashboard path. A non-numeric
        // data_type makes Integer.valueOf throw NumberFormatException.
        if (StringUtils.isNotBlank(rec.getData_type())) {
            recType = PointRecType.getPointRecType(Integer.valueOf(rec.getData_type()));
        }
        if (convertView != null) {
            if (recType == PointRecType.WATER_LEVEL) {
                // The root id tells which layout a recycled view holds. A view of the other kind
                // is dropped and a new one is inflated with a new holder.
                if (convertView.getId() == R.id.viewWave) {
                    holder = (MeasurePointViewHolder) convertView.getTag();
                } else {
                    holder = new MeasurePointViewHolder();
                    convertView = bindWaveView(holder);
                }
            } else {
                if (convertView.getId() == R.id.viewDashboard) {
                    holder = (MeasurePointViewHolder) convertView.getTag();
                } else {
                    holder = new MeasurePointViewHolder();
                    convertView = bindDashboardView(holder, rec.getData_type());
                }
            }
        } else {
            holder = new MeasurePointViewHolder();
            if (recType == PointRecType.WATER_LEVEL) {
                convertView = bindWaveView(holder);
            } else {
                convertView = bindDashboardView(holder, rec.getData_type());
            }
        }
        holder.nameView.setText(rec.getName());
        holder.positionView.setText(rec.getPosition());
        //解析数值
        float value = 0;
        // A blank value stays 0. For example, "45%" fails the first parse and yields 45.0 on the
        // second, while "abc" fails both and stays 0.
        if (StringUtils.isNotBlank(rec.getValue())) {
            try {
                value = Float.parseFloat(rec.getValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                try {
                    value = Float.parseFloat(rec.getValue().replace("%", ""));
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
            }
        }
        if (recType == PointRecType.WATER_LEVEL) {
            // The cast to long truncates, so 45.9 shows as 45 on a wave whose maximum is 100.
            holder.waveView.setProgress((long) value);
        } else {
            holder.dashboardView.setRealTimeValue(value);
            // The arc color follows the same three bands as the stripes set in bindDashboardView.
            // For example, 0.8 falls in (0.4, 1.0] and gets the blue arc, and 1.2 gets the red
            // one.
            if(value<=0.4F){
                holder.dashboardView.setArcColor(Color.parseColor("#228B22"));
            }else if(value>0.4F&&value<=1.0F){
                holder.dashboardView.setArcColor(Color.parseColor("#6EACE4"));
            }else{
                holder.dashboardView.setArcColor(Color.parseColor("#FF4400"));
            }
        }
        return convertView;
    }

    private View bindWaveView(MeasurePointViewHolder holder) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_measurepoint_waveview, null);
        holder.positionView = (TextView) convertView.findViewById(R.id.tvPosition);
        holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
        holder.waveValueView = (TextView) convertView.findViewById(R.id.tvWaveViewValue);
        // waveView is taken from the inflated layout.
        holder.waveView = findWaveView(convertView);
        // A maximum of 100 lets the parsed value act directly as a percentage fill.
        holder.waveView.setMax(100);
        holder.waveView.setWaveColor(ContextCompat.getColor(getContext(),R.color.light_blue));
        // The listener keeps the percentage text under the wave in step with the wave's progress.
        holder.waveView.setProgressListener(new WaveValueListener(holder.waveValueView));
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Depth-first search that returns the first WaveView found at or under the given view, or null
     * if there is none.
     */
    private WaveView findWaveView(View view) {
        if (view instanceof WaveView) {
            return (WaveView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WaveView found = findWaveView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View bindDashboardView(MeasurePointViewHolder holder, String dataType) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_measurepoint_dashboardview, null);
        holder.positionView = (TextView) convertView.findViewById(R.id.tvPosition);
        holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
        holder.dashboardView = (DashboardView) convertView.findViewById(R.id.dashboardView);
        holder.dashboardView.setRadius(110);
        holder.dashboardView.setArcColor(Color.parseColor("#6EACE4"));
        holder.dashboardView.setTextColor(Color.parseColor("#212121"));
        holder.dashboardView.setBgColor(Color.parseColor("#ffffff"));
        holder.dashboardView.setStartAngle(150);
        holder.dashboardView.setPointerRadius(80);
        holder.dashboardView.setCircleRadius(8);
        holder.dashboardView.setSweepAngle(240);
        holder.dashboardView.setBigSliceCount(8);
        // The dial runs from 0 to 1.6, with its header titled MPa, over a 240-degree sweep that
        // starts at 150 degrees.
        holder.dashboardView.setMaxValue(1.6f);
        holder.dashboardView.setMeasureTextSize(14);
        holder.dashboardView.setHeaderRadius(50);
        holder.dashboardView.setHeaderTitle("MPa");
        holder.dashboardView.setHeaderTextSize(16);
        holder.dashboardView.setStripeWidth(20);
        List<DashboardStripe> stripes = new ArrayList<>();
        // The stripes cover the whole sweep: 150+61=211, 211+90=301, 301+89=390, and 390 is
        // 150+240. At 150 degrees per 1.0 MPa, 0.4 maps to 150+60=210 and 1.0 maps to 150+150=300.
        // So the bands roughly match the 0.4 and 1.0 color thresholds used in getView.
        stripes.add(new DashboardStripe(150, 61, Color.parseColor("#228B22")));
        stripes.add(new DashboardStripe(211, 90, Color.parseColor("#6EACE4")));
        stripes.add(new DashboardStripe(301, 89, Color.parseColor("#FF4400")));
        holder.dashboardView.setStripeHighlightColorAndRange(stripes);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void clearDatas() {
        if (sourceDatas != null) {
            synchronized (lock) {
                // The snapshot is emptied with the shown rows, so clearing is not undone when the
                // next query is published.
                sourceDatas.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<MeasurePointRec> list) {
        // The snapshot is replaced together with the shown rows, so filtering uses the new data;
        // the new rows reach it through appendDatas, which clearAndAppendData calls.
        if (sourceDatas != null) {
            synchronized (lock) {
                sourceDatas.clear();
            }
        }
        super.clearAndAppendData(list);
    }

    @Override
    public void appendDatas(List<MeasurePointRec> list) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (sourceDatas != null && list != null) {
            synchronized (lock) {
                sourceDatas.addAll(list);
            }
        }
        super.appendDatas(list);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MeasurePointFilter();
        }
        return filter;
    }

    private class MeasurePointFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The snapshot is taken from the rows shown at the first filter run. Later loads reach
            // it through the overrides above.
            if (sourceDatas == null) {
                synchronized (lock) {
                    sourceDatas = new ArrayList<>(getDatas());
                }
            }
            // An empty or null query republishes a copy of the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<MeasurePointRec> list = new ArrayList<>(sourceDatas);
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test on the name, then on the position.
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);
                final List<MeasurePointRec> values;
                synchronized (lock) {
                    values = new ArrayList<>(sourceDatas);
                }
                final int count = values.size();
                List<MeasurePointRec> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    MeasurePointRec value = values.get(i);
                    //根据监测点名称、位置过滤
                    final String measurePointName = value.getName();
                    final String measurePointPosition = value.getPosition();
                    // The else-if adds each record at most once. For example, with the query
                    // "pump", a record named "Pump A" matches on its name, and a record named "P2"
                    // whose position is "pump room" matches on its position.
                    if (StringUtils.isNotBlank(measurePointName)
                            && measurePointName.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    } else if (StringUtils.isNotBlank(measurePointPosition)
                            && measurePointPosition.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<MeasurePointRec> values = (ArrayList<MeasurePointRec>) results.values;
            // The base method is used here instead of the overridden clearAndAppendData.
            MeasurePointAdapter.this.clearAndAppendDataNotNotify(values);
            // A non-empty result refreshes the list. An empty one reports the data set as
            // invalidated, as BaseAdapter defines for data that is no longer valid.
            if (results.count > 0) {
                MeasurePointAdapter.this.notifyDataSetChanged();
            } else {
                MeasurePointAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Holds the views of one row. Only one of waveView and dashboardView is set, depending on the
     * layout that was inflated.
     */
    class MeasurePointViewHolder {
        TextView positionView;
        TextView nameView;
        TextView waveValueView;
        WaveView waveView;
        DashboardView dashboardView;
    }

    class WaveValueListener implements WaveView.WaveProgressListener {
        private TextView valueView;
        public WaveValueListener(TextView valueView) {
            this.valueView = valueView;
        }
        @Override
        public void onProgress(boolean isCompleted, long progress, long max) {
            // The float casts avoid long division. For example, progress 1 with max 3 shows
            // "33.33%" rather than "0%". A max of 0 yields a NaN or infinite value in the text.
            valueView.setText(numberFormat.format((float)progress/(float)max*100) + "%");
        }
    }
}
