/*
 * Retry handler for the message centre's empty view: any tapped type resets paging to page 1 and
 * requests that page again.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class MessageCenterRetryListener implements EmptyView.EmptyViewListener {
  final MessageCenterActivity activity;

  MessageCenterRetryListener(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTypeClick(EmptyView.EmptyViewType type) {
    activity.pageIndex = 1;
    activity.requestMessages(activity.pageIndex);
  }
}
