/*
 * Binds advertisement records to list rows. Each row is inflated once from the ad item layout, and
 * its views are cached in a holder stored as the view tag. On every call the item's name goes to
 * the subtitle and its picture URL is loaded into the thumbnail.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.AdvertisementVo;

public class AdvertisementAdapter extends BaseListAdapter<AdvertisementVo> {

    public AdvertisementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row this method built earlier, so its tag holds the holder
        // set below.
        AdvertisementViewHolder vh = null;
        if (convertView != null) {
            vh = (AdvertisementViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the root element's layout attributes are ignored.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_index_ad, null);
            vh = new AdvertisementViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.tvAdTitle);
            vh.subTitle = (TextView) convertView.findViewById(R.id.tvAdSubTitle);
            vh.starLevel = (ImageView) convertView.findViewById(R.id.ivAdStarLevel);
            vh.thumbnail = (ImageView) convertView.findViewById(R.id.ivAdThumbnails);
            convertView.setTag(vh);
        }
        AdvertisementVo vo = getItem(position);
        if (StringUtils.isNotBlank(vo.getName())) {
            vh.subTitle.setText(vo.getName());
        }
        // When the picture URL is blank no load is started, and the thumbnail's previous request
        // and image are cleared.
        if (StringUtils.isNotBlank(vo.getPicUrl())) {
            // The request is tied to the adapter's context, caches both source and transformed
            // images on disk, and scales the picture to fit inside the thumbnail.
            Glide.with(getContext()).asDrawable()
                    // 开启磁盘缓存
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    // 优先级
                    .apply(RequestOptions.priorityOf(Priority.NORMAL))
                    // 父容器自适应
                    .apply(RequestOptions.fitCenterTransform())
                    .load(vo.getPicUrl())
                    .into(vh.thumbnail);
        } else {
            Glide.with(getContext()).clear(vh.thumbnail);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only on first inflation; title and
     * starLevel are looked up but not bound in getView.
     */
    class AdvertisementViewHolder {
        TextView title;
        TextView subTitle;
        ImageView starLevel;
        ImageView thumbnail;
    }
}
