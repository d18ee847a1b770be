/*
 * Binds device repair items to rows of a paged list: repair time, repairer and phone, remark,
 * report time, reporter and phone, and report content. Both times are formatted to minute
 * precision, and a missing time gives empty text. When filePath is non-blank, Glide loads the
 * first comma-separated path into an image whose height is half the imageWidth passed in. That
 * image also gets a PicThumbClickListener built from the context and the same path. Otherwise the
 * image and its divider view are hidden.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives.thermal;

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
import com.calratro.iot.user.vo.DeviceRepairVO;

public class RepairRecordAdapter extends PagingListAdapter<DeviceRepairVO> {
    /**
     * Supplied by the caller and used only at half size, as the pixel height of the file image;
     * for example 600 gives a 300-pixel-high image.
     */
    private int imageWidth;

    public RepairRecordAdapter(Context context,int imageWidth) {
        super(context);
        this.imageWidth = imageWidth;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if(view != null){
            viewHolder = (ViewHolder) view.getTag();
        }else{
            view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_maintenance_repairs,null);

            viewHolder = new ViewHolder();
            viewHolder.repairTimeView = view.findViewById(R.id.tvRepairTime);
            viewHolder.repairUserView = view.findViewById(R.id.tvRepairUser);
            viewHolder.repairUserTelView = view.findViewById(R.id.tvRepairUserTel);
            viewHolder.remarkView = view.findViewById(R.id.tvRemark);
            viewHolder.reportTimeView = view.findViewById(R.id.tvReportTime);
            viewHolder.reportUserView = view.findViewById(R.id.tvReportUser);
            viewHolder.reportUserTelView = view.findViewById(R.id.tvReportUserTel);
            viewHolder.contentView = view.findViewById(R.id.tvContent);
            viewHolder.fileLineView = view.findViewById(R.id.viewLineFileTop);
            viewHolder.fileImageView = view.findViewById(R.id.ivFile);

            view.setTag(viewHolder);
        }
        DeviceRepairVO data = getItem(position);
        if(data.getRepairTime() != null){
            String repairTime = null;
            try{
                // If format throws, repairTime stays null and setText shows empty text rather than
                // the recycled row's previous time.
                repairTime = DateUtils.dateTimeMinuteFormat.format(data.getRepairTime());
            }catch(Exception e){
                e.printStackTrace();
            }
            viewHolder.repairTimeView.setText(repairTime);
        }else{
            // Clears any repair time a recycled row may still hold.
            viewHolder.repairTimeView.setText("");
        }
        viewHolder.repairUserView.setText(data.getRepairUserName());
        viewHolder.repairUserTelView.setText(data.getRepairUserTel());
        viewHolder.remarkView.setText(data.getRemark());

        // Same handling as the repair time: a null value or a failed format both end in empty
        // text.
        if(data.getReportTime() != null){
            String reportTime = null;
            try{
                reportTime = DateUtils.dateTimeMinuteFormat.format(data.getReportTime());
            }catch(Exception e){
                e.printStackTrace();
            }
            viewHolder.reportTimeView.setText(reportTime);
        }else{
            viewHolder.reportTimeView.setText("");
        }
        viewHolder.reportUserView.setText(data.getReportUser());
        viewHolder.reportUserTelView.setText(data.getReportUserPhone());
        viewHolder.contentView.setText(data.getReportContent());

        if(StringUtils.isNotBlank(data.getFilePath())){
            viewHolder.fileImageView.setVisibility(View.VISIBLE);
            viewHolder.fileLineView.setVisibility(View.VISIBLE);
            // The cast requires the image to sit in a LinearLayout. Its height is set to half of
            // imageWidth, so 720 gives 360, and fitCenter below scales the picture inside that
            // box.
            ViewGroup.LayoutParams layoutParams = viewHolder.fileImageView.getLayoutParams();
            ((LinearLayout.LayoutParams)layoutParams).height = imageWidth / 2;
            String fileUrl = data.getFilePath();
            // Only the first path is shown: a.jpg,b.jpg loads a.jpg, and a path without a comma is
            // used whole.
            if(fileUrl.contains(",")){
                fileUrl = fileUrl.split(",")[0];
            }
            // Glide caches both source and transformed data on disk and loads at normal priority.
            // A new into call on the same ImageView replaces the request left over from the row's
            // previous item.
            Glide.with(getContext())
                    .asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.priorityOf(Priority.NORMAL))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(fileUrl)
                    .into(viewHolder.fileImageView);
            // The listener is rebuilt with the same path that was loaded, so tapping acts on the
            // file this row displays.
            viewHolder.fileImageView.setOnClickListener(new PicThumbClickListener(getContext(),fileUrl));
        }else{
            // The image and its divider view are hidden together so a row without files leaves no
            // empty gap.
            viewHolder.fileImageView.setVisibility(View.GONE);
            viewHolder.fileLineView.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder{
        TextView repairTimeView,repairUserView,repairUserTelView,remarkView,reportTimeView,
                reportUserView,reportUserTelView,contentView;
        View fileLineView;
        ImageView fileImageView;
    }
}
