/*
 * Shows camera monitor entries in a grid that can be searched by text. getView inflates each cell
 * once, sizes its thumbnail from the screen width and loads the thumbnail URL with Glide. On its
 * first run the filter snapshots the current rows into originalDatas. After that, the
 * data-changing overrides keep the snapshot in step under the shared lock. Each filter pass copies
 * the snapshot, keeps rows whose name or position contains the query and replaces the shown rows
 * with the matches.
 */
package com.calratro.iot.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.CameraMonitorVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraMonitorAdapter extends PagingListAdapter<CameraMonitorVO> implements Filterable {

    /**
     * Screen width in the pixel units ViewUtil.dip2px returns; read only to size each cell's
     * thumbnail.
     */
    private int screenWidth;

    public CameraMonitorAdapter(Context context, int screenWidth) {
        super(context);
        this.screenWidth = screenWidth;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CameraViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.grid_item_video_monitor, null);
            vh = new CameraViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.tvMenuTitle);
            vh.icon = (ImageView) convertView.findViewById(R.id.ivMenuIcon);
            convertView.setTag(vh);
            // Set only when a cell is inflated, since recycled cells keep their params: the width
            // minus 40dp, halved, times 0.6886792. Example: width 1080 with 40dp at 120 px gives
            // (1080 - 120) / 2 * 0.6886792 ≈ 330.6, cast to 330.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)vh.icon.getLayoutParams();
            //设置图片自适应
            params.height = (int)((screenWidth - ViewUtil.dip2px(getContext(),40)) / 2 * 0.6886792F);
        } else {
            vh = (CameraViewHolder) convertView.getTag();
        }
        CameraMonitorVO vo = getItem(position);
        vh.title.setText(vo.getName());
        // Runs on every bind with high priority; the default camera drawable shows until the image
        // arrives.
        Glide.with(getContext()).asDrawable()
                // 开启磁盘缓存
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                // 占位图
                .apply(RequestOptions.placeholderOf(R.drawable.iv_camera_default))
                // 优先级
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                // 父容器自适应
                .apply(RequestOptions.fitCenterTransform())
                .load(vo.getThumbUrl())
                .into(vh.icon);
        return convertView;
    }

    class CameraViewHolder {
        TextView title;
        ImageView icon;
    }

    @Override
    public void clearDatas() {
        // The snapshot exists only after a filter has run; clearing it keeps a later filter from
        // restoring removed rows.
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<CameraMonitorVO> datas) {
        // The unfiltered snapshot is refreshed together with the shown list, so a later filter
        // searches the new data and not the old; the new rows reach it through appendDatas,
        // which clearAndAppendData calls.
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public void appendDatas(List<CameraMonitorVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (originalDatas != null && datas != null) {
            synchronized (lock) {
                originalDatas.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    /**
     * 实现搜索过滤
     */
    private final Object lock = new Object();
    /**
     * Unfiltered rows; null until the first filter, after which every filter reads it rather than
     * the shown list.
     */
    private List<CameraMonitorVO> originalDatas;
    private CameraFilter filter;

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CameraFilter();
        }
        return filter;
    }

    private class CameraFilter extends Filter {

        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults result = new FilterResults();
            // Copied from the shown rows only once, because afterwards they may be a filtered
            // subset.
            if (originalDatas == null) {
                synchronized (lock) {
                    originalDatas = new ArrayList<CameraMonitorVO>(
                            getDatas());
                }
            }
            // A null or empty query publishes a copy of the whole snapshot.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    List<CameraMonitorVO> list = new ArrayList<CameraMonitorVO>(
                            originalDatas);
                    result.values = list;
                    result.count = list.size();
                }
            } else {
                // Case-insensitive substring match, not prefix-only: query "ab" keeps a name
                // "CAB-1". A row matched by name is not tested again by position.
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<CameraMonitorVO> list;
                synchronized (lock) {
                    // Copied under the lock so the loop below runs without holding it.
                    list = new ArrayList<CameraMonitorVO>(originalDatas);
                }
                int count = list.size();
                List<CameraMonitorVO> newValues = new ArrayList<CameraMonitorVO>(count);
                for (int i = 0; i < count; i++) {
                    CameraMonitorVO value = list.get(i);
                    String name = value.getName();
                    String position = value.getPosition();
                    if (StringUtils.isNotBlank(name) && name.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                        continue;
                    }
                    if (StringUtils.isNotBlank(position) && position.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Replaces the shown rows without a notification, then sends one; zero matches
            // invalidate the data set instead.
            clearAndAppendDataNotNotify((ArrayList<CameraMonitorVO>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
