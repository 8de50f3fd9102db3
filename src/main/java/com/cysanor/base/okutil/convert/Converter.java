package com.cysanor.base.okutil.convert;

/** Turns an okhttp answer into the body type of a request. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
