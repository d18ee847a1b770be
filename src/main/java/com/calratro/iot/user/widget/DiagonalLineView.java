/*
 * A plain view that draws one straight line from its top-left corner to its bottom-right corner,
 * using an anti-aliased paint in a divider colour. The paint is built once in the constructor and
 * reused on every draw.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DensityUtils;

/**
 * 斜线
 */
public class DiagonalLineView extends View {

    private Paint linePaint;
    private int lineColor;

    public DiagonalLineView(Context context) {
        super(context);
        initPaint(context);
    }

    public DiagonalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public DiagonalLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * 初始化画笔
     *
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    private void initPaint(Context context) {
        // The colour and stroke are fixed at construction. getColor(int) is the deprecated
        // Resources overload, which is why the warning is suppressed.
        lineColor = context.getResources().getColor(R.color.divider_e0);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);   // 消除锯齿
        linePaint.setColor(lineColor);  // 设置画笔颜色
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1f));  // 设置线宽
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the view's current width and height on each draw, so the line follows resizes, and
        // padding is ignored.
        canvas.drawLine(0, 0, getWidth(), getHeight(), linePaint);
    }

}
