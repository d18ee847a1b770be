/*
 * Draws a looping animation of four bitmaps arranged around the view's center. onMeasure records
 * the center, onDraw derives the frame from the time elapsed since startTime and calls invalidate
 * to request the next frame, and onVisibilityChanged resets startTime so the cycle restarts
 * whenever the view becomes visible.
 */
package com.calratro.iot.ezviz.widght.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calratro.iot.ezviz.R;
import com.videogo.util.Utils;

public class LoadingView extends View {

	private int centerX;
	private int centerY;
	private long duration = 2400;
	private Bitmap[] bitmaps = new Bitmap[4];
	private int bitmapRadius;
	private Paint paint;
	private long startTime;
	private int margin;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_1);
		bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_2);
		bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_3);
		bitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_4);
		bitmapRadius = bitmaps[0].getWidth() / 2;
		paint = new Paint();
		paint.setAntiAlias(true);
		margin = Utils.dip2px(context, 15);
		// The minimum size is one bitmap diameter plus margin, leaving room for a bitmap to sit
		// margin/2 to either side of the center.
		int minSize = bitmapRadius * 2 + margin;
		setMinimumHeight(minSize);
		setMinimumWidth(minSize);
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int minSize = bitmapRadius * 2 + margin;
		// Wrapping or unconstrained sizes collapse to the minimum; an exact size is kept but never
		// allowed below the minimum.
		if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
			widthSize = minSize;
		} else if (widthMode == MeasureSpec.EXACTLY) {
			widthSize = Math.max(widthSize, minSize);
		}

		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			heightSize = minSize;
		} else if (heightMode == MeasureSpec.EXACTLY) {
			heightSize = Math.max(heightSize, minSize);
		}

		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), MeasureSpec.makeMeasureSpec(heightSize, heightMode));
		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			startTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		// 转4/4圈 旋转轴心为画布中心 (4 / 4)
		long offset = (System.currentTimeMillis() - startTime) % duration;
		// percent runs from 0 up to 4 over each 2400 ms cycle; for example offset 1500 gives
		// percent 2.5, times 2 and a 180 degree turn of the whole group.
		float percent = offset * 4f / duration;
		int times = (int) percent;
		float degree = times * 90;
		canvas.rotate(degree, centerX, centerY);

		// 转1/4圈，转动初始中心点为 (-margin / 2, -margin / 2) (1 / 4)
		float childTranX = (percent - times) * margin - margin / 2 + centerX;
		float childTranY = centerY - margin / 2;

		// 分别旋转转4个小球，自身旋转轴心为 (0.5, 0.5)
		for (int i = 0; i < 4; i++) {
			canvas.save();
			// 自身旋转
			canvas.rotate(-degree - i * 90, childTranX, childTranY);
			canvas.drawBitmap(bitmaps[i], childTranX - bitmapRadius, childTranY - bitmapRadius, paint);
			canvas.restore();
			// Moves to the next 90 degree slot for the next bitmap; the outer save/restore undoes
			// all the accumulated turns.
			canvas.rotate(90, centerX, centerY);
		}

		canvas.restore();
		invalidate();
	}
}
