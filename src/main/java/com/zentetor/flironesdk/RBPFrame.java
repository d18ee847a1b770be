/*
 * A frame tied to the native "systemimage" library: saving hands this frame to the given
 * FrameProcessor, and finalization calls native code.
 */
package com.zentetor.flironesdk;

import java.io.File;

/**
 * A frame backed by a native reference.
 */
public class RBPFrame extends Frame {
    static {
        // Loaded once with the class, so nativeFinalize is bound before any instance can be
        // finalized.
        System.loadLibrary("systemimage");
    }

    private long nativeReference;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        nativeFinalize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void save(File path, FrameProcessor fp) {
        fp.save(path, this);
    }

    private native void nativeFinalize();
}
