package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.b.j;
import com.lxj.xpopup.photoview.PhotoView;
import com.lxj.xpopup.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image viewer popup of the popup library, written from its callers in this app:
 * shows the images full-window on black, one page each, loaded through the image loader, starting
 * at the given position; a tap on an image closes it. a(srcView, position) sets the image opened
 * from and where to start, a(list) the images, a(loader) the loader.
 */
public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls = new ArrayList<>();
    private j imageLoader;
    private ImageView srcView;
    private int position;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    public ImageViewerPopupView a(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView a(List<Object> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public ImageViewerPopupView a(j loader) {
        this.imageLoader = loader;
        return this;
    }

    @Override
    protected void createContent() {
        HackyViewPager pager = new HackyViewPager(getContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                PhotoView photo = new PhotoView(container.getContext());
                if (imageLoader != null) {
                    imageLoader.a(index, urls.get(index), photo);
                } else if (srcView != null && index == position) {
                    photo.setImageDrawable(srcView.getDrawable());
                }
                photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f();
                    }
                });
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, urls.size() - 1)));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
