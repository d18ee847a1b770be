// Stand-in for the camera SDK com.videogo, a host service no registry serves: it lets the code run;
// no camera cloud is reachable from this host, so device look-ups fail with a BaseException.
package com.videogo.exception;

/** A failed camera SDK call, with its error code. */
public class BaseException extends Exception {
    public BaseException(String message, int errorCode) {
        super(message);
    }
}
