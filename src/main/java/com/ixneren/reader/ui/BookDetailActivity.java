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
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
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
public class BookDetailActivity extends AnalyticsSupportedActivity {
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
    private BookDetailAdapter adapter;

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
        if (TextUtils.isEmpty(mBookId)) {
            ToastUtil.showToast(R.string.txt_network_exception);
            finish();
            return;
        }
        loadDetails();
        new BookDetailChapterLoader(this).start();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Requests the book's details and shows them. */
    void loadDetails() {
        HttpRequests.<String>get(UrlManager.ApiUrls.getBookDetailsUrl().toString())
                .params("bookid", mBookId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookDetail book = parseDetail(response.body());
                        if (book != null) {
                            mBook = book;
                            adapter.notifyDataSetChanged();
                        } else if (mBook == null) {
                            ToastUtil.showToast(R.string.txt_load_fail);
                        }
                    }
                });
    }

    /** The book object of the answer: under "data" or "book", or the answer itself. */
    static BookDetail parseDetail(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(body);
            JSONObject book = obj.optJSONObject("data");
            if (book != null && book.optJSONObject("book") != null) {
                book = book.optJSONObject("book");
            }
            if (book == null) {
                book = obj.optJSONObject("book");
            }
            if (book == null) {
                book = obj;
            }
            BookDetail detail = new Gson().fromJson(book.toString(), BookDetail.class);
            return detail == null || TextUtils.isEmpty(detail.getBookId()) ? null : detail;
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

    void startRead() {
        StatisticsManager.getInstance().logBookEvent(mBookId, "5040", "1-2");
        ReaderNavigator.openReader(this, toShelfBook(), "", SOURCE_TYPE.ST_BOOKINTRODUCTION, false, "book_details_page");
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

            HeaderHolder(BookDetailAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                backgroundView = itemView.findViewById(R.id.detail_header_bg);
                coverView = (ImageView) itemView.findViewById(R.id.detail_cover);
                nameView = (TextView) itemView.findViewById(R.id.detail_name);
                authorView = (TextView) itemView.findViewById(R.id.detail_author);
                gradeView = (TextView) itemView.findViewById(R.id.detail_grade);
                itemView.findViewById(R.id.detail_listen).setOnClickListener(new BookDetailPlayerClickListener(this));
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

        static class CommentHolder extends RecyclerView.ViewHolder {
            final BookDetailAdapter adapter;
            final TextView commentText;

            CommentHolder(BookDetailAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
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
                h.backgroundView.setBackgroundColor(activity.vibrantColor);
                host.loadImage(h.coverView, new HeaderHolder.CoverPaletteLoader(h));
            } else if (holder instanceof IntroHolder) {
                ((IntroHolder) holder).introView.setContent(book.getSummary());
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
