/*
 * Binds one device row of a paged list: convert casts each item to StatisticVO and hands it to
 * bindStatistic, which fills the row's name, online icon, type-specific panel and point readings.
 * Part type code "101" shows the llDian panel with five readings, and "102" shows the llHu panel
 * with two readings and a fault-point icon. Every reading follows one rule: the value plus the
 * unit, or "~" plus the unit when the value is blank. Taps on four child views are registered, so
 * the list's child-click listener receives them.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.StatisticVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 消火栓适配器
 */

public class FireBoxAdapter extends BasePageQuickAdapter {

    private List<String> labels = new ArrayList<>();

    /**
     * Items must be StatisticVO; any other type fails this cast with a ClassCastException.
     */
    @Override
    protected void convert(final BaseViewHolder viewHolder, Object o) {
        StatisticVO item = (StatisticVO) o;
        bindStatistic(viewHolder, item);
    }


    /**
     * Passes the row layout to the base adapter, which inflates it for each row.
     */
    public FireBoxAdapter(int gridSpanCount) {
        super(R.layout.recycler_item_fire_box);
    }

    /**
     * The points list is read only by index, so its order decides which text view each reading
     * lands in.
     */
    protected void bindStatistic(BaseViewHolder viewHolder, StatisticVO item) {
        viewHolder.setText(R.id.tvDoorName, item.getName());
        // ivArc, ivProdType, llDian and llHu are set only inside the "101" and "102" branches; for
        // any other type code they keep the state the recycled row already had.
        ImageView onLi = viewHolder.getView(R.id.ivOline);
        ImageView ivArc = viewHolder.getView(R.id.ivArc);
        ImageView ivProdType = viewHolder.getView(R.id.ivPic);
        LinearLayout llDian = viewHolder.getView(R.id.llDian);
        LinearLayout llHu = viewHolder.getView(R.id.llHu);

        // setGone(id, true) makes a view visible and false hides it, so linea and line show only
        // when the control list has at least one entry; a null list counts as empty here.
        if (item.getControl() != null && item.getControl().size() > 0) {
            viewHolder.setGone(R.id.linea, true);
            viewHolder.setGone(R.id.line, true);
        } else {
            viewHolder.setGone(R.id.linea, false);
            viewHolder.setGone(R.id.line, false);
        }

        //在线
        if ("1".equals(item.getPartStateCode())) {//离线
            onLi.setImageResource(R.drawable.ic_camera_state_lixian);//离线--灰色
        } else {
            onLi.setImageResource(R.drawable.ic_fire_state_zaixian);//在线--绿色
        }

        //设备类型
        if ("101".equals(item.getPartTypeCode())) {//电气火灾
            llDian.setVisibility(View.VISIBLE);
            llHu.setVisibility(View.GONE);
            ivArc.setVisibility(View.VISIBLE);

            ivArc.setImageResource(R.drawable.listitem_arrow_right_gray);
            ivProdType.setImageResource(R.drawable.icon_fire_save);

            // The five readings use indexes 0 to 4, so a list with fewer than five points skips
            // them all, and none of these text views is set in this call.
            if(item.getPoints() != null && item.getPoints().size() >= 5){
                viewHolder.setText(R.id.tvEleName, item.getPoints().get(0).getName()); //剩余电流
                // Worked example: value "12.5" with unit "mA" shows "12.5mA", a blank value with
                // unit "mA" shows "~mA", and a blank value with a blank unit shows "~".
                if (StringUtils.isNotBlank(item.getPoints().get(0).getPointValue())) {
                    if(StringUtils.isNotBlank(item.getPoints().get(0).getUnit())){
                        viewHolder.setText(R.id.tvEle, item.getPoints().get(0).getPointValue()+item.getPoints().get(0).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvEle, item.getPoints().get(0).getPointValue());
                    }
                } else {
                    if(StringUtils.isNotBlank(item.getPoints().get(0).getUnit())){
                        viewHolder.setText(R.id.tvEle, "~" + item.getPoints().get(0).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvEle, "~");
                    }
                }

                // Point 1 fills tvVoltage by the same value-and-unit rule, and its name goes to
                // tvVoltageName.
                if (StringUtils.isNotBlank(item.getPoints().get(1).getPointValue())) {
                    if(StringUtils.isNotBlank(item.getPoints().get(1).getUnit())){
                        viewHolder.setText(R.id.tvVoltage, item.getPoints().get(1).getPointValue()+item.getPoints().get(1).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvVoltage, item.getPoints().get(1).getPointValue());
                    }
                } else {
                    if(StringUtils.isNotBlank(item.getPoints().get(1).getUnit())){
                        viewHolder.setText(R.id.tvVoltage, "~" + item.getPoints().get(1).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvVoltage, "~");
                    }
                }
                viewHolder.setText(R.id.tvVoltageName, item.getPoints().get(1).getName()); //电压

                // 温度
                viewHolder.setText(R.id.tvWen, item.getPoints().get(2).getName());
                // Point 2 fills tvWenText by the same rule, after its name was written to tvWen.
                if (StringUtils.isNotBlank(item.getPoints().get(2).getPointValue())) {
                    if(StringUtils.isNotBlank(item.getPoints().get(2).getUnit())){
                        viewHolder.setText(R.id.tvWenText, item.getPoints().get(2).getPointValue() + item.getPoints().get(2).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvWenText, item.getPoints().get(2).getPointValue());
                    }
                } else {
                    if(StringUtils.isNotBlank(item.getPoints().get(2).getUnit())){
                        viewHolder.setText(R.id.tvWenText, "~" + item.getPoints().get(2).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvWenText, "~");
                    }
                }
                // 功率
                viewHolder.setText(R.id.tvGong, item.getPoints().get(3).getName());
                // Point 3 fills tvGongText by the same rule, after its name was written to tvGong.
                if (StringUtils.isNotBlank(item.getPoints().get(3).getPointValue())) {
                    if(StringUtils.isNotBlank(item.getPoints().get(3).getUnit())){
                        viewHolder.setText(R.id.tvGongText, item.getPoints().get(3).getPointValue() + item.getPoints().get(3).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvGongText, item.getPoints().get(3).getPointValue());
                    }

                } else {
                    if(StringUtils.isNotBlank(item.getPoints().get(3).getUnit())){
                        viewHolder.setText(R.id.tvGongText, "~" + item.getPoints().get(3).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvGongText, "~");
                    }
                }
                // 漏电流故障类型
                viewHolder.setText(R.id.leakageName, item.getPoints().get(4).getName());
                // Point 4 fills the leakage view by the same rule, after its name was written to
                // leakageName.
                if (StringUtils.isNotBlank(item.getPoints().get(4).getPointValue())) {
                    if(StringUtils.isNotBlank(item.getPoints().get(4).getUnit())){
                        viewHolder.setText(R.id.leakage, item.getPoints().get(4).getPointValue() + item.getPoints().get(4).getUnit());
                    }else {
                        viewHolder.setText(R.id.leakage, item.getPoints().get(4).getPointValue());
                    }

                } else {
                    if(StringUtils.isNotBlank(item.getPoints().get(4).getUnit())){
                        viewHolder.setText(R.id.leakage, "~" + item.getPoints().get(4).getUnit());
                    }else {
                        viewHolder.setText(R.id.leakage, "~");
                    }
                }
            }
        } else if ("102".equals(item.getPartTypeCode())) {
            llHu.setVisibility(View.VISIBLE);
            llDian.setVisibility(View.GONE);

            ivProdType.setImageResource(R.drawable.icon_fire_acr);

            // 故障点
            if ("20423".equals(item.getFaultPoint())) {
                ivArc.setVisibility(View.VISIBLE);
                ivArc.setImageResource(R.drawable.icon_guzhangdianhu);
            }else{
                ivArc.setVisibility(View.GONE);
            }

            // Reads indexes 0 and 1, so with fewer than two points tvCount and tvTime are not set
            // in this call.
            if(item.getPoints() != null && item.getPoints().size()>= 2) {
                // 累计复位次数
                viewHolder.setText(R.id.tvCountName, item.getPoints().get(0).getName());
                if (StringUtils.isNotBlank(item.getPoints().get(0).getPointValue())) {
                    if(StringUtils.isNotBlank(item.getPoints().get(0).getUnit())){
                        viewHolder.setText(R.id.tvCount, item.getPoints().get(0).getPointValue() + item.getPoints().get(0).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvCount, item.getPoints().get(0).getPointValue());
                    }

                } else {
                    if(StringUtils.isNotBlank(item.getPoints().get(0).getUnit())){
                        viewHolder.setText(R.id.tvCount, "~" + item.getPoints().get(0).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvCount, "~");
                    }
                }

                // Point 1 fills tvTime by the same value-and-unit rule as point 0.
                viewHolder.setText(R.id.tvTimeName, item.getPoints().get(1).getName());
                if (StringUtils.isNotBlank(item.getPoints().get(1).getPointValue())) {
                    if(StringUtils.isNotBlank(item.getPoints().get(1).getUnit())){
                        viewHolder.setText(R.id.tvTime, item.getPoints().get(1).getPointValue() + item.getPoints().get(1).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvTime, item.getPoints().get(1).getPointValue());
                    }

                } else {
                    if(StringUtils.isNotBlank(item.getPoints().get(1).getUnit())){
                        viewHolder.setText(R.id.tvTime, "~" + item.getPoints().get(1).getUnit());
                    }else {
                        viewHolder.setText(R.id.tvTime, "~");
                    }
                }
            }



        }

        //单击列表条目
        viewHolder.addOnClickListener(R.id.viewItem);
        //重启
        viewHolder.addOnClickListener(R.id.llRestart);
        //恢复
        viewHolder.addOnClickListener(R.id.llRestoration);
        //子设备
        viewHolder.addOnClickListener(R.id.llZi);
    }

}
