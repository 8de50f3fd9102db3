package com.ixneren.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/** A book's table of contents ("book_data": the ShelfBook); a chapter opens the reader there. */
public class ChapterContentActivity extends AnalyticsSupportedActivity {
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ShelfBook book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chapter_content);
        book = (ShelfBook) getIntent().getSerializableExtra("book_data");
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.chapter_content_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle(book == null ? "目录" : book.getBookName());
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.chapter_content_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (book != null) {
                    ReaderNavigator.openReader(ChapterContentActivity.this, book, chapters.get(position).getId(),
                            SOURCE_TYPE.ST_BOOKDIRECTORY, false, "chapter_content");
                }
            }
        });
        if (book != null) {
            final String bookId = book.getBookId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<Volume> volumes = VolumeRepository.getVolumes(bookId);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            show(volumes);
                        }
                    });
                }
            }).start();
        }
    }

    private void show(List<Volume> volumes) {
        chapters.clear();
        names.clear();
        if (volumes != null) {
            for (Volume v : volumes) {
                if (v.getChapters() == null) {
                    continue;
                }
                for (Chapter c : v.getChapters()) {
                    chapters.add(c);
                    names.add(c.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
