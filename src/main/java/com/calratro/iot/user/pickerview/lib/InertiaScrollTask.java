/*
 * Timer task that turns a fling velocity into a series of shrinking scroll steps on the wheel. On
 * the first run it caps the starting velocity at ±2000. Each run then moves totalScrollY by a
 * fraction of the velocity, cuts 20 from the velocity and posts 1000 to redraw. A non-looping
 * wheel is clamped at its ends. Once |velocity| drops to 20 or less, the task calls cancelFuture
 * and posts 2000, which WheelHandler turns into a fling settle scroll.
 */
package com.calratro.iot.user.pickerview.lib;

import java.util.TimerTask;

final class InertiaScrollTask extends TimerTask {

    final WheelView wheelView;
    final float initialVelocity;
    /**
     * Sentinel meaning not yet set; the first run replaces it with the capped initial velocity.
     */
    float velocity = 2.1474836E9F;

    InertiaScrollTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
    }

    public final void run() {
        if (velocity == 2.1474836E9F) {
            if (Math.abs(this.initialVelocity) > 2000F) {
                if (this.initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = this.initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // Per-tick offset: velocity 2000 gives (2000*10)/1000 = 20, and a positive velocity
        // decreases totalScrollY.
        int i = (int) ((velocity * 10F) / 1000F);
        wheelView.totalScrollY -= i;
        if(!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            // Limits of totalScrollY for the first and last item; with itemHeight 50, initPosition
            // 2 and 5 items, top is -100 and bottom is (5-1-2)*50 = 100.
            float top = (-wheelView.initPosition) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            // 快速滚动时判断是否超过边界，用于回弹功能
            if (wheelView.totalScrollY - (double) itemHeight * 0.25D < top)
                top = wheelView.totalScrollY + i;
            else if (wheelView.totalScrollY + (double) itemHeight * 0.25D > bottom)
                bottom = wheelView.totalScrollY + i;
            // Within a quarter item of an end, the lines above reset that limit to the offset
            // before this step, so this clamp pins the wheel there. The ±40 velocity becomes ±20
            // below, so the next run stops and hands over to the settle scroll.
            if (wheelView.totalScrollY <= top) {
                velocity = 40F;
                wheelView.totalScrollY = (int)top;
            } else if (wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY = (int)bottom;
                velocity = -40F;
            }
        }
        // Linear deceleration of 20 per tick toward zero.
        if (velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;
        wheelView.handler.sendEmptyMessage(1000);
    }
}
