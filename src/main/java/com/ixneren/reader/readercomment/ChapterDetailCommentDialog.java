/*
 * Shows a bottom popup with the replies to one chapter or paragraph comment. The comment itself
 * sits in a header above the reply list, with a load-more footer below. initPopupContent builds
 * the views and registers the header, reply item and footer with one delegate adapter, then calls
 * loadCachedComments(0). That call either posts cached replies after 200 ms or requests the first
 * page. Later pages go through loadMore and fetchMoreComments, which set the adapter's footer
 * state. Requests are tagged with this dialog, and their results go to callback objects that hold
 * a reference back to it.
 */
package com.ixneren.reader.readercomment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailHeader;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;
import com.ixneren.reader.readercomment.adapter.ReaderCommentFooter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.Logger;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

public class ChapterDetailCommentDialog extends BottomPopupView implements View.OnClickListener {
    private final static String TAG = "ChapterListCommentDialog";
    /**
     * Built from the head comment's id in the constructor; it is the basis of replyTopic and is
     * sent in view-tracking events.
     */
    private String commentId;
    boolean isLoading;
    // 用户Id
    private String userId;
    /**
     * Sent as the topicId of every reply-list request, and it must be non-empty for any request or
     * cache lookup to happen.
     */
    private String replyTopic;
    // 排序方式 按照时间排序
    int sortType = CommentConstants.SORT_TYPE.TIME_TYPE.value;
    // 功能类型
    private int funType = CommentConstants.FUN_TYPE.TIME_TYPE.value;
    /**
     * 书评被回复区别缓存的key
     */
    String cacheKey;
    int page;
    /**
     * 每页显示的数据数目上限
     */
    int pageSize = 10;
    /**
     * 当前正在加载的页数
     */
    int currentPage = 1;
    /**
     * 上下文
     */
    Context context;

    String bookId;
    String bookName;
    String bookAuthor;
    int commentType;
    String chapterId;
    int paraIndex;
    private ConstraintLayout mainLayout;
    // 标题
    private TextView titleView;
    private ReaderCommentDetailHeader header;
    ReaderCommentDetailItem detailItem;
    ReaderCommentFooter footer;
    CommentBean commentBean;
    /** The comment the reply bar answers: the head comment, or a reply tapped in the list. */
    CommentBean replyTarget;
    List<CommentBean> comments;
    public RecyclerDelegateAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView editText;
    private ImageView closeButton;
    private TextView commentCountView;
    /**
     * Formatted into the count text during setup; changing it later does not refresh the hidden
     * count view.
     */
    int commentCount;
    private View topDivider;
    private View bottomDivider;
    private ImageView inputTipsIcon;
    private String paraComment;
    private SuperTextView backgroundView;

    ChapterDetailCommentDialog.DetailStatusListener detailStatusListener;

    /**
     * commentBean must not be null, because its id is read at once. With comment id 42 and comment
     * type 2, replyTopic becomes "reply_42" and cacheKey becomes "2detail_reply_42". The reply
     * target starts as the head comment.
     */
    public ChapterDetailCommentDialog(@NonNull Context context, CommentBean commentBean, String bookId, String bookName, String bookAuthor,
                                      int commentCount, int commentType, int paraIndex, String chapterId) {
        super(context);
        this.context = context;
        this.commentBean = commentBean;
        this.replyTarget = commentBean;
        this.commentId = String.valueOf(commentBean.getCommentId());
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.commentCount = commentCount;
        this.replyTopic = "reply_" + commentId;
        this.commentType = commentType;
        this.cacheKey = commentType + "detail_" + replyTopic;
        this.paraIndex = paraIndex;
        this.chapterId = chapterId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chapter_comment_list;
    }

    /**
     * For a window 1920 pixels high the cap is 1536 pixels.
     */
    @Override
    protected int getMaxHeight() {
        // The height cap is 80 percent of the window height, truncated toward zero.
        return (int) (com.cysanor.library.dialog.util.DialogUtils.getWindowHeight(getContext()) * 0.8f);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // A new list is created here, before loadCachedComments runs, so that result callbacks
        // have a list to fill.
        comments = new ArrayList<>();

        mainLayout = findViewById(R.id.main_constrainlayout);
        titleView = findViewById(com.cysanor.mt.R.id.tv_title);
        titleView.setText("评论详情");
        titleView = findViewById(com.cysanor.mt.R.id.tv_title);
        titleView.setTextColor(Color.parseColor(t() ? "#666666" : "#333333"));

        bottomDivider = findViewById(R.id.bottom_divider);
        editText = findViewById(R.id.tv_edit_text);
        inputTipsIcon = findViewById(R.id.imgInputTips);

        topDivider = findViewById(R.id.view_top_diver);
        inputTipsIcon = findViewById(R.id.imgInputTips);
        recyclerView = findViewById(R.id.recycler_view);
        closeButton = findViewById(R.id.img_close_btn);
        // The close button stays hidden and the back button takes its place; onClick dismisses the
        // dialog for either id.
        closeButton.setVisibility(GONE);
        backButton = findViewById(R.id.img_left_btn);
        backButton.setOnClickListener(this);
        backButton.setVisibility(VISIBLE);

        backButton.setColorFilter(Color.parseColor(ThemeManager.getInstance().isNightMode() ? "#555555" : "#979797"));

        commentCountView = findViewById(R.id.tv_comment_count);
        // The count text is filled here but the view is hidden, so it shows only if other code
        // makes it visible.
        commentCountView.setText(context.getString(R.string.str_idea_count, commentCount));
        commentCountView.setVisibility(GONE);

        // 加载Data
        adapter = new RecyclerDelegateAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Read from the current account; the requests send nothing when this string is empty.
        userId = String.valueOf(GlobalApp.getInstance().getAccount().getId());

        // The header reads paraComment only here, so setParaComment has to be called before the
        // popup content is set up.
        header = new ReaderCommentDetailHeader();
        header.setCount(1);
        header.setParaCommentContent(paraComment);
        header.setData(commentBean);
        header.setHeaerThumbBack(new HeaderThumbBackListener(this));

        // The reply item gets the user, book, chapter and paragraph context that its action
        // listener and tracking use.
        detailItem = new ReaderCommentDetailItem();
        detailItem.setCommentType(commentType);
        detailItem.setmUserId(userId);

        detailItem.setBookID(bookId);
        detailItem.setParaIndex(paraIndex);
        detailItem.setChapterID(chapterId);
        detailItem.setBookAuthor(bookAuthor);
        detailItem.setBookName(bookName);
        detailItem.setCommentBack(new CommentActionListener(this));

        footer = new ReaderCommentFooter();
        footer.setCount(1);
        // The footer's retry listener gives the user a way out of the load-error state that
        // loadMore sets.
        footer.setRetryListener(new ChapterDetailRetryListener(this));

        // All three delegates share one adapter; the adapter's footer status calls act on the
        // footer registered here.
        adapter.registerItem(header).registerItem(detailItem).registerItem(footer);
        recyclerView.setAdapter(adapter);

        backgroundView = findViewById(R.id.bg_stv);
        backgroundView.setOnClickListener(new ChapterDetailReplyClickListener(this));

        // Added after the adapter is attached, so scroll events always find the delegates in
        // place.
        recyclerView.addOnScrollListener(new ChapterDetailScrollListener(this));

        // Loading starts at offset 0, from the cache when it has data and from the network
        // otherwise.
        loadCachedComments(0);
    }

    /**
     * Chooses the night or day set of drawables and colors from ThemeManager and applies it to the
     * background, title, count, dividers, reply bar text and reply icon. It is called from l()
     * before the superclass method runs.
     */
    private void applyTheme() {

        final boolean isNight = ThemeManager.getInstance().isNightMode();
        final String COLOR_333333 = context.getResources().getColor(R.color.color_333333) + "";
        final String COLOR_999999 = context.getResources().getColor(com.cysanor.mt.R.color.gray_999) + "";
        final String COLOR_666666 = context.getResources().getColor(R.color.gray_666) + "";
        final String COLOR_AAAAAA = Color.parseColor("#AAAAAA") + "";

        int titleColor;
        int subTextColor;
        int divierColor;
        int replyTextColor;
        int replyIconColor;
        Drawable bgDrawable;
        Drawable replayBgDrawable;

        // In night mode the reply text and its icon both use the same dark gray; in day mode the
        // text is lighter than the icon.
        if (isNight) {
            bgDrawable = context.getResources().getDrawable(R.drawable.publish_book_comment_bg_night);
            titleColor = context.getResources().getColor(R.color.gray_666);
            subTextColor = Color.parseColor("#555555");
            divierColor = Color.parseColor("#353535");
            replyTextColor = Color.parseColor("#555555");
            replyIconColor = Color.parseColor("#555555");
            replayBgDrawable = context.getResources().getDrawable(R.drawable.comment_bottom_bg_night);
        } else {
            bgDrawable = context.getResources().getDrawable(R.drawable.publish_book_comment_bg);
            titleColor = context.getResources().getColor(R.color.color_333333);
            subTextColor = context.getResources().getColor(R.color.gray_666);
            divierColor = context.getResources().getColor(R.color.color_EEEEEE);
            replyTextColor = Color.parseColor("#AAAAAA");
            replyIconColor = context.getResources().getColor(R.color.gray_666);
            replayBgDrawable = context.getResources().getDrawable(R.drawable.comment_bottom_bg);
        }

        topDivider.setBackgroundColor(divierColor);
        mainLayout.setBackground(bgDrawable);
        titleView.setTextColor(titleColor);
        commentCountView.setTextColor(subTextColor);
        bottomDivider.setBackgroundColor(divierColor);

        backgroundView.setBackground(replayBgDrawable);
        editText.setTextColor(replyTextColor);

        inputTipsIcon.setColorFilter(replyIconColor);
    }

    @Override
    protected void doAfterDismiss() {
        super.dismiss();
        Logger.d(TAG,"章评评论 onDismiss");
        // Full screen is restored only when the host is a ReaderActivity that is not finishing, so
        // a closing activity is left alone.
        if (getContext() instanceof ReaderActivity && !((ReaderActivity) getContext()).isFinishing()) {
            ((ReaderActivity) getContext()).enterFullScreenDelay();
        }
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        Logger.d(TAG,"章评评论 onShow");
        // Only paragraph and chapter comment types are tracked: paragraph views send the paragraph
        // index, chapter views send 0, and any other type sends nothing.
        if (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
            SensorsTracker.getInstance().trackCommentView("paragraph_comment_detail_view", bookId, "", "", "reader", "", "", "段评", chapterId, paraIndex, commentId);
        } else if (commentType == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
            SensorsTracker.getInstance().trackCommentView("chapter_comment_detail_view", bookId, "", "", "reader", "", "", "章评", chapterId, 0, commentId);
        }
    }

    @Override
    public void l() {
        // The theme is applied before the superclass method runs.
        applyTheme();
        super.l();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The tracking call after the check runs for every click, not only for the two dismiss
        // buttons.
        if (id == R.id.img_close_btn || id == R.id.img_left_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setDetailStatusChangeBack(DetailStatusListener back) {
        this.detailStatusListener = back;
    }

    public void setParaComment(String paraComment) {
        this.paraComment = paraComment;
    }

    /**
     * 加载更多
     */
    final void loadMore(int nextStart) {
        // 设置状态: load-error (tap to retry), until fetchMoreComments sends the request and sets
        // loading.
        adapter.setFooterStatusLoadError();
        if (!TextUtils.isEmpty(bookId)) {
            userId = String.valueOf(GlobalApp.getInstance().getAccount().getId());
            fetchMoreComments(funType, replyTopic, userId, nextStart, pageSize, sortType);
        } else {
            ToastUtil.showToastText(context.getString(R.string.comment_param_error));
        }
    }

    /**
     * 加载评论
     */
    void loadCachedComments(int start) {
        if (!TextUtils.isEmpty(replyTopic)) {
            CommentCacheBean commentCacheBean = CommentCache.getInstance().getCache(cacheKey, sortType);
            if (commentCacheBean != null) {
                List<CommentBean> data = commentCacheBean.getData();
                if (data != null && data.size() > 0) {
                    recyclerView.postDelayed(new ChapterDetailDataRunnable(this, data), 200);
                } else {
                    fetchComments(funType, replyTopic, userId, start, pageSize, sortType);
                }
            } else {
                fetchComments(funType, replyTopic, userId, start, pageSize, sortType);
            }
        } else {
            ToastUtil.showToastText(context.getString(R.string.comment_param_error));
        }
    }

    /**
     * Does nothing when offline or when the topic or user id is empty; in that case the footer
     * keeps the load-error state that loadMore set. Only topicId, userId, start, sort and a fixed
     * dataType of 2 are sent. Results go to the load-more callback.
     */
    public void fetchMoreComments(int funType, String topicId, String userId, int start, int pageSize, int sortType) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(userId)) {
                // A negative offset is clamped, so -10 is sent as 0.
                start = Math.max(start, 0);
                adapter.setFooterStatusLoading();
                HttpRequests.get(UrlManager.ApiEndpoints.getCommentReplyListUrl().toString())
                        .params("topicId", topicId)
                        .params("userId", userId)
                        .params("start", String.valueOf(start))
                        .params("sort", String.valueOf(sortType))
                        .params("dataType", String.valueOf(2))
                        .tag(this)
                        .execute(new ChapterDetailLoadMoreCallback(this, topicId));
            }
        }
    }

    /**
     * Builds the same request as fetchMoreComments but leaves the footer status alone. Its results
     * go to the first-page callback. When offline, or when the topic or user id is empty, it
     * returns without any feedback.
     */
    public void fetchComments(final int funType, final String topicId, final String userId, final int start, final int pageSize, int sortType) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(userId)) {
                int realStart = Math.max(start, 0);
                HttpRequests.get(UrlManager.ApiEndpoints.getCommentReplyListUrl().toString())
                        .params("topicId", topicId)
                        .params("userId", userId)
                        .params("start", String.valueOf(realStart))
                        .params("sort", String.valueOf(sortType))
                        .params("dataType", String.valueOf(2))
                        .tag(this)
                        .execute(new ChapterDetailFirstPageCallback(this, topicId));
            }
        }
    }

    /**
     * A host registers this through setDetailStatusChangeBack to hear about show-state changes,
     * comment changes and closing.
     */
    public interface DetailStatusListener {
        void onDetailStatusChanged(boolean show);
        void onCommentChanged();
        void onDetailClosed();
    }
}
