/*
 * Builds rows of a paged report-history list from ReportHistoryVO. Each row shows the event name
 * only when it is not blank, the anomaly reason and conditions as text, and a slanted label whose
 * text and background color follow auditState. It also fills a nested four-column photo grid
 * parsed from the comma-separated filePath. Rows are recycled through the holder kept in the view
 * tag, so the event name's visibility and the photo grid are set in both branches; otherwise a
 * recycled row would keep the previous item's values.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.ColorUtil;
import com.calratro.iot.user.vo.ReportHistoryVO;
import com.haozhang.lib.SlantedTextView;

/**
 * 上报历史列表适配器
 */
public class ReportHistoryAdapter extends PagingListAdapter<ReportHistoryVO> {

    public ReportHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportHistoryViewHolder viewHolder;
        if (convertView != null) {
            // A non-null convertView carries the holder set when it was first inflated, so no
            // lookups are repeated.
            viewHolder = (ReportHistoryViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_report_historys, null);
            viewHolder = new ReportHistoryViewHolder();
			viewHolder.eventView = (TextView)convertView.findViewById(R.id.tvEvent);
			viewHolder.reasonView = (TextView)convertView.findViewById(R.id.tvReason);
            viewHolder.stateView = (TextView)convertView.findViewById(R.id.tvState);
            viewHolder.explainView = (TextView)convertView.findViewById(R.id.tvExplain);
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.ivIcon);
            viewHolder.anomalyReasonView = (TextView)convertView.findViewById(R.id.tvAnomalyReason);
            viewHolder.photoRecycler = (RecyclerView) convertView.findViewById(R.id.recyIcon);
            viewHolder.slantedStateView = (SlantedTextView) convertView.findViewById(R.id.sltvState);
            convertView.setTag(viewHolder);
        }
        ReportHistoryVO item = getItem(position);

        // A blank name hides the view entirely. VISIBLE must be restored in the other branch
        // because a recycled row may have been hidden by an earlier item.
        if(StringUtils.isBlank(item.getEventName())) {
            viewHolder.eventView.setVisibility(View.GONE);
        } else {
            viewHolder.eventView.setVisibility(View.VISIBLE);
            viewHolder.eventView.setText(item.getEventName());
        }

        viewHolder.anomalyReasonView.setText(item.getAnomalyReason());
        // The explanation line shows the conditions field rather than a separate explanation
        // property.
        viewHolder.explainView.setText(item.getConditions());
        //0-待处理，1-通过，其他-驳回
        if(item.getAuditState() == 0) {
            //待处理：#108DE9
            viewHolder.slantedStateView.a("待处理").c(Color.WHITE).b(ColorUtil.parseColor("#108DE9"))
                    .e(14).f(100).d(1);
        } else if (item.getAuditState() == 1) {
            //通过：#3BBC3B
            viewHolder.slantedStateView.a("通过").c(Color.WHITE).b(ColorUtil.parseColor("#3BBC3B"))
                    .e(14).f(100).d(1);
        } else {
            //驳回：#F34545
            viewHolder.slantedStateView.a("驳回").c(Color.WHITE).b(ColorUtil.parseColor("#F34545"))
                    .e(14).f(100).d(1);
        }

        // For example, "a.jpg,b.jpg,c.jpg,d.jpg,e.jpg" splits into five URLs, which fill the first
        // row of the four-column grid and wrap the fifth onto a second row. A new layout manager
        // and PhotoAdapter are created on every bind, so no grid adapter is shared between rows.
        if(!TextUtils.isEmpty(item.getFilePath())) {
            String[] photoUrls = item.getFilePath().split(",");
            if(photoUrls == null) photoUrls = new String[0];

            // The span count of 4 fixes how many thumbnails fit across one grid row.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            PhotoAdapter adapter = new PhotoAdapter(getContext(), photoUrls);
            viewHolder.photoRecycler.setLayoutManager(manager);
            viewHolder.photoRecycler.setAdapter(adapter);
        } else {
            //复用的条目不保留上一条的图片
            viewHolder.photoRecycler.setAdapter(null);
        }

        return convertView;
    }

    /**
     * Caches the views found at first inflation so recycled rows skip findViewById.
     */
    class ReportHistoryViewHolder {
        //事件名称
        TextView eventView;
        //原因
        TextView reasonView;
        //状态标签
        TextView stateView;
        //异常情况说明
        TextView explainView;
        //图片
        ImageView iconView;
        //异常原因
        TextView anomalyReasonView;
        //图片列表
        RecyclerView photoRecycler;
        //斜着的状态标签
        SlantedTextView slantedStateView;
    }
}
