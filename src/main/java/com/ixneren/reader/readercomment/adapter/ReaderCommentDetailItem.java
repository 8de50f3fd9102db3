package com.ixneren.reader.readercomment.adapter;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.xiadu.book.R;

/**
 * Rows of reader comments (a chapter's or paragraph's comments, or one comment's replies). A tap on
 * a row or on its like count goes to the CommentBack.
 */
public class ReaderCommentDetailItem extends CommonItem<CommentBean> {

    public interface CommentBack {
        void onCommentClick(View row, CommentBean comment, int position);

        void onThumbUp(CommentBean comment, int position);
    }

    private String mUserId;
    private boolean emptyData;
    private int commentType;
    private String bookId;
    private String bookName;
    private String bookAuthor;
    private String chapterId;
    private int paraIndex;
    private CommentBack commentBack;

    public ReaderCommentDetailItem() {
        super(R.layout.item_reader_comment_layout);
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setEmptyData(boolean empty) {
        this.emptyData = empty;
    }

    public boolean isEmptyData() {
        return emptyData;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setBookID(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setChapterID(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setParaIndex(int paraIndex) {
        this.paraIndex = paraIndex;
    }

    public void setCommentBack(CommentBack commentBack) {
        this.commentBack = commentBack;
    }

    @Override
    protected void convert(LoadMoreViewHolder holder, final int pos, int orientation, final CommentBean item) {
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        ReaderCommentViews.bind(holder, item, mUserId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentBack != null) {
                    commentBack.onCommentClick(v, item, pos);
                }
            }
        });
        View like = ReaderCommentViews.likeView(holder);
        if (like != null) {
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentBack != null) {
                        commentBack.onThumbUp(item, pos);
                    }
                }
            });
        }
    }
}
