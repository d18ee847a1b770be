/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

class EmptyHolder {
}
