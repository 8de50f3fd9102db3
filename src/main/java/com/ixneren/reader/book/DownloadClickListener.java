/*
 * Handles the dialog's button. After a failed download it retries through startDownload; otherwise
 * it dismisses the dialog and, unless the host is already ReaderActivity, opens the book with a
 * fixed referrer. Each click is then reported to the analytics helper.
 */
package com.ixneren.reader.book;

import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DownloadClickListener implements View.OnClickListener {
    final DownloadBookDialog dialog;

    DownloadClickListener(DownloadBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (dialog.downloadFailed) {
            dialog.startDownload();
        } else {
            dialog.dismiss();
            if (!(dialog.getActivity() instanceof ReaderActivity))
                ReaderFacade.getInstance().openBookWithReferrer(dialog.getActivity(), dialog.book, "book_details_page");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
