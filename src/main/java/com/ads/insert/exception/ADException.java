package com.ads.insert.exception;

/**
 * Thrown when an ad insert action cannot show its advert.
 */
public class ADException extends Exception {

    public ADException(String message) {
        super(message);
    }

    public ADException(String message, Throwable cause) {
        super(message, cause);
    }
}
