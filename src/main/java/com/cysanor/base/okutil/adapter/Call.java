package com.cysanor.base.okutil.adapter;

import com.cysanor.base.okutil.callback.Callback;
import com.cysanor.base.okutil.model.Response;

/** A request that can be run once, on this thread or in the background. */
public interface Call<T> {
    Response<T> execute() throws Exception;

    void execute(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
