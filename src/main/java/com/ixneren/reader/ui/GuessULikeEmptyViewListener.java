/*
 * On a tap in a network-error state, restarts paging at page 1 and requests it again with the
 * activity's current request id; other states are ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class GuessULikeEmptyViewListener implements EmptyView.EmptyViewListener {
    final GuessULikeActivity activity;

    GuessULikeEmptyViewListener(GuessULikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        switch (type) {
            case NO_NET:
            case NET_ERR:
                // Resetting the page first means the request and its callback both carry page 1.
                activity.page = 1;
                GuessULikeActivity.requestPage(activity, activity.requestId, activity.page);
                break;
        }
    }
}
