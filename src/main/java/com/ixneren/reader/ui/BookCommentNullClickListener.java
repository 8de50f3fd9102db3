/*
 * Holds the empty-state comment item and receives the empty view's type clicks without acting on
 * them.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BookCommentNullClickListener
  implements EmptyView.EmptyViewListener
{
  final BookCommentListActivity.BookCommentNullItem item;

  BookCommentNullClickListener(BookCommentListActivity.BookCommentNullItem item)
  {
    this.item = item;
  }
  
  @Override
  public void onTypeClick(EmptyView.EmptyViewType type) {}
}
