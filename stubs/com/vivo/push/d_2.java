// Stand-in for the push SDK com.vivo.push (its push client, under the short names its callers use),
// a host service no registry serves: it keeps the switch and alias it is given and tells the listener.
package com.vivo.push;

import android.content.Context;

public class d_2 {
    /** State handed to a listener when the request is done. */
    public static final int STATE_DONE = 0;

    private static d_2 instance;
    private String alias;

    private d_2() {
    }

    /** The client (getInstance). */
    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Sets the client up (initialize). */
    public void a() {
    }

    /** Turns push on (turnOnPush). */
    public void a(IPushActionListener listener) {
        if (listener != null) {
            // Reports done at once; the vivo SDK answers only after its push service replies.
            listener.onStateChanged(STATE_DONE);
        }
    }

    /** Binds an alias (bindAlias). */
    public void a(String alias, IPushActionListener listener) {
        this.alias = alias;
        if (listener != null) {
            listener.onStateChanged(STATE_DONE);
        }
    }

    /** Unbinds the alias (unBindAlias). */
    public void b(String alias, IPushActionListener listener) {
        if (alias == null || alias.equals(this.alias)) {
            this.alias = null;
        }
        if (listener != null) {
            listener.onStateChanged(STATE_DONE);
        }
    }
}
