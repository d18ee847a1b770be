/*
 * Recycler adapter whose view type is the numeric point type of each record. The type maps through
 * PointRecType to a wave holder for WATER_LEVEL and to a dashboard holder for every other type.
 * Both holders are bound through BaseViewHolder2.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;
import com.calratro.iot.user.adapter.banner.MeasurePointDashboardHolder;
import com.calratro.iot.user.adapter.banner.WaveViewHolder;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.enums.PointRecType;

/**
 * 测点 Adapter
 */
public class MeasurePointDashboardAdapter extends BaseRecyclerAdapter<MeasurePointRec> {
    public MeasurePointDashboardAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Any type that does not resolve to WATER_LEVEL, including the 0 returned for a blank
        // point type, gets the dashboard layout.
        PointRecType pointRecType = PointRecType.getPointRecType(viewType);
        if (pointRecType == PointRecType.WATER_LEVEL) {
            View view = inflater.inflate(R.layout.listitem_measurepoint_waveview1, parent, false);
            return new WaveViewHolder(getContext(), view);
        } else {
            View view = inflater.inflate(R.layout.listitem_measurepoint_dashboardview1, parent, false);
            return new MeasurePointDashboardHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder2) holder).bind(getItem(position), getContext());
    }

    @Override
    public int getItemViewType(int position) {
        MeasurePointRec rec = getItem(position);
        // A blank point type returns 0. A non-numeric point type makes Integer.valueOf throw
        // NumberFormatException.
        if (StringUtils.isNotBlank(rec.getPointType())) {//水位，获取图表类型
            return Integer.valueOf(rec.getPointType());
        }
        return 0;
    }
}
