// Stand-in for the list selection listener of the popup library (under the short name the app uses).
package com.lxj.xpopup.b;

/**
 * Stand-in for the list selection listener of the popup library under the short name the callers
 * in this app use: a(position, text) is told the picked item.
 */
public interface f {

    void a(int position, String text);
}
