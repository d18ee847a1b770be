package com.calratro.iot.user.activity.message.adapter;

// Empty marker class.
class MsgAdapterMarker {}
