/*
 * Timer task that eases the wheel toward a target offset. Each run moves totalScrollY by a tenth
 * of the remaining distance, but at least one unit, and posts 1000 to redraw. It calls
 * cancelFuture and posts 3000 (item selected) once at most one unit remains. On a non-looping
 * wheel it also stops when a step would reach either end, and that step is undone first.
 */
package com.calratro.iot.user.pickerview.lib;

import java.util.TimerTask;

final class SmoothScrollTask extends TimerTask {

    final WheelView wheelView;
    int initialDistance;
    /**
     * Sentinel, replaced with initialDistance on the first run.
     */
    int remainingDistance = Integer.MAX_VALUE;
    int step = 0;

    SmoothScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.initialDistance = distance;
    }

    public final void run() {
        if(remainingDistance==Integer.MAX_VALUE){
            remainingDistance = initialDistance;
        }
        // Remaining 35 gives step 3. Remaining 7 truncates to 0, so step becomes ±1 and the task
        // keeps progressing.
        step = (int)((float)remainingDistance * 0.1F);
        if(step==0){
            if(remainingDistance<0){
                step = -1;
            }else{
                step = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            wheelView.totalScrollY += step;
            if(!wheelView.isLoop){
                float itemHeight = wheelView.itemHeight;
                float top = (float) (-wheelView.initPosition) * itemHeight;
                float bottom = (float) ((wheelView.getItemsCount() - 1 - wheelView.initPosition)) * itemHeight;
                if(wheelView.totalScrollY<=top || wheelView.totalScrollY>=bottom){
                    wheelView.totalScrollY -= step;
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}
