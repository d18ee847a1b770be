/*
 * Renders a paged list of repair records: each row shows the report time, a coloured status badge
 * chosen from the record's state code, the planned repair date, the fault description and, when
 * image paths exist, a link that opens them. Tapping the link hands the item and row holder to
 * RepairImageClickListener, which shows the images in a popup loaded by GlideImageLoader. Row
 * views are reused through a holder kept in the view tag, so every bind resets each visibility and
 * listener it uses.
 */
package com.calratro.iot.user.activity.devicefeedback.repairrecord;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DeviceRepairRecordVO;
import com.lxj.xpopup.b.j;

import java.io.File;

/**
 * 描述：维修记录
 */
public class RepairRecordAdapter extends PagingListAdapter<DeviceRepairRecordVO> {
    public RepairRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RepairViewHolder holder;
        // Recycled rows bring their holder in the tag; only freshly inflated rows look up their
        // child views.
        if (convertView != null) {
            holder = (RepairViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_device_repair_record, null);
            holder = new RepairViewHolder();
            holder.reportTimeText = convertView.findViewById(R.id.tv_report_time);
            holder.planStateLayout = convertView.findViewById(R.id.llPlanState);
            holder.planStateText = convertView.findViewById(R.id.tvPlanState);
            holder.planRepairTimeText = convertView.findViewById(R.id.tv_plan_repair_time);
            holder.reportContentText = convertView.findViewById(R.id.tv_report_content);
            holder.image = convertView.findViewById(R.id.iv_image);
            holder.lookImageLayout = convertView.findViewById(R.id.ll_look_image);
            convertView.setTag(holder);
        }

        //获取当前数据并渲染视图
        final DeviceRepairRecordVO item = getItem(position);
        //报修时间
        holder.reportTimeText.setText(DateUtils.formatDateTime(item.getReportTime()));
        //计划状态
        holder.planStateLayout.setVisibility(View.VISIBLE);
        // The badge was just made visible because a recycled row may have had it hidden by an
        // unknown state. Codes map as 0 awaiting dispatch, 11 awaiting repair, 1 under repair, 3
        // awaiting review, 21 awaiting evaluation and 2 completed, each with its own background;
        // any other value, such as 5, hides the badge.
        if (item.getDataState() == 0) {
            holder.planStateText.setText("待派工");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_red_radius50);
        } else if (item.getDataState() == 11) {
            holder.planStateText.setText("待维修");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_yell_radius50);
        } else if (item.getDataState() == 1) {
            holder.planStateText.setText("维修中");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_yell2_radius50);
        } else if (item.getDataState() == 3) {
            holder.planStateText.setText("待审核");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_qing_radius50);
        } else if (item.getDataState() == 21) {
            holder.planStateText.setText("待评价");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_red2_radius50);
        } else if (item.getDataState() == 2) {
            holder.planStateText.setText("已完成");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_blue_radius50);
        } else {
            holder.planStateLayout.setVisibility(View.GONE);
        }
        //期望维修时间
        holder.planRepairTimeText.setText(DateUtils.formatDate(item.getPlanRepairTime()));
        //故障描述
        holder.reportContentText.setText(item.getReportContent());
        //故障图片
        if (!TextUtils.isEmpty(item.getFilePath())) {
            holder.lookImageLayout.setVisibility(View.VISIBLE);
        } else {
            holder.lookImageLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so a recycled row opens the images of its current
        // item; it is attached even while the link is hidden.
        holder.lookImageLayout.setOnClickListener(new RepairImageClickListener(this, item, holder));
        return convertView;
    }

    /**
     * Loads viewer images with Glide: one method draws an image into a view at its original size,
     * the other fetches the image as a local file.
     */
    public static class GlideImageLoader implements j {

        @Override
        public void a(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            // override(SIZE_ORIGINAL) asks Glide not to scale the image down to the view's size.
            Glide.with(imageView.getContext()).load(uri)
                    .apply(new RequestOptions().override(SIZE_ORIGINAL))
                    .into(imageView);
        }

        @Override
        public File a(@NonNull Context context, @NonNull Object uri) {
            try {
                // submit().get() blocks the calling thread until the download finishes; any
                // failure, including interruption, returns null instead of a file.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Views of one row; image is also the source view RepairImageClickListener gives to the
     * viewer.
     */
    class RepairViewHolder {
        TextView reportTimeText;
        LinearLayout planStateLayout;
        TextView planStateText;
        TextView planRepairTimeText;
        TextView reportContentText;
        ImageView image;
        LinearLayout lookImageLayout;
    }
}
