/*
 * Binds patrol record items to rows of a paged list, showing department, formatted patrol time,
 * device, patrol name, check result and remark. When a record has a non-blank comma-separated
 * filePath, a nested RecyclerView gets a fresh ImageFileAdapter over those paths, built with the
 * viewType given to this adapter; otherwise the nested list is hidden. Each row's content button
 * gets a SubmitClickListener bound to that row's record. Submit type 2 opens
 * PatrolStandardValueActivity with the record as the extra_data extra, and any other type only
 * shows a toast.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives.thermal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.ImageFileAdapter;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.PatrolStandardValueActivity;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.PatrolRecordVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PatrolRecordAdapter extends PagingListAdapter<PatrolRecordVO> {
    /**
     * Passed unchanged to each ImageFileAdapter built in getView; nothing else in this class reads
     * it.
     */
    private int viewType;

    public PatrolRecordAdapter(Context context,int viewType) {
        super(context);
        this.viewType = viewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if(view != null){
            viewHolder = (ViewHolder) view.getTag();
        }else{
            view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_business_patrol_records,null);

            viewHolder = new ViewHolder();
            viewHolder.depNameView = view.findViewById(R.id.tvDepName);
            viewHolder.patrolTimeView = view.findViewById(R.id.tvPatrolTime);
            viewHolder.deviceNameView = view.findViewById(R.id.tvDeviceName);
            viewHolder.patrolNameView = view.findViewById(R.id.tvPatrolName);
            viewHolder.custodianView = view.findViewById(R.id.tvCustodian);
            viewHolder.patrolTypeView = view.findViewById(R.id.tvPatrolType);
            viewHolder.contentButton = view.findViewById(R.id.btnContent);
            viewHolder.patrolResultView = view.findViewById(R.id.tvPatrolResult);
            viewHolder.remarkView = view.findViewById(R.id.tvRemark);
            viewHolder.fileImageView = view.findViewById(R.id.ivFile);
            viewHolder.fileRecyclerView = view.findViewById(R.id.recyclerView);
            view.setTag(viewHolder);
        }
        PatrolRecordVO data = getItem(position);
        viewHolder.depNameView.setText(data.getDepName());
        String patrolTime = null;
        // patrolTime stays null when the time is missing or formatting throws, and setText with
        // null then shows empty text instead of the recycled row's old time.
        if(data.getPatrolTime() != null){
            try{
                patrolTime = DateUtils.dateTimeFormat.format(new Date(data.getPatrolTime()));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        viewHolder.patrolTimeView.setText(patrolTime);
        viewHolder.deviceNameView.setText(data.getDeviceName());
        viewHolder.patrolNameView.setText(data.getPatrolName());
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a recycled row's button always acts on the record now shown.
        viewHolder.contentButton.setOnClickListener(new SubmitClickListener(data));
        viewHolder.patrolResultView.setText(data.getCheckResult());
        viewHolder.remarkView.setText(data.getRemark());

        if(StringUtils.isNotBlank(data.getFilePath())){
            // For example, a.jpg,b.jpg becomes the list [a.jpg, b.jpg], one entry per path for the
            // nested adapter.
            String[] filePathContainer = data.getFilePath().split(",");
            List<String> fileList = filePathContainer == null ? null : Arrays.asList(filePathContainer);
            if(fileList == null){
                fileList = new ArrayList<>();
            }
            viewHolder.fileRecyclerView.setVisibility(View.VISIBLE);
            // The layout manager and adapter are replaced on each bind, so a recycled row lists
            // only the current record's files.
            viewHolder.fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ImageFileAdapter adapter = new ImageFileAdapter(getContext(),viewType,fileList);
            viewHolder.fileRecyclerView.setAdapter(adapter);
        }else{
            // Hiding here matters because a recycled row may still show the previous record's file
            // list.
            viewHolder.fileRecyclerView.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder{
        TextView depNameView,patrolTimeView,deviceNameView,patrolNameView,custodianView,
                patrolTypeView,patrolResultView,remarkView;
        Button contentButton;
        RecyclerView fileRecyclerView;
        ImageView fileImageView;
    }

    class SubmitClickListener implements View.OnClickListener {
        /**
         * Captured when the row was bound; onClick acts on this record, not on whatever position
         * the row holds later.
         */
        PatrolRecordVO record;

        public SubmitClickListener(PatrolRecordVO line){
            record = line;
        }

        @Override
        public void onClick(View view) {
            // submitType is a nullable Integer, so it is checked for null before unboxing; only
            // the value 2 takes the separate screen path.
            if(record.getSubmitType() != null && record.getSubmitType().intValue() == 2){
                //设备巡检项目单独处理
                Intent intent = new Intent(getContext(), PatrolStandardValueActivity.class);
                // The record travels as an intent extra under the key extra_data, so
                // PatrolRecordVO must be a type putExtra accepts, such as Serializable or
                // Parcelable.
                intent.putExtra("extra_data", record);
                getContext().startActivity(intent);
            }else{
                //普通提交
                showToast("正常提交");
            }
        }
    }
}
