/*
 * Renders patrol records as list rows that show time, person, result and remark, plus an optional
 * nested list of attached images. getView formats the patrol time and wires a click on the content
 * field to SubmitClickListener. It also splits the record's comma-separated file string into a
 * list handed to a fresh ImageFileAdapter. columnCount is passed through unchanged as that
 * adapter's container height, which it halves for each image.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.RiskCheckStandardValueActivity;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DpPatrolRecordVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 巡查记录Adapter
 */
public class DpPatrolRecordAdapter extends PagingListAdapter<DpPatrolRecordVO> {

    /**
     * Forwarded to ImageFileAdapter as its container height, so with 600 each image view is set to
     * 300 pixels tall.
     */
    private int columnCount;

    public DpPatrolRecordAdapter(Context context, int columnCount) {
        super(context);
        this.columnCount = columnCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;

        if (convertView != null) {
            holder = (RecordViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_dp_risk_check_records, null);
            holder = new RecordViewHolder();
            holder.checkTimeText = convertView.findViewById(R.id.tvCheckTime);
            holder.checkContentText = convertView.findViewById(R.id.tvCheckContent);
            holder.checkPersonText = convertView.findViewById(R.id.tvCheckPerson);
            holder.checkResultText = convertView.findViewById(R.id.tvCheckResult);
            holder.remarkText = convertView.findViewById(R.id.tvRemark);
            holder.recyclerView = convertView.findViewById(R.id.recyclerView);
            convertView.setTag(holder);
        }
        DpPatrolRecordVO item = getItem(position);

        String time = null;
        // The patrol time is read as epoch milliseconds via new Date(long). When it is null or
        // formatting throws, time stays null and the time field is cleared.
        if (item.getPatrolTime() != null) {
            try {
                time = DateUtils.dateTimeFormat.format(new Date(item.getPatrolTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.checkTimeText.setText(time);
        // A new listener is bound on each call so a recycled row acts on the record now shown, not
        // the one it held before.
        holder.checkContentText.setOnClickListener(new SubmitClickListener(item));
        holder.checkPersonText.setText(item.getPatrolName());
        holder.checkResultText.setText(item.getCheckResult());
        holder.remarkText.setText(item.getRemark());

        // For example, "a.jpg,b.jpg" splits into two entries and shows two images, while "a.jpg,"
        // gives one because split drops trailing empty strings. A blank or null string hides the
        // nested list instead.
        if (StringUtils.isNotBlank(item.getFile())) {
            String[] arr = item.getFile().split(",");
            List<String> fileList = arr != null ? Arrays.asList(arr) : null;
            if (fileList == null) {
                fileList = new ArrayList<>();
            }
            // Visibility is set in both branches because recycled rows may carry the previous
            // record's state.
            holder.recyclerView.setVisibility(View.VISIBLE);
            //列表视图
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each bind builds a new layout manager and a new adapter for the nested list.
            ImageFileAdapter fileAdapter = new ImageFileAdapter(getContext(), columnCount, fileList);
            holder.recyclerView.setAdapter(fileAdapter);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class RecordViewHolder {
        TextView checkTimeText;
        TextView checkPersonText;
        TextView checkContentText;
        TextView checkResultText;
        TextView remarkText;
        RecyclerView recyclerView;
    }

    /**
     * 提交事件监听器
     */
    class SubmitClickListener implements View.OnClickListener {
        DpPatrolRecordVO record;

        public SubmitClickListener(DpPatrolRecordVO record) {
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            // Only submit type 2 opens the standard-value screen, passing the record under the key
            // "extra_data"; null and every other type only show a toast.
            if (record.getSubmitType() != null && record.getSubmitType() == 2) {
                Intent intent = new Intent(getContext(), RiskCheckStandardValueActivity.class);
                intent.putExtra("extra_data", record);
                getContext().startActivity(intent);
            } else {
                //正常提交
                showToast("正常提交");
            }
        }
    }

}
