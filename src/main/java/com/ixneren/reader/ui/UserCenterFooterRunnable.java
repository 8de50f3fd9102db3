/*
 * Marks the user center list footer as having no more items when canLoadMore is false, and
 * otherwise leaves the footer unchanged.
 */
package com.ixneren.reader.ui;

class UserCenterFooterRunnable implements Runnable {
    final UserCenterActivity activity;

    UserCenterFooterRunnable(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.canLoadMore) {
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
    }
}
