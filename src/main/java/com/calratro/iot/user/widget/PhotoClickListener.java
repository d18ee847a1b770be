/*
 * Click listener for a pager photo: a tap calls the outer popup's f only when the PhotoView's
 * scale is exactly 1, so taps on a zoomed photo do nothing here.
 */
package com.calratro.iot.user.widget;

import android.view.View;

import com.lxj.xpopup.photoview.PhotoView;

/* package */ class PhotoClickListener implements View.OnClickListener {
    final MyImageViewerPopupView.PhotoViewAdapter adapter;
    final PhotoView photoView;
    PhotoClickListener(MyImageViewerPopupView.PhotoViewAdapter paramPhotoView, PhotoView photoView) {
        this.adapter=paramPhotoView;
        this.photoView=photoView;
    }
    
    @Override
    public void onClick(View v) {
        if (photoView.getScale() == 1.0f) {
            adapter.outer.f();
        }
    }
}
