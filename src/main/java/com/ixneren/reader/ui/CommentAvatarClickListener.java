/*
 * Click handler for a comment author's avatar that opens that user's centre page with the author's
 * id, logo and nickname, passing on whether the comment is a reply and whether it came from the
 * top. A null comment or a user id of zero or below opens nothing, but the click is still reported
 * to Sensors.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentAvatarClickListener implements android.view.View.OnClickListener {
  final CommentBean comment;
  final boolean isReply;
  final boolean isFromTop;
  final BookDetailActivity.BookCommentAdapterHost owner;

  CommentAvatarClickListener(BookDetailActivity.BookCommentAdapterHost owner, CommentBean comment, boolean isReply, boolean isFromTop) {
    this.owner = owner;
    this.comment = comment;
    this.isReply = isReply;
    this.isFromTop = isFromTop;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    if (comment != null && comment.getUser().getId() > 0) {
      ReaderNavigator.openUserCenter(owner.activity, comment.getUser().getId() + "", isReply, comment.getUser().getLogo(), comment.getUser().getNickName(), isFromTop);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
