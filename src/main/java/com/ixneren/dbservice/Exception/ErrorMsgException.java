package com.ixneren.dbservice.Exception;

/** A failure whose message can be shown to the user. */
public class ErrorMsgException extends Exception {
    public ErrorMsgException(String message) {
        super(message);
    }

    public ErrorMsgException(String message, Throwable cause) {
        super(message, cause);
    }
}
