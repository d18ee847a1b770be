/*
 * Recycler adapter for measurement points whose view type is the numeric point type. The type's
 * decimal digits are prefix-matched against the WATER_LEVEL2 and WATER_LEVEL3 type strings to
 * choose a wave holder or a dashboard holder. Any other type gets an empty placeholder row, which
 * onBindViewHolder leaves unbound.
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
public class MeasurePointWaterAdapter extends BaseRecyclerAdapter<MeasurePointRec> {
    public MeasurePointWaterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PointRecType pointRecType = PointRecType.getPointRecType(viewType);
        // The view type's decimal text is what the prefix checks below compare.
        String dataTypeString =String.valueOf(viewType);
        if (StringUtils.isNotBlank(dataTypeString)) {
            // Matching is by prefix, so a type whose digits begin with the WATER_LEVEL2 type
            // string also gets the wave layout. A type matching neither prefix gets an empty row.
            if (dataTypeString.startsWith(PointRecType.WATER_LEVEL2.getTypeString())) {
                View view = inflater.inflate(R.layout.listitem_measurepoint_waveview, parent, false);
                return new WaveViewHolder(getContext(), view);
            }else if (dataTypeString.startsWith(PointRecType.WATER_LEVEL3.getTypeString())) {
                View view = inflater.inflate(R.layout.listitem_measurepoint_dashboardview, parent, false);
                return new MeasurePointDashboardHolder(view);
            }
        } else {
            return createEmptyHolder();
        }
        return createEmptyHolder();
    }

    /**
     * The placeholder wraps a plain empty View, so the row shows nothing. Because it is not a
     * BaseViewHolder2, binding skips it.
     */
    private RecyclerView.ViewHolder createEmptyHolder() {
        return new RecyclerView.ViewHolder(new View(getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have no bind method, so they are returned before the cast.
        if (!(holder instanceof BaseViewHolder2)) {
            return;
        }
        ((BaseViewHolder2) holder).bind(getItem(position), getContext());
    }

    @Override
    public int getItemViewType(int position) {
        MeasurePointRec rec = getItem(position);
        // A blank point type returns 0, whose text "0" is then prefix-checked like any other type.
        // A non-numeric point type makes Integer.valueOf throw NumberFormatException.
        if (StringUtils.isNotBlank(rec.getPointType())) {//水位，获取图表类型
            return Integer.valueOf(rec.getPointType());
        }
        return 0;
    }
}
