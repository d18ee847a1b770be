/*
 * Fills one patrol plan row per item with the plan name, the patrolling users, the time span and a
 * done-over-total count.
 */
package com.calratro.iot.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.PatrolListVo;

/**
 * Patrol plans of the power overview: plan, who patrols, the period and how many points are done.
 */
public class PatrolListAdapter extends BaseQuickAdapter<PatrolListVo, BaseViewHolder> {

    public PatrolListAdapter() {
        super(R.layout.listitem_patrol_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolListVo item) {
        helper.setText(R.id.tvPatrolPlanName, item.getPlanName());
        helper.setText(R.id.tvPatrolUser, item.getLstPatrolUserName());
        // A missing begin or end time shows as blank, so a plan with only a begin time still reads
        // as that time followed by " ~ ".
        String begin = item.getBeginTime() == null ? "" : DateUtils.formatDateTime(item.getBeginTime());
        String end = item.getEndTime() == null ? "" : DateUtils.formatDateTime(item.getEndTime());
        helper.setText(R.id.tvPatrolTime, begin + " ~ " + end);
        // Null counts fall back to 0 instead of failing on unboxing; for example, 3 done with an
        // unknown total reads 3/0.
        int done = item.getPatrolledCount() == null ? 0 : item.getPatrolledCount();
        int total = item.getPointCount() == null ? 0 : item.getPointCount();
        helper.setText(R.id.tvPatrolProgress, done + "/" + total);
    }
}
