/*
 * Periodic task that starts its timer as soon as it is constructed and runs a TickTask built from
 * itself each period; setListener swaps the listener without restarting the timer.
 */
package com.calratro.iot.user.timer;

import android.content.Context;

import com.calratro.iot.user.timer.base.PeriodicTask;

import java.util.TimerTask;

public class TimedTask extends PeriodicTask {

    TickListener listener;

    public TimedTask(Context context, long periodMillis, TickListener listener) {
        super(context, periodMillis);
        this.listener = listener;
	    start();
    }

    @Override
    protected TimerTask createTask() {
        return new TickTask(this);
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public interface TickListener {
        void onTick();
    }

}
