package com.zentetor.flironesdk;

import java.io.File;
import java.io.IOException;

/**
 * A still image (frame) from a {@link Device} or
 * {@link com.zentetor.flironesdk.simulation.Simulation} that is collected and suitable for saving.
 **/
public abstract class Frame {
    /**
     * Subclasses supply the storage; callers never create a bare Frame, and save(File,
     * FrameProcessor) is the only working save path.
     */
    protected Frame() {
    }

    /**
     * This operation is deprecated. Use `save(File file, FrameProcessor
     * frameProcessor)' instead.
     *
     * @param file       Frame is saved to this file path, must be a writable file path
     * @param palette    The palette of the new imaged frame saved by calling this
     *                   function
     * @param imageTypes The image format (overlay) of the new imaged frame saved by
     *                   calling this function
     * @throws IOException              if file is not a writable file path
     * @throws IllegalArgumentException always, since a FrameProcessor is required now
     */
    @Deprecated
    public void save(File file, RenderedImage.Palette palette, RenderedImage.ImageType imageTypes)
            throws IOException, IllegalArgumentException {
        // Throws on every call, whatever the arguments, so old callers fail fast instead of
        // silently writing nothing.
        throw new IllegalArgumentException("Frame.save must now be passed a FrameProcessor, use `save(File file, FrameProcessor frameProcessor)' instead");
    }

    /**
     * Saves the frame to a file.
     *
     * @param file           Frame is saved to this file path, must be a writable file path
     * @param frameProcessor A {@link FrameProcessor} to use for processing output.
     * @throws IOException if file is not a writable file path
     */
    public abstract void save(File file, FrameProcessor frameProcessor)
            throws IOException;
}
