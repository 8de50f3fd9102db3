/*
 * Drives the search screen's list: one mixed list, mItems, holds data beans and plain marker
 * objects, and each object's class decides its view type, its layout and the holder that binds it.
 * The setItems overloads and setDefaultItems rebuild the list for different screen states. The two
 * addItems overloads append a result page, and setPullLoadingMore / setPullLoadingOver change the
 * state of the single LoadMoreItem footer. A text ad is handled in steps: setDefaultItems
 * registers the adapter on the event bus and creates a main-looper Handler, loadAd posts an
 * AdImpressionTask, and onEventMainThread stores the returned ad and redraws the mEveryOneTitle
 * row. destroy unregisters from the bus, drops pending handler work and clears the lists, and
 * onPause / onResume gate ad events.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.KeywordHighlighter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import client.ext.board.common.UrlRouter;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every onBindViewHolder call checks both the holder class and the item class, so a list object
 * and a holder that don't match bind nothing.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the states of the trailing LoadMoreItem. HIDE and FAIL let canPullLoadMore return
     * true, and LoadMoreHolder hides the row for HIDE and shows a spinner for LOADING.
     */
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_FAIL = 3;

    /**
     * getItemViewType returns these values, each one derived only from the class of the list
     * object. TYPE_SEARCH_NO_RESULT belongs to HotWordsItem and TYPE_RECOMMEND to BookDetail.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_KEYWORD = 2;
    public static final int TYPE_RESULT = 3;
    public static final int TYPE_LOADING = 4;
    public static final int TYPE_RECOMMEND = 5;
    public static final int TYPE_SEARCH_NO_RESULT = 6;
    public static final int TYPE_HISTORY = 7;
    public static final int TYPE_NORESULT_RECOMMEND = 8;
    public static final int TYPE_LABELS = 9;

    /**
     * The only ad id this adapter acts on; loadAd and onEventMainThread ignore every other id.
     */
    private static final String TXT_ADV_ID = "GG-66";
    /**
     * Holds the first parent passed to onCreateViewHolder; destroy sets it back to null.
     */
    private ViewGroup mRootView;
    /**
     * The single source of rows: each index is an adapter position, and items are data beans or
     * marker objects found again by identity.
     */
    private List<Object> mItems;
    /**
     * HotWordsHolder reads this list at bind time. It is null after destroy or when
     * setDefaultItems got no list.
     */
    private List<RecommendItem> mRecommendWords;
    private String mKeyword;
    /**
     * Every rebuild resets this to 1; only addItems(keyword, page, ...) moves it forward.
     */
    private int mPageNo;
    private LayoutInflater mInflater;
    Context mContext;
    ItemClickListener mListener;
    /**
     * Handed to SearchHistoryLayout.setHistory on each history bind; it starts as false.
     */
    boolean isShowAllHistory;
    /**
     * mHistory and mRecommendWordsItem are single marker instances created once. contains/indexOf
     * find them by object identity, because their classes declare no equals.
     */
    private HistoryItem mHistory;
    private RecommendWordsItem mRecommendWordsItem;
    /**
     * Created once and reused on every default rebuild, so indexOf in onEventMainThread still
     * finds the ad title row after the list is rebuilt.
     */
    private TitleItem mEveryOneTitle;
    /**
     * Created lazily in setDefaultItems on the main looper. Until then loadAd returns early, so no
     * ad is requested before a default list with books exists.
     */
    private Handler mHandler;
    /**
     * When this is non-null, the BOOKS_AD title shows the ad text; when it is null, that title
     * shows the "更多" action.
     */
    AdvertData mTxtAd;
    /**
     * While true, onEventMainThread drops ad events. onResume clears it.
     */
    boolean isPaused = false;
    /**
     * Starts at -1 and takes the id of the last visible text ad. onResume passes it to loadAd as
     * the delay, so while it is still -1 the task is posted at once.
     */
    int mTxtAdCurrId = -1;
    /**
     * The count shown in the result tip; SearchResultHolder shows "999+" for any value above 999.
     */
    int readCount;
    /**
     * The cover size for tag and no-result-recommend rows: 20.3% of the screen width, with height
     * 1.5 times width. For example, 1080 px gives 219 by 328.
     */
    private int mCoverWidth;
    private int mCoverHeight;
    /**
     * 上一个页面来源
     */
    String last_page;

    /**
     * 请求广告
     */
    private Runnable loadTxtAdRunnable = new AdImpressionTask(this);

    /*打标签的标签*/
    String labTags;

    /**
     * Set true when a tag section or a no-result recommendation section is added. While it is
     * true, no plain result row shows its bottom bar.
     */
    private boolean haveRecommed;

    /**
     * Doesn't create the Handler or register on the event bus; setDefaultItems does both, and only
     * when it has books.
     */
    public SearchAdapter(Context context, String pre_page, ItemClickListener listener) {
        mContext = context;
        mListener = listener;
        last_page = pre_page;
        mItems = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mPageNo = 1;
        isShowAllHistory = false;
        mHistory = new HistoryItem();
        mRecommendWordsItem = new RecommendWordsItem();
        // The int cast truncates: 1080 × 0.203 = 219.24 becomes 219, and 219 × 1.5 = 328.5 becomes
        // 328.
        mCoverWidth = (int) (NetworkUtils.getScreenSize().first * 0.203f);
        mCoverHeight = (int) (mCoverWidth * 1.5);

    }

    /**
     * Does nothing without a network or before the Handler exists. Removing any pending run first
     * keeps at most one ad task queued. A delay of 0 or more posts delayed, and a negative delay
     * posts at once.
     */
    final void loadAd(String advID, long delayTime) {
        if (!NetworkUtils.isNetAvailable() || mHandler == null) {
            return;
        }
        if (TXT_ADV_ID.equals(advID)) {
            mHandler.removeCallbacks(loadTxtAdRunnable);
            if (delayTime >= 0) {
                mHandler.postDelayed(loadTxtAdRunnable, delayTime);
            } else {
                mHandler.post(loadTxtAdRunnable);
            }
        }
    }

    /**
     * After this, mContext is null, so onEventMainThread returns early; the adapter isn't meant to
     * rebind rows after this point.
     */
    public void destroy() {
        mContext = null;
        EventBusHelper.getDefault().unregister(this);
        if (mHandler != null) {
            // Removes every queued callback, including a pending AdImpressionTask, before the
            // Handler is dropped, so no ad request runs after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mItems.clear();
        mListener = null;
        if (mRecommendWords != null) {
            mRecommendWords.clear();
        }
        mRecommendWords = null;
        mRootView = null;
    }

    /**
     * Appends a page of results. An empty or null page leaves the list as it is but still
     * notifies. The old footer is removed before appending, so the list keeps at most one
     * LoadMoreItem, always last. For example, [r1, r2, footer] plus [r3] with hasNext becomes [r1,
     * r2, r3, footer].
     */
    public void addItems(String keyword, int page, List<SearchBookItem> items, boolean hasNext) {
        mKeyword = keyword;
        mPageNo = page;
        if (items != null && !items.isEmpty()) {
            if (mItems.size() > 0) {
                Object lastItem = mItems.get(mItems.size() - 1);
                if (lastItem instanceof LoadMoreItem) {
                    mItems.remove(lastItem);
                }
            }
            mItems.addAll(items);
            if (hasNext)
                mItems.add(new LoadMoreItem(STATE_HIDE));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the last row is the footer in HIDE or FAIL. An empty list, a missing
     * footer, LOADING and NO_MORE all give false, which blocks a second request while one is
     * running.
     */
    public boolean canPullLoadMore() {
        boolean can = false;
        if (mItems.size() > 0) {
            Object lastItem = mItems.get(mItems.size() - 1);
            if (lastItem instanceof LoadMoreItem) {
                if (((LoadMoreItem) lastItem).state == STATE_HIDE || ((LoadMoreItem) lastItem).state == STATE_FAIL) {
                    can = true;
                }
            }
        }
        return can;
    }

    /**
     * Swaps tag-book rows in place without rebuilding the list. labTags changes only when the new
     * tags are non-empty.
     */
    public void exchangeBooks(SearchTagInfo tagInfo) {
        if (!TextUtils.isEmpty(tagInfo.getTags())) {
            labTags = tagInfo.getTags();
        }
        // Locks mItems, but the other methods that change mItems don't take this lock.
        synchronized (mItems) {
            // 记录前十项中标签书籍所在的位置
            List<Integer> positions = new ArrayList<>();
            // Only the first ten positions are scanned, which covers the tag section built by
            // setItems (one title plus up to four books).
            for (int i = 0; i < 10 && i < mItems.size(); i++) {
                if (mItems.get(i) instanceof SearchTagInfo.ListBean) {
                    positions.add(i);
                }
            }
            // count is the smaller of the two sizes. Four shown rows and six new books replace
            // four rows; four rows and two new books replace only the first two and keep the rest.
            int count = positions.size() > tagInfo.getList().size() ? tagInfo.getList().size() : positions.size();
            for (int i = 0; i < count; i++) {
                int pos = positions.get(i);
                SearchTagInfo.ListBean bean = tagInfo.getList().get(i);
                mItems.set(pos, bean);
                // Redraws each changed position on its own instead of the whole data set.
                notifyItemChanged(pos);
            }
        }
    }

    public int getCurrPageNo() {
        return mPageNo;
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Any unknown object class gives NO_POSITION, and onCreateViewHolder then returns a null
     * holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        final Object item = getItem(position);
        if (item instanceof TitleItem) {
            return TYPE_TITLE;
        } else if (item instanceof SearchBookItem) {
            return TYPE_RESULT;
        } else if (item instanceof SearchNoResultRecommendInfo.ResultsBean) {
            return TYPE_NORESULT_RECOMMEND;
        } else if (item instanceof SearchTagInfo.ListBean) {
            return TYPE_LABELS;
        } else if (item instanceof RecommendWordsItem) {
            return TYPE_KEYWORD;
        } else if (item instanceof LoadMoreItem) {
            return TYPE_LOADING;
        } else if (item instanceof HotWordsItem) {
            return TYPE_SEARCH_NO_RESULT;
        } else if (item instanceof BookDetail) {
            return TYPE_RECOMMEND;
        } else if (item instanceof HistoryItem) {
            return TYPE_HISTORY;
        }
        return RecyclerView.NO_POSITION;
    }

    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (holder instanceof TitleHolder && item instanceof TitleItem) {
            ((TitleHolder) holder).bind((TitleItem) item, position);
        } else if (holder instanceof HotWordsHolder && item instanceof RecommendWordsItem) {
            ((HotWordsHolder) holder).bindHotWords();
        } else if (holder instanceof SearchResultHolder && item instanceof SearchBookItem) {
            //没有推荐内容时，只有连续结果中的第一本书显示底部栏
            boolean isFirst = false;
            // Finds the first row of a run of results. For example, with a title at 0 and four tag
            // books at 1–4, the result at 5 follows a ListBean, so it counts as first.
            if (position == 0 || !(getItem(position - 1) instanceof SearchBookItem)) {
                isFirst = true;
            }
            // Any recommendation section turns off the bottom bar for every plain result row.
            boolean showRanking = !haveRecommed ? isFirst : false;

            ((SearchResultHolder) holder).bind((SearchBookItem) item, showRanking, position);
        } else if (holder instanceof LoadMoreHolder && item instanceof LoadMoreItem) {
            ((LoadMoreHolder) holder).bind((LoadMoreItem) item);
        } else if (holder instanceof RankingHolder && item instanceof BookDetail) {
            ((RankingHolder) holder).bind((BookDetail) item);
        } else if (holder instanceof HistoryHolder && item instanceof HistoryItem) {
            ((HistoryHolder) holder).bindHistory();
        } else if (holder instanceof TagBookHolder && item instanceof SearchTagInfo.ListBean) {
            ((TagBookHolder) holder).bind((SearchTagInfo.ListBean) item);
        } else if (holder instanceof NoResultRecommendHolder && item instanceof SearchNoResultRecommendInfo.ResultsBean) {
            ((NoResultRecommendHolder) holder).bind((SearchNoResultRecommendInfo.ResultsBean) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRootView == null) {
            mRootView = parent;
        }
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE) {
            View v = mInflater.inflate(R.layout.item_search_title_layout, parent, false);
            holder = new TitleHolder(v);
        } else if (viewType == TYPE_KEYWORD) {
            View v = mInflater.inflate(R.layout.item_search_hot, parent, false);
            holder = new HotWordsHolder(v);
        } else if (viewType == TYPE_RESULT) {
            View v = mInflater.inflate(R.layout.item_search_result_layout, parent, false);
            holder = new SearchResultHolder(v);
        } else if (viewType == TYPE_LOADING) {
            View v = mInflater.inflate(R.layout.item_loading_more_layout, parent, false);
            holder = new LoadMoreHolder(v);
        } else if (viewType == TYPE_SEARCH_NO_RESULT) {
            View v = mInflater.inflate(R.layout.item_search_no_result_layout, parent, false);
            holder = new SearchItemViewHolder(this, v);
        } else if (viewType == TYPE_RECOMMEND) {
            View v = mInflater.inflate(R.layout.item_search_rankings_layout, parent, false);
            holder = new RankingHolder(v);
        } else if (viewType == TYPE_HISTORY) {
            View v = mInflater.inflate(R.layout.item_search_history, parent, false);
            holder = new HistoryHolder(v);
        } else if (viewType == TYPE_NORESULT_RECOMMEND) {
            View v = mInflater.inflate(R.layout.item_search_noresult_recommend, parent, false);
            holder = new NoResultRecommendHolder(v);
        } else if (viewType == TYPE_LABELS) {
            // Tag rows reuse the no-result-recommend layout, because TagBookHolder looks up the
            // same view ids as NoResultRecommendHolder.
            View v = mInflater.inflate(R.layout.item_search_noresult_recommend, parent, false);
            holder = new TagBookHolder(v);
        }
        return holder;
    }

    /**
     * Returns at once after destroy (mContext null), while paused, or for any other ad id. A
     * visible text ad is stored and the title row redrawn; any other ad clears mTxtAd, so the
     * title falls back to the "更多" action.
     */
    public void onEventMainThread(AdvertData advertData) {
        if (mContext == null) return;
        if (!isPaused && advertData != null && TXT_ADV_ID.equals(advertData.getAdvId())) {
            if (advertData.isVisiable() && advertData.getAdType() == AdvertData.AD_TYPE_TEXT) {
                mTxtAdCurrId = advertData.getId();
                this.mTxtAd = advertData;
                // indexOf matches mEveryOneTitle by identity. It gives -1 when the current list
                // isn't the default list, so nothing is redrawn.
                int pos = mItems.indexOf(mEveryOneTitle);
                if (pos >= 0) {
                    //刷新上报
                    notifyItemChanged(pos);
                    // The show is reported only when the title row is actually in the list.
                    AdvertReporter.reportShow((Context) null, advertData.getAdvId(), advertData);
                }
            } else {
                mTxtAd = null;
                int pos = mItems.indexOf(mEveryOneTitle);
                if (pos >= 0) {
                    notifyItemChanged(pos);
                }
            }
        }

    }

    /**
     * Only sets the flag; the Handler and its queued work are left as they are.
     */
    public void onPause() {
        this.isPaused = true;
    }

    /**
     * Re-requests the ad only after a real pause, and only once a default list has built the ad
     * title.
     */
    public void onResume() {
        boolean paused = this.isPaused;
        this.isPaused = false;
        if (paused && mEveryOneTitle != null) {
            loadAd(TXT_ADV_ID, mTxtAdCurrId);
        }
    }

    /**
     * Makes the history section match the stored history. If the history is empty, the marker and
     * the row before it (its title) are removed; the title isn't removed when the marker is at
     * position 0. If the history is non-empty and the section is missing, the title and marker are
     * added at the end.
     */
    public void resetHistory() {
        List<String> keywords = SearchManager.getInstance().getHistory();
        if (keywords.isEmpty()) {
            if (mItems.contains(mHistory)) {
                int pos = mItems.indexOf(mHistory);
                mItems.remove(pos);
                // The title is added right before the marker, so position − 1 is its title.
                if (pos != 0) {
                    mItems.remove(pos - 1);
                }
                notifyDataSetChanged();
            }
        } else {
            if (mItems.indexOf(mHistory) < 0) {
                mItems.add(new TitleItem(TitleType.HISTORY, mContext.getString(R.string.txt_search_history)));
                mItems.add(mHistory);
            }
            // Also notifies when the section already exists, so the history row rebinds with the
            // latest list.
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the hot-word list only when the section is already shown. An empty new list, or no
     * words shown before, makes this a no-op, so the section is never created here.
     */
    public void resetRecommendWords(List<RecommendItem> recommendList) {
        if (recommendList == null || recommendList.isEmpty()) return;
        if (mRecommendWords == null || mRecommendWords.isEmpty()) return;
        if (mItems.contains(mRecommendWordsItem)) {
            int pos = mItems.indexOf(mRecommendWordsItem);
            mRecommendWords = recommendList;
            notifyItemChanged(pos);
        }
    }

    /**
     * Builds the start screen in a fixed order: the keyword section, the "everyone" book section,
     * then the history section. Each section appears only when it has data.
     */
    public void setDefaultItems(List<RecommendItem> recommendList, List<BookDetail> books) {
        mKeyword = null;
        mPageNo = 1;
        mItems.clear();
        mRecommendWords = recommendList;
        if (mRecommendWords != null && !mRecommendWords.isEmpty()) {
            mItems.add(new TitleItem(TitleType.KEYWORDS, mContext.getString(R.string.txt_search_title_keyword)));
            mItems.add(mRecommendWordsItem);
        }
        if (books != null && !books.isEmpty()) {
            // The bus is joined only when books exist, since the ad is shown on the book section's
            // title.
            EventBusHelper eventBus = EventBusHelper.getDefault();
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
            if (mEveryOneTitle == null) {
                mEveryOneTitle = new TitleItem(TitleType.BOOKS_AD, mContext.getString(R.string.txt_search_title_all));
            }
            mItems.add(mEveryOneTitle);
            // Keeps at most ten books: 25 books show indices 0–9, and 7 books show all 7.
            if (books.size() >= 10) {
                mItems.addAll(books.subList(0, 10));
            } else {
                mItems.addAll(books);
            }
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            // Asks for the ad 100 ms after the list is built.
            loadAd(TXT_ADV_ID, 100);
        }
        if (!SearchManager.getInstance().getHistory().isEmpty()) {
            mItems.add(new TitleItem(TitleType.HISTORY, mContext.getString(R.string.txt_search_history)));
            mItems.add(mHistory);
        }
        notifyDataSetChanged();
    }

    /**
     * Plain result list. haveRecommed is reset, so the first result shows the bottom bar with
     * readCount.
     */
    public void setItems(String keyword, List<SearchBookItem> items, boolean hasNext, int readCount) {
        mItems.clear();
        haveRecommed = false;
        mKeyword = keyword;
        mPageNo = 1;
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            if (hasNext)
                mItems.add(new LoadMoreItem(STATE_HIDE));
        }
        this.readCount = readCount;
        notifyDataSetChanged();
    }

    /**
     * Works only if a footer exists, and redraws only the last row to show the spinner.
     */
    public void setPullLoadingMore() {
        if (mItems.size() > 0) {
            Object lastItem = mItems.get(mItems.size() - 1);
            if (lastItem instanceof LoadMoreItem) {
                ((LoadMoreItem) lastItem).state = STATE_LOADING;
                notifyItemChanged(mItems.size() - 1);
            }
        }
    }

    /**
     * The state should be one of the STATE_ constants. LoadMoreHolder draws any value other than
     * HIDE, FAIL or NO_MORE as loading.
     */
    public void setPullLoadingOver(int state) {
        if (mItems.size() > 0) {
            Object lastItem = mItems.get(mItems.size() - 1);
            if (lastItem instanceof LoadMoreItem) {
                ((LoadMoreItem) lastItem).state = state;
                notifyItemChanged(mItems.size() - 1);
            }
        }
    }

    public void setmKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    /**
     * Builds, in order: a tag section, a no-result recommendation section, then the results with
     * an optional footer. Each section holds at most four books, and each section's title text
     * falls back to the keyword.
     */
    public void setItems(String keyword, List<SearchBookItem> items, SearchTagInfo tagInfo,
            SearchNoResultRecommendInfo recommendInfo, boolean hasNext, int readCount) {
        mItems.clear();
        haveRecommed = false;
        mKeyword = keyword;
        mPageNo = 1;
        if (tagInfo != null && tagInfo.getList() != null && !tagInfo.getList().isEmpty()) {
            labTags = tagInfo.getTags();
            // Uses showTags from the server when present, and the search keyword otherwise.
            String showTags = mKeyword;
            if (!TextUtils.isEmpty(tagInfo.getShowTags())) {
                showTags = tagInfo.getShowTags();
            }
            TitleItem title = !TextUtils.isEmpty(tagInfo.getShowText())
                    ? new TitleItem(TitleType.LABEL, showTags, tagInfo.getShowText())
                    : new TitleItem(TitleType.LABEL, showTags);
            List<SearchTagInfo.ListBean> tagBooks = new ArrayList<>();
            // For more than four books, subList gives a view of tagInfo's list; addAll then copies
            // those references into mItems.
            if (tagInfo.getList().size() > 4) {
                tagBooks = tagInfo.getList().subList(0, 4);
            } else {
                tagBooks.addAll(tagInfo.getList());
            }
            mItems.add(title);
            mItems.addAll(tagBooks);
            haveRecommed = true;
            // Logs one fixed event per section shown, with different second codes for the tag and
            // recommendation sections.
            StatisticsManager.getInstance().logEvent("5008", "2-2");
        }
        if (recommendInfo != null && recommendInfo.getResults() != null && !recommendInfo.getResults().isEmpty()) {
            String recommendation = !TextUtils.isEmpty(recommendInfo.getRecommendation())
                    ? recommendInfo.getRecommendation() : mKeyword;
            TitleItem title = new TitleItem(TitleType.NORESULT_RECOMMEND, recommendation);
            mItems.add(title);
            List<SearchNoResultRecommendInfo.ResultsBean> recommendBooks = new ArrayList<>();
            if (recommendInfo.getResults().size() > 4) {
                recommendBooks = recommendInfo.getResults().subList(0, 4);
            } else {
                recommendBooks.addAll(recommendInfo.getResults());
            }
            mItems.addAll(recommendBooks);
            haveRecommed = true;
            StatisticsManager.getInstance().logEvent("5008", "2-1");
        }
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            if (hasNext)
                mItems.add(new LoadMoreItem(STATE_HIDE));
        }
        this.readCount = readCount;
        notifyDataSetChanged();
    }

    /**
     * The same append logic as the keyword overload, but it leaves mKeyword and mPageNo unchanged.
     */
    public void addItems(List<SearchBookItem> items, boolean hasNext) {
        if (items != null && !items.isEmpty()) {
            if (mItems.size() > 0) {
                Object lastItem = mItems.get(mItems.size() - 1);
                if (lastItem instanceof LoadMoreItem) {
                    mItems.remove(lastItem);
                }
            }
            mItems.addAll(items);
            if (hasNext)
                mItems.add(new LoadMoreItem(STATE_HIDE));
        }
        notifyDataSetChanged();
    }

    /**
     * Starts with the HotWordsItem row (the no-result view), then an optional titled book list. No
     * footer is added, so canPullLoadMore stays false.
     */
    public void setItems(String keyword, List<SearchBookItem> items) {
        mItems.clear();
        mKeyword = keyword;
        mPageNo = 1;
        mItems.add(new HotWordsItem());
        if (items != null && !items.isEmpty()) {
            mItems.add(new TitleItem(TitleType.BOOKS, mContext.getString(R.string.txt_search_title_recommend)));
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Always adds a HIDE footer when books exist, so paging stays possible. The keyword is left
     * unchanged, so highlighting uses the previous mKeyword.
     */
    public void setItems(List<SearchBookItem> items) {
        mItems.clear();
        mPageNo = 1;
        if (items != null && !items.isEmpty()) {
            mItems.add(new TitleItem(TitleType.BOOKS, mContext.getString(R.string.txt_search_title_all)));
            mItems.addAll(items);
            mItems.add(new LoadMoreItem(STATE_HIDE));
        }
        notifyDataSetChanged();
    }


    /**
     * Chooses the action view's text, icon and click handler in TitleHolder.bind.
     */
    private enum TitleType {
        HISTORY,
        KEYWORDS,
        BOOKS,
        BOOKS_AD,
        NORESULT_RECOMMEND,
        LABEL
    }

    /**
     * Empty marker classes with no fields; the holder reads its data from the adapter's own
     * fields.
     */
    private class RecommendWordsItem {
    }

    private class HistoryItem {
    }

    private class HotWordsItem {
    }

    /**
     * The footer marker. Its state is changed in place by setPullLoadingMore / setPullLoadingOver
     * and read by LoadMoreHolder.
     */
    private class LoadMoreItem {
        private int state;

        public LoadMoreItem(int state) {
            this.state = state;
        }
    }

    /**
     * text is shown as the title and compared in bind. showText is set only by the three-argument
     * constructor and is used only by LABEL titles.
     */
    class TitleItem {
        private TitleType type;
        private String text;
        private String showText;

        public TitleItem(TitleType type, String text) {
            this.type = type;
            this.text = text;
        }

        public TitleItem(TitleType type, String text, String showText) {
            this.text = text;
            this.type = type;
            this.showText = showText;
        }
    }

    /**
     * The click type tells the receiver what kind of object comes as item.
     */
    public interface ItemClickListener {
        void onItemClick(Object item, ClickItemType type);
    }

    public enum ClickItemType {
        HISTORY,
        RECOMMEND_KEYWORD,
        RECOMMEND_KEYWORD_BOOK,
        RECOMMEND_BOOK,
        RESULT_BOOK,
        RECOMMEND_AUTHOR,
        RECOMMEND_CLASSIFY,
        RECOMMEND_BOARD,
        RECOMMEND_MORE,
        RESULT_LABELS,
        NO_RESULT_NO_RECOMMEND,
        TAG_CHANGE,
    }


    /**
     * Tag-book row. Its cover is sized once at construction from the adapter-wide cover size.
     */
    class TagBookHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter = SearchAdapter.this;

        ImageView coverView;
        TextView nameView;
        TextView authorView;

        public TagBookHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.search_result_cover_view);
            nameView = itemView.findViewById(R.id.tv_book_name);
            authorView = itemView.findViewById(R.id.tv_book_author);
            //设置封面大小
            FrameLayout.LayoutParams coverViewParams = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            coverViewParams.width = mCoverWidth;
            coverViewParams.height = mCoverHeight;
            coverView.setLayoutParams(coverViewParams);
        }

        /**
         * Shows a cached cover bitmap when there is one. Otherwise it shows the default cover,
         * starts a load, and replaces the image in the callback with a cover built by createCover.
         * The URL is put in the view tag before loading.
         */
        void bind(SearchTagInfo.ListBean data) {
            coverView.setTag(data.getCover());
            if (!TextUtils.isEmpty(data.getCover())) {
                Bitmap bitmap = ShelfCoverBitmaps.getCover(data.getCover());
                if (bitmap != null) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
                    ImageLoader.with(coverView).load(data.getCover(), new GlideSimpleTarget<Bitmap>(coverView, data.getCover()) {
                        @Override
                        public void onGlideResourceReady(ImageView iv, String url, Bitmap resource, Transition<? super Bitmap> transition) {
                            // Skips an empty URL, a null bitmap or a recycled bitmap, so the
                            // default cover stays in place.
                            if (!TextUtils.isEmpty(url) && resource != null && !resource.isRecycled()) {
                                iv.setImageBitmap(ShelfCoverBitmaps.createCover(url, resource));
                            }
                        }
                    });
                }
            } else {
                coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
            }
            // A non-empty keyword is highlighted in red in the name. An empty name leaves the old
            // text of a recycled view.
            if (!TextUtils.isEmpty(mKeyword)) {
                if (!TextUtils.isEmpty(data.getBookName()))
                    nameView.setText(KeywordHighlighter.highlight(Color.RED, data.getBookName(), mKeyword));
            } else {
                if (!TextUtils.isEmpty(data.getBookName()))
                    nameView.setText(data.getBookName());
            }
            // Prints getReadPv followed by a fixed suffix.
            authorView.setText(data.getReadPv() + "万人气");
            itemView.setOnClickListener(new TagClickListener(this, data));
        }
    }


    /**
     * The no-result recommendation row. The view with the author id shows the read rate here.
     */
    class NoResultRecommendHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter = SearchAdapter.this;

        ImageView coverView;
        TextView nameView;
        TextView readRateView;

        public NoResultRecommendHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.search_result_cover_view);
            nameView = itemView.findViewById(R.id.tv_book_name);
            readRateView = itemView.findViewById(R.id.tv_book_author);
            //设置封面大小
            FrameLayout.LayoutParams coverViewParams = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            coverViewParams.width = mCoverWidth;
            coverViewParams.height = mCoverHeight;
            coverView.setLayoutParams(coverViewParams);

            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        }

        /**
         * The same cover logic as TagBookHolder.bind: cached bitmap, otherwise default plus a
         * load.
         */
        void bind(SearchNoResultRecommendInfo.ResultsBean data) {
            coverView.setTag(data.getCover());
            if (!TextUtils.isEmpty(data.getCover())) {
                Bitmap bitmap = ShelfCoverBitmaps.getCover(data.getCover());
                if (bitmap != null) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
                    ImageLoader.with(coverView).load(data.getCover(), new GlideSimpleTarget<Bitmap>(coverView, data.getCover()) {
                        @Override
                        public void onGlideResourceReady(ImageView iv, String url, Bitmap resource, Transition<? super Bitmap> transition) {
                            if (!TextUtils.isEmpty(url) && resource != null && !resource.isRecycled()) {
                                iv.setImageBitmap(ShelfCoverBitmaps.createCover(url, resource));
                            }
                        }
                    });
                }
            } else {
                coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
            }
            if (!TextUtils.isEmpty(mKeyword)) {
                if (!TextUtils.isEmpty(data.getBookName()))
                    nameView.setText(KeywordHighlighter.highlight(Color.RED, data.getBookName(), mKeyword));
            } else {
                if (!TextUtils.isEmpty(data.getBookName()))
                    nameView.setText(data.getBookName());
            }
            // Prints getReadRate followed by a fixed suffix.
            readRateView.setText(data.getReadRate() + "的人在看");
            itemView.setOnClickListener(new NoResultRecommendClickListener(this, data));
        }
    }

    /**
     * The history chips. The list is read again from SearchManager on each bind, so a rebind shows
     * the current history.
     */
    class HistoryHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter = SearchAdapter.this;
        private SearchHistoryLayout historyView;

        public HistoryHolder(View itemView) {
            super(itemView);
            historyView = (SearchHistoryLayout) itemView.findViewById(R.id.item_search_history_view);
        }

        /**
         * Sets the callback before the data, so the chips made by setHistory can use it.
         */
        public void bindHistory() {
            List<String> list = SearchManager.getInstance().getHistory();
            historyView.setCallback(new HistoryItemClickRelay(this));
            historyView.setHistory(isShowAllHistory, list);
        }
    }

    class HotWordsHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter = SearchAdapter.this;

        private SearchHotWords hotWordsView;

        public HotWordsHolder(View itemView) {
            super(itemView);
            hotWordsView = (SearchHotWords) itemView.findViewById(R.id.item_search_hot_words_view);
        }

        /**
         * With no words it returns early, leaving the view's previous callback and words as they
         * were.
         */
        public void bindHotWords() {
            if (mRecommendWords == null || mRecommendWords.isEmpty()) {
                return;
            }
            hotWordsView.setCallback(new HotWordClickRelay(this));
            hotWordsView.setHotWord(mRecommendWords);
        }
    }


    //搜索后有结果
    class SearchResultHolder extends RecyclerView.ViewHolder {
        /**
         * The outer adapter the holder belongs to.
         */
        final SearchAdapter adapter = SearchAdapter.this;

        ImageView coverView;
        TextView titleView;
        TextView authorView;
        TextView wordsView;
        TextView typeView;
        TextView summaryView;
        TextView readButton;
        TextView addButton;
        TextView readCountView;
        ImageView rankingView;
        TextView tipsView;
        View bottomLayout;

        /**
         * The cover is 85 dp wide and 1.4 times as tall; at density 2 that is 170 by 238 px.
         */
        public SearchResultHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.search_result_cover_view);
            titleView = itemView.findViewById(R.id.search_result_title_view);
            authorView = itemView.findViewById(R.id.search_result_author_view);
            wordsView = itemView.findViewById(R.id.search_result_words_view);
            typeView = itemView.findViewById(R.id.search_result_type_view);
            summaryView = itemView.findViewById(R.id.search_result_summary_view);
            summaryView.setMaxLines(3);
            readCountView = itemView.findViewById(R.id.search_result_read_count_view);
            rankingView = itemView.findViewById(R.id.search_result_ranking_view);
            tipsView = itemView.findViewById(R.id.txt_search_result_tips);
            bottomLayout = itemView.findViewById(R.id.search_result_btm_layout);
            readButton = itemView.findViewById(R.id.search_result_to_read_btn);
            addButton = itemView.findViewById(R.id.search_result_to_add_btn);
            //设置封面大小
            RelativeLayout.LayoutParams coverViewParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            coverViewParams.width = NetworkUtils.dp2px(85);
            coverViewParams.height = (int) (coverViewParams.width * 1.4);
            coverView.setLayoutParams(coverViewParams);
        }

        /**
         * showBottom comes from onBindViewHolder: true only for the first row of a result run when
         * no recommendation section exists.
         */
        void bind(SearchBookItem data, boolean showBottom, int pos) {
            ImageLoader.with(coverView)
                    .display(data.getCover(), R.drawable.default_book_bg_small);
            if (!TextUtils.isEmpty(mKeyword)) {
                if (!TextUtils.isEmpty(data.getName()))
                    titleView.setText(KeywordHighlighter.highlight(Color.RED, data.getName(), mKeyword));
            } else {
                if (!TextUtils.isEmpty(data.getName()))
                    titleView.setText(data.getName());
            }
            authorView.setText(data.getAuthor());
            wordsView.setText(data.getWords());
            wordsView.setBackgroundDrawable(UrlRouter.createShape());
            typeView.setText(data.getType());
            typeView.setTextColor(data.getTypeColor());
            typeView.setBackgroundDrawable(UrlRouter.createStrokeShape(GlobalApp.getInstance().getResources().getColor(R.color.item_stroke_back)));
            summaryView.setText(data.getSummary());
            itemView.setOnClickListener(new SearchBookClickListener(this, data, pos));

            // The grade string is parsed as a float; text that isn't a number makes Float.valueOf
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(data.getGrade())) {
                FontUtils.setGrade(Float.valueOf(data.getGrade()).floatValue(), readCountView);
            }

            // There are three layouts: a ranked recommendation shows a rank icon with no bar, tip
            // or grade; an unranked recommendation hides the bar and tip; a plain result shows the
            // bar only when showBottom is true.
            if (data.isRecommend()) {
                //如果是推荐的书籍
                if (data.isShowRanking()) {
                    //数据不显示
                    bottomLayout.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                    readCountView.setVisibility(View.GONE);
                    // Positions 0–9 map to the top-1 to top-10 icons. Any other position hides the
                    // icon and clears the bitmap, so a recycled view keeps no old rank.
                    switch (data.getPosition()) {
                        case 0:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top1);
                            break;
                        case 1:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top2);
                            break;
                        case 2:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top3);
                            break;
                        case 3:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top4);
                            break;
                        case 4:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top5);
                            break;
                        case 5:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top6);
                            break;
                        case 6:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top7);
                            break;
                        case 7:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top8);
                            break;
                        case 8:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top9);
                            break;
                        case 9:
                            rankingView.setVisibility(View.VISIBLE);
                            rankingView.setImageResource(R.drawable.icon_ranking_top10);
                            break;
                        default:
                            rankingView.setVisibility(View.GONE);
                            rankingView.setImageBitmap(null);
                    }
                } else {
                    //都不显示
                    bottomLayout.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                }
            } else {
                // Clears the rank icon, since this holder may have been used for a ranked
                // recommendation before.
                rankingView.setVisibility(View.GONE);
                rankingView.setImageBitmap(null);
                if (showBottom) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.VISIBLE);
                    SpannableString resultTip = null;
                    // The count is placed from character 4 of the formatted tip. For example,
                    // readCount 35 colors characters 4–6, and 1200 becomes "999+", coloring 4–8.
                    int start = 4;
                    int end = 0;
                    if (readCount > 999) {
                        start = 4;
                        end = start + 4;
                        resultTip = new SpannableString(GlobalApp.getInstance().getString(R.string.txt_search_result_count, "999+"));
                    } else {
                        start = 4;
                        String countStr = String.valueOf(readCount);
                        end = start + countStr.length();
                        resultTip = new SpannableString(GlobalApp.getInstance().getString(R.string.txt_search_result_count, "" + readCount));
                    }

                    resultTip.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.cysanor.mt.R.color.mfszs)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipsView.setText(resultTip);
                    readButton.setOnClickListener(new BookOpenClickListener(this, data, pos));
                    // Hides the add button for books already on the shelf; otherwise it sets a new
                    // listener for this book.
                    if (BookshelfManager.getInstance().isBookInShelf(data.getBookId())) {
                        addButton.setVisibility(View.GONE);
                    } else {
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setOnClickListener(new AddToShelfClickListener(this, data));
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A cell of the five-across ranking grid. Its left margin depends on the column, so cells line
     * up across the screen.
     */
    class RankingHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter = SearchAdapter.this;
        private ImageView coverView;
        private ImageView rankingView;
        private TextView titleView;
        private RelativeLayout contentLayout;
        private int marginPos0;
        private int marginPos4;
        private int marginPos1;
        private int marginPos3;
        private int marginPos2;

        public RankingHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.item_search_recommend_iv);
            rankingView = (ImageView) itemView.findViewById(R.id.search_result_ranking_view);
            titleView = (TextView) itemView.findViewById(R.id.item_search_recommend_tv);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_search_rankings_content);
            titleView.setMaxLines(2); //最多两行
            titleView.setTextSize(13); //字号13
            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            // Cover width is (screen − 11 × gap) / 5, and height is 1.5 times that. For example,
            // 1080 px with a 10 px gap gives (1080 − 110) / 5 = 194 wide and 291 tall.
            coverParams.width = (int) (1.0f * (NetworkUtils.getScreenSize().first - mContext.getResources().getDimensionPixelSize(R.dimen.search_keyword_top) * 11) / 5);
            coverParams.height = (int) (coverParams.width * 1.5);
            coverView.setLayoutParams(coverParams);

            ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
            contentParams.width = coverParams.width;
            contentLayout.setLayoutParams(contentParams);

            // Each margin pairs with the next so that, within each part of screen/5, the margins
            // plus cover add up. For example, partWidth 216, partMargin 20, last-right 15 and
            // cover 194 give pos4 = 7, pos1 = 13, pos3 = 9 and pos2 = 11.
            int partWidth = NetworkUtils.getScreenSize().first / 5;
            int partMargin = mContext.getResources().getDimensionPixelSize(R.dimen.search_keyword_top) * 2;
            marginPos0 = mContext.getResources().getDimensionPixelSize(R.dimen.search_keyword_last_right);
            marginPos4 = partWidth - marginPos0 - coverParams.width;
            marginPos1 = partMargin - marginPos4;
            marginPos3 = partWidth - marginPos1 - coverParams.width;
            marginPos2 = partMargin - marginPos3;
        }

        void bind(BookDetail data) {
            coverView.setTag(data.getCover());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // The position modulo 5 picks the column: 0 and 4 are the edges, and 1–3 take the
            // paired inner margins.
            if (data.getPosition() % 5 == 0) {
                params.setMargins(marginPos0, 0, 0, 0);
            } else if (data.getPosition() % 5 == 4) {
                params.setMargins(marginPos4, 0, 0, 0);
            } else if (data.getPosition() % 5 == 1) {
                params.setMargins(marginPos1, 0, 0, 0);
            } else if (data.getPosition() % 5 == 3) {
                params.setMargins(marginPos3, 0, 0, 0);
            } else if (data.getPosition() % 5 == 2) {
                params.setMargins(marginPos2, 0, 0, 0);
            }

            if (!TextUtils.isEmpty(data.getCover())) {
                Bitmap bitmap = ShelfCoverBitmaps.getCover(data.getCover());
                if (bitmap != null) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
                    ImageLoader.with(coverView).load(data.getCover(), new GlideSimpleTarget<Bitmap>(coverView, data.getCover()) {
                        @Override
                        public void onGlideResourceReady(ImageView iv, String url, Bitmap resource, Transition<? super Bitmap> transition) {
                            if (!TextUtils.isEmpty(url) && resource != null && !resource.isRecycled()) {
                                iv.setImageBitmap(ShelfCoverBitmaps.createCover(url, resource));
                            }
                        }
                    });
                }
            } else {
                coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
            }
            titleView.setText(data.getName());
            // Top-ten positions get small rank icons, and any later position hides the icon.
            switch (data.getPosition()) {
                case 0:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top1_small);
                    break;
                case 1:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top2_small);
                    break;
                case 2:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top3_small);
                    break;
                case 3:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top4_small);
                    break;
                case 4:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top5_small);
                    break;
                case 5:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top6_small);
                    break;
                case 6:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top7_small);
                    break;
                case 7:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top8_small);
                    break;
                case 8:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top9_small);
                    break;
                case 9:
                    rankingView.setVisibility(View.VISIBLE);
                    rankingView.setImageResource(R.drawable.icon_ranking_top10_small);
                    break;
                default:
                    rankingView.setVisibility(View.GONE);
                    rankingView.setImageBitmap(null);
            }
            itemView.setOnClickListener(new RecommendBookClickListener(this, data));
        }
    }

    /**
     * The footer row; it draws what LoadMoreItem.state says.
     */
    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        private TextView loadMoreView;
        private ProgressBar progressBar;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            loadMoreView = (TextView) itemView.findViewById(R.id.item_load_more_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_load_more_pg);
        }

        void bind(LoadMoreItem item) {
            if (item.state == STATE_HIDE) {
                // HIDE keeps the footer in the list but not visible, so paging can still be
                // triggered.
                itemView.setVisibility(View.GONE);
            } else if (item.state == STATE_FAIL) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                loadMoreView.setText(R.string.txt_load_fail);
                progressBar.setVisibility(View.GONE);
            } else if (item.state == STATE_NO_MORE) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                loadMoreView.setText(R.string.txt_no_more);
                progressBar.setVisibility(View.GONE);
            } else {
                // LOADING, and any value not listed above, shows the spinner on a white
                // background.
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(mContext.getResources().getColor(com.cysanor.mt.R.color.white));
                loadMoreView.setText(R.string.txt_loading);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * A section header. The text style is captured at construction because the NORESULT_RECOMMEND
     * and LABEL branches change it.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter = SearchAdapter.this;
        private TextView titleView;
        private TextView actionView;
        private ImageView iconView;
        private View spaceView;
        private ColorStateList defaultTitleColors;
        private Typeface defaultTitleTypeface;
        private float defaultTitleSize;
        private int defaultTitleGravity;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_search_title_view);
            actionView = (TextView) itemView.findViewById(R.id.item_search_title_action_view);
            iconView = (ImageView) itemView.findViewById(R.id.item_board_title_icon_view);
            spaceView = itemView.findViewById(R.id.view_space);
            defaultTitleColors = titleView.getTextColors();
            defaultTitleTypeface = titleView.getTypeface();
            defaultTitleSize = titleView.getTextSize();
            defaultTitleGravity = titleView.getGravity();
        }

        public void bind(TitleItem item, int pos) {
            // The captured style is restored first, so a recycled holder doesn't carry bold or
            // resized text from an earlier LABEL or NORESULT_RECOMMEND title.
            titleView.setTextColor(defaultTitleColors);
            titleView.setTypeface(defaultTitleTypeface);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
            titleView.setGravity(defaultTitleGravity);
            FontUtils.applyFont(titleView);

            // The top row gets a 1 dp spacer, and every later header gets 6 dp to separate it from
            // the section above.
            if (pos == 0) {
                LinearLayout.LayoutParams spaceViewParams = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
                spaceViewParams.height = NetworkUtils.dp2px(1);
                spaceView.setLayoutParams(spaceViewParams);
            } else {
                LinearLayout.LayoutParams spaceViewParams = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
                spaceViewParams.height = NetworkUtils.dp2px(6);
                spaceView.setLayoutParams(spaceViewParams);
            }
            iconView.setVisibility(View.GONE);
            titleView.setText(item.text);

            // Sends a view-tracking event when the title text equals either of two fixed header
            // texts. The check compares the shown text, not the TitleType.
            if(item.text.equals("搜索热词")){
                SensorsTracker.getInstance()
                        .track("RecommendedPositonView", "", " ", new String[]{"搜索-搜索热词", "search"});
            }else if(item.text.equals("搜索排行")){
                SensorsTracker.getInstance()
                        .track("RecommendedPositonView", "", " ", new String[]{"搜索-搜索排行", "search"});
            }

            // BOOKS titles have no action. Every other type sets its own action text, icon and
            // listener below.
            if (TitleType.BOOKS.equals(item.type)) {
                actionView.setVisibility(View.GONE);
            } else if (TitleType.KEYWORDS.equals(item.type)) {
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(R.string.txt_to_change);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_board_refresh);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(null, null, drawable, null);
                }
                actionView.setOnClickListener(new ClearHistoryClickListener(this));
            } else if (TitleType.HISTORY.equals(item.type)) {
                actionView.setText(R.string.txt_clear_search_history);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_delete_gray);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(null, null, drawable, null);
                }
                actionView.setVisibility(View.VISIBLE);
                actionView.setOnClickListener(new HideHistoryClickListener(this));
            } else if (TitleType.BOOKS_AD.equals(item.type)) {
                //是文字广告
                if (mTxtAd != null) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setMaxEms(6);
                    actionView.setText(mTxtAd.getSdkId());
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_sound_3);
                    drawable.setBounds(0, 0,
                            drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(drawable, null, null, null);
                    actionView.setOnClickListener(new AdClickListener(this));
                } else {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText("更多");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_to_right);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        actionView.setCompoundDrawables(null, null, drawable, null);
                    }
                    actionView.setOnClickListener(new RecommendMoreClickListener(this, item));
                }
            } else if (TitleType.NORESULT_RECOMMEND.equals(item.type)) {
                actionView.setVisibility(View.GONE);
                titleView.setTextColor(Color.parseColor("#24292F"));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_14));
                titleView.setText(String.format(mContext.getResources().getString(R.string.txt_search_recommend_content), item.text));
            } else if (TitleType.LABEL.equals(item.type)) {
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setTextColor(Color.parseColor("#5C6773"));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_11));
                if (!TextUtils.isEmpty(item.showText)) {
                    titleView.setTextColor(Color.parseColor("#24292F"));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_14));
                    titleView.setText(item.showText);
                } else {
                    SpannableString recommendString = new SpannableString(String.format(mContext.getResources().getString(R.string.txt_search_label_content), item.text, item.text));
                    recommendString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, item.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    recommendString.setSpan(new RelativeSizeSpan(1.4f), 0, item.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(recommendString);
                }


                actionView.setVisibility(View.VISIBLE);
                actionView.setText(R.string.txt_to_change);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_board_refresh);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(null, null, drawable, null);
                }
                // Like KEYWORDS, the LABEL title offers the change action, here sent to
                // LabelChangeClickListener.
                actionView.setOnClickListener(new LabelChangeClickListener(this));
            }
        }
    }


}
