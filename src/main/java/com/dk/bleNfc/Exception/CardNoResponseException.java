package com.dk.bleNfc.Exception;

/**
 * The card did not answer, or answered with a failure.
 */
public class CardNoResponseException extends Exception {
    /**
     * Carries only the message; no cause is attached.
     */
    public CardNoResponseException(String message) {
        super(message);
    }
}
