/*
 * Handles the close button of the continue-reading popup in CompetitiveAllFragment. It hides the
 * popup and records the same chapter-button event as the open action, with the book and chapter
 * taken from the captured LastReadBookInfo but a different button label. No book is opened.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContinueReadCloseClickListener implements View.OnClickListener {

    final CompetitiveAllFragment fragment;
    final LastReadBookInfo info;

    ContinueReadCloseClickListener(CompetitiveAllFragment fragment, LastReadBookInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.hideContinueReadPop();
        SensorsTracker.getInstance().trackChapterButton("continueread_tost_click",
                info.getBookId(),
                info.getBookName(),
                info.getLastReadChapterIndex(),
                info.getLastReadChapterId(),
                "关闭");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
