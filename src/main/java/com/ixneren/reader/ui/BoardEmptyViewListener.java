/*
 * Retries the board load when the empty view is tapped in a no-network or network-error state;
 * taps on other states do nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BoardEmptyViewListener implements EmptyView.EmptyViewListener {
    final BoardActivity activity;

    BoardEmptyViewListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        switch (type){
            case NO_NET:
            case NET_ERR:
                activity.presenter.reload();
                break;
            default:

        }
    }
}
