/*
 * Timer task that, when fired, asks TimingService to send a switch-control request for its point
 * with a null password and type "5".
 */
package com.calratro.iot.user.service;

import com.calratro.iot.user.vo.MeasurePointVO;

import java.util.TimerTask;

class SwitchControlTask extends TimerTask {

    final TimingService service;
    final MeasurePointVO point;

    SwitchControlTask(TimingService service, MeasurePointVO point) {
        super();
        this.service = service;
        this.point = point;
    }

    @Override
    public void run() {
        service.sendSwitchControl(point,null, "5");
    }
}
