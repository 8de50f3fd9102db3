package com.ixneren.reader.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.xiadu.book.R;

/** Shown after a book's last chapter: the book has ended; back to the shelf or on to the book store. */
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
    }
}
