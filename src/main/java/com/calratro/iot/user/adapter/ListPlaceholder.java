/*
 * Declares an empty package-private class with no members.
 */
package com.calratro.iot.user.adapter;

class ListPlaceholder {
}
