package com.ixneren.reader.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;
import client.ext.board.common.UrlRouter;

/**
 * The search page. Empty input shows the hot words and the history; typing shows suggestions;
 * searching lists the matching books page by page:
 * GET {main}/search/book?keyword=..&pageNo=..&pageSize=20 ->
 * {"code":0,"data":{"total":n,"hasNext":bool,"list":[book...]}}; with no match "data" also holds "recommend"
 * (SearchNoResultRecommendInfo), shown as the no-result recommendations.
 */
public class SearchActivity extends AnalyticsSupportedActivity implements SearchAdapter.ItemClickListener,
        SearchManager.HistoryListener {
    private static final String TAG = "SearchActivity";
    private static final String EXTRA_FROM = "from";
    private static final int PAGE_SIZE = 20;

    SearchInputView searchInput;
    View suggestionLayout;
    SuggestionAdapter suggestionAdapter;
    String searchedKeyword;

    private RecyclerView resultList;
    private SearchAdapter adapter;
    private SearchSuggestionLoader suggestionLoader;
    private String from;
    private boolean loading;

    public static Intent newIntent(Context context, String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    public static Intent createIntent(Context context, String from) {
        return newIntent(context, from);
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);
        from = getIntent().getStringExtra(EXTRA_FROM);

        searchInput = (SearchInputView) findViewById(R.id.search_input_view);
        searchInput.setHint(SearchManager.getInstance().getHotWord());
        suggestionLayout = findViewById(R.id.search_suggestion_layout);
        RecyclerView suggestionList = (RecyclerView) findViewById(R.id.search_suggestion_list);
        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        suggestionAdapter = new SuggestionAdapter();
        suggestionList.setAdapter(suggestionAdapter);
        suggestionLoader = new SearchSuggestionLoader(new SearchResultListener(this));

        resultList = (RecyclerView) findViewById(R.id.search_result_list);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        resultList.setLayoutManager(manager);
        adapter = new SearchAdapter(this, from, this);
        resultList.setAdapter(adapter);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !loading && adapter.canPullLoadMore()
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    adapter.setPullLoadingMore();
                    request(searchedKeyword, adapter.getCurrPageNo() + 1);
                }
            }
        });

        findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_go_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTyped();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTyped();
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new SearchInputView.AfterChange() {
            @Override
            protected void changed(String text) {
                if (TextUtils.isEmpty(text)) {
                    suggestionLayout.setVisibility(View.GONE);
                    showDefault();
                } else if (!text.equals(searchedKeyword)) {
                    suggestionLoader.load(text);
                }
            }
        });
        SearchManager.getInstance().addHistoryListener(this);
        showDefault();
    }

    /** The hot words (as keyword recommendations) and the history. */
    private void showDefault() {
        searchedKeyword = null;
        List<RecommendItem> words = new ArrayList<>();
        for (String word : SearchManager.getInstance().getHotWords()) {
            RecommendItem item = new RecommendItem();
            item.setName(word);
            item.setRecommendType(0);
            words.add(item);
        }
        adapter.setDefaultItems(words, new ArrayList<BookDetail>());
    }

    private void searchTyped() {
        String keyword = searchInput.getText();
        if (TextUtils.isEmpty(keyword)) {
            keyword = searchInput.getHint();
        }
        search(keyword);
    }

    void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchedKeyword = keyword;
        suggestionLayout.setVisibility(View.GONE);
        if (!keyword.equals(searchInput.getText())) {
            searchInput.setText(keyword);
        }
        SearchManager.getInstance().addHistory(keyword);
        request(keyword, 1);
    }

    private void request(final String keyword, final int pageNo) {
        loading = true;
        HttpRequests.<String>get(UrlManager.getMainUrl() + "/search/book")
                .params("keyword", keyword)
                .params("pageNo", pageNo)
                .params("pageSize", PAGE_SIZE)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading = false;
                        if (isFinishing() || !keyword.equals(searchedKeyword)) {
                            return;
                        }
                        showPage(keyword, pageNo, response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loading = false;
                        if (pageNo > 1) {
                            adapter.setPullLoadingOver(SearchAdapter.STATE_FAIL);
                        }
                    }
                });
    }

    private void showPage(String keyword, int pageNo, String body) {
        List<SearchBookItem> items = new ArrayList<>();
        boolean hasNext = false;
        int total = 0;
        SearchNoResultRecommendInfo recommend = null;
        try {
            JSONObject jo = new JSONObject(body);
            JSONObject data = jo.optInt("code", -1) == 0 ? jo.optJSONObject("data") : null;
            if (data != null) {
                total = data.optInt("total");
                hasNext = data.optBoolean("hasNext");
                JSONObject rec = data.optJSONObject("recommend");
                if (rec != null) {
                    recommend = new com.google.gson.Gson().fromJson(rec.toString(), SearchNoResultRecommendInfo.class);
                }
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject book = list.optJSONObject(i);
                    if (book != null) {
                        items.add(parseBook(book, (pageNo - 1) * PAGE_SIZE + i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageNo == 1) {
            adapter.setItems(keyword, items, null, recommend, hasNext, total);
            resultList.scrollToPosition(0);
        } else {
            adapter.addItems(keyword, pageNo, items, hasNext);
            if (!hasNext) {
                adapter.setPullLoadingOver(SearchAdapter.STATE_NO_MORE);
            }
        }
    }

    public static SearchBookItem parseBook(JSONObject jo, int position) {
        SearchBookItem book = new SearchBookItem();
        book.setPosition(position);
        book.setBookId(jo.optString("bookId"));
        book.setName(jo.optString("bookName"));
        book.setAuthor(jo.optString("authorName"));
        book.setCover(jo.optString("cover"));
        book.setSummary(jo.optString("intro"));
        book.setStatus(jo.optString("bookStatue"));
        book.setWords(jo.optString("wordCount"));
        book.setType(jo.optString("categoryName"));
        book.setCategoryName(jo.optString("categoryName"));
        book.setGrade(jo.optString("grade"));
        book.setPopularity(jo.optString("popularity"));
        String color = jo.optString("categoryColor");
        if (color.startsWith("#")) {
            try {
                book.setTypeColor(android.graphics.Color.parseColor(color.trim()));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return book;
    }

    @Override
    public void onItemClick(Object item, SearchAdapter.ClickItemType type) {
        if (item instanceof BookDetail) {
            ReaderNavigator.openBookDetailForBook(this, (BookDetail) item, "search");
        } else if (item instanceof String) {
            search((String) item);
        } else if (item instanceof RecommendItem) {
            RecommendItem word = (RecommendItem) item;
            if (!TextUtils.isEmpty(word.getActionUrl())
                    && (type == SearchAdapter.ClickItemType.RECOMMEND_BOARD || type == SearchAdapter.ClickItemType.RECOMMEND_CLASSIFY)) {
                UrlRouter.open(this, word.getActionUrl(), "search");
            } else {
                search(word.getName());
            }
        } else if (item instanceof SearchTagInfo.ListBean) {
            ReaderNavigator.openBookDetail(this, ((SearchTagInfo.ListBean) item).getBookId(), "search");
        } else if (item instanceof SearchNoResultRecommendInfo.ResultsBean) {
            ReaderNavigator.openBookDetail(this, ((SearchNoResultRecommendInfo.ResultsBean) item).getBookId(), "search");
        }
    }

    @Override
    public void onHistoryChanged() {
        if (TextUtils.isEmpty(searchedKeyword)) {
            adapter.resetHistory();
        }
    }

    @Override
    protected void onDestroy() {
        SearchManager.getInstance().removeHistoryListener(this);
        adapter.destroy();
        super.onDestroy();
    }

    /** The suggestion list: each word searches when tapped, the typed part shown as typed. */
    class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SearchSuggestion> items = new ArrayList<>();

        void setItems(List<SearchSuggestion> list, String key) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SearchSuggestion suggestion = items.get(position);
            ((TextView) holder.itemView).setText(suggestion.getKeyword());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(suggestion.getKeyword());
                }
            });
        }
    }
}
