package com.ixneren.reader.readercomment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;
import com.ixneren.reader.readercomment.adapter.ReaderCommentFooter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.zalratec.manager.CommentParagraphCountManager;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.internal.HttpRequests;

/**
 * Bottom popup listing the comments of a chapter, or of one paragraph of it, newest first, with a
 * reply bar to write one. A comment opens its detail with its replies. Comments come from
 * CommentCache when cached, from the comment list service otherwise.
 */
public class ChapterListCommentDialog extends BottomPopupView implements View.OnClickListener {
    final Context context;
    final int commentType;
    final String chapterId;
    final String bookId;
    final String bookName;
    final String bookAuthor;
    final int chapterIndex;
    /** Paragraph index as text; empty for a chapter comment list. */
    final String paraIndex;
    private final String paraContent;
    final String topicId;
    final String cacheKey;
    /** Hint of the reply editor. */
    final String inputHint;

    /** The sort the list is kept under in CommentCache, as the reader's comment callbacks keep it. */
    int sortType = 0;
    int pageSize = 10;
    int currentPage = 1;
    int page;
    boolean isLoading;
    int commentCount;
    List<CommentBean> comments = new ArrayList<>();

    public RecyclerDelegateAdapter adapter;
    ReaderCommentDetailItem listItem;
    ReaderCommentFooter footer;
    TextView countView;
    private String userId;

    /** A chapter's comments. */
    public ChapterListCommentDialog(@NonNull Context context, int commentType, String chapterId, String bookId,
                                    String bookName, String bookAuthor, int chapterIndex, int paraIndex) {
        this(context, commentType, chapterId, bookId, bookName, bookAuthor, chapterIndex,
                commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? String.valueOf(paraIndex) : "", null);
    }

    /** One paragraph's comments; paraContent is the paragraph's text shown above them. */
    public ChapterListCommentDialog(@NonNull Context context, int commentType, String chapterId, String bookId,
                                    String bookName, String bookAuthor, int chapterIndex, String paraIndex, String paraContent) {
        super(context);
        this.context = context;
        this.commentType = commentType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.chapterIndex = chapterIndex;
        this.paraIndex = paraIndex == null ? "" : paraIndex;
        this.paraContent = paraContent;
        // The topic ids the reader's comment editor posts to.
        this.topicId = commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value
                ? "para_" + bookId + "_" + chapterId + "_" + this.paraIndex
                : "chapter_" + bookId + "_" + chapterId;
        // The key the reader's chapter and paragraph comment callbacks add a post from the menus to.
        this.cacheKey = (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "readerpara_" : "readerchapter_") + topicId;
        // The count the reader keeps for this chapter or paragraph; a post here adds to it (ChapterListReplyCallback).
        this.commentCount = commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value
                ? paragraphCount(chapterId, this.paraIndex)
                : CommentParagraphCountManager.getInstance().getChapterCount2(bookId, chapterId);
        this.inputHint = context.getString(commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value
                ? R.string.chapter_comment_write_comment_tip : R.string.chapter_comment_write_comment_tip2);
    }

    private static int paragraphCount(String chapterId, String paraIndex) {
        Map<String, Integer> counts = CommentParagraphCountManager.getInstance().getParagraphCounts2(chapterId);
        Integer count = counts == null ? null : counts.get(paraIndex);
        return count == null ? 0 : count;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chapter_comment_list;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.8f);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView titleView = findViewById(com.cysanor.mt.R.id.tv_title);
        if (titleView != null) {
            titleView.setText(commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "段评" : "章评");
        }
        ImageView closeButton = findViewById(R.id.img_close_btn);
        closeButton.setVisibility(VISIBLE);
        closeButton.setOnClickListener(this);
        findViewById(R.id.img_left_btn).setVisibility(GONE);
        countView = findViewById(R.id.tv_comment_count);
        countView.setVisibility(VISIBLE);
        countView.setText(context.getString(R.string.str_idea_count, commentCount));

        userId = GlobalApp.getInstance().getAccountData() == null ? ""
                : String.valueOf(GlobalApp.getInstance().getAccountData().getId());

        listItem = new ReaderCommentDetailItem();
        listItem.setCommentType(commentType);
        listItem.setmUserId(userId);
        listItem.setBookID(bookId);
        listItem.setBookName(bookName);
        listItem.setBookAuthor(bookAuthor);
        listItem.setChapterID(chapterId);
        listItem.setParaIndex(parseParaIndex());
        listItem.setCommentBack(new ReaderCommentDetailItem.CommentBack() {
            @Override
            public void onCommentClick(View row, CommentBean comment, int position) {
                openDetail(comment);
            }

            @Override
            public void onThumbUp(CommentBean comment, int position) {
                CommentThumbUp.toggle(comment, new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        footer = new ReaderCommentFooter();
        footer.setCount(1);
        footer.setRetryListener(new ChapterListRetryListener(this));

        adapter = new RecyclerDelegateAdapter(context);
        adapter.registerItem(listItem).registerItem(footer);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (!isLoading || state != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    page = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    if (page == adapter.getItemCount() - 1) {
                        loadMore(currentPage * pageSize);
                    }
                }
            }
        });
        findViewById(R.id.bg_stv).setOnClickListener(new ChapterListReplyClickListener(this));

        loadCachedComments(0);
    }

    private int parseParaIndex() {
        try {
            return TextUtils.isEmpty(paraIndex) ? 0 : Integer.parseInt(paraIndex);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void openDetail(CommentBean comment) {
        ChapterDetailCommentDialog detail = new ChapterDetailCommentDialog(context, comment, bookId, bookName, bookAuthor,
                comment.getReplyCount(), commentType, parseParaIndex(), chapterId);
        detail.setParaComment(paraContent);
        new XPopup.Builder(context).asCustom(detail).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close_btn) {
            dismiss();
        }
    }

    /** First page: from the cache when it holds comments, from the service otherwise. */
    final void loadCachedComments(int start) {
        CommentCacheBean cached = CommentCache.getInstance().getCache(cacheKey, sortType);
        if (cached != null && cached.getData() != null && cached.getData().size() > 0) {
            comments.clear();
            comments.addAll(cached.getData());
            isLoading = comments.size() % pageSize == 0;
            currentPage = Math.max(1, comments.size() / pageSize);
            listItem.setEmptyData(false);
            listItem.setData(comments);
            if (!isLoading) {
                adapter.setFooterStatusNoMore();
            }
            adapter.notifyDataSetChanged();
            return;
        }
        requestComments(start, new ChapterListFirstPageCallback(this, topicId));
    }

    final void loadMore(int nextStart) {
        adapter.setFooterStatusLoading();
        requestComments(nextStart, new ChapterListLoadMoreCallback(this, topicId));
    }

    private void requestComments(int start, com.cysanor.base.okutil.callback.StringCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            adapter.setFooterStatusLoadError();
            return;
        }
        if (TextUtils.isEmpty(bookId)) {
            ToastUtil.showToastText(context.getString(R.string.comment_param_error));
            adapter.setFooterStatusLoadError();
            return;
        }
        HttpRequests.<String>get(UrlManager.ApiEndpoints.getCommentReplyListUrl().toString())
                .params("topicId", topicId)
                .params("userId", userId == null ? "" : userId)
                .params("start", String.valueOf(Math.max(start, 0)))
                .params("sort", String.valueOf(CommentConstants.SORT_TYPE.TIME_TYPE.value))
                .params("dataType", String.valueOf(commentType))
                .tag(this)
                .execute(callback);
    }
}
