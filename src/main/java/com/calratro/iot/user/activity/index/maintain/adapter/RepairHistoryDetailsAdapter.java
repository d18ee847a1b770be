/*
 * Binds repair history entries to timeline rows showing name, user name and a formatted time.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.HistoryVo;

/**
 * 维修历史详情
 */
public class RepairHistoryDetailsAdapter extends BaseQuickAdapter {

    public RepairHistoryDetailsAdapter() {
        super(R.layout.listitem_repair_history_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be HistoryVo; any other type fails at this cast.
        HistoryVo historyVO = (HistoryVo) item;
        bindHistory(helper, historyVO);
    }

    /**
     * 绑定历史记录数据
     */
    protected void bindHistory(BaseViewHolder helper, HistoryVo vo) {
        // On the last row, lastView becomes INVISIBLE, so it is hidden but still takes its space.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.lastView).setVisibility(View.INVISIBLE);
        } else {
            helper.setGone(R.id.lastView, true);
        }
        helper.setText(R.id.tvName, vo.getName())
                .setText(R.id.tvUserName, vo.getUserName());

        // Starts empty, so a format that throws leaves the time blank; the exception is swallowed.
        String timeStr = "";
        try {
            timeStr = DateUtils.dateTimeFormat.format(vo.getTime());
        } catch (Exception e) {
        }
        helper.setText(R.id.tvTime, timeStr);
    }
}
