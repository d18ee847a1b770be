/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

class EmptyHolder {
}
