/*
 * A full-screen image viewer popup built on BasePopupView. A PhotoView overlay is placed over a
 * source ImageView's on-screen rectangle, and a pager holds one PhotoView page per image list
 * entry. Callers configure it with the chained setters. setSrcView must run before a() sets things
 * up, because a() copies the source view's scale type, drawable and rectangle onto the overlay. In
 * e() the pager and its controls are hidden, the overlay is moved back to srcRect with a
 * transition, and the background fades to transparent. f() lets this happen only when q equals
 * PopupStatus.Show.
 */
package com.calratro.iot.user.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.transition.ChangeBounds;
import android.support.transition.ChangeImageTransform;
import android.support.transition.ChangeTransform;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.lxj.xpopup.b.d;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.photoview.PhotoView;
import com.lxj.xpopup.widget.BlankView;
import com.lxj.xpopup.widget.HackyViewPager;
import com.lxj.xpopup.widget.PhotoViewContainer;

import java.util.ArrayList;

/**
 * 图片查看弹窗
 */
public class MyImageViewerPopupView extends BasePopupView implements View.OnClickListener, d {
    /**
     * These views are looked up in a(). photoView is the overlay: it is created once, added to
     * photoViewContainer instead of the pager, and reused on later calls.
     */
    HackyViewPager pager;
    ImageView sourceImageView;
    ImageView photoView;
    TextView saveView;
    TextView indicatorView;
    BlankView placeholderView;

    int currentPosition;   // 当前位置

    /**
     * setImageList replaces this with the caller's own list, and setSrcView(ImageView, Object)
     * resets it to one entry. The pager's page count and offscreen limit both come from its size.
     */
    private ArrayList<Object> imageList = new ArrayList<>(); // 图片列表

    /**
     * Window coordinates of the source view, filled in by setSrcView. It must be set before a(),
     * e() or updateSrcView run, since they read it directly.
     */
    Rect srcRect = null;
    boolean showAnimation = true;
    /**
     * -1 means leave the placeholder view's own colour unchanged. Because Color.WHITE is also -1,
     * opaque white cannot be chosen through these setters.
     */
    int placeholderColor = -1; // placeholder颜色
    int placeholderBorderColor = -1; // placeholder边框颜色
    int placeholderInnerColor = -1;  // placeholder内部填充色
    protected PhotoViewContainer photoViewContainer;

    com.lxj.xpopup.b.g imageLoader;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private com.lxj.xpopup.b.j longClickListener;

    public MyImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout._xpopup_image_viewer_popup_view;
    }

    // 初始化视图
    @Override
    protected void a() {
        // The adapter is attached before setCurrentItem so the position refers to real pages. The
        // pager starts INVISIBLE, so at first only the overlay is seen.
        super.a();
        indicatorView = (TextView) findViewById(R.id.tv_pager_indicator);
        saveView = (TextView) findViewById(R.id.tv_save);
        placeholderView = (BlankView) findViewById(R.id.placeholderView);
        photoViewContainer = (PhotoViewContainer) findViewById(R.id.photoViewContainer);
        photoViewContainer.setOnDragChangeListener(this);
        pager = (HackyViewPager) findViewById(R.id.pager);
        PhotoViewAdapter adapter = new PhotoViewAdapter();
        pager.setAdapter(adapter);
        // The limit equals the image count, so pages are kept alive on either side of the current
        // one. For example, 5 images keep up to 5 on each side. An empty list gives 0, which
        // ViewPager raises to its default of 1.
        pager.setOffscreenPageLimit(imageList.size());
        pager.setCurrentItem(currentPosition);
        pager.setVisibility(INVISIBLE);

        // 处理初始化的photoView
        if (photoView == null) {
            // The overlay starts exactly over the source: the same scale type, translated to
            // srcRect's top-left corner, and handed srcRect's width and height.
            photoView = new PhotoView(getContext());
            photoViewContainer.addView(photoView);
            photoView.setScaleType(sourceImageView.getScaleType());
            photoView.setTranslationX(srcRect.left);
            photoView.setTranslationY(srcRect.top);
            com.lxj.xpopup.c.d.a(photoView, srcRect.width(), srcRect.height());
        }

        // 如果设置了placeholderColor等，则设置placeholderView
        if (showAnimation) {
            // The placeholder is placed on the same rectangle. Only colours set through the
            // setters (not -1) are written to its fields, and invalidate makes it redraw with
            // them.
            if (placeholderColor != -1) placeholderView.b = placeholderColor;
            if (placeholderInnerColor != -1) placeholderView.a = placeholderInnerColor;
            if (placeholderBorderColor != -1) placeholderView.c = placeholderBorderColor;
            placeholderView.setVisibility(View.VISIBLE);
            com.lxj.xpopup.c.d.a(placeholderView, srcRect.width(), srcRect.height());
            placeholderView.setTranslationX(srcRect.left);
            placeholderView.setTranslationY(srcRect.top);
            placeholderView.invalidate();

        } else {
            placeholderView.setVisibility(View.INVISIBLE);
        }

        // Shows the source view's current drawable, so the overlay matches what was on screen
        // without loading anything.
        photoView.setImageDrawable(sourceImageView.getDrawable());

        pager.addOnPageChangeListener(new ImagePageChangeListener(this));
        saveView.setOnClickListener(this);
    }

    // 多于一张图片时显示页码
    final void updateIndicator() {
        // Positions are 0-based, so position 2 of 5 shows "3/5". With one image nothing is
        // changed, so the indicator keeps the visibility it has in the layout.
        if (imageList.size() > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setText(currentPosition + 1 + "/" + imageList.size());
        }
    }

    /*=================================================动画移动到对应位置==================================================*/

    @Override
    public void d() {
        // post runs TransitionStartRunnable on a later turn of the UI thread's message queue,
        // after this call has returned.
        photoViewContainer.b = true;
        photoView.setVisibility(View.VISIBLE);
        photoView.post(new TransitionStartRunnable(this));
    }

    final void animateBackgroundColor(final int toColor) {
        // 执行动画
        int colorFrom = ((ColorDrawable) (photoViewContainer.getBackground())).getColor();
        // The container's background must be a ColorDrawable for the cast above. The animator runs
        // from 0 to 1 linearly, and both end colours go to BackgroundColorUpdateListener, which
        // gets each frame's update.
        ValueAnimator colorAnimation = ValueAnimator.ofFloat(0, 1);
        colorAnimation.addUpdateListener(new BackgroundColorUpdateListener(this, colorFrom, toColor));
        colorAnimation.setDuration(com.lxj.xpopup.b_2.d())
                .setInterpolator(new LinearInterpolator());
        colorAnimation.start();
    }


    @Override
    public void e() {
        // 拖拽消失动画
        pager.setVisibility(INVISIBLE);
        // Hiding the pager, indicator and save view leaves only the overlay, so the closing
        // animation moves one view whichever page was showing.
        photoView.setVisibility(View.VISIBLE);
        photoViewContainer.b = true;
        indicatorView.setVisibility(View.INVISIBLE);
        saveView.setVisibility(View.INVISIBLE);
        // 图片下滑消失
        // 处理各种情况，比如Pager和imageView可能位置和大小都不一样
        TransitionSet set = new TransitionSet()
                .setDuration(com.lxj.xpopup.b_2.d())
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform())
                .setInterpolator(new FastOutSlowInInterpolator());
        set.addListener(new ImageTransitionEndListener(this));

        ViewGroup photoViewParent = (ViewGroup) photoView.getParent();
        // beginDelayedTransition must come before the changes below, so the transition records the
        // current state and animates to srcRect, scale 1 and the source scale type. ChangeBounds
        // covers size and position, ChangeTransform covers translation and scale, and
        // ChangeImageTransform covers the image matrix.
        TransitionManager.beginDelayedTransition(photoViewParent, set);

        photoView.setTranslationY(srcRect.top);
        photoView.setTranslationX(srcRect.left);
        photoView.setScaleX(1f);
        photoView.setScaleY(1f);
        photoView.setScaleType(sourceImageView.getScaleType());
        com.lxj.xpopup.c.d.a(photoView, srcRect.width(), srcRect.height());
        // 更新背景透明度
        animateBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void c() {

    }

    @Override
    public void f() {
        // Closing runs only from Show. q is set to Dismissing before e() starts, so a second call
        // during the animation returns at once.
        if (q != PopupStatus.Show) return;
        q = PopupStatus.Dismissing;
        e();
    }

    // 对外方法
    public MyImageViewerPopupView setImageList(ArrayList<Object> imageList) {
        // Keeps the caller's list object itself, so later changes to it, including the clear in
        // setSrcView(ImageView, Object), are shared with the caller.
        this.imageList = imageList;
        return this;
    }

    public MyImageViewerPopupView setImageLoader(com.lxj.xpopup.b.g imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public MyImageViewerPopupView setLongClickListener(com.lxj.xpopup.b.j longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }

    public MyImageViewerPopupView setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
        return this;
    }

    public MyImageViewerPopupView setPlaceholderColor(int placeholderColor) {
        this.placeholderColor = placeholderColor;
        return this;
    }
    public MyImageViewerPopupView setPlaceholderInnerColor(int placeholderInnerColor) {
        this.placeholderInnerColor = placeholderInnerColor;
        return this;
    }
    public MyImageViewerPopupView setPlaceholderBorderColor(int placeholderBorderColor) {
        this.placeholderBorderColor = placeholderBorderColor;
        return this;
    }
    /**
     * Replaces the contents with the single url and opens at position 0. A null list is replaced
     * first so clear() has a list to act on.
     */
    public MyImageViewerPopupView setSrcView(ImageView srcView, Object url) {
        if(imageList == null){
            imageList = new ArrayList<>();
        }
        imageList.clear();
        imageList.add(url);
        setSrcView(srcView, 0);
        return this;
    }

    /**
     * The rectangle is captured at call time: a 200x150 view at (40, 300) gives (40, 300, 240,
     * 450). Call this after the source is laid out, since width and height are 0 before that.
     */
    public MyImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.sourceImageView = srcView;
        currentPosition = position;
        int[] locations = new int[2];
        srcView.getLocationInWindow(locations);
        srcRect = new Rect(locations[0], locations[1], locations[0] + srcView.getWidth(), locations[1] + srcView.getHeight());
        return this;
    }

    /**
     * Repeats the overlay and placeholder setup from a() for a new source view while keeping the
     * current page. It needs a() to have run first, since photoViewContainer and placeholderView
     * are found there.
     */
    public void updateSrcView(ImageView imageView) {
        setSrcView(imageView, currentPosition);
        // 处理初始化的photoView
        if (photoView == null) {
            photoView = new PhotoView(getContext());
            photoViewContainer.addView(photoView);
            photoView.setScaleType(sourceImageView.getScaleType());
            photoView.setTranslationX(srcRect.left);
            photoView.setTranslationY(srcRect.top);
            com.lxj.xpopup.c.d.a(photoView, srcRect.width(), srcRect.height());
        }
        if (showAnimation) {
            if (placeholderColor != -1) placeholderView.b = placeholderColor;
            if (placeholderInnerColor != -1) placeholderView.a = placeholderInnerColor;
            if (placeholderBorderColor != -1) placeholderView.c = placeholderBorderColor;
            placeholderView.setVisibility(View.VISIBLE);
            com.lxj.xpopup.c.d.a(placeholderView, srcRect.width(), srcRect.height());
            placeholderView.setTranslationX(srcRect.left);
            placeholderView.setTranslationY(srcRect.top);
            placeholderView.invalidate();

        } else {
            placeholderView.setVisibility(View.INVISIBLE);
        }
        photoView.setImageDrawable(imageView.getDrawable());
    }

    @Override
    public int getAnimationDuration() {
        // Reports 0 as this popup's animation duration. The transitions in e() and
        // animateBackgroundColor take their duration from com.lxj.xpopup.b_2.d() instead.
        return 0;
    }

    // 改为执行消失动画
    @Override
    public void g() {
        f();
    }

    @Override
    public void a(int position, float positionOffset, float positionOffsetPixels) {
        // The indicator and save view fade as the third argument grows: 0 keeps them opaque, and
        // 0.4 gives alpha 0.6.
        indicatorView.setAlpha(1 - positionOffsetPixels);
        saveView.setAlpha(1 - positionOffsetPixels);
    }

    /*================================================内部类===================================================*/

    public class PhotoViewAdapter extends PagerAdapter {
        // the popup that holds this adapter, for the photo click listener
        final MyImageViewerPopupView outer = MyImageViewerPopupView.this;

        /**
         * Reads the current list each time, so it follows whichever list setImageList or
         * setSrcView left in place.
         */
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the PhotoView itself, so an identity check is enough.
            return object == view;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page is a new PhotoView. The only setup here is the optional longClickListener
            // call, which gets the position, that entry of imageList and the view, plus a
            // PhotoClickListener for taps.
            PhotoView view = new PhotoView(container.getContext());
            if (MyImageViewerPopupView.this.longClickListener != null)
                MyImageViewerPopupView.this.longClickListener.a(position, MyImageViewerPopupView.this.imageList.get(position), view);
            container.addView(view);
            view.setOnClickListener(new PhotoClickListener(this, view));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same PhotoView that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save view is handled. It passes the context, the long-click listener and the
        // current entry of imageList to com.lxj.xpopup.c.d.a.
        if (v == saveView) {
            com.lxj.xpopup.c.d.a(getContext(), MyImageViewerPopupView.this.longClickListener, imageList.get(currentPosition));

        }
    }
}
