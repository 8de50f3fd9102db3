/*
 * Maps taps on BookRecordView's empty state to actions: network errors retry page 1, the no-data
 * state opens FrameActivity.instance(activity, 1) and finishes the current activity, and any other
 * type does nothing.
 */
package com.ixneren.reader.integral.view;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.EmptyView;

class BookRecordEmptyListener implements EmptyView.EmptyViewListener {
    final BookRecordView view;

    BookRecordEmptyListener(BookRecordView view) {
        this.view = view;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType e) {
        switch (e) {
            default:
                break;
            case NO_NET:
            case NET_ERR:
                view.loadPage(1);
                break;
            case NO_DATA:
                // 跳转到书城
                view.activity.startActivity(FrameActivity.instance(view.activity, 1));
                view.activity.finish();
                break;
        }
    }
}
