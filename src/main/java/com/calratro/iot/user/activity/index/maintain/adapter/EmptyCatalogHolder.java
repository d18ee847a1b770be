package com.calratro.iot.user.activity.index.maintain.adapter;

/**
 * 空的占位类
 */
class EmptyCatalogHolder {}
