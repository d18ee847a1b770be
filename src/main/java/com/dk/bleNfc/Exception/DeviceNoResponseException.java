package com.dk.bleNfc.Exception;

/**
 * The reader did not answer in time, or the link to it failed.
 */
public class DeviceNoResponseException extends Exception {
    /**
     * Thrown when a blocking request gets no answer within its wait or is interrupted.
     */
    public DeviceNoResponseException(String message) {
        super(message);
    }
}
