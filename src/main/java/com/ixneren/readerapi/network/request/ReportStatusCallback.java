package com.ixneren.readerapi.network.request;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/** Hands a task status report's answer text, or its failure, to the listener. */
class ReportStatusCallback extends StringCallback {
    private final RequestDataListener<String> listener;

    ReportStatusCallback(RequestDataListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (listener != null) listener.onResponse(response.body(), null);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (listener != null) {
            Throwable t = response.getException();
            listener.onResponse(null, new RequestDataException(response.code() > 0 ? response.code() : 500, t == null ? "error" : t.toString()));
        }
    }
}
