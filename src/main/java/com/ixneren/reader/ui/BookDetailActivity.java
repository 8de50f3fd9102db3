package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mvp.contract.view.detail.main.DetailView;
import com.google.gson.Gson;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.mvp.presenter.DeatailPresenter;
import com.ixneren.reader.util.CommentParser;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.book.BuyBookDialog;
import com.ixneren.reader.book.DownloadLauncher;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.ExpandableTextView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xiadu.book.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * A book's detail page: cover, name, author and grade, the introduction, the comment entries and
 * the bottom bar (add to shelf, read). The details come from the book details request ("bookid").
 */
public class BookDetailActivity extends AnalyticsSupportedActivity implements DetailView {
    private static final String EXTRA_BOOK_ID = "bookId";
    private static final String EXTRA_BOOK = "book_detail";
    private static final String EXTRA_SOURCE = "source_id";

    Context mContext;
    String mBookId;
    BookDetail mBook;
    String mSourceId;
    String mTopicId = "book_";
    int mIsBookOrChapterComment;
    boolean mNeedGetComments = true;
    boolean isNeedRemoveListener = true;
    String sContext = "";
    String sItemSetID = "";
    String sSenceId = "";
    int mCommentCount;
    String mUserId = "";
    int vibrantColor = Color.parseColor("#5A6B7C");
    boolean isLoadChapter;
    final List<Chapter> mChapterList = new ArrayList<>();
    Handler mChapterHandler;
    /** The first comments of the book's topic, shown under the introduction. */
    final List<CommentBean> mComments = new ArrayList<>();
    /** The chapter list row is open (the catalogue, once the chapter loader is done). */
    boolean mShowChapters;
    private BookDetailAdapter adapter;
    private DeatailPresenter presenter;

    public static Intent instance(Context context, String bookId, String sourceId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_SOURCE, sourceId);
        return intent;
    }

    public static Intent instance(Context context, BookDetail book, String sourceId) {
        Intent intent = instance(context, book.getBookId(), sourceId);
        intent.putExtra(EXTRA_BOOK, new Gson().toJson(book, BookDetail.class));
        return intent;
    }

    /** Also carries the recommendation's trace info, item set and scene (for the comment pages). */
    public static Intent instance(Context context, BookDetail book, String sourceId, String traceInfo, String itemSetId, String sceneId) {
        Intent intent = instance(context, book, sourceId);
        intent.putExtra("trace_info", traceInfo);
        intent.putExtra("item_set_id", itemSetId);
        intent.putExtra("scene_id", sceneId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_detail);
        mContext = this;
        Intent intent = getIntent();
        mBookId = intent.getStringExtra(EXTRA_BOOK_ID);
        mSourceId = intent.getStringExtra(EXTRA_SOURCE);
        sContext = nonNull(intent.getStringExtra("trace_info"));
        sItemSetID = nonNull(intent.getStringExtra("item_set_id"));
        sSenceId = nonNull(intent.getStringExtra("scene_id"));
        String json = intent.getStringExtra(EXTRA_BOOK);
        if (!TextUtils.isEmpty(json)) {
            mBook = new Gson().fromJson(json, BookDetail.class);
        }
        mTopicId = "book_" + mBookId;
        if (GlobalApp.getInstance().loadAccount() != null) {
            mUserId = String.valueOf(GlobalApp.getInstance().loadAccount().getId());
        }
        mChapterHandler = new BookDetailHandler(this);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.detail_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle("书籍详情");
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookDetailAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.detail_add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShelf();
            }
        });
        findViewById(R.id.detail_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRead();
            }
        });
        findViewById(R.id.detail_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadLauncher.start(BookDetailActivity.this, toShelfBook());
            }
        });
        findViewById(R.id.detail_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyBook();
            }
        });
        if (TextUtils.isEmpty(mBookId)) {
            ToastUtil.showToast(R.string.txt_network_exception);
            finish();
            return;
        }
        presenter = new DeatailPresenter();
        presenter.attachView(this);
        loadDetails();
        new BookDetailChapterLoader(this).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.getDefault().register(this);
        if (mNeedGetComments) {
            loadComments();
        }
        mNeedGetComments = true;
        isNeedRemoveListener = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNeedRemoveListener) {
            EventBusHelper.getDefault().unregister(this);
        }
    }

    /** A comment posted from 写书评 (the new-comment event): shown first and counted. */
    public void onEventMainThread(RxObject rxObject) {
        if (rxObject != null && rxObject.getBean() instanceof CommentBean) {
            mComments.add(0, (CommentBean) rxObject.getBean());
            mCommentCount++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void inject() {
    }

    @Override
    public void resultDetails(String body) {
        BookDetail book = parseDetail(body);
        if (book != null) {
            mBook = book;
            adapter.notifyDataSetChanged();
        } else if (mBook == null) {
            ToastUtil.showToast(R.string.txt_load_fail);
        }
    }

    @Override
    public void resultTopic(String body) {
    }

    /** The first page of the book's comments (hot first), with their count. */
    void loadComments() {
        HttpRequests.<String>get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("topicId", "book_" + mBookId)
                .params("userId", TextUtils.isEmpty(mUserId) ? "0" : mUserId)
                .params("start", "0")
                .params("limit", "3")
                .params("sort", String.valueOf(CommentConstants.SORT_TYPE.HOT_TYPE.value))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommentItem page = CommentParser.parse(response.body());
                        if (page == null || page.getData() == null) {
                            return;
                        }
                        mComments.clear();
                        mComments.addAll(page.getData());
                        mCommentCount = Math.max(page.getCount(), mComments.size());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /** "Catalogue": opens or closes the chapter list once the chapter loader has finished. */
    void toggleChapters() {
        if (!isLoadChapter) {
            ToastUtil.showToast(R.string.txt_load_fail);
            return;
        }
        mShowChapters = !mShowChapters;
        adapter.notifyDataSetChanged();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Requests the book's details (DeatailPresenter); they come back in resultDetails. */
    void loadDetails() {
        presenter.getBookDetails(mBookId);
    }

    /**
     * The book object of the answer (under "data"/"bookVo", "data"/"book", "book" or the answer
     * itself); the service names some fields otherwise than BookDetail (bookName, authorName, intro).
     */
    static BookDetail parseDetail(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(body);
            JSONObject data = obj.optJSONObject("data");
            JSONObject book = data == null ? obj.optJSONObject("book") : data.optJSONObject("bookVo");
            if (book == null && data != null) {
                book = data.optJSONObject("book") != null ? data.optJSONObject("book") : data;
            }
            if (book == null) {
                book = obj;
            }
            BookDetail detail = new Gson().fromJson(book.toString(), BookDetail.class);
            if (detail == null || TextUtils.isEmpty(detail.getBookId())) {
                return null;
            }
            if (TextUtils.isEmpty(detail.getName())) detail.setName(book.optString("bookName"));
            if (TextUtils.isEmpty(detail.getAuthor())) detail.setAuthor(book.optString("authorName"));
            if (TextUtils.isEmpty(detail.getSummary())) detail.setSummary(book.optString("intro"));
            if (TextUtils.isEmpty(detail.getStatus())) detail.setStatus(book.optString("bookStatus"));
            if (TextUtils.isEmpty(detail.getWords())) detail.setWords(book.optString("wordCount"));
            if (!book.has("lastUpdateChapterName")) detail.setLastUpdateChapterName(book.optString("lastChapterName"));
            if (!book.has("lastUpdateChapterId")) detail.setLastUpdateChapterId(book.optString("lastChapterId"));
            return detail;
        } catch (Exception e) {
            return null;
        }
    }

    private ShelfBook toShelfBook() {
        ShelfBook book = new ShelfBook();
        book.setBookId(mBookId);
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        if (mBook != null) {
            book.setBookName(mBook.getName());
            book.setAuthorName(mBook.getAuthor());
            book.setBookImgUrl(mBook.getCover());
        }
        return book;
    }

    void addToShelf() {
        if (mBook == null) {
            return;
        }
        BookshelfManager.getInstance().addBookToShelf(toShelfBook(), "book_details_page");
        StatisticsManager.getInstance().logBookEvent(mBookId, "5040", "1-1");
        ToastUtil.show("《" + mBook.getName() + "》已加入书架");
    }

    /** "Read": the shelf's copy of the book at its last-read chapter, else the book at its first chapter. */
    void startRead() {
        StatisticsManager.getInstance().logBookEvent(mBookId, "5040", "1-2");
        ShelfBook shelf = BookshelfManager.getInstance().getShelfBook(mBookId);
        String chapterId = shelf == null ? "" : nonNull(shelf.getReadChapter());
        if (TextUtils.isEmpty(chapterId) && isLoadChapter && !mChapterList.isEmpty()) {
            chapterId = mChapterList.get(0).getId();
        }
        openChapter(shelf != null ? shelf : toShelfBook(), chapterId);
    }

    void openChapter(ShelfBook book, String chapterId) {
        ReaderNavigator.openReader(this, book, chapterId, SOURCE_TYPE.ST_BOOKINTRODUCTION, false, "book_details_page");
    }

    /**
     * "Buy": the price of the book's paid chapters against the account's points, in the buy dialog
     * (which buys through the payment service or sends the user to earn points).
     */
    void buyBook() {
        if (!isLoadChapter || mBook == null) {
            ToastUtil.showToast(R.string.txt_load_fail);
            return;
        }
        int price = 0;
        for (Chapter chapter : mChapterList) {
            if ("1".equals(chapter.getIsVip())) {
                try {
                    price += Integer.parseInt(chapter.getPrice());
                } catch (NumberFormatException e) {
                    // an unpriced chapter adds nothing
                }
            }
        }
        if (price == 0) {
            ToastUtil.showToast("本书免费");
            return;
        }
        AccountData account = GlobalApp.getInstance().loadAccount();
        BuyBookDialog.newInstance(toShelfBook(), price, account == null ? 0 : account.getIntegral()).show(this);
    }

    /** "Listen": opens the player on this book. */
    void toPlayerListener() {
        ReaderNavigator.startPlayer(this, mBookId, "");
    }

    /** "Another one": loads the details again (a fresh recommendation set). */
    void randomLook() {
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getDefault().unregister(this);
        HttpRequests.getInstance().cancelTag(this);
        if (mChapterHandler != null) {
            mChapterHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /** Loads the book's cover into image views of the comment rows. */
    static class BookCommentAdapterHost {
        final BookDetailActivity activity;

        BookCommentAdapterHost(BookDetailActivity activity) {
            this.activity = activity;
        }

        void loadImage(ImageView imageView) {
            loadImage(imageView, null);
        }

        void loadImage(ImageView imageView, SimpleImageLoadingListener listener) {
            if (activity.mBook != null && !TextUtils.isEmpty(activity.mBook.getCover())) {
                ImageLoader.getInstance().displayImage(activity.mBook.getCover(), imageView, listener);
            }
        }
    }

    /** The introduction row. */
    static class IntroHolder extends RecyclerView.ViewHolder {
        final ExpandableTextView introView;

        IntroHolder(View itemView) {
            super(itemView);
            introView = (ExpandableTextView) itemView.findViewById(R.id.detail_intro);
            introView.setOnStatusChangeListener(new BookDetailExpandListener(this));
        }
    }

    /** Rows: 0 header, 1 introduction, 2 comments. */
    static class BookDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final BookDetailActivity activity;
        final BookCommentAdapterHost host;

        BookDetailAdapter(BookDetailActivity activity) {
            this.activity = activity;
            this.host = new BookCommentAdapterHost(activity);
        }

        static class HeaderHolder extends RecyclerView.ViewHolder {
            final BookDetailAdapter adapter;
            final View backgroundView;
            final ImageView coverView;
            final TextView nameView;
            final TextView authorView;
            final TextView gradeView;
            final View listenView;

            HeaderHolder(BookDetailAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                backgroundView = itemView.findViewById(R.id.detail_header_bg);
                coverView = (ImageView) itemView.findViewById(R.id.detail_cover);
                nameView = (TextView) itemView.findViewById(R.id.detail_name);
                authorView = (TextView) itemView.findViewById(R.id.detail_author);
                gradeView = (TextView) itemView.findViewById(R.id.detail_grade);
                listenView = itemView.findViewById(R.id.detail_listen);
                listenView.setOnClickListener(new BookDetailPlayerClickListener(this));
            }

            /** Takes the header background colour from the loaded cover's palette. */
            static class CoverPaletteLoader extends SimpleImageLoadingListener {
                final HeaderHolder parent;

                CoverPaletteLoader(HeaderHolder parent) {
                    this.parent = parent;
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        Palette.from(loadedImage).generate(new BookDetailPaletteListener(this));
                    }
                }
            }
        }

        /** The chapter count, the latest chapter and, opened by "catalogue", the chapter list. */
        static class ChapterHolder extends RecyclerView.ViewHolder {
            final TextView summaryView;
            final LinearLayout listView;

            ChapterHolder(final BookDetailAdapter adapter, View itemView) {
                super(itemView);
                summaryView = (TextView) itemView.findViewById(R.id.detail_chapter_summary);
                listView = (LinearLayout) itemView.findViewById(R.id.detail_chapter_list);
                itemView.findViewById(R.id.detail_catalogue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.activity.toggleChapters();
                    }
                });
            }
        }

        static class CommentHolder extends RecyclerView.ViewHolder {
            final BookDetailAdapter adapter;
            final TextView commentText;
            final TextView titleView;
            final LinearLayout listView;

            CommentHolder(BookDetailAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                titleView = (TextView) itemView.findViewById(R.id.detail_comment_title);
                titleView.setOnClickListener(new BookDetailCommentListClickListener(adapter.host));
                listView = (LinearLayout) itemView.findViewById(R.id.detail_comment_list);
                commentText = (TextView) itemView.findViewById(R.id.detail_write_comment);
                commentText.setOnClickListener(new BookDetailCommentClickListener(this));
                itemView.findViewById(R.id.detail_all_comments).setOnClickListener(
                        new BookDetailCommentEntryClickListener(adapter.host, adapter.activity));
                itemView.findViewById(R.id.detail_random_look).setOnClickListener(new BookDetailRandomLookClickListener(this));
            }
        }
        /** A ranking row (the book's place in a ranking list). */
        static class RankingHolder extends RecyclerView.ViewHolder {
            final BookDetailAdapter adapter;

            RankingHolder(BookDetailAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case 0:
                    return new HeaderHolder(this, inflater.inflate(R.layout.item_book_detail_header, parent, false));
                case 1:
                    return new IntroHolder(inflater.inflate(R.layout.item_book_detail_intro, parent, false));
                case 2:
                    return new ChapterHolder(this, inflater.inflate(R.layout.item_book_detail_chapters, parent, false));
                default:
                    return new CommentHolder(this, inflater.inflate(R.layout.item_book_detail_comment, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookDetail book = activity.mBook;
            if (book == null) {
                return;
            }
            if (holder instanceof HeaderHolder) {
                HeaderHolder h = (HeaderHolder) holder;
                h.nameView.setText(book.getName());
                h.authorView.setText(book.getAuthor());
                h.gradeView.setText(TextUtils.isEmpty(book.getGrade()) ? "" : book.getGrade() + "分");
                // "Listen" only for a book that can be listened to (listenBookState 1, as the player reads it)
                h.listenView.setVisibility(book.getListenBookState() == 1 ? View.VISIBLE : View.GONE);
                h.backgroundView.setBackgroundColor(activity.vibrantColor);
                host.loadImage(h.coverView, new HeaderHolder.CoverPaletteLoader(h));
            } else if (holder instanceof IntroHolder) {
                ((IntroHolder) holder).introView.setContent(book.getSummary());
            } else if (holder instanceof ChapterHolder) {
                bindChapters((ChapterHolder) holder, book);
            } else if (holder instanceof CommentHolder) {
                bindComments((CommentHolder) holder);
            }
        }

        private void bindChapters(ChapterHolder h, BookDetail book) {
            h.summaryView.setText("共" + book.getBookChapterCount() + "章  最新：" + nonNull(book.getLastUpdateChapterName()));
            h.listView.removeAllViews();
            if (!activity.mShowChapters) {
                return;
            }
            for (final Chapter chapter : activity.mChapterList) {
                TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_book_detail_chapter_row, h.listView, false);
                row.setText(chapter.getName());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShelfBook shelf = BookshelfManager.getInstance().getShelfBook(activity.mBookId);
                        activity.openChapter(shelf != null ? shelf : activity.toShelfBook(), chapter.getId());
                    }
                });
                h.listView.addView(row);
            }
        }

        private void bindComments(CommentHolder h) {
            h.titleView.setText("书评(" + activity.mCommentCount + ")");
            h.listView.removeAllViews();
            for (final CommentBean comment : activity.mComments) {
                View row = LayoutInflater.from(activity).inflate(R.layout.item_book_detail_comment_row, h.listView, false);
                ImageView avatar = (ImageView) row.findViewById(R.id.detail_comment_avatar);
                avatar.setOnClickListener(new CommentAvatarClickListener(host, comment, false, false));
                ((TextView) row.findViewById(R.id.detail_comment_user)).setText(comment.getUser() == null ? "" : comment.getUser().getNickName());
                ((TextView) row.findViewById(R.id.detail_comment_content)).setText(comment.getContent());
                ImageView thumb = (ImageView) row.findViewById(R.id.detail_comment_thumb);
                TextView count = (TextView) row.findViewById(R.id.detail_comment_thumb_count);
                count.setText(String.valueOf(comment.getThumbUpCount()));
                thumb.setImageResource(comment.getThumbUpStatus() == CommentConstants.THUMBUP_STATUS.THUMBUP.value
                        ? R.drawable.icon_thumbup1x : R.drawable.icon_no_thumbup1x);
                thumb.setOnClickListener(new ThumbUpClickListener(host, comment, thumb, count));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, BookCommentDetailActivity.class);
                        intent.putExtra("bookID", activity.mBookId);
                        intent.putExtra("bookName", activity.mBook.getName());
                        intent.putExtra("commentId", comment);
                        intent.putExtra("commentUser", comment.getUser());
                        activity.startActivity(intent);
                    }
                });
                h.listView.addView(row);
            }
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }
}
