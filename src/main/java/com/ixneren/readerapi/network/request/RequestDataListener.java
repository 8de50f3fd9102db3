package com.ixneren.readerapi.network.request;

/** Gets the parsed answer of a request, or the failure (then result is null). */
public interface RequestDataListener<T> {
    void onResponse(T result, RequestDataException exception);
}
