/*
 * Passes the comment tab item's hot-switch type choice to the item's own listener, which is read
 * at each call; with none set, the choice is dropped.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;

class BookCommentHotSwitchListener
  implements BookCommentHotSwitch.OnSwitchListener
{
  final BookCommentListActivity.BookCommentTabItem item;

  BookCommentHotSwitchListener(BookCommentListActivity.BookCommentTabItem item)
  {
    this.item = item;
  }
  
  @Override
  public void onHotSwitch(String type)
  {
    if (this.item.commentHotSwitchLisener != null) {
      this.item.commentHotSwitchLisener.onHotSwitch(type);
    }
  }
}
