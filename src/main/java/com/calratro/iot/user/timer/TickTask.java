/*
 * A timer task that calls the owning TimedTask's listener onTick on each run, on the Timer's
 * thread, when a listener is set.
 */
package com.calratro.iot.user.timer;

import java.util.TimerTask;

class TickTask extends TimerTask {

    final TimedTask owner;

    TickTask(TimedTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onTick();
        }
    }
}
