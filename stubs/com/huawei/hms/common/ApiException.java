// Stand-in for the push SDK com.huawei.hms, a host service no registry serves.
package com.huawei.hms.common;

/** A failed call to the phone maker's services, with its status code. */
public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        // Drops the status code, which the real class returns from getStatusCode.
        super(message);
    }
}
