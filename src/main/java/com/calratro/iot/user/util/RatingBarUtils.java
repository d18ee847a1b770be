package com.calratro.iot.user.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.RatingBar;

/**
 * 评分条样式
 */
public class RatingBarUtils {

    /**
     * Draws the rating with the given picture: full where rated, faint elsewhere.
     */
    public static void setRatingDrawable(Context context, RatingBar ratingBar, int drawableRes) {
        Drawable rated = ContextCompat.getDrawable(context, drawableRes);
        // Does nothing when the picture or the bar is missing.
        if (rated == null || ratingBar == null) {
            return;
        }
        // A separate copy, so the fading below does not also dim the full picture, which shares
        // its resource state.
        Drawable empty = rated.getConstantState() != null
                ? rated.getConstantState().newDrawable().mutate() : rated.mutate();
        // 64 of 255 leaves about a quarter of the opacity.
        empty.setAlpha(64);
        // The clip shows the full picture from the start edge up to the rated fraction; the faint
        // layer serves both background and secondary progress.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{
                empty, empty, new ClipDrawable(rated, Gravity.START, ClipDrawable.HORIZONTAL)});
        // RatingBar finds its layers by these three ids, so they must match this order.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        ratingBar.setProgressDrawable(layers);
    }

    /**
     * Like setRatingDrawable, for a rating that shows and cannot be changed.
     */
    public static void initIndicator(Context context, RatingBar ratingBar, int drawableRes) {
        setRatingDrawable(context, ratingBar, drawableRes);
        if (ratingBar != null) {
            ratingBar.setIsIndicator(true);
        }
    }
}
