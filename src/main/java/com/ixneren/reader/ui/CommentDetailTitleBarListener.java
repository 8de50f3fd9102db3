/*
 * Title bar handler for the comment detail screen: back closes the activity, and menu taps do
 * nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class CommentDetailTitleBarListener extends TitleBarView.OnTitleBarClickListener {
  final BookCommentDetailActivity activity;

  CommentDetailTitleBarListener(BookCommentDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBackClick() {
    activity.finish();
  }

  @Override
  public void onTitleBarMenuClick(int index) {

  }
}
