package com.ixneren.reader.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.entity.BookChapterEndRecommend;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import ad.internal.HttpRequests;

/**
 * Shown after a book's last chapter: the book has ended, with the books the server recommends after
 * it (the last-chapter and author recommendation); back to the shelf or on to the book store.
 */
public class BookEndActivity extends AnalyticsSupportedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_end);
        final String bookId = getIntent().getStringExtra("key_book_id");
        String name = getIntent().getStringExtra("key_book_NAME");
        String author = getIntent().getStringExtra("key_book_author");
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.book_end_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle(TextUtils.isEmpty(name) ? "" : name);
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        ((TextView) findViewById(R.id.book_end_text)).setText(
                "《" + (name == null ? "" : name) + "》" + (TextUtils.isEmpty(author) ? "" : " " + author) + "\n全书完");
        StatisticsManager.getInstance().logBookEvent(bookId, "2016", "3-1");
        findViewById(R.id.book_end_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FrameActivity.instance(BookEndActivity.this, 0));
                finish();
            }
        });
        findViewById(R.id.book_end_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderNavigator.openHomeFrame(BookEndActivity.this);
                finish();
            }
        });
        HttpRequests.post(UrlManager.ApiEndpoints.chapterEndRecommend().toString())
                .params("bookId", bookId)
                .params("cnid", GlobalApp.getInstance().getCnid())
                .params("type", "1")
                .execute(new JsonCallback<BookChapterEndRecommend>() {
                    @Override
                    public void onSuccess(Response<BookChapterEndRecommend> response) {
                        BookChapterEndRecommend body = response.body();
                        if (!isFinishing() && body != null && body.getData() != null && body.getData().getOtherBookInfo() != null) {
                            showRecommends(body.getData().getOtherBookInfo());
                        }
                    }
                });
    }

    /** One row per recommended book (name, author); a row opens the book's detail page. */
    private void showRecommends(java.util.List<BookChapterEndRecommend.DataBean.OtherBookInfoBean> books) {
        LinearLayout list = (LinearLayout) findViewById(R.id.book_end_recommend);
        list.removeAllViews();
        for (final BookChapterEndRecommend.DataBean.OtherBookInfoBean book : books) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_book_end_recommend, list, false);
            row.setText(book.getBookName() + "  " + (book.getAuthorName() == null ? "" : book.getAuthorName()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReaderNavigator.openBookDetailFromSearch(BookEndActivity.this, book.getBookId(), book.getBookName(),
                            book.getAuthorName(), "book_end");
                }
            });
            list.addView(row);
        }
        findViewById(R.id.book_end_recommend_title).setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
