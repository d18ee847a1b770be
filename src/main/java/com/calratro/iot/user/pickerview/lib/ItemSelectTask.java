/*
 * Runnable that, when run, passes the wheel's getCurrentItem() index to the wheel's
 * onItemSelectedListener.
 */
package com.calratro.iot.user.pickerview.lib;

final class ItemSelectTask implements Runnable {

    final WheelView wheelView;

    ItemSelectTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
