package com.cysanor.base.okutil.callback;

import com.cysanor.base.okutil.convert.Converter;
import com.cysanor.base.okutil.model.Progress;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;

/** Receives the events of one request; all but convertResponse arrive on the main thread. */
public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
