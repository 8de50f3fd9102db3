package com.cysanor.base.okutil.callback;

import com.cysanor.base.okutil.model.Progress;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;

/** A Callback whose events do nothing unless overridden. */
public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        if (response != null && response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
