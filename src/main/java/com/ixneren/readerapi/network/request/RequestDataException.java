package com.ixneren.readerapi.network.request;

/** A failed request: the HTTP or service code and its message. */
public class RequestDataException extends Exception {
    private final int code;

    public RequestDataException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
