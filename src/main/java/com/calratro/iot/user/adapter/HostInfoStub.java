/*
 * Empty package-private class with no fields or methods.
 */
package com.calratro.iot.user.adapter;

class HostInfoStub {
}
