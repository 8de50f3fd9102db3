package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.reader.ui.ReaderNavigator;

/** "Exchange gifts" under the points page opens the points shop. */
class ChangeGiftClickListener implements View.OnClickListener {
    final StartNewWebActivity activity;

    ChangeGiftClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendDataLog("2503", "1-4", "");
        ReaderNavigator.openIntegralShop(activity);
    }
}
