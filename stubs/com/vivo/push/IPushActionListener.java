// Stand-in for the push SDK com.vivo.push, a host service no registry serves.
package com.vivo.push;

/** Told the state of a push request: 0 when done. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
