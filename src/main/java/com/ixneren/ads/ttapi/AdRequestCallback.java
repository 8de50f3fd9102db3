/*
 * Passes the HTTP reply for one ad request to its task's listener. A transport error reports null
 * with -1. A successful reply's body goes to TTAdHelper.parseAdResponse, which builds the ad and
 * calls the listener itself.
 */
package com.ixneren.ads.ttapi;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class AdRequestCallback extends StringCallback {

    final AdRequestTask task;

    AdRequestCallback(AdRequestTask task) {
        this.task = task;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (task.listener != null) {
            task.listener.onAdLoaded(null, -1);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        TTAdHelper.parseAdResponse(task.listener, response.body());
    }
}
