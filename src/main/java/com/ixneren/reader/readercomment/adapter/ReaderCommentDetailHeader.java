package com.ixneren.reader.readercomment.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.xiadu.book.R;

/**
 * Head of the comment detail: the commented paragraph (for a paragraph comment) and the comment
 * itself, whose like count goes to the HeaderThumbBack.
 */
public class ReaderCommentDetailHeader extends FixItemT<CommentBean> {

    public interface HeaderThumbBack {
        void onThumbUp(CommentBean comment);
    }

    private String paraCommentContent;
    private String mUserId;
    private HeaderThumbBack thumbBack;

    public ReaderCommentDetailHeader() {
        super(R.layout.item_reader_comment_header);
    }

    public void setParaCommentContent(String paraCommentContent) {
        this.paraCommentContent = paraCommentContent;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setHeaerThumbBack(HeaderThumbBack thumbBack) {
        this.thumbBack = thumbBack;
    }

    @Override
    protected void convert(LoadMoreViewHolder holder, int pos, int orientation, final CommentBean item) {
        holder.setText(R.id.tv_reader_comment_para, paraCommentContent == null ? "" : paraCommentContent);
        holder.setVisibility(R.id.tv_reader_comment_para, TextUtils.isEmpty(paraCommentContent) ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        ReaderCommentViews.bind(holder, item, mUserId);
        View like = ReaderCommentViews.likeView(holder);
        if (like != null) {
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (thumbBack != null) {
                        thumbBack.onThumbUp(item);
                    }
                }
            });
        }
    }
}
