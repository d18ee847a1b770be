/*
 * Binds each ranking entry to a row with its rank, name and value, and registers no click
 * handling.
 */
package com.calratro.iot.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.IncludeDailyVo;

/**
 * The five places using the most electricity: rank, name and amount a row.
 */
public class ElecTopFiveAdapter extends BaseQuickAdapter<IncludeDailyVo.RankingBean, BaseViewHolder> {

    public ElecTopFiveAdapter() {
        super(R.layout.listitem_elec_top_five);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncludeDailyVo.RankingBean item) {
        // The rank is the row position minus any header rows, plus one, so the first data row
        // reads 1 even with a header; for example, position 2 with one header shows 2.
        helper.setText(R.id.tvTopFiveRank, String.valueOf(helper.getAdapterPosition() - getHeaderLayoutCount() + 1));
        helper.setText(R.id.tvTopFiveName, item.getName());
        helper.setText(R.id.tvTopFiveValue, item.getValue());
    }
}
