package com.ixneren.readerapi.network;

/** The server could not be reached. */
public class NetErrorException extends ErrorMsgException {
    public NetErrorException(String message) {
        super(message);
    }
}
