/*
 * Shows a risk check task as a header row followed by its patrol point rows in one list. The
 * constructor maps view type 0 to the task layout and type 1 to the point layout. bindItem
 * switches on the holder's view type and casts the item to DpRiskCheckTaskVO or
 * PatrolPathVo.DrvListBean to match. Task rows get plan, dates, departments, state text and a
 * progress percentage; point rows get time, device name and result.
 */
package com.calratro.iot.user.activity.index.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;
import com.calratro.iot.user.vo.PatrolPathVo;

import java.util.Date;
import java.util.List;

/**
 * 风险检查点适配器
 */
public class RiskCheckWayAdapter extends BaseMultiItemQuickAdapter {
    /**
     * 任务
     */
    public static final int TYPE_TASK = 0;
    /**
     * 路线
     */
    public static final int TYPE_WAY = 1;

    /**
     * Needed to resolve colour resources in bindItem.
     */
    Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter hands items in as Object; each must implement MultiItemEntity or the
        // cast throws.
        bindItem(helper, (MultiItemEntity) item);
    }

    public RiskCheckWayAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        // Each item's getItemType must return one of these two constants for its row to get a
        // layout.
        addItemType(TYPE_TASK, R.layout.listitem_dp_risk_check_task);
        addItemType(TYPE_WAY, R.layout.listitem_dp_risk_check_way);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        // Any view type other than the two constants binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_TASK:
                // An item of type 0 that is not a DpRiskCheckTaskVO throws ClassCastException
                // here.
                DpRiskCheckTaskVO task = (DpRiskCheckTaskVO) item;
                helper.setText(R.id.tvPlanName, task.getPlanName());
                // Each date stays null, which shows as an empty field, when it is missing or when
                // formatting throws.
                String beginTime = null;
                if (task.getBeginTime() != null) {
                    try {
                        beginTime = DateUtils.dayFormat.format(task.getBeginTime());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                helper.setText(R.id.tvBeginTime, beginTime);
                String endTime = null;
                if (task.getEndTime() != null) {
                    try {
                        endTime = DateUtils.dayFormat.format(task.getEndTime());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                helper.setText(R.id.tvEndTime, endTime);
                // A missing department shows empty text rather than a lone suffix; otherwise the
                // suffix 发起 is appended.
                if (task.getDepName() == null) {
                    helper.setText(R.id.tvDepName, "");
                } else {
                    helper.setText(R.id.tvDepName, task.getDepName() + "发起");
                }
                helper.setText(R.id.tvPatrolUserName, task.getPatrolUserName());
                if (task.getExecuteDepName() == null) {
                    helper.setText(R.id.tvEecuteDepName, "");
                } else {
                    helper.setText(R.id.tvEecuteDepName, task.getExecuteDepName() + "执行");
                }
                //检查任务状态,0-进行中，1-已完成，2-已超期
                if (task.getState() == 1) {
                    // States 1 and 2 have their own labels; 0 and any other value show 进行中.
                    helper.setText(R.id.tvState, "已完成");
                } else if (task.getState() == 2) {
                    helper.setText(R.id.tvState, "已超期");
                } else {
                    helper.setText(R.id.tvState, "进行中");
                }
                // Float division then truncation: 3 patrolled of 8 points gives 37.5, shown as
                // 37%. A point count of zero makes the division NaN or infinite, which the int
                // cast turns into 0 or Integer.MAX_VALUE.
                int percent = (int) (task.getPatrolledCount() / (float) task.getPointCount() * 100);
                helper.setText(R.id.tvPatrolledProgress, percent + "%");
                ProgressBar pbPatrolledRate = helper.getView(R.id.pbPatrolledRate);
                pbPatrolledRate.setProgress(percent);
                // setGone with false hides the view, so task rows show neither the expand arrow
                // nor, further down, the map icon.
                helper.setGone(R.id.ivExpandCollapse, false);
                //设置背景颜色
                helper.setBackgroundRes(R.id.viewTimeDivider, R.color.list_content).setBackgroundRes(R.id.ivExpandCollapse, R.drawable.ic_arrow_down_gray).setBackgroundRes(R.id.viewItemContent, R.color.white);
                //设置文字颜色
                helper.setTextColor(R.id.tvPlanName, ContextCompat.getColor(context, R.color.list_title)).setTextColor(R.id.tvBeginTime, ContextCompat.getColor(context, R.color.list_title)).setTextColor(R.id.tvEndTime, ContextCompat.getColor(context, R.color.list_title)).setTextColor(R.id.tvDepName, ContextCompat.getColor(context, R.color.list_title)).setTextColor(R.id.tvDepName, ContextCompat.getColor(context, R.color.list_title)).setTextColor(R.id.tvPatrolUserName, ContextCompat.getColor(context, R.color.list_title)).setTextColor(R.id.tvEecuteDepName, ContextCompat.getColor(context, R.color.list_title)).setTextColor(R.id.tvState, ContextCompat.getColor(context, R.color.list_title));
                helper.setGone(R.id.ivMap, false);
                break;
            case TYPE_WAY:
                PatrolPathVo.DrvListBean way = (PatrolPathVo.DrvListBean) item;
                String time = null;
                try {
                    // getPatrolTime is read as epoch milliseconds; any exception while building or
                    // formatting the date leaves the time empty.
                    time = DateUtils.dateTimeFormat.format(new Date(way.getPatrolTime()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                helper.setText(R.id.tvTime, time);
                helper.setText(R.id.tvDepName, way.getDeviceName());
                helper.setText(R.id.tvResult, way.getPatrolResult());
                //最后一条隐藏底部
                if (helper.getAdapterPosition() == getData().size() - 1) {
                    helper.setGone(R.id.llBotton, false);
                } else {
                    helper.setGone(R.id.llBotton, true);
                }
                break;
        }
    }
}
