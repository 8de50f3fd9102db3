package com.ixneren.readerapi.network;

import com.ixneren.readerapi.network.request.ApiRequest;
import com.ixneren.readerapi.network.request.RequestCallback;

/** A request whose answer is parsed into type and handed to callback. */
public class TypedRequest<T> {
    private final Class<T> type;
    private final RequestCallback<T> callback;
    private final ApiRequest request;

    public TypedRequest(Class<T> type, RequestCallback<T> callback, ApiRequest request) {
        this.type = type;
        this.callback = callback;
        this.request = request;
    }

    public Class<T> getType() {
        return type;
    }

    public RequestCallback<T> getCallback() {
        return callback;
    }

    public ApiRequest getRequest() {
        return request;
    }
}
