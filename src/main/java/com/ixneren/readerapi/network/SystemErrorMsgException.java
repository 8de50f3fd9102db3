package com.ixneren.readerapi.network;

/** The server refused the content (a chapter that must be bought, taken off the shelf...); the message is shown in its place. */
public class SystemErrorMsgException extends Exception {
    public SystemErrorMsgException(String message) {
        super(message);
    }
}
