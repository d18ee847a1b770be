package com.calratro.iot.user.activity.index.powersupply.fragment;

/**
 * 柜体监测：进线柜、出线柜的测点曲线。The switch room's cabinet is monitored as a transformer is:
 * the curve of the device and point in the ElecTransformerVO under "extra_data".
 */
public class ElecMonitorFragment extends ElecMonitorPowerFullScreenFragment {
}
