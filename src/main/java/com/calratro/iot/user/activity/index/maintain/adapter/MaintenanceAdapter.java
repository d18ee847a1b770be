package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.adapter.callback.PicThumbClickListener;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.MaintenanceVO;
import com.calratro.iot.user.vo.enums.TodoType;

/**
 *   消防保养单
 */
public class MaintenanceAdapter extends PagingListAdapter<MaintenanceVO> {
    /**
     * Read only as the basis for the picture height: with 1080 the picture is 540 pixels tall.
     */
    private int mode;

    class MaintenanceHolder {
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView contactsView;
        TextView mobileView;
        TextView disposeTimeView;
        TextView repairReasonView;
        ImageView fileView;
    }

    public MaintenanceAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    /**
     * Chooses which description goes into the content line; it is read on each bind.
     */
    private TodoType todoType = TodoType.UPKEEP;

    public void setTodoType(TodoType todoType) {
        this.todoType = todoType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MaintenanceHolder holder;
        if (convertView != null) {
            holder = (MaintenanceHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_maintain_repair_busi, null);
            holder = new MaintenanceHolder();
            holder.nameView = convertView.findViewById(R.id.tvName);
            holder.timeView = convertView.findViewById(R.id.tvTime);
            holder.contentView = convertView.findViewById(R.id.tvContent);
            holder.contactsView = convertView.findViewById(R.id.tvContacts);
            holder.mobileView = convertView.findViewById(R.id.tvMobile);
            holder.fileView = convertView.findViewById(R.id.ivFile);
            holder.repairReasonView = convertView.findViewById(R.id.tvRepairReason);
            holder.disposeTimeView = convertView.findViewById(R.id.tvDisposeTime);
            convertView.setTag(holder);
        }
        MaintenanceVO item = getItem(position);
        holder.nameView.setText(item.getDeviceName());
        // A null time is written as "", and a formatting exception leaves str null, so a reused
        // row shows no stale time.
        if (item.getCreateTime() != null) {
            String str = null;
            try {
                str = DateUtils.dateTimeMinuteFormat.format(item.getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.timeView.setText(str);
        } else {
            holder.timeView.setText("");
        }
        holder.contactsView.setText(item.getPlanMarkedUserName());
        holder.mobileView.setText(item.getPlanMarkedUserPhone());
        // UPKEEP shows the maintenance specification and CHECK the detection specification; no
        // other value writes the content line.
        if(todoType==TodoType.UPKEEP){
            holder.contentView.setText(item.getMaintenanceSpecification());
        } else if (todoType == TodoType.CHECK) {
            holder.contentView.setText(item.getDetectionSpecification());
        }

        if (StringUtils.isNotBlank(item.getFilePath())) {
            ImageView fileView = holder.fileView;
            fileView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) fileView.getLayoutParams();
            llp.height = mode / 2;
            // DiskCacheStrategy.ALL keeps both the fetched data and the fit-centered result on
            // disk, so a row scrolled back into view can reload from the cache.
            Glide.with(getContext())
                    .asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.priorityOf(Priority.NORMAL))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(item.getFilePath())
                    .into(fileView);
            holder.fileView.setOnClickListener(new PicThumbClickListener(getContext(), item.getFilePath()));
        } else {
            // Hidden rather than just cleared, so a row reused from an order with a picture
            // neither shows that picture nor keeps its space.
            holder.fileView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
