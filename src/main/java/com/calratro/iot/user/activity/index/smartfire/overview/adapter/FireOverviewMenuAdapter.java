/*
 * Binds the fire overview cards: THEME_ONE and THEME_FOUR share one layout with a title, total and
 * on/off counts, while THEME_TWO uses a combined host and NFC layout with two counts; titleOf
 * turns a type code into the card title.
 */
package com.calratro.iot.user.activity.index.smartfire.overview.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.FireOverviewMenuVO;

import java.util.List;

/**
 * 消防概览卡片：每类设备的总数、在线与离线数，点击卡片进入该类预览
 */
public class FireOverviewMenuAdapter extends BaseMultiItemQuickAdapter<FireOverviewMenuVO, BaseViewHolder> {

    public FireOverviewMenuAdapter(List<FireOverviewMenuVO> data) {
        super(data);
        addItemType(FireOverviewMenuVO.THEME_ONE, R.layout.recycle_item_fire_overview_menu);
        addItemType(FireOverviewMenuVO.THEME_TWO, R.layout.recycle_item_fire_overview_menu_host_nfc);
        addItemType(FireOverviewMenuVO.THEME_FOUR, R.layout.recycle_item_fire_overview_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, FireOverviewMenuVO item) {
        // The combined card shows no title or on/off counts, so it returns before the shared
        // binding; its two halves are separate click targets.
        if (item.getItemType() == FireOverviewMenuVO.THEME_TWO) {
            helper.setText(R.id.tvHostTotal, String.valueOf(item.getHostTotal()));
            helper.setText(R.id.tvNfcTotal, String.valueOf(item.getNfcTotal()));
            helper.addOnClickListener(R.id.llFireHost, R.id.llNFC);
            return;
        }
        helper.setText(R.id.tvTitle, titleOf(item.getType()));
        helper.setText(R.id.tvTotal, String.valueOf(item.getTotal()));
        // Patrol cards count cards, not devices on line.
        boolean patrol = item.getItemType() == FireOverviewMenuVO.THEME_FOUR;
        // setGone's flag means visible: the on/off block shows on every card except the patrol
        // one, though its counts are still set.
        helper.setGone(R.id.llOnOff, !patrol);
        helper.setText(R.id.tvOnLine, String.valueOf(item.getOnLine()));
        helper.setText(R.id.tvOffLine, String.valueOf(item.getOffLine()));
        helper.addOnClickListener(R.id.llView);
    }

    /**
     * Unknown codes are shown as they are and null as an empty string, e.g. "abc" gives "abc".
     */
    static String titleOf(String type) {
        if ("xfhost".equals(type)) {
            return "消防主机";
        } else if ("xfys".equals(type)) {
            return "消防用水";
        } else if ("zhyd".equals(type)) {
            return "智慧用电";
        } else if ("xfzj".equals(type)) {
            return "独立探测器";
        } else if ("ksh".equals(type)) {
            return "可视化";
        } else if ("znkk".equals(type)) {
            return "智能空开";
        } else if ("module".equals(type)) {
            return "智能网关";
        } else if ("nfc".equals(type)) {
            return "巡更巡检";
        }
        return type == null ? "" : type;
    }
}
