/*
 * Fills one row of a risk-check task list from a DpRiskCheckTaskVO: plan name, begin and end time
 * to the minute, originating and executing units, patrol users, a state label, a patrolled-points
 * percentage and an optional preview block. The constructor looks up the views once, and bind sets
 * text, visibility or colour on them on every call, so a reused row shows nothing visible from an
 * earlier task. The task's expand flag switches between a white-on-blue and a dark-on-white
 * scheme. The map icon gets a RiskCheckTaskClickListener carrying the bound task.
 */
package com.calratro.iot.user.activity.index.adapter.riskcheck;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;

public class RiskCheckTaskHolder extends BaseViewHolder2<DpRiskCheckTaskVO> {

    View contentView;
    View timeDivider;
    TextView planName;
    TextView beginTime;
    TextView endTime;
    TextView depName;
    TextView patrolUserName;
    TextView executeDepName;
    TextView stateText;
    TextView progressText;
    ProgressBar progressBar;
    ImageView expandIcon;
    ImageView mapIcon;

    LinearLayout previewLayout;
    TextView pointCountText;
    TextView patrolledCountText;
    TextView periodTypeText;

    String mode;

    /**
     * mode is fixed for the holder's lifetime and decides in bind whether the preview counts are
     * shown; bind uses every looked-up view without null checks, so the row layout must contain
     * all these IDs.
     */
    public RiskCheckTaskHolder(View convertView, String mode) {
        super(convertView);
        contentView = convertView.findViewById(R.id.viewItemContent);
        timeDivider = convertView.findViewById(R.id.viewTimeDivider);
        planName = convertView.findViewById(R.id.tvPlanName);
        beginTime = convertView.findViewById(R.id.tvBeginTime);
        endTime = convertView.findViewById(R.id.tvEndTime);
        depName = convertView.findViewById(R.id.tvDepName);
        patrolUserName = convertView.findViewById(R.id.tvPatrolUserName);
        executeDepName = convertView.findViewById(R.id.tvEecuteDepName);
        stateText = convertView.findViewById(R.id.tvState);
        progressText = convertView.findViewById(R.id.tvPatrolledProgress);
        progressBar = convertView.findViewById(R.id.pbPatrolledRate);
        expandIcon = convertView.findViewById(R.id.ivExpandCollapse);
        mapIcon = convertView.findViewById(R.id.ivMap);

        this.mode = mode;
        previewLayout =  convertView.findViewById(R.id.ll_preview);
        pointCountText =  convertView.findViewById(R.id.tv_pointCount);
        patrolledCountText =  convertView.findViewById(R.id.tv_patrolledCount);
        periodTypeText =  convertView.findViewById(R.id.tv_planPeriodTypeName);
    }

    @Override
    public void bind(DpRiskCheckTaskVO rcVO, Context context) {

        //首行：计划名称
        planName.setText(rcVO.getPlanName());

        //第二行：开始时间
        String vbeginTime = null;
        // A null begin time leaves vbeginTime null, so the label is cleared; a formatting
        // exception is printed and clears the label too.
        if(rcVO.getBeginTime() != null) {
            try {
                vbeginTime = DateUtils.dateTimeMinuteFormat.format(rcVO.getBeginTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        beginTime.setText(vbeginTime);

        //结束时间
        String vendTime = null;
        // Same handling as the begin time: a null or unformattable end time clears the label.
        if(rcVO.getEndTime() != null) {
            try {
                vendTime = DateUtils.dateTimeMinuteFormat.format(rcVO.getEndTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        endTime.setText(vendTime);

        //发起单位
        depName.setText((rcVO.getDepName() == null ? "" : rcVO.getDepName()) +"发起");

        //执行人员
        patrolUserName.setText(rcVO.getLstPatrolUserName());

        //执行单位
        executeDepName.setText((rcVO.getExecuteDepName() == null ? "" : rcVO.getExecuteDepName()) +"执行");

        //状态
        if(rcVO.getState() == 1) {
            // State code 1 shows as completed and 2 as overdue; every other value, including 0,
            // falls through to in progress.
            stateText.setText("已完成");
        }else if(rcVO.getState() == 2) {
            stateText.setText("已超期");
        }else {
            stateText.setText("进行中");
        }

        //进度
        int progress;

        // The float cast makes the division fractional before scaling: 3 patrolled of 8 points
        // gives 0.375 * 100 = 37.5, truncated to 37. With a point count of 0 the result is NaN
        // (cast to 0) when nothing is patrolled, or Infinity (cast to Integer.MAX_VALUE)
        // otherwise.
        progress = (int) ((float) rcVO.getPatrolledCount() / rcVO.getPointCount() * 100);

        progressText.setText(progress + "%");
        progressBar.setProgress(progress);

        // The null check must come first because equals is called on mode; a null or any other
        // mode hides the preview.
        if(mode != null && mode.equals("任务预览")) {
            //显示任务预览
            previewLayout.setVisibility(View.VISIBLE);
            // This label shows total minus patrolled, not the total point count.
            pointCountText.setText("未检查：" + (rcVO.getPointCount() - rcVO.getPatrolledCount()));
            // The two labels together add up to the point count: with 8 points and 3 patrolled
            // they read 5 and 3.
            patrolledCountText.setText("已检查：" + rcVO.getPatrolledCount());
            periodTypeText.setText("检查周期: " + rcVO.getPlanPeriodTypeName());
        }else {
            // The preview is hidden rather than cleared, so its labels may keep text from an
            // earlier bind but are not shown.
            previewLayout.setVisibility(View.GONE);
        }

        // Expanded rows turn all text and the divider white on the blue background and show an
        // upward arrow.
        if(rcVO.isExpand()) {
            timeDivider.setBackgroundResource(R.color.white);
            planName.setTextColor(ContextCompat.getColor(context, R.color.white));
            beginTime.setTextColor(ContextCompat.getColor(context, R.color.white));
            endTime.setTextColor(ContextCompat.getColor(context, R.color.white));
            depName.setTextColor(ContextCompat.getColor(context, R.color.white));
            patrolUserName.setTextColor(ContextCompat.getColor(context, R.color.white));
            executeDepName.setTextColor(ContextCompat.getColor(context, R.color.white));
            stateText.setTextColor(ContextCompat.getColor(context, R.color.white));
            pointCountText.setTextColor(ContextCompat.getColor(context, R.color.white));
            patrolledCountText.setTextColor(ContextCompat.getColor(context, R.color.white));
            periodTypeText.setTextColor(ContextCompat.getColor(context, R.color.white));

            expandIcon.setImageResource(R.drawable.ic_arrow_up_white);
            contentView.setBackgroundResource(R.color.patrol_task_blue);
        }else {
            // Collapsed rows use the title colour for the plan name and the content colour for the
            // rest, on white with a grey down arrow; both branches set the same views, so toggling
            // the expand flag fully restores a row.
            timeDivider.setBackgroundResource(R.color.list_content);
            planName.setTextColor(ContextCompat.getColor(context, R.color.list_title));
            beginTime.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            endTime.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            depName.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            patrolUserName.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            executeDepName.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            stateText.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            pointCountText.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            patrolledCountText.setTextColor(ContextCompat.getColor(context, R.color.list_content));
            periodTypeText.setTextColor(ContextCompat.getColor(context, R.color.list_content));

            expandIcon.setImageResource(R.drawable.ic_arrow_down_gray);
            contentView.setBackgroundResource(R.color.white);
        }
        // A new listener per bind makes the map icon open the task currently shown in this row,
        // not one bound earlier.
        mapIcon.setOnClickListener(new RiskCheckTaskClickListener(this, context, rcVO));
    }
}
