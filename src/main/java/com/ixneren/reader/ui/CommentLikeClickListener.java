package com.ixneren.reader.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

/** Likes or unlikes a comment in the book comment list and sends it. */
class CommentLikeClickListener implements View.OnClickListener {
    final BookCommentListActivity.BookCommentListItem item;
    final CommentBean comment;
    final ImageView likeImage;
    final TextView likeCount;

    CommentLikeClickListener(BookCommentListActivity.BookCommentListItem item, CommentBean comment, ImageView likeImage, TextView likeCount) {
        this.item = item;
        this.comment = comment;
        this.likeImage = likeImage;
        this.likeCount = likeCount;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.txt_network_exception);
            return;
        }
        if (GlobalApp.getInstance().loadAccount() == null) {
            ToastUtil.showToast("请先登录！");
            return;
        }
        String userId = String.valueOf(GlobalApp.getInstance().loadAccount().getId());
        boolean like = comment.getThumbupStatus() != CommentConstants.THUMBUP_STATUS.THUMBUP.value;
        comment.setThumbupStatus(like ? CommentConstants.THUMBUP_STATUS.THUMBUP.value : CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
        comment.setThumbupCount(Math.max(0, comment.getThumbupCount() + (like ? 1 : -1)));
        likeImage.setImageResource(like ? R.drawable.comment_icon_already_likes : R.drawable.comment_icon_no_likes);
        likeCount.setText(String.valueOf(comment.getThumbupCount()));
        CommentManager.getInstance().thumbUp(like, String.valueOf(comment.getCommentId()), userId, comment.getCommentType());
    }
}
