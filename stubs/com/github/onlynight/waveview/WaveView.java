// Stand-in for the wave view of the wave view library.
package com.github.onlynight.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the wave view of the wave view library, written from its callers in this app: two
 * sine waves filled up to a level (setWaveHeightPercent, 0..1 of the height) in two colours, with
 * a given height (setWaveRange, px) and speed (setWaveSpeed, px per frame); a() starts them
 * moving, and they stop when the view leaves the window.
 */
public class WaveView extends View {

    private final Paint wave1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wave2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float heightPercent = 0.5f;
    private int waveRange = 10;
    private int waveSpeed = 3;
    private float offset;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            offset += waveSpeed;
            invalidate();
            // One frame every 16 ms: a host that runs frames back to back never goes idle.
            postOnAnimationDelayed(this, 16);
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wave1Paint.setColor(Color.rgb(27, 136, 243));
        wave2Paint.setColor(Color.argb(85, 27, 136, 243));
    }

    public void setWaveHeightPercent(float percent) {
        this.heightPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void setWaveRange(int range) {
        this.waveRange = range;
        invalidate();
    }

    public void setWaveSpeed(int speed) {
        this.waveSpeed = speed;
    }

    public void setWave1Color(int color) {
        wave1Paint.setColor(color);
        invalidate();
    }

    public void setWave2Color(int color) {
        wave2Paint.setColor(color);
        invalidate();
    }

    /** Starts the waves moving. */
    public void a() {
        if (!running) {
            running = true;
            postOnAnimation(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, wave2Paint, offset * 0.6f + getWidth() / 4f);
        drawWave(canvas, wave1Paint, offset);
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float level = height * (1f - heightPercent);
        path.reset();
        path.moveTo(0f, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * (x + shift) / width;
            path.lineTo(x, level + (float) (Math.sin(angle) * waveRange / 2f));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
