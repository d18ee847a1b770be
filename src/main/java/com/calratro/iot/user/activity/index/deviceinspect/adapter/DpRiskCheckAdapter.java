/*
 * Feeds a RecyclerView with risk-check items of two kinds, choosing the row layout and holder from
 * each item's data type. Binding is delegated to the holders through BaseViewHolder2.bind. Clicks
 * on views whose tag holds a position are relayed to an optional OnItemClickListener2.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.riskcheck.DeviceGridHolder;
import com.calratro.iot.user.activity.index.adapter.riskcheck.RiskCheckTaskHolder;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;

/**
 * 巡查Adapter
 */
public class DpRiskCheckAdapter extends BaseRecyclerAdapter<DpRiskCheckTaskVO> implements View.OnClickListener {
    /**
     * Passed to every task holder; stays null when the one-argument constructor is used.
     */
    private String groupId;

    public DpRiskCheckAdapter(Context context) {
        super(context);
    }

    public DpRiskCheckAdapter(Context context, String groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemView;

        // Type 1 builds a task row and type 2 a device-grid row; any other value returns null, so
        // every item's data type must be 1 or 2.
        switch (viewType) {
            case 1:
                itemView = layoutInflater.inflate(R.layout.listitem_dp_risk_check_task, parent, false);
                return new RiskCheckTaskHolder(itemView, groupId);
            case 2:
                itemView = layoutInflater.inflate(R.layout.listitem_dp_risk_check_task_child, parent, false);
                return new DeviceGridHolder(getContext(), itemView);
            default:
                return null;
        }
    }

    /**
     * Every holder made by onCreateViewHolder must be a BaseViewHolder2, or this cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder2) holder).bind(getItem(position), getContext());
    }

    @Override
    public int getItemViewType(int position) {
        // The item's data type doubles as the view type that onCreateViewHolder switches on.
        return getItem(position).getDataType();
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer position; a click is dropped when the view has no tag or no
        // listener is set.
        if (v.getTag() != null && onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    protected OnItemClickListener2 onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 条目点击事件监听器2
     */
    public interface OnItemClickListener2 {
        public void onItemClick(View view, int position);
    }

}
