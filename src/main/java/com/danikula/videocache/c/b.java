package com.danikula.videocache.c;

import com.danikula.videocache.u;

/**
 * Implementation of {@link c} which does nothing. It doesn't store or find anything.
 */
public class b implements c {

    @Override
    public u a(String url) {
        // Always a miss, so callers must handle a null entry on every lookup.
        return null;
    }

    @Override
    public void a() {
        // do nothing
    }

    @Override
    public void a(String url, u info) {
        // do nothing
    }
}
