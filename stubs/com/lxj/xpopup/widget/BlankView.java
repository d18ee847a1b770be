// Stand-in for the placeholder view of the popup library's image viewer.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the placeholder view of the popup library's image viewer, written from its callers
 * in this app: a bordered box drawn where the source image was while the photo opens. a is the
 * inner colour, b the background colour, c the border colour.
 */
public class BlankView extends View {

    public int a = Color.parseColor("#DDDDDD");
    public int b = Color.WHITE;
    public int c = Color.parseColor("#DDDDDD");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(b);
        float border = 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(a);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(c);
        canvas.drawRect(border / 2f, border / 2f, getWidth() - border / 2f, getHeight() - border / 2f, paint);
    }
}
