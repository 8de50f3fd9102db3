/*
 * Opens the comment detail screen when a comment row is tapped, taking the book's id and name from
 * the list item and the comment from the constructor.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentItemClickListener
  implements View.OnClickListener
{
  final BookCommentListActivity.BookCommentListItem item;
  final CommentBean comment;

  BookCommentItemClickListener(BookCommentListActivity.BookCommentListItem item, CommentBean comment)
  {
    this.item = item;
    this.comment = comment;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    Intent intent = new Intent(this.item.context, BookCommentDetailActivity.class);
    intent.putExtra("bookID", this.item.bookID);
    intent.putExtra("bookName", this.item.bookName);
    // The whole comment bean goes under the commentId key, and its user is added separately under
    // commentUser.
    intent.putExtra("commentId", this.comment);
    intent.putExtra("commentUser", this.comment.getCommentUser());
    this.item.context.startActivity(intent);
    // Click tracking runs after the detail screen has been started.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
