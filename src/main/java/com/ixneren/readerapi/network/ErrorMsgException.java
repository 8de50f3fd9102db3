package com.ixneren.readerapi.network;

/** The network layer's name for the database layer's ErrorMsgException; either catch takes both. */
public class ErrorMsgException extends com.ixneren.dbservice.Exception.ErrorMsgException {
    public ErrorMsgException(String message) {
        super(message);
    }

    public ErrorMsgException(String message, Throwable cause) {
        super(message, cause);
    }
}
