/*
 * Shows each device of a risk check task as a text row whose background colour reflects its patrol
 * state. Rows reuse a holder kept in the view tag, so only the first bind of a row inflates the
 * layout and looks up the text view.
 */
package com.calratro.iot.user.activity.index.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;

/**
 * 风险检查状态列表适配器
 */
public class RiskCheckStateAdapter extends BaseListAdapter<DpRiskCheckTaskVO.DrvListBean> {

    public RiskCheckStateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StateViewHolder stateViewHolder;
        if (convertView != null) {
            stateViewHolder = (StateViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the layout's root parameters are not resolved
            // against a parent.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_dp_risk_check_state, null);
            stateViewHolder = new StateViewHolder();
            stateViewHolder.stateText = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(stateViewHolder);
        }
        DpRiskCheckTaskVO.DrvListBean state = getItem(position);
        stateViewHolder.stateText.setText(state.getDeviceName());
        // Logs every bind at error level under the tag PatrolTasks.
        Log.e("PatrolTasks", "getView--" + state.getDeviceName() + "--" + state.getPatrolState());
        // State 3 gives yellow, 1 blue and 2 green; every other value, such as 0, falls to red.
        if (state.getPatrolState()==3) {
            stateViewHolder.stateText.setBackgroundResource(R.drawable.bg_dp_risk_check_state_yellow);
        } else if (state.getPatrolState() == 1) {
            stateViewHolder.stateText.setBackgroundResource(R.drawable.bg_dp_risk_check_state_blue);
        } else if (state.getPatrolState() == 2) {
            stateViewHolder.stateText.setBackgroundResource(R.drawable.bg_dp_risk_check_state_green);
        } else {
            stateViewHolder.stateText.setBackgroundResource(R.drawable.bg_dp_risk_check_state_red);
        }
        return convertView;
    }

    class StateViewHolder {
        TextView stateText;
    }
}
