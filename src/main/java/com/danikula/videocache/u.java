package com.danikula.videocache;

/**
 * What is known of a video source: its url, its length in bytes and its mime type. Stored by url in
 * a {@link com.danikula.videocache.c.c}.
 */
public class u {

    public final String url;
    public final long length;
    public final String mime;

    /**
     * The values are kept as given, unchecked, and never change afterwards.
     */
    public u(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }

    @Override
    public String toString() {
        return "SourceInfo{url='" + url + "', length=" + length + ", mime='" + mime + "'}";
    }
}
