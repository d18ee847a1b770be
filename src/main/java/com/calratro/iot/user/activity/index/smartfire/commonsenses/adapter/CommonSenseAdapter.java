/*
 * Builds each list row from a CommonSenseVO: name, creation day, creator and an optional
 * thumbnail. A row view is inflated once, its children are cached in a ViewHolder kept as the
 * view's tag, and the row is refilled whenever the view is reused. The page numbers and sizes the
 * list activity asks for come from the PagingListAdapter base.
 */
package com.calratro.iot.user.activity.index.smartfire.commonsenses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.CommonSenseVO;

/**
 * @Description : 业务常识适配
 */
public class CommonSenseAdapter extends PagingListAdapter<CommonSenseVO> {

    public CommonSenseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries the ViewHolder set as its tag below. Only a fresh row is
        // inflated and looked up.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_mine_common_senses, null);
            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            holder.createUserView = (TextView)convertView.findViewById(R.id.tvCreateUser);
            holder.createTimeView = (TextView)convertView.findViewById(R.id.tvCreateTime);

            holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);

            convertView.setTag(holder);
        }

        CommonSenseVO item = getItem(position);

        holder.nameView.setText(item.getName());
        // Every field is set again on each call, so a reused row never keeps old text. A null or
        // unformattable time shows as empty.
        String time = null;
        if (item.getCreateTime() != null){
            try {
                time = DateUtils.dayFormat.format(item.getCreateTime());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        holder.createTimeView.setText(time);
        holder.createUserView.setText(item.getCreateUser());

        // A blank imageUrl, meaning no image was found in the item's content, hides the image
        // view, so a reused row does not show the previous item's thumbnail.
        if (StringUtils.isBlank(item.getImageUrl())){
            holder.imageView.setVisibility(View.GONE);
        }else{
            holder.imageView.setVisibility(View.VISIBLE);

            // Loads with full disk caching, normal priority and fit-center scaling into the
            // holder's image view.
            Glide.with(getContext())
                    .asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.priorityOf(Priority.NORMAL))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(item.getImageUrl())
                    .into(holder.imageView);
        }

        return convertView;
    }

    /**
     * 视图重用类
     */
    class ViewHolder{
        TextView nameView;
        TextView createTimeView;
        TextView createUserView;
        ImageView imageView;
    }
}
