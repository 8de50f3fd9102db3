package com.ixneren.reader.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The books read lately (newest first, up to 50, as the reader records them); a tap opens the book in the reader. */
public class RecentlyReadActivity extends AnalyticsSupportedActivity {
    private final List<BookRecentlyInfoNew.BookRecentlyInfoBeanNew> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recently_read);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.recent_title_bar);
        titleBar.setTitle("阅读记录");
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recent_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecentAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();
        books.clear();
        Object cached = AppCacheManager.get(GlobalApp.getInstance()).getAsObject("recently_read_new");
        if (cached instanceof BookRecentlyInfoNew && ((BookRecentlyInfoNew) cached).getMapNew() != null) {
            books.addAll(((BookRecentlyInfoNew) cached).getMapNew().values());
            Collections.reverse(books);
        }
        findViewById(R.id.recent_empty).setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.recent_list);
        list.getAdapter().notifyDataSetChanged();
    }

    private class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (15 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.parseColor("#333333"));
            TextView info = new TextView(parent.getContext());
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            info.setTextColor(Color.parseColor("#999999"));
            row.addView(name);
            row.addView(info);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BookRecentlyInfoNew.BookRecentlyInfoBeanNew book = books.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(book.getName());
            ((TextView) row.getChildAt(1)).setText(book.getAuthor() + " · " + book.getStatus());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShelfBook shelfBook = BookshelfManager.getInstance().getShelfBook(book.getBookId());
                    if (shelfBook == null) {
                        shelfBook = new ShelfBook();
                        shelfBook.setBookId(book.getBookId());
                        shelfBook.setBookName(book.getName());
                        shelfBook.setAuthorName(book.getAuthor());
                        shelfBook.setBookImg(book.getCover());
                    }
                    ReaderNavigator.openReader(RecentlyReadActivity.this, shelfBook, "", SOURCE_TYPE.ST_BOOKINTRODUCTION, false, "recently_read");
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
