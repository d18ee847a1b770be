/*
 * Declares an empty package-private class with no members.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

class EmptyHolder {
}
