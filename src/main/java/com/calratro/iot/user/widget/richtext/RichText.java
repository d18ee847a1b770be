/*
 * Renders an HTML string as styled text with tappable links and images that Glide fetches after
 * the text is already set. Each image starts as an empty placeholder of zero size. When its bitmap
 * arrives, the placeholder takes the bitmap as a level and gets a size capped to the content
 * width. The text is then set again so layout makes room for the image.
 */
package com.calratro.iot.user.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows HTML text (as the server stores articles): paragraphs, links and pictures. The pictures
 * load after the text and are scaled to the width of the view.
 */
public class RichText extends AppCompatTextView {

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRichText(String html) {
        // LinkMovementMethod makes the link spans react to taps; without it, links are drawn but
        // do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A null html becomes an empty string, so the view is cleared instead of failing. No tag
        // handler is passed, so unknown tags get no extra handling.
        setText(Html.fromHtml(html == null ? "" : html, new ImageGetter(), null));
    }

    private class ImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // The placeholder is returned at once, before any loading. Its zero bounds take no
            // room in the text until the bitmap arrives.
            final LevelListDrawable holder = new LevelListDrawable();
            holder.setBounds(0, 0, 0, 0);
            if (source == null) {
                return holder;
            }
            // The load runs asynchronously, and Glide delivers the result on the main thread,
            // where the view may be touched.
            Glide.with(getContext()).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    // The width available inside the padding. It is zero or less before the view
                    // has been laid out, and then the image keeps its own size.
                    int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Example: a 1200×800 bitmap in 600 px of content width becomes 600×400.
                    // Height is scaled first, while width still holds the original value.
                    if (maxWidth > 0 && width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    // Level 1 selects the bitmap; at the default level 0 the placeholder has
                    // nothing to draw.
                    holder.addLevel(1, 1, drawable);
                    holder.setBounds(0, 0, width, height);
                    holder.setLevel(1);
                    // lay the text out again with the picture's size
                    setText(getText());
                }
            });
            return holder;
        }
    }
}
