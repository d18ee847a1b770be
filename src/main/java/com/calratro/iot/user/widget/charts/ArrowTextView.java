/*
 * A text view that paints its own background before the text: a rounded rectangle with a triangle
 * below it, pointing down from the middle of its bottom edge. Radius, arrow size and color come
 * from the ArrowText attributes or the setters, and each setter invalidates the view. Any size
 * still at zero when drawing starts is replaced by a pixel default.
 */
package com.calratro.iot.user.widget.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.calratro.iot.user.R;

/**
 * 带有三角形箭头的按钮
 *
 */

public class ArrowTextView extends AppCompatTextView {

    private float radius;//圆角半径
    private float arrowWidth;//箭头宽度
    private float arrowHeight;//箭头高度
    private int bgColor;//背景色

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context,attrs);
    }

    private void loadAttributes(Context context,AttributeSet attrs) {
        // Attributes are read by position in R.styleable.ArrowText: 0 is the color (red if
        // absent), 1 the arrow height, 2 the radius and 3 the arrow width. Each size defaults to
        // 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowText);
        radius = ta.getDimension(2, 0);
        arrowWidth = ta.getDimension(3,0);
        arrowHeight = ta.getDimension(1,0);
        bgColor  = ta.getColor(0, Color.RED);
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context,attrs);
    }

    public ArrowTextView(Context context) {
        // No attributes are read here, so every field stays 0 and onDraw falls back to its
        // defaults, with red as the color.
        super(context);
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();
        // A color of 0, which is fully transparent black, is drawn as red.
        p.setColor(bgColor == 0 ?Color.RED : bgColor);
        p.setAntiAlias(true);
        //计算默认的radius，默认为5px
        if(radius == 0) {
            // The default is written back into the field, so it is computed only once.
            // COMPLEX_UNIT_PX returns the value unchanged, so the default is 5 pixels at any
            // screen density.
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,5,getResources().getDisplayMetrics());
        }
        //计算默认的箭头底边宽度，默认为20px
        if(arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,20,getResources().getDisplayMetrics());
        }
        //计算默认的箭头高度，默认为15px
        if(arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,15,getResources().getDisplayMetrics());
        }
        final int width = getWidth();
        // The rectangle gives up the arrow's height at the bottom. In a view 100 high with an
        // arrow 15 high, the rectangle spans 0 to 85 and the triangle's tip sits at 100.
        Float height = getHeight() - arrowHeight;
        RectF r = new RectF(0,0,getWidth(),height);

        canvas.drawRoundRect(r,radius,radius,p);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo( width/2, height + arrowHeight );  // 此点为三角形的第一个顶点
        // The triangle's base sits one pixel above the rectangle's bottom edge, so the two shapes
        // overlap. width/2 is integer division, so a 101-pixel-wide view centres the tip at 50.
        path.lineTo( width/2 - arrowWidth/2, height-1); // 此点为三角形的第二个顶点
        path.lineTo(width/2 + arrowWidth/2, height-1 );  // 此点为三角形的第三个顶点
        path.lineTo(width/2, height + arrowHeight);
        path.close();  // 使这些点构成封闭的三角形
        canvas.drawPath(path, p);
        // The text is drawn last, on top of the painted background.
        super.onDraw(canvas);
    }

}
