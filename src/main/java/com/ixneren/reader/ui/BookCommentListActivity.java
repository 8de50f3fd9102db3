/*
 * Shows a book's comment list as one RecyclerView. Five items on a single delegate adapter make up
 * the page: a book header, a hot/new sort tab, the comment rows, an empty placeholder and a
 * load-more footer. onCreate reads the book from intent extras and finishes when bookId is empty;
 * otherwise initViews builds the items and calls getComments(0). getComments shows the cached list
 * for the current topic and sort type, or asks the presenter, which answers through resultComments
 * or resultLoadMore. Those callbacks rewrite the shared commentBeanList and save it back to
 * CommentCache. EventBus events for thumb-up changes and new comments edit the same list in place
 * and re-save the cache; the register call in onCreate is paired with unregister in onDestroy.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.mvp.presenter.CommentPresenter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreItem;
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;
import com.ixneren.reader.ui.view.widget.RatingBarView;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.entity.BookDetail;
import com.common.util.Logger;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.xiadu.book.R;
import app.mvp.comment.contract.base.CommentContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评列表页面
 */
public class BookCommentListActivity
        extends BaseMVPActivity<CommentPresenter>
        implements CommentContract.CommentView {
    private static final String TAG = "BookCommentListActivity";//日志输出标志
    private static final int resultCode = 1001;
    private SuperTextView superTextView;
    /**
     * Empty only until onCreate overwrites it from the "bookId" extra; every request and the cache
     * key depend on it being non-empty.
     */
    String mBookId = "";
    String booName = "";
    String bookAuthor = "";
    private String bookCover;

    private RecyclerView recyclerView;
    public RecyclerDelegateAdapter recyclerDelegateAdapter;
    private Context mContext;

    private TitleBarView titleView;

    /**
     * Holds only the prefix until getComments or loadMoreData rebuilds it as "book_" plus the book
     * id (bookId "42" gives "book_42"). It serves as both the request topic and the CommentCache
     * key.
     */
    private String mTopicId = "book_";
    private String mUserId = "";

    /**
     * mSortType and funType are always switched together by the tab listener; mSortType also
     * selects which cached list getComments reads.
     */
    int mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;

    int funType = CommentConstants.FUN_TYPE.HOT_TYPE.value;//获取评论数据类型

    /**
     * Page size sent with every request; a page shorter than this, e.g. 7 of 10, sets canLoadMore
     * to false.
     */
    int mPageSize = 10;

    /**
     * Page counter: resultComments resets it to 1 and resultLoadMore adds one per non-empty page.
     */
    int indexCount = 1;

    private FixItemT detailHeaderItem;
    private BookCommentTabItem bookCommentTabItem;
    BookCommentListItem bookCommentListItem;
    BookCommentNullItem bookCommentNullItem;
    BookDetailMoreItem bookDetailMoreItem;
    /**
     * The single list behind the comment rows, created in initViews and handed by reference to
     * bookCommentListItem, so in-place edits show after a notify.
     */
    List<CommentBean> commentBeanList;

    /**
     * True only when the last page received was full; when false, the footer is switched to its
     * no-more state.
     */
    boolean canLoadMore;
    private String bookGrade;
    private int mCommentCount;

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_list);
        // The content view is set before any findViewById, which happens later in initViews.
        initSuspension();

        // Registered before the bookId check, so even the early-finish path relies on onDestroy to
        // unregister.
        EventBusHelper.getDefault().register(this);

        mContext = this;

        mBookId = getIntent().getStringExtra("bookId");
        booName = getIntent().getStringExtra("bookName");
        bookAuthor = getIntent().getStringExtra("author");
        bookGrade = getIntent().getStringExtra("grade");
        bookCover = getIntent().getStringExtra("bookCover");
        mCommentCount = getIntent().getIntExtra("commentCount", 0);

        // Without a book id no topic can be built, so the page shows an error toast and closes
        // before any view is set up.
        if (TextUtils.isEmpty(mBookId)) {
            ToastUtil.showToast(R.string.comment_param_error);
            finish();
            return;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus Event事件接收
     */
    public void onEventMainThread(RxObject rxObject) {
        if (rxObject == null) {
            return;
        }
        Object obj = rxObject.getBean();
        if (obj instanceof CommentThumbupBean) {
            CommentThumbupBean bean = (CommentThumbupBean) obj;//点赞状态数据
            // recyclerDelegateAdapter is assigned in initViews after commentBeanList, so a
            // non-null adapter also means the list and items exist.
            if (bean == null || recyclerDelegateAdapter == null) {
                return;
            }
            boolean isChange = false;
            // Linear search by id; the event's commentId string is parsed with Long.parseLong on
            // each iteration, so a non-numeric id throws NumberFormatException.
            for (int i = 0; i < commentBeanList.size(); i++) {
                if (commentBeanList.get(i).getId() != Long.parseLong(bean.getCommentId()))
                    continue;
                // The count moves one step in the direction of the event: a comment with 5 likes
                // goes to 6 on a like and to 4 on an unlike.
                int thumUp = commentBeanList.get(i).getThumbupCount();
                if(bean.isThumb()){
                    thumUp += 1;
                }else{
                    thumUp -= 1;
                }
                commentBeanList.get(i).setThumbupCount(thumUp);

                commentBeanList.get(i).setThumbupStatus(bean.isThumb() ? CommentConstants.THUMBUP_STATUS.THUMBUP.value: CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);

                // Only the comment rows are refreshed here, unlike the new-comment branch, which
                // refreshes the whole adapter.
                bookCommentListItem.notifyDataSetChanged();
                isChange = true;
                break;
            }
            if(isChange){
                // Re-saved only when a matching comment was found, so the next getComments for
                // this sort type shows the updated count from cache.
                CommentCache.getInstance().saveCache(mTopicId, commentBeanList, mCommentCount, 1, mSortType, true);
            }
            return;
        } else if (obj instanceof CommentBean) {
            CommentBean commentBean = (CommentBean) obj;//有新的评论数据
            if (commentBean == null || recyclerDelegateAdapter == null) {
                return;
            }
            // The first comment on an empty list hides the "no comments" placeholder before the
            // row is added.
            if (commentBeanList.size() == 0) {
                bookCommentNullItem.setCount(0);
            }
            // The tab item displays this count, so it is pushed there after each increment.
            mCommentCount ++;
            bookCommentTabItem.setmCommentCount(mCommentCount);
            // New comments go to the top of the list whatever the current sort type.
            commentBeanList.add(0,commentBean);
            recyclerDelegateAdapter.notifyDataSetChanged();
            CommentCache.getInstance().saveCache(mTopicId, commentBeanList,mCommentCount, 1, mSortType, true);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String msg) {
        // With more than three comments the footer stays visible and is refreshed; otherwise the
        // footer is hidden and the empty placeholder shown.
        if (commentBeanList != null && commentBeanList.size() > 3) {
            bookDetailMoreItem.setCount(1);
            bookDetailMoreItem.refresh();
        } else {
            bookDetailMoreItem.setCount(0);
            bookCommentNullItem.setCount(1);
        }
        dismissLoading();
    }

    private void initViews() {
        titleView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleView.setTitle(R.string.comment_title);
        titleView.setLeftDrawable(R.drawable.icon_back);
        titleView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftBtnClick() {
                onBackPressed();
            }

            @Override
            public void righTxtBtnClick() {
            }
        });
        superTextView = (SuperTextView) findViewById(R.id.bg_stv);
        commentBeanList = new ArrayList<CommentBean>();
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        detailHeaderItem = new BookCommentHeaderItem();
        // setCount(1) shows a fixed item once; setCount(0) hides it, which is how the placeholder
        // and footer are toggled elsewhere.
        detailHeaderItem.setCount(1);

        bookCommentTabItem = new BookCommentTabItem();
        bookCommentTabItem.setmCommentCount(mCommentCount);
        bookCommentTabItem.setCount(1);
        // Switching tabs changes both sort fields and reloads from index 0; if a cached list
        // exists for the new sort type it is shown without a request.
        bookCommentTabItem.setCommentHotSwitchLisener(new BookCommentTabItem.CommentHotSwitchListener() {
            @Override
            public void onTabChange(boolean isNew) {
                if (isNew) {
                    mSortType = CommentConstants.SORT_TYPE.NEW_TYPE.value;
                    funType = CommentConstants.FUN_TYPE.NEW_TYPE.value;
                } else {
                    mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
                    funType = CommentConstants.FUN_TYPE.HOT_TYPE.value;
                }
                getComments(0);
            }
        });

        // The current account id, compared against each comment's author to label own comments.
        mUserId = String.valueOf(GlobalApp.getInstance().getAccount().getId());

        bookCommentListItem = new BookCommentListItem();
        bookCommentListItem.setmUserId(mUserId);
        bookCommentListItem.setBookID(mBookId);
        bookCommentListItem.setBookAuthro(bookAuthor);
        bookCommentListItem.setBookName(booName);

        bookCommentNullItem = new BookCommentNullItem();
        // The empty placeholder starts hidden; resultComments or errorData shows it.
        bookCommentNullItem.setCount(0);

        bookDetailMoreItem = new BookDetailMoreItem();
        bookDetailMoreItem.setCount(1);

        // One BookDetail built from the intent extras is shared by the header and the tab item.
        BookDetail detail = new BookDetail();
        detail.setBookId(mBookId);
        detail.setAuthor(bookAuthor);
        detail.setName(booName);
        detail.setCover(bookCover);
        detail.setGrade(bookGrade);

        detailHeaderItem.setData(detail);
        bookCommentTabItem.setData(detail);

        recyclerDelegateAdapter.registerItem(detailHeaderItem)
                .registerItem(bookCommentTabItem)
                .registerItem(bookCommentListItem)
                .registerItem(bookCommentNullItem)
                .registerItem(bookDetailMoreItem);

        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerDelegateAdapter.notifyDataSetChanged();

        // First load; the scroll and publish listeners are attached after it.
        getComments(0);
        recyclerView.addOnScrollListener(new CommentListScrollListener(this));

        superTextView.setOnClickListener(new CommentPublishClickListener(this));

        SensorsTracker.getInstance().trackBookReviewText("book_comment_list_view", mBookId, booName, "");
    }

    /**
     * 获取评论内容
     *
     * @param index 评论索引
     */
    final void getComments(int index) {
        if (!TextUtils.isEmpty(mBookId)) {
            showLoading();//显示加载进度dialog
            mTopicId = "book_" + mBookId;
            // The cache is looked up per topic and sort type, so hot and new lists are stored
            // separately.
            CommentCacheBean cacheBean = CommentCache.getInstance().getCache(mTopicId, mSortType);
            if(cacheBean != null) {
                List<CommentBean> cacheBeans = cacheBean.getData();
                if (cacheBeans != null && cacheBeans.size() > 0) {//本地有缓存数据就直接加载出来
                    // Cached data is applied by a runnable posted 200 ms later, while the loading
                    // dialog is dismissed at once.
                    Runnable r = new CommentListUpdateRunnable(BookCommentListActivity.this, cacheBeans);
                    recyclerView.postDelayed(r, 200);
                    dismissLoading();
                } else {//本地没有数据，从网络开始请求
                    // A missing cache entry and an empty cached list both fall through to a
                    // network request with the current funType and page size.
                    mPresenter.requestComment(funType, mTopicId, mUserId, index, mPageSize, mSortType);
                }
            }else{
                mPresenter.requestComment(funType, mTopicId, mUserId, index, mPageSize, mSortType);
            }
        } else {
            ToastUtil.showToastText(getString(R.string.comment_param_error));
        }
    }

    /**
     * 加载更多数据
     *
     * @param index 评论数据索引
     */
    final void loadMoreData(int index) {
        Logger.d(TAG,"loadMoreData"+index);
        if (!TextUtils.isEmpty(mBookId)) {
            mTopicId = "book_" + mBookId;
            // The user id is read again from the account before each page request.
            mUserId = String.valueOf(GlobalApp.getInstance().getAccount().getId());
            mPresenter.requestLoadMoreComment(funType, mTopicId, mUserId, index, mPageSize, mSortType);
        } else {
            ToastUtil.showToastText(getString(R.string.comment_param_error));
        }
        // The footer shows loading even when the book id check failed and no request was sent.
        recyclerDelegateAdapter.setFooterStatusLoading();
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void resultComments(CommentItem data) {
        // A null or empty result clears the list, shows the placeholder and hides the footer item;
        // canLoadMore becomes false, so the no-more status below is also applied.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            canLoadMore = false;
            bookCommentNullItem.setCount(1);
            bookCommentNullItem.setStr("nodata");
            bookCommentListItem.setEmptyData(true);
            commentBeanList.clear();
            bookCommentListItem.setData(commentBeanList);
            bookDetailMoreItem.setCount(0);
            recyclerDelegateAdapter.setFooterStatusGone();
        }else{
            // A full page, e.g. 10 of 10, keeps loading more enabled; 7 of 10 disables it.
            canLoadMore = data.getData().size() >= mPageSize;
            indexCount = 1;
            // A first-page result replaces the list rather than appending, and the page counter
            // restarts at 1.
            commentBeanList.clear();
            commentBeanList.addAll(data.getData());
            bookCommentListItem.setEmptyData(false);
            bookCommentListItem.setData(commentBeanList);
            bookCommentNullItem.setCount(0);
            // The fresh first page overwrites the cached list for this topic and sort type.
            CommentCache.getInstance().saveCache(mTopicId, commentBeanList, mCommentCount, 1, mSortType, false);
        }
        if (!canLoadMore) {
            recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultLoadMore(CommentItem data) {
        // An empty further page marks the footer as a load error; since canLoadMore is now false,
        // the no-more status is set right after.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            canLoadMore = false;
            recyclerDelegateAdapter.setFooterStatusLoadError();
        }else{
            canLoadMore = data.getData().size() >= mPageSize;
            indexCount ++;
            // Further pages are appended and the whole accumulated list is cached again.
            commentBeanList.addAll(data.getData());
            bookCommentListItem.setEmptyData(false);
            CommentCache.getInstance().saveCache(mTopicId, commentBeanList, mCommentCount, 1, mSortType, false);
        }
        if (!canLoadMore) {
            recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    /**
     * Fixed row showing the comment count and the hot/new switch; it forwards switch changes to
     * the listener set by the activity.
     */
    public static class BookCommentTabItem extends FixItemT<BookDetail> {

        public interface CommentHotSwitchListener extends BookCommentHotSwitch.HotSwitchCallback {
        }

        /**
         * Pushed by the activity on start and after each new comment; it is read only when the row
         * is bound.
         */
        private int mCommentCount;

        public void setmCommentCount(int mCommentCount) {
            this.mCommentCount = mCommentCount;
        }

        CommentHotSwitchListener commentHotSwitchLisener;

        public BookCommentTabItem() {
            super(R.layout.book_comment_filter_item_layout);
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int pos, int orientation, BookDetail bookDetail) {

            // The count is formatted into the string resource each time the row binds, so it needs
            // a rebind to change on screen.
            holder.setText(R.id.tv_book_comment_count,
                    context.getString(R.string.txt_book_comment_count, mCommentCount));
            if (bookDetail != null) {
                BookCommentHotSwitch bookCommentHotSwitch =
                        holder.getView(R.id.switch_book_comment_hot);
                // A fresh callback is attached on each bind; it only forwards, and does nothing
                // when no listener has been set.
                bookCommentHotSwitch.setChangGenderOnListener(new BookCommentHotSwitch.HotSwitchCallback() {
                    @Override
                    public void onTabChange(boolean isNew) {
                        if (commentHotSwitchLisener != null) {
                            commentHotSwitchLisener.onTabChange(isNew);
                        }
                    }
                });
            }
        }

        public void setCommentHotSwitchLisener(CommentHotSwitchListener commentHotSwitchLisener) {
            this.commentHotSwitchLisener = commentHotSwitchLisener;
        }

    }

    /**
     * Placeholder row; convert always shows the NO_DATA state with the "no comments" text,
     * whatever data it gets.
     */
    public static class BookCommentNullItem extends FixItemT<String> {
        private String str = "null";

        public BookCommentNullItem() {
            super(R.layout.book_comment_detail_null_layout);
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int pos, int orientation, String data) {
            EmptyView emptyView = holder.getView(R.id.empty_view);
            emptyView.setEmptyState(EmptyView.EmptyViewType.NO_DATA, -1, context.getString(R.string.comment_no), "");
            emptyView.setVisibility(View.VISIBLE);
            // Each bind attaches a new click listener that holds this item.
            emptyView.setOnClickListener(new EmptyCommentClickListener(this));
        }

        public void setStr(String str) {
            this.str = str;
        }
    }

    /**
     * Renders one comment per row from the list handed over by setData, using the book and user
     * fields set by the activity.
     */
    public static class BookCommentListItem extends CommonItem<CommentBean> {

        private String mUserId;

        private boolean isEmpty;

        public void setEmptyData(boolean empty) {
            isEmpty = empty;
        }

        String bookID;

        public void setBookID(String bookID) {
            this.bookID = bookID;
        }

        String bookName;

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        String bookAuthro;

        public void setBookAuthro(String bookAuthro) {
            this.bookAuthro = bookAuthro;
        }

        public void setmUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        public BookCommentListItem() {
            super(R.layout.book_comment_item_layout);
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int pos, int orientation, CommentBean item) {
            if (item != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                boolean isSelf = false;

                holder.setText(R.id.ttv_comment_content, item.getContent());//设置评论内容文本

                // Ownership is decided by comparing the account id string with the author's id
                // turned into a string; a missing author or empty mUserId is never treated as
                // self.
                if (item.getUser() != null && !TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(item.getUser().getId()))) {
                    isSelf = true;
                    holder.setText(R.id.tv_user_name, "我");//自己所发评论，显示为"我"
                } else {
                    holder.setText(R.id.tv_user_name, item.getUser() != null ? item.getUser().getNickName() : "");//设置评论者昵称
                }

                ImageView avatarImage = holder.getView(R.id.image_user_avatar);//设置评论者头像
                // A null logo is passed when the author is missing, so the default avatar resource
                // can be used.
                ImageLoader.with(avatarImage).displayAvatar(item.getUser() != null ? item.getUser().getLogo() : null, R.drawable.icon_dft_user_head);

                holder.setText(R.id.tv_comment_time, item.getCreateTime());//设置评论时间

                final TextView likeCount = holder.getView(R.id.tv_comment_like);//设置评论点赞数
                likeCount.setText(item.getThumbupCount() + "");
                final ImageView imageLikeCount = holder.getView(R.id.image_comment_like);//点赞图标,状态： 已赞，点赞
                // Status 1 marks a comment already liked: filled icon with the accent tint; any
                // other value shows the empty icon in gray.
                if (item.getThumbupStatus() == 1) {//判断是否已经点过赞 1:点过赞
                    imageLikeCount.setImageResource(R.drawable.comment_icon_already_likes);
                    imageLikeCount.setColorFilter(context.getResources().getColor(com.cysanor.mt.R.color.mfzs));
                } else {
                    //没有点过赞
                    imageLikeCount.setColorFilter(context.getResources().getColor(R.color.gray_8e9));
                    imageLikeCount.setImageResource(R.drawable.comment_icon_no_likes);
                }

                final ImageView topImage = holder.getView(R.id.comment_top);
                final ImageView jhImage = holder.getView(R.id.comment_jh);

                final TextView tvVipTag = holder.getView(R.id.tv_vip_tag);
                tvVipTag.setVisibility(View.GONE);
                // isTop and isEssence show their badges only when equal to 1.
                topImage.setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);//评论置顶标记
                jhImage.setVisibility(item.getIsEssence() == 1 ? View.VISIBLE : View.GONE);//评论精华标记

                boolean isCrowVip = false;

                // Both tags are reset to hidden first because recycled rows keep their previous
                // visibility.
                holder.setVisibility(R.id.tv_crow_vip_tag, View.GONE);
                // Any positive user type shows the VIP tag; types 100 and 101 also show the second
                // tag and mark the author as isCrowVip.
                if (item.getUser() != null && item.getUserType() > 0) {
                    tvVipTag.setVisibility(View.VISIBLE);
                    if (item.getUserType() == 100 || item.getUserType() == 101) {
                        holder.setVisibility(R.id.tv_crow_vip_tag, View.VISIBLE);
                        isCrowVip = true;
                    }
                } else {
                    tvVipTag.setVisibility(View.GONE);
                    holder.setVisibility(R.id.tv_crow_vip_tag, View.GONE);
                }

                // isSelf and isCrowVip, decided above, are passed to the avatar click handler.
                avatarImage.setOnClickListener(new UserAvatarClickListener(this, item, isSelf, isCrowVip));
                holder.setText(R.id.tv_comment_reply_count, String.valueOf(item.getReplyCount()));//评论回复数

                // The like handler gets the icon and count views so it can update them for this
                // row.
                holder.setOnClickListener(R.id.comment_like_layout, new CommentLikeClickListener(this, item, imageLikeCount, likeCount));
                holder.itemView.setOnClickListener(new CommentItemClickListener(this, item));
            }
        }
    }

    /**
     * Fixed top row showing cover, title, author and grade, with a clickable rating bar.
     */
    public static class BookCommentHeaderItem extends FixItemT<BookDetail> {

        public BookCommentHeaderItem() {
            super(R.layout.book_comment_header_item_layout);
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int pos, int orientation, BookDetail bookDetail) {
            // Nothing is bound when no BookDetail has been set.
            if (bookDetail != null) {
                holder.setText(R.id.book_title_tv, bookDetail.getName());
                ImageView bookImage = holder.getView(R.id.book_image);
                ImageLoader.with(bookImage).displayImage(bookDetail.getCover(), R.drawable.default_book_bg_small);
                TextView scoreText = holder.getView(R.id.tv_score);
                scoreText.setText(bookDetail.getGrade());
                // The custom typeface is applied to the score after its text is set.
                FontUtils.applyTypeface(scoreText);
                holder.setText(R.id.book_author_tv, bookDetail.getAuthor());
                RatingBarView ratingBarView = holder.getView(R.id.starView);
                ratingBarView.setmClickable(true);
                ratingBarView.setBindObject(1);
                // Each bind attaches a new rating listener that holds this item and the book
                // details.
                ratingBarView.setOnRatingListener(new BookRatingListener(this, bookDetail));
            }
        }
    }

    int mLastVisibleItemPosition;
    private long lastTime;

    /**
     * Footer row: load-more state changes go to BookCommentLoadMoreListener, and taps on the whole
     * row go to BookCommentTabClickListener.
     */
    public static class BookDetailMoreItem extends LoadMoreItem {

        public BookDetailMoreItem() {
            super(R.layout.book_detail_more_layout);
        }

        @Override
        public LoadMoreItem.LoadMoreStateListener createStateListener() {
            return new BookCommentLoadMoreListener(this);
        }

        @Override
        protected void bindView(LoadMoreViewHolder holder) {
            holder.itemView.setOnClickListener(new BookCommentTabClickListener(this));
        }


    }

}
