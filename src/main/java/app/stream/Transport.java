/*
 * Contract for a data source that can send bytes and yield assembled ByteFrames.
 */
package app.stream;

import thermal.core.ByteFrame;

public interface Transport {
    int send(byte[] data,int length);
    ByteFrame getFrame();
}
