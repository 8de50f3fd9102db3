/*
 * Click handler for a recommended book in the exit popup. With no network it shows a toast and
 * leaves the popup open. With a network it hands the book to the popup's listener and closes the
 * popup.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class ExitRecommendClickListener implements View.OnClickListener {
    final ReadExitRecommendPopup popup;
    final BillBoardBookInfo info;

    ExitRecommendClickListener(ReadExitRecommendPopup window, BillBoardBookInfo bookInfo) {
        popup = window;
        info = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.txt_network_exception);
        } else {
            // If no listener is set the popup stays open, because dismissal happens only after the
            // listener has been called.
            if (popup.listener != null) {
                popup.listener.onBookClick(info);
                popup.dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
