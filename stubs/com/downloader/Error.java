// Stand-in for the download library com.downloader (no registry serves it): written from its
// callers, it downloads over HTTP with okhttp and reports on the main thread.
package com.downloader;

/** Why a download failed: the server answered with an error, or the connection broke. */
public class Error {
    private boolean isServerError;
    private boolean isConnectionError;
    private String serverErrorMessage;
    private int responseCode;
    private Throwable connectionException;

    public void setServerError(boolean serverError) {
        isServerError = serverError;
    }

    public void setConnectionError(boolean connectionError) {
        isConnectionError = connectionError;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setConnectionException(Throwable connectionException) {
        this.connectionException = connectionException;
    }
}
