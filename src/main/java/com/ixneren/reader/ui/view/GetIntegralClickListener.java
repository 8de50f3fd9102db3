package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.reader.ui.ReaderNavigator;

/** "Earn points" under the points page opens the task centre. */
class GetIntegralClickListener implements View.OnClickListener {
    final StartNewWebActivity activity;

    GetIntegralClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendDataLog("2503", "1-3", "");
        ReaderNavigator.openTaskCenter(activity, null);
    }
}
