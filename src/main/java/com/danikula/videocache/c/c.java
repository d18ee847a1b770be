package com.danikula.videocache.c;

import com.danikula.videocache.u;

/**
 * Storage of {@link u} entries keyed by url.
 */
public interface c {

    /**
     * Returns the entry stored for the url, or null when none is held.
     */
    u a(String url);

    void a();

    void a(String url, u info);
}
