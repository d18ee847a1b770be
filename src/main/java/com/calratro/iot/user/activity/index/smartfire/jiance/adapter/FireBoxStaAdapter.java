/*
 * Binds one row of per-type device statistics: convert casts each item to
 * ControlPartVO.StatisticsBean, and bindStatistics writes the type name, the total, online and
 * offline counts, and a type icon. A blank count shows "0" rather than an empty field. Type codes
 * "101" and "102" each pick their own icon, and other codes leave ivAcr with the image the
 * recycled row already had.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.widget.ImageView;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.ControlPartVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 消火栓小箱 统计
 */

public class FireBoxStaAdapter extends BaseQuickAdapter {


    private List<String> labels = new ArrayList<>();

    @Override
    protected void convert(final BaseViewHolder viewHolder, Object o) {
        // Items must be StatisticsBean; another type throws ClassCastException at this cast.
        ControlPartVO.StatisticsBean item = (ControlPartVO.StatisticsBean) o;
        bindStatistics(viewHolder, item);
    }


    public FireBoxStaAdapter() {
        super(R.layout.recycle_item_fire_box_sta);
    }

    /**
     * The type name is written as given, with no blank check, unlike the three counts below.
     */
    protected void bindStatistics(BaseViewHolder viewHolder, ControlPartVO.StatisticsBean item) {
        ImageView ivAcr = viewHolder.getView(R.id.ivAcr);

        viewHolder.setText(R.id.name, item.getPartTypeCodeName()); //设备种类名称
        if (StringUtils.isNotBlank(item.getCount())) {
            viewHolder.setText(R.id.tvCount, item.getCount()); //总量
        }else{
            viewHolder.setText(R.id.tvCount, "0");
        }

        if (StringUtils.isNotBlank(item.getOnLine())) {
            viewHolder.setText(R.id.onLine, item.getOnLine()); // 在线量
        }else{
            viewHolder.setText(R.id.onLine, "0"); // 在线量
        }

        if (StringUtils.isNotBlank(item.getOffLine())) {
            viewHolder.setText(R.id.offLine, item.getOffLine()); //离线量
        }else{
            viewHolder.setText(R.id.offLine, "0"); //离线量
        }

        if ("101".equals(item.getPartTypeCode())) {
            ivAcr.setImageResource(R.drawable.icon_new_a701);
        }else if("102".equals(item.getPartTypeCode())){
            ivAcr.setImageResource(R.drawable.icon_new_a702);
        }
    }
}
