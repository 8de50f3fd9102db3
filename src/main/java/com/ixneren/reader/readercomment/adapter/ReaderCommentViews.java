package com.ixneren.reader.readercomment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.util.image.ImageLoader;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.xiadu.book.R;

/**
 * Fills one comment row (item_reader_comment_layout): avatar, name ("我" for the user's own),
 * content, time, reply and like counts.
 */
final class ReaderCommentViews {
    private ReaderCommentViews() {
    }

    static void bind(LoadMoreViewHolder holder, CommentBean item, String userId) {
        boolean self = item.getUser() != null && !TextUtils.isEmpty(userId)
                && userId.equals(String.valueOf(item.getUser().getId()));
        holder.setText(R.id.tv_reader_comment_name, self ? "我" : item.getUser() == null ? "" : item.getUser().getNickName());
        holder.setText(R.id.tv_reader_comment_content, item.getContent());
        holder.setText(R.id.tv_reader_comment_time, item.getCreateTime());
        holder.setText(R.id.tv_reader_comment_reply, "回复 " + item.getReplyCount());
        holder.setText(R.id.tv_reader_comment_like, (item.getThumbupStatus() == 1 ? "已赞 " : "赞 ") + item.getThumbupCount());
        ImageView avatar = holder.getView(R.id.img_reader_comment_avatar);
        if (avatar != null && item.getUser() != null) {
            ImageLoader.with(avatar).displayAvatar(item.getUser().getLogo(), R.drawable.icon_dft_user_head);
        }
    }

    static View likeView(LoadMoreViewHolder holder) {
        return holder.getView(R.id.tv_reader_comment_like);
    }
}
