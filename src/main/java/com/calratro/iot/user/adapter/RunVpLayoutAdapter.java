/*
 * Renders each MonitorNewVO as one row holding a ConvenientBanner whose pages are the item's data
 * entries, each page drawn by a BannerViewHolder. Before the pages are set, every entry is stamped
 * with the parent's name and the page count. Tapping a page opens BoxInfo2Activity for that entry.
 */
package com.calratro.iot.user.adapter;

import android.content.Intent;

import com.android.third.widget.convenientbanner.ConvenientBanner;
import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.android.third.widget.convenientbanner.listener.OnItemClickListener;
import com.android.third.widget.convenientbanner.transforms.DefaultTransformer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.BoxInfo2Activity;
import com.calratro.iot.user.adapter.banner.BannerViewHolder;
import com.calratro.iot.user.vo.MonitorNewVO;

import java.io.Serializable;

public class RunVpLayoutAdapter
        extends BaseQuickAdapter<MonitorNewVO, BaseViewHolder> {
    public RunVpLayoutAdapter() {
        super(R.layout.recycle_item_run_vp);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorNewVO item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final MonitorNewVO data) {
        // Banner setup runs once after the pages are stamped, so it also runs for an empty list.
        for (int i = 0; i < data.getData().size(); i++) {
            data.getData().get(i).setName(data.getName());
            data.getData().get(i).setSize("" + data.getData().size());
        }
        //根据内容设置banner样式
        ConvenientBanner cb = holder.getView(R.id.vp_water_layout);
        //内容大于1使能手动切换，只有一条内容关闭手动切换
        cb.setManualPageable(data.getData().size() > 1);
        //内容大于一条才显示点
        cb.setPointViewVisible(data.getData().size() > 1);
        // The creator returns a new BannerViewHolder for each page, and data.getData() is the page
        // list.
        cb.setPages(new CBViewHolderCreator() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, data.getData());
        //设置指示器圆点
        cb.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // data is final and captured by the listener, so the position the banner reports indexes
        // the same list that was passed to setPages.
        cb.setOnItemClickListener(new com.android.third.widget.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, BoxInfo2Activity.class);
                // The intent is built with the tapped page as extra and started here.
                intent.putExtra("extra_data", (Serializable) data.getData().get(position));
                mContext.startActivity(intent);
            }
        });
        //设置翻页动画
        cb.setPageTransformer(new DefaultTransformer());
    }

}
