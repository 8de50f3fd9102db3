/*
 * Shows a paged list of exchanged-book records in a tab. onVisible starts the first load once, and
 * loadPage sends a GET tagged with this view. BookRecordCallback feeds the body to parseResponse
 * and then to updateView or showError, and scrolling to the end while idle requests the next page.
 * requesting, currentPage and totalPage are shared with the callback and the scroll handlers, and
 * requesting blocks overlapping loads until a callback path or showError clears it. A footer row
 * shows loading, no-more or failure text, and is collapsed with negative top padding when hidden.
 */
package com.ixneren.reader.integral.view;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import ad.internal.HttpRequests;

import com.ixneren.reader.integral.adapter.IntegralBookRecordAdapter;
import com.ixneren.reader.integral.model.BookRecordItem;
import com.ixneren.reader.ui.LoadingView;
import com.ixneren.reader.ui.view.BaseTabView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.request.GetRequest;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookRecordView extends BaseTabView
        implements AbsListView.OnScrollListener {
    /**
     * Set on the first onVisible, so page 1 loads automatically only once per view.
     */
    private boolean loaded;
    private int currentPage;
    private int totalPage;
    private int lastVisibleItem;
    /**
     * Package-private so BookRecordCallback can clear it. It stays true from loadPage until a
     * parse success or showError.
     */
    boolean requesting;
    private ListView listView;
    private ViewGroup footerView;
    private TextView footerText;
    private View footerProgress;
    private EmptyView emptyView;
    private IntegralBookRecordAdapter adapter;
    /**
     * Set to null by onDestroy, and the callback checks for null before touching the UI.
     */
    Activity activity;
    private View contentView;

    private int footerHeight;
    private int footerPaddingLeft;
    private int footerPaddingRight;
    private int footerPaddingTop;
    private int footerPaddingBottom;

    public BookRecordView(Activity activity) {
        super("图书记录");
        this.activity = activity;
        currentPage = 1;
        totalPage = 1;
        requesting = false;
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.wgt_integral_book_record_layout, null);
        listView = (ListView) findViewById(R.id.integral_list_view);
        listView.setOnScrollListener(this);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new BookRecordEmptyListener(this));
        footerView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_loading_more_layout, null);
        footerText = (TextView) footerView.findViewById(R.id.item_load_more_view);
        footerProgress = footerView.findViewById(R.id.item_load_more_pg);
        // Measured with unspecified specs (0) to get its natural height before it is attached;
        // that height is used later to collapse it.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerPaddingLeft = footerView.getPaddingLeft();
        footerPaddingRight = footerView.getPaddingRight();
        footerPaddingBottom = footerView.getPaddingBottom();
        footerPaddingTop = footerView.getPaddingTop();
        // The footer becomes a list row after the last adapter item, so the visible counts in
        // onScroll include it.
        listView.addFooterView(footerView);
        hideFooter();
        adapter = new IntegralBookRecordAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    private String getTagName() {
        return BookRecordView.class.getSimpleName();
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
        // A negative top padding equal to the measured height pulls the footer's content out of
        // view so it takes no space, e.g. height 120 gives top padding -120.
        footerView.setPadding(0, -footerHeight, 0, 0);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    protected void onHide() {}

    @Override
    protected void onResume() {}

    @Override
    protected void onVisible() {
        if (!loaded) {
            loaded = true;
            loadPage(1);
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    public void onDestroy() {
        activity = null;
        if (adapter != null) {
            adapter.destroy();
        }
        HttpRequests.getInstance().cancelTag(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position tracking runs only while more pages remain.
        if (totalPage > 1 && totalPage != currentPage) {
            // Index one past the last visible row, counting the footer, e.g. 20 items with first
            // 12 and 9 visible gives 21.
            lastVisibleItem = firstVisibleItem + visibleItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalPage > 1 && totalPage != currentPage) {
            // Loads the next page only when the last visible row has reached the end of the items,
            // scrolling has stopped and no request is running. With the example above, 21 >= 20
            // requests page currentPage + 1.
            if (lastVisibleItem >= adapter.getCount()
                    && scrollState == SCROLL_STATE_IDLE && !requesting) {
                footerView.setVisibility(View.VISIBLE);
                footerView.setPadding(footerPaddingLeft, footerPaddingTop, footerPaddingRight, footerPaddingBottom);
                footerText.setText(R.string.txt_loading);
                footerProgress.setVisibility(View.VISIBLE);
                // Scrolls so the footer with its loading text is in view.
                listView.setSelection(adapter.getCount());
                loadPage(currentPage + 1);
            }
        }
    }

    void updateView(int page) {
        // An empty adapter after a successful load shows the no-data state, whose button text
        // points to the book store and whose tap is handled by BookRecordEmptyListener.
        if (adapter.getCount() == 0) {
            hideFooter();
            listView.setVisibility(View.GONE);
            emptyView.showState(EmptyView.EmptyViewType.NO_DATA,
                    R.drawable.icon_no_coins,
                    "您还没有兑换过任何图书，快去书城看看吧~", "去书城逛逛");
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // On the last page beyond the first, the footer stays shown with the no-more text,
            // e.g. totalPage 3 and page 3. A single page, or any earlier page, collapses it.
            if (page > 1 && page == totalPage) {
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.txt_no_more);
            } else {
                hideFooter();
            }
        }
    }

    final void loadPage(int page) {
        // The network check runs before the requesting check, so an offline call reports NO_NET
        // even while a request is in flight.
        if (!NetworkUtils.isNetworkAvailable()) {
            showError(page, EmptyView.EmptyViewType.NO_NET);
            return;
        }
        if (requesting) {
            return;
        }

        requesting = true;
        // Only the first page uses the activity's full loading indicator; later pages rely on the
        // footer.
        if (page == 1 && activity instanceof LoadingView) {
            ((LoadingView)activity).showLoading();
        }
        GetRequest<String> request = HttpRequests.get(UrlManager.ApiEndpoints.integralBookRecord().getDomainName() + UrlManager.ApiEndpoints.integralBookRecord().getRequestAddress() + "?curpage=" + page);
        // Tagged with this view so onDestroy can cancel it through HttpRequests.cancelTag.
        request.tag(this);
        request.execute(new BookRecordCallback(this, page));
    }

    /**
     * Returns true whenever result is 1, even with no entries, and false for any other result.
     * totalPage is taken from each successful response.
     */
    boolean parseResponse(int page, String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        int res = JsonFieldReader.getInt(object, "result");
        if (res == 1) {
            totalPage = JsonFieldReader.getInt(object, "totalPage");
            JSONArray array = JsonFieldReader.getJSONArray(object, "datalist");
            if (array != null && array.length() > 0) {
                List<BookRecordItem> list = new ArrayList<>(array.length());
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject item = array.getJSONObject(i);
                    String bookName = JsonFieldReader.getString(item, "bookName");
                    // Entries with an empty book name are dropped, and the other fields are copied
                    // as read.
                    if (!TextUtils.isEmpty(bookName)) {
                        BookRecordItem recordItem = new BookRecordItem();
                        recordItem.setBookName(bookName);
                        recordItem.setPrice(JsonFieldReader.getString(item, "price"));
                        recordItem.setCreateTime(JsonFieldReader.getString(item, "createTime"));
                        recordItem.setIntegral(JsonFieldReader.getInt(item, "integral"));
                        recordItem.setBookCover(JsonFieldReader.getString(item, "bookCover"));
                        list.add(recordItem);
                    }
                }
                // currentPage advances only when the page had entries. Page 1 replaces the
                // adapter's items and later pages append, so an empty successful page leaves both
                // unchanged.
                currentPage = page;
                if (currentPage == 1) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
            }
            return true;
        }
        return false;
    }

    void showError(int page, EmptyView.EmptyViewType type) {
        // Later pages keep the list and show the failure in the footer. Page 1 hides the list and
        // shows the empty view for the given type, where a tap on a network error retries page 1.
        if (page > 1) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(R.string.txt_load_fail);
        } else {
            hideFooter();
            listView.setVisibility(View.GONE);
            emptyView.show(type);
        }
        requesting = false;
    }
}
