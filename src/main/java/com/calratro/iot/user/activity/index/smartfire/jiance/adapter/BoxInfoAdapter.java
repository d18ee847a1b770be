/*
 * Binds a measuring point's name, value and unit into a box info row and formats the value by its
 * shape. Text with a hyphen and a space splits across two text views, other values lose trailing
 * decimal zeros, and a blank value shows 0. The trimming is done by trimTrailingZeros, which is
 * public and static.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.StatisticVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 箱体测点信息适配器
 */
public class BoxInfoAdapter extends BaseQuickAdapter {

    private List<String> selectedIds = new ArrayList<>();

    public BoxInfoAdapter() {
        super(R.layout.recycle_item_fire_box_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPoint(helper, (StatisticVO.PointsVO) item);
    }

    protected void bindPoint(BaseViewHolder helper, StatisticVO.PointsVO point) {
        helper.setText(R.id.tvUab, point.getName());
        TextView tvUabUnit = helper.getView(R.id.tvUabUnit);
        TextView tvUabText1 = helper.getView(R.id.tvUabText1);
        // The unit is reset first because rows are recycled. Branches that set no unit therefore
        // leave it empty instead of showing an earlier row's unit.
        tvUabUnit.setText("");
        if(StringUtils.isNotBlank(point.getValue())){
            if (point.getValue().contains("-")) {
                // Splits on single spaces, so "X-Y Z" shows "X-Y" in tvUabText and "Z" in
                // tvUabText1; any third part is dropped.
                String[] strings = point.getValue().split(" ");
                if (strings.length > 1) {
                    helper.setText(R.id.tvUabText, strings[0]);
                    tvUabText1.setText(strings[1]);
                    tvUabText1.setVisibility(View.VISIBLE);
                } else {
                    // With no space-separated time part, such as a negative number, tvUabText
                    // shows the value with trailing zeros trimmed, beside its unit.
                    helper.setText(R.id.tvUabText, trimTrailingZeros(point.getValue()));
                    tvUabUnit.setText(point.getUnit());
                    tvUabText1.setVisibility(View.GONE);
                }
            } else {
                tvUabText1.setVisibility(View.GONE);
                // For example, "12.500" with unit "V" shows "12.5" and "V". With a blank unit, the
                // unit view stays empty from the reset above.
                String trim = trimTrailingZeros(point.getValue());
                if (StringUtils.isNotBlank(point.getUnit())) {
                    tvUabUnit.setText(point.getUnit());
                    helper.setText(R.id.tvUabText, trim);
                } else {
                    helper.setText(R.id.tvUabText, trim);
                }
            }
        }else{
            // A blank value shows "0", still next to the unit when the point has one.
            if (StringUtils.isNotBlank(point.getUnit())) {
                tvUabUnit.setText(point.getUnit());
                helper.setText(R.id.tvUabText, 0 + "");
            } else {
                helper.setText(R.id.tvUabText, 0 + "");
            }
        }

    }

    /**
     * Only strings with a dot after the first character are trimmed, so "100" keeps its zeros and
     * ".50" is returned as is. The first regex strips the whole trailing run of zeros, and the
     * second drops a dot left at the end. For example, "3.00" becomes "3." and then "3", and
     * "100.0" becomes "100".
     */
    public static String trimTrailingZeros(String numStr) {
        if (numStr.indexOf(".") > 0) {
            numStr = numStr.replaceAll("0+?$", "");// 去掉后面无用的零
            numStr = numStr.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }
        return numStr;
    }

}
