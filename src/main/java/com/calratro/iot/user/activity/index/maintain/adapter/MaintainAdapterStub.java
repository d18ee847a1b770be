package com.calratro.iot.user.activity.index.maintain.adapter;

/**
 * 该类仅仅为占位作用,无其他意义.
 */
class MaintainAdapterStub {

}
