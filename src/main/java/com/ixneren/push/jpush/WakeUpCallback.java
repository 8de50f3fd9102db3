package com.ixneren.push.jpush;

import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Logs the outcome of the wake-up report. Neither outcome changes any state, so a failed report is
 * not retried.
 */
class WakeUpCallback extends StringCallback {
    final MyWakeUpReceiver receiver;

    WakeUpCallback(MyWakeUpReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onError(Response<String> response) {
        // The base class's error handling runs before the log line.
        super.onError(response);
        Logger.log("MyWakeUpReceiver", "interface onError");
    }

    @Override
    public void onSuccess(Response<String> response) {
        Logger.log("MyWakeUpReceiver", "interface on onSuccess");
    }
}
