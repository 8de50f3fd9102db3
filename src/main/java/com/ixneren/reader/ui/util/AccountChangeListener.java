package com.ixneren.reader.ui.util;

import android.os.Message;

import com.ixneren.reader.util.MessageCenter;

import ad.internal.HttpRequests;

/** App-level message listener: when the account changes (1538) the common request headers follow it. */
class AccountChangeListener implements MessageCenter.MessageListener {
    private static final int MSG_ACCOUNT_CHANGED = 1538;
    final GlobalApp app;

    AccountChangeListener(GlobalApp app) {
        this.app = app;
    }

    @Override
    public void onMessage(Message message) {
        if (message != null && message.what == MSG_ACCOUNT_CHANGED) {
            HttpRequests.getInstance().addCommonHeaders(app.getHttpHeaders());
        }
    }
}
