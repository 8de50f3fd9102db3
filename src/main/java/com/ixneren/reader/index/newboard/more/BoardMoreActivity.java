package com.ixneren.reader.index.newboard.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.adapter.NewBoardBooksStyle3Adapter;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * All books of one board, page by page (the board page request: bdId and pageNo; books under
 * "list"), opened from a board's "more" button.
 */
public class BoardMoreActivity extends AnalyticsSupportedActivity {
    private static final String TAG = "BoardMoreActivity";
    private static final String EXTRA_BOARD_ID = "boardId";
    private static final String EXTRA_BOARD_NAME = "boardName";
    private static final String EXTRA_PAGE_NAME = "pageName";

    private int boardId;
    private String boardName;
    private final List<BoardBookInfo> books = new ArrayList<>();
    private NewBoardBooksStyle3Adapter adapter;
    private TextView emptyView;
    private int pageNo;
    private boolean loading;
    private boolean hasMore = true;

    public static Intent createIntent(Context context, int boardId, String boardName, String pageName) {
        Intent intent = new Intent(context, BoardMoreActivity.class);
        intent.putExtra(EXTRA_BOARD_ID, boardId);
        intent.putExtra(EXTRA_BOARD_NAME, boardName);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        return intent;
    }

    @Override
    public String getPageId() {
        return TAG + "." + boardId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_more);
        boardId = getIntent().getIntExtra(EXTRA_BOARD_ID, 0);
        boardName = getIntent().getStringExtra(EXTRA_BOARD_NAME);
        String pageName = getIntent().getStringExtra(EXTRA_PAGE_NAME);
        ((TextView) findViewById(R.id.board_more_title)).setText(TextUtils.isEmpty(boardName) ? "" : boardName);
        findViewById(R.id.board_more_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.board_more_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.board_more_list);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        adapter = new NewBoardBooksStyle3Adapter(this, -1, pageName, "查看更多");
        adapter.setSecondNames(boardName);
        adapter.setPosts(books);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && manager.findLastVisibleItemPosition() >= books.size() - 1) {
                    loadNext();
                }
            }
        });
        loadNext();
    }

    private void loadNext() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        final int next = pageNo + 1;
        HttpRequests.<String>post(UrlManager.ApiEndpoints.boardPage().toString())
                .params("bdId", boardId)
                .params("pageNo", next)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading = false;
                        if (!isFinishing()) {
                            showPage(next, response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loading = false;
                        updateEmpty();
                    }
                });
    }

    private void showPage(int page, String body) {
        List<BoardBookInfo> added = new ArrayList<>();
        try {
            JSONObject rsp = new JSONObject(body);
            if (rsp.optInt("code", -1) == 0) {
                JSONArray list = rsp.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    BoardBookInfo book = parseBook(list.optJSONObject(i));
                    if (book != null) {
                        book.setBoardId(boardId);
                        book.setBoardName(boardName);
                        book.setPosition(books.size() + added.size());
                        added.add(book);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageNo = page;
        hasMore = !added.isEmpty();
        books.addAll(added);
        adapter.notifyDataSetChanged();
        updateEmpty();
    }

    private void updateEmpty() {
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static BoardBookInfo parseBook(JSONObject jo) {
        if (jo == null || TextUtils.isEmpty(jo.optString("bookid"))) {
            return null;
        }
        BoardBookInfo book = new BoardBookInfo();
        book.setBookId(jo.optString("bookid"));
        book.setAuthor(jo.optString("authorName"));
        book.setName(jo.optString("newBookName"));
        book.setCover(jo.optString("cover"));
        book.setSummary(jo.optString("intro"));
        book.setStatus(jo.optString("bookStatue"));
        book.setWords(jo.optString("wordCount"));
        book.setType(jo.optString("categoryName"));
        book.setCategoryName(jo.optString("categoryName"));
        book.setPopularity(jo.optString("popularity"));
        book.setGrade(jo.optString("grade"));
        book.setRankInfo(jo.optString("rankInfo"));
        String color = jo.optString("categoryColor");
        if (color.startsWith("#")) {
            try {
                book.setTypeColor(Color.parseColor(color.trim()));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return book;
    }
}
