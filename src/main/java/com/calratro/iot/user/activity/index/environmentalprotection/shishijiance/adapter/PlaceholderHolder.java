/*
 * Empty package-private class with no fields or methods.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter;

class PlaceholderHolder {
}
