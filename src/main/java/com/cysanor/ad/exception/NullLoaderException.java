package com.cysanor.ad.exception;

/**
 * Thrown by an ad factory when no loader is configured for the requested scene code.
 */
public class NullLoaderException extends Exception {
    public NullLoaderException(String message) {
        super(message);
    }
}
