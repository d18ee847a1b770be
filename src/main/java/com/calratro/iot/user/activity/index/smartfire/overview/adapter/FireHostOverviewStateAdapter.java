/*
 * Draws one status chip for each code string in the fire-host grid, where each known two-letter
 * code picks a label and a background drawable for tvState. Each comparison calls equals on the
 * string literal, so a null item falls through every branch without an exception.
 */
package com.calratro.iot.user.activity.index.smartfire.overview.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;

public class FireHostOverviewStateAdapter extends BasePageQuickAdapter {

    public FireHostOverviewStateAdapter(int layoutResId) {
        super(R.layout.recycle_item_fire_host_state);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Each item must be a String, because FireHostOverviewAdapter fills this adapter with the
        // copied state codes.
        String vo = (String) item;
        bindStateItem(helper,vo);
    }

    /**
     * 运行状态列表
     */
    protected void bindStateItem(final BaseViewHolder helper, String item) {

        TextView tvState = helper.getView(R.id.tvState);

        // The known codes are tz, ty, hj, gz, pb, fk and dz. Any other code, or null, leaves the
        // text and background of tvState unchanged.
        if("tz".equals(item)){
            tvState.setText("通讯正常");
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fire_host_green));
        }else  if("ty".equals(item)){
            tvState.setText("通讯异常");
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fire_host_yc));
        }else  if("hj".equals(item)){
            tvState.setText("火警");
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fire_host_hj));
        }else  if("gz".equals(item)){
            tvState.setText("故障");
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fire_host_gz));
        }else  if("pb".equals(item)){
            tvState.setText("屏蔽");
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fire_host_pb));
        }else  if("fk".equals(item)){
            tvState.setText("反馈");
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fire_host_fk));
        }else  if("dz".equals(item)){
            tvState.setText("动作");
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fire_host_dz));
        }
    }
}
