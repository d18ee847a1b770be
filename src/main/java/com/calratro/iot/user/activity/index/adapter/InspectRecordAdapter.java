/*
 * Binds patrol records into list rows showing the organisation name, end time, user name, an
 * on-duty or off-duty result and an optional picture thumbnail. Row views are inflated once and
 * reused through a holder kept in the view tag. The thumbnail is loaded with Glide, sized from the
 * imageSize passed to the constructor, and given a PicThumbClickListener built for the record's
 * file path.
 */
package com.calratro.iot.user.activity.index.adapter;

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
import com.calratro.iot.user.vo.InspectRecordVO;

/**
 * 在岗巡查记录列表适配器
 */
public class InspectRecordAdapter extends PagingListAdapter<InspectRecordVO> {

    /**
     * 图片的大小，用于设置缩略图的大小
     */
    private int imageSize;

    /**
     * imageSize is only used halved, as the thumbnail height in pixels.
     */
    public InspectRecordAdapter(Context context, int imageSize) {
        super(context);
        this.imageSize = imageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectRecordViewHolder recordViewHolder;
        if(convertView != null){
            recordViewHolder = (InspectRecordViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_inspect_records,null);
            recordViewHolder = new InspectRecordViewHolder();
            recordViewHolder.depNameView = (TextView) convertView.findViewById(R.id.tvDepName);
            recordViewHolder.endTimeView = (TextView) convertView.findViewById(R.id.tvEndTime);
            recordViewHolder.userNameView = (TextView) convertView.findViewById(R.id.tvUserName);
            recordViewHolder.resultView = (TextView) convertView.findViewById(R.id.tvResult);
            recordViewHolder.fileView = (ImageView) convertView.findViewById(R.id.ivFile);
            convertView.setTag(recordViewHolder);
        }
        InspectRecordVO record = getItem(position);
        recordViewHolder.depNameView.setText(record.getOrgName());
        // endTime stays null when the record has no end time or formatting throws, which leaves
        // the text view empty.
        String endTime = null;
        if(record.getEndTime() != null){
            try {
                endTime = DateUtils.dateTimeFormat.format(record.getEndTime());
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        recordViewHolder.endTimeView.setText(endTime);
        recordViewHolder.userNameView.setText(record.getUserName());
        //0-脱岗；其他-在岗
        recordViewHolder.resultView.setText(record.getResult()==0?"脱岗":"在岗");
        // Visibility is set in both branches because a recycled row may come from a record with or
        // without a picture.
        if(StringUtils.isNotBlank(record.getFilePath())){
            recordViewHolder.fileView.setVisibility(View.VISIBLE);
            // The cast requires the image to sit in a LinearLayout; for example, imageSize 400
            // makes the thumbnail 200 high.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recordViewHolder.fileView.getLayoutParams();
            layoutParams.height = imageSize / 2;
            // Caches both source and transformed images on disk, shows the default video image
            // until loading ends, and fits the picture inside the view.
            Glide.with(getContext()).asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_video_default))
                    .apply(RequestOptions.priorityOf(Priority.NORMAL))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(record.getFilePath())
                    .into(recordViewHolder.fileView);
            recordViewHolder.fileView.setOnClickListener(new PicThumbClickListener(getContext(), record.getFilePath()));
        }else{
            recordViewHolder.fileView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class InspectRecordViewHolder{
        TextView depNameView;
        TextView endTimeView;
        TextView userNameView;
        TextView resultView;
        ImageView fileView;
    }
}
