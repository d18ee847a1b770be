// Stand-in for the drag listener of the popup library's photo container (under the short name the app uses).
package com.lxj.xpopup.b;

/**
 * Stand-in for the drag listener of the popup library's photo container under the short name the
 * callers in this app use: a(dy, scale, fraction) while the photo is dragged down, g() when it is
 * let go far enough to close.
 */
public interface d {

    void a(int dy, float scale, float fraction);

    void g();
}
