/*
 * Handles taps on ChangeRecordView's empty state: the no-data state sets the owner's finished
 * flag, returns RESULT_OK and finishes the activity, while every other type reloads page 1.
 */
package com.ixneren.reader.integral.view;

import android.app.Activity;

import com.ixneren.reader.ui.view.EmptyView;

class ChangeRecordEmptyListener implements EmptyView.EmptyViewListener {
    final ChangeRecordView owner;
    final Activity activity;

    ChangeRecordEmptyListener(ChangeRecordView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType e) {
        switch (e) {
            default:
                owner.loadPage(1);
                break;
            case NO_DATA:
                owner.finished = true;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
