/*
 * Bridges the reply dialog to the host activity: every text change is kept as lastComment, and
 * submitted content is sent through writeComment.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.comment.view.CommentReplyDialog;

class CommentReplyListener implements CommentReplyDialog.OnReplyListener {
  final CommentInputHost owner;

  CommentReplyListener(CommentInputHost owner) {
    this.owner = owner;
  }

  @Override
  public void onCommentTextChanged(String text) {
    owner.activity.lastComment = text;
  }

  @Override
  public void onCommentSubmitted(String content) {
    owner.activity.writeComment(content);
  }
}
